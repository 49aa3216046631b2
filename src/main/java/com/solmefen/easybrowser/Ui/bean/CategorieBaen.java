/*
 * Holds a category's name and its english value as a DataBean, set and read through plain
 * accessors with no checks.
 */
package com.solmefen.easybrowser.Ui.bean;

import com.solmefen.easybrowser.base.DataBean;

public class CategorieBaen extends DataBean {
    private String name;
    private String english;

    public String getEnglish() {
        return english;
    }

    public String getName() {
        return name;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public void setName(String name) {
        this.name = name;
    }
}
