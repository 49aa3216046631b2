/*
 * Holds the list of WallpaperInfoDetailBean entries in detail, on top of RootJson; the list stays
 * null until set.
 */
package com.solmefen.easybrowser.Ui.bean;

import com.solmefen.easybrowser.Ui.mvp.main.RootJson;

import java.util.List;

public class WallpaperInfoBean extends RootJson {
    private List<WallpaperInfoDetailBean> detail;

    public List<WallpaperInfoDetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<WallpaperInfoDetailBean> detail) {
        this.detail = detail;
    }
}
