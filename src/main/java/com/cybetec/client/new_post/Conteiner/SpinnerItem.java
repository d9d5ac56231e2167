package com.cybetec.client.new_post.Conteiner;

/**
 * One choice of a spinner: the text shown and the number it stands for.
 */
public class SpinnerItem {

    private String name;
    private int id;

    public SpinnerItem(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
