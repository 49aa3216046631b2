/*
 * Fluent options for a list widget: create() returns defaults with refresh and load-more on, no
 * automatic triggering and page size 10. Each setter returns this so calls chain, e.g.
 * RefreshConfig.create().enableLoadMore(false).pageSize(20) yields load-more off and page size 20;
 * the getters read the values back.
 */
package com.solmefen.easybrowser.base;

/**
 * 配置列表控件支持的特性
 */
public class RefreshConfig {
    //是否支持刷新
    private boolean enableRefresh = true;
    //是否支持加载更多
    private boolean enableLoadMore = true;
    //是否自动触发刷新
    private boolean autoRefresh = false;
    //是否自动触发加载更多
    private boolean autoLoad = false;
    /**
     * Number of items per page; pageSize(int) stores any value without a range check.
     */
    private int pageSize = 10;

    public static RefreshConfig create() {
        return new RefreshConfig();
    }

    public RefreshConfig autoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
        return this;
    }

    public RefreshConfig autoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        return this;
    }

    public RefreshConfig enableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
        return this;
    }

    public RefreshConfig enableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public RefreshConfig pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }


}
