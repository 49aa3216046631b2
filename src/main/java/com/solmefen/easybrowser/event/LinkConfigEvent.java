package com.solmefen.easybrowser.event;

import com.solmefen.easybrowser.Ui.bean.IndexBean;

/**
 * Carries a new index configuration (quick links).
 */
public class LinkConfigEvent extends BusBaseEvent {
    private IndexBean bean;

    public IndexBean getBean() {
        return bean;
    }

    public void setBean(IndexBean bean) {
        this.bean = bean;
    }
}
