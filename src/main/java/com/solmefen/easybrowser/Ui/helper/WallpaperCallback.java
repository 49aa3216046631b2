package com.solmefen.easybrowser.Ui.helper;

import com.solmefen.easybrowser.Ui.bean.WallpaperInfoBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperTagBean;

import java.util.List;

public interface WallpaperCallback {
    /**
     * bean is null when isSuccess is false, and on success when there are no ids; error then carries
     * the message, otherwise "onSuccess".
     */
    void wallpaperList(boolean isSuccess, String error, WallpaperInfoBean bean);
    void wallpaperTag(boolean isSuccess, String error, List<WallpaperTagBean> list);
}
