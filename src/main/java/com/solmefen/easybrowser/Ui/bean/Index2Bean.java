package com.solmefen.easybrowser.Ui.bean;

import com.solmefen.easybrowser.base.DataBean;

/**
 * One quick link of the home page: its name, icon URL and target URL.
 */
public class Index2Bean extends DataBean {
    private String name;
    private String icon_url;
    private String url;

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
