/*
 * Holds one browser entry, made of browser, icon_url, url and an int isdefault flag, as a
 * DataBean. IndexBean groups these entries in its browsers list.
 */
package com.solmefen.easybrowser.Ui.bean;

import com.solmefen.easybrowser.base.DataBean;

public class Index1bean extends DataBean {
    private String browser;
    private String icon_url;
    private int isdefault;
    private String url;

    public String getBrowser() {
        return browser;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public String getUrl() {
        return url;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
