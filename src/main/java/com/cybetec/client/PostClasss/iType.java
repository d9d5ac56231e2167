package com.cybetec.client.PostClasss;

/**
 * One entry of ItemType.types(): an item type code, its shown name, and whether the user has
 * checked it in the item filter.
 */
public class iType {

    private int type;
    private String name;
    private boolean checked = false;

    public iType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
