/*
 * Holds one menu entry: an index, an int icon id, a description text and an int state.
 */
package com.solmefen.easybrowser.Ui.bean;

public class MenuItemBean {
    private int index;
    private int description_icon;
    /**
     * state starts at 0; only the four-argument constructor and setState change it.
     */
    private int state = 0;
    private String description;

    public String getDescription() {
        return description;
    }

    public int getDescription_icon() {
        return description_icon;
    }

    public int getIndex() {
        return index;
    }

    public int getState() {
        return state;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescription_icon(int description_icon) {
        this.description_icon = description_icon;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setState(int state) {
        this.state = state;
    }

    public MenuItemBean(int index, int description_icon, String description, int state) {
        this.index = index;
        this.description_icon = description_icon;
        this.description = description;
        this.state = state;
    }
    /**
     * Leaves index and state at 0, for entries that need only an icon and text.
     */
    public MenuItemBean(int description_icon, String description) {
        this.description_icon = description_icon;
        this.description = description;

    }
}
