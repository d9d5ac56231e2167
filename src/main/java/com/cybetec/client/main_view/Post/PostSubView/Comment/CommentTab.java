/*
 * Holds one comment tab: a name or thumbnail URL, a selection flag and the tab's own comment list.
 * It is built either from explicit values or from a post sub-item. For a sub-item, the item's type
 * decides whether the name or the image URL is filled, and the other fields keep their defaults.
 */
package com.cybetec.client.main_view.Post.PostSubView.Comment;

import com.cybetec.client.ImageUrl;
import com.cybetec.client.PostClasss.SubItem;

import java.util.ArrayList;
import java.util.List;

public class CommentTab {
    int type;
    Long id;
    String name = null;
    String image_url = null;
    /**
     * Starts as an empty list, so getComments returns null only if setComments was given null.
     */
    List<Comment> comments = new ArrayList<>();
    boolean is_select = false;
    SubItem subItem;

    /**
     * Fills the display fields directly; subItem stays null and is_select stays false.
     */
    public CommentTab(int type, String name, Long id, String image_url) {
        this.type = type;
        this.name = name;
        this.id = id;
        this.image_url = image_url;
    }

    /**
     * type is never set here, so it stays 0 and id stays null. A sub-item type outside the eight
     * handled values leaves both name and image_url null.
     */
    public CommentTab(SubItem subItem) {
        this.subItem = subItem;
        if (this.subItem.getType() == 79) {
            image_url = ImageUrl.getImage(this.subItem.getImageItem().getImage(), "middle");
        } else if (this.subItem.getType() == 45) {
            name = this.subItem.getStringItem().getTitle();
        } else if (this.subItem.getType() == 15) {
            name = this.subItem.getTitleItem().getTitle();
        } else if (this.subItem.getType() == 75) {
            // The video item's URL sits between a fixed host prefix and a "picture" suffix, with
            // no separator before the suffix.
            image_url = "http://image.media-host.example/" + this.subItem.getVideoItem().getUrl() + "picture";
        } else if (this.subItem.getType() == 70) {
            image_url = ImageUrl.getImage(this.subItem.getGifImageItem().getImage(), "middle");
        } else if (this.subItem.getType() == 55) {
            // Only the first sound image is used; an empty list leaves image_url null.
            if (this.subItem.getSoundItem().getImages().size() > 0) {
                image_url = ImageUrl.getImage(this.subItem.getSoundItem().getImages().get(0), "middle");
            }
        } else if (this.subItem.getType() == 50) {
            image_url = this.subItem.getVideoUrlItem().getImage();
        } else if (this.subItem.getType() == 60) {
            image_url = ImageUrl.getImage(this.subItem.getSphereImageItem().getId(), "middle");
        }
    }

    public boolean is_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public SubItem getSubItem() {
        return subItem;
    }

    public void setSubItem(SubItem subItem) {
        this.subItem = subItem;
    }
}
