/*
 * View contract for paged lists: refresh and load-more take a start id and page size, and results
 * return through refreshSuccess with a PageInfo subtype or refreshFail with a code and
 * description.
 */
package com.solmefen.easybrowser.base;

import com.solmefen.easybrowser.Ui.mvp.view.IRootView;

/**
 * 刷新界面
 *
 */
public interface IRefreshView<T extends PageInfo> extends IRootView  {
    /**
     * 加载更多
     */
    void loadMoreData(int startId, int pageSize);

    /**
     * 刷新数据
     */
    void refreshData(int startId, int pageSize, boolean showLoadingDialog);

    /**
     * 是否视图显示EmptyView
     */
    void emptyView(boolean flag);

    void refreshSuccess(T t);

    void refreshFail(int code,String desc);
}
