package com.solmefen.easybrowser.base;

import com.solmefen.easybrowser.Ui.mvp.presenter.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

/**
 * List fragment driven by a SmartRefreshLayout: pull down reloads page 1, reaching the end loads
 * the next page. Pages are 1-based.
 */
public abstract class RefreshFragment<P extends BasePresenter, T extends PageInfo> extends LazyBaseFragment<P> implements IRefreshView<T>, ILoadingAction {

    private SmartRefreshLayout refreshLayout;
    private RefreshConfig refreshConfig = RefreshConfig.create();
    /**
     * Last page shown; 1 after a refresh.
     */
    private int page = 1;
    /**
     * Whether the running request is a load-more, so the result knows which state to finish.
     */
    private boolean isLoadMore;

    protected abstract void refreshUISuccess(T data, boolean isLoadMore);

    protected abstract void refreshUIFail(int code, String desc);

    /**
     * A null config keeps the one set before (the defaults at first).
     */
    protected void initRefreshView(SmartRefreshLayout refreshLayout, RefreshConfig config) {
        this.refreshLayout = refreshLayout;
        if (config != null) {
            refreshConfig = config;
        }
        refreshLayout.setEnableRefresh(refreshConfig.isEnableRefresh());
        refreshLayout.setEnableLoadmore(refreshConfig.isEnableLoadMore());
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                isLoadMore = false;
                refreshData(1, refreshConfig.getPageSize(), showLoading());
            }

            @Override
            public void onLoadmore(RefreshLayout layout) {
                isLoadMore = true;
                loadMoreData(page + 1, refreshConfig.getPageSize());
            }
        });
    }

    protected void executeRefresh() {
        isLoadMore = false;
        refreshData(1, refreshConfig.getPageSize(), showLoading());
    }

    @Override
    public void refreshSuccess(T data) {
        boolean wasLoadMore = isLoadMore;
        finishState(wasLoadMore);
        refreshUISuccess(data, wasLoadMore);
        page = wasLoadMore ? page + 1 : 1;
        if (refreshLayout != null && refreshConfig.isEnableLoadMore()) {
            // A short page or total_count_state 0 means there is nothing more to load.
            boolean hasMore = data != null && data.total_count_state != 0;
            if (hasMore && data instanceof BaseListPageBean) {
                List<?> items = ((BaseListPageBean<?>) data).getMsg();
                hasMore = items != null && items.size() >= refreshConfig.getPageSize();
            }
            refreshLayout.setEnableLoadmore(hasMore);
        }
    }

    @Override
    public void refreshFail(int code, String desc) {
        finishState(isLoadMore);
        refreshUIFail(code, desc);
    }

    /**
     * The refresh header shows the progress, so no loading dialog is asked for.
     */
    @Override
    public boolean showLoading() {
        return false;
    }

    private void finishState(boolean loadMore) {
        isLoadMore = false;
        if (refreshLayout == null) return;
        if (loadMore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
    }
}
