/*
 * Groups page data into a list of Index1bean browser entries and a list of Index2Bean links. Both
 * lists stay null until set.
 */
package com.solmefen.easybrowser.Ui.bean;

import com.solmefen.easybrowser.base.DataBean;

import java.util.List;

public class IndexBean extends DataBean {
    private List<Index1bean> browsers;
    private List<Index2Bean> links;

    public List<Index1bean> getBrowsers() {
        return browsers;
    }

    public List<Index2Bean> getLinks() {
        return links;
    }

    public void setBrowsers(List<Index1bean> browsers) {
        this.browsers = browsers;
    }

    public void setLinks(List<Index2Bean> links) {
        this.links = links;
    }
}
