/*
 * Holds a list of category strings on top of RootJson; the list stays null until set.
 */
package com.solmefen.easybrowser.Ui.bean;

import com.solmefen.easybrowser.Ui.mvp.main.RootJson;

import java.util.List;

public class WallpaperIdsBean extends RootJson {
    private List<String> catagoryList;

    public List<String> getCatagoryList() {
        return catagoryList;
    }

    public void setCatagoryList(List<String> catagoryList) {
        this.catagoryList = catagoryList;
    }
}
