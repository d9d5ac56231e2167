/*
 * Gson model for a category filter with three exposed fields mapped to the JSON keys categoryies,
 * sort_by_date and since_date. The constructor replaces the null list initializer with an empty
 * list and sets sorting by date on and since_date to 7. Getters and setters pass values through
 * with no checks or copies.
 */
package com.cybetec.client.main_view.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Category {

    @SerializedName("categoryies")
    @Expose
    private List<Integer> categoryies = null;
    @SerializedName("sort_by_date")
    @Expose
    private Boolean sortByDate;
    @SerializedName("since_date")
    @Expose
    private Integer sinceDate;

    public Category() {
        this.categoryies = new ArrayList<>();
        this.sortByDate = true;
        this.sinceDate = 7;
    }

    /**
     * 
     * @return
     *     The categoryies
     */
    public List<Integer> getCategoryies() {
        return categoryies;
    }

    /**
     * 
     * @param categoryies
     *     The categoryies
     */
    public void setCategoryies(List<Integer> categoryies) {
        // Stores the caller's list reference itself, so later changes to that list show through
        // this object; null is accepted as well.
        this.categoryies = categoryies;
    }

    /**
     * 
     * @return
     *     The sortByDate
     */
    public Boolean getSortByDate() {
        return sortByDate;
    }

    /**
     * 
     * @param sortByDate
     *     The sort_by_date
     */
    public void setSortByDate(Boolean sortByDate) {
        this.sortByDate = sortByDate;
    }

    /**
     * 
     * @return
     *     The sinceDate
     */
    public Integer getSinceDate() {
        return sinceDate;
    }

    /**
     * 
     * @param sinceDate
     *     The since_date
     */
    public void setSinceDate(Integer sinceDate) {
        this.sinceDate = sinceDate;
    }

}
