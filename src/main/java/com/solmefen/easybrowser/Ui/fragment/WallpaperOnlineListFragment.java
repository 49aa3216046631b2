/*
 * Shows one category's online wallpapers in a two-column staggered grid, loaded page by page
 * through WallPaperHelper. loadData asks the helper for tag ids of mTypeId and shows the refresh
 * indicator for the first load. Results come back through the WallpaperCallback method
 * wallpaperList. It adds each successful batch to detailBeans through showList, which also
 * recomputes maxPage from the helper's id total. Load-more raises page and asks the helper for
 * that page. A failed load lowers page again, so page, maxPage and detailBeans stay shared state
 * that the listener and the callback must keep consistent.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solmefen.easybrowser.Ui.WallpaperDetailActivity;
import com.solmefen.easybrowser.Ui.bean.WallpaperInfoBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperInfoDetailBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperTagBean;
import com.solmefen.easybrowser.Ui.helper.WallPaperHelper;
import com.solmefen.easybrowser.Ui.helper.WallpaperCallback;
import com.solmefen.easybrowser.Ui.mvp.presenter.BasePresenter;
import com.solmefen.easybrowser.Utils.ToastUtils;
import com.solmefen.easybrowser.adapter.WallpaperListdapter;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.support.LogUtils;
import com.solmefen.easybrowser.ttad.MyApp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easybrowser.browser.coolbrowser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *在线壁纸列表
 */
public class WallpaperOnlineListFragment extends LazyBaseFragment implements WallpaperCallback {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private WallPaperHelper helper;
    private SmartRefreshLayout content_sfl;
    private RecyclerView content_rv;
    private View empty_view;
    /**
     * mTypeId is sent as the lookup type; mTypeName is passed on to the detail screen as the
     * category.
     */
    private String mTypeId;
    private String mTypeName;

    private WallpaperListdapter listdapter;
    private List<WallpaperInfoDetailBean> detailBeans=new ArrayList<>();
    /**
     * page is the 1-based number of the last page requested. maxPage starts at 1, so before the
     * first showList, load-more stops at once because page equals maxPage.
     */
    private int page=1;
    private int maxPage=1;
    public static WallpaperOnlineListFragment newInstance(String typeId, String typeName) {
        WallpaperOnlineListFragment fragment = new WallpaperOnlineListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, typeId);
        args.putString(ARG_PARAM2, typeName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindEvent() {
        content_sfl.setEnableRefresh(true);//启用下拉刷新
        content_sfl.setEnableLoadmore(true);//启用上拉加载
        content_sfl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (helper!=null) {
                    // When the last page is already loaded, for example page 3 of maxPage 3, the
                    // spinner ends and a nothing-more toast is shown instead of a request.
                    if (page==maxPage) {
                        content_sfl.finishLoadmore();
                        ToastUtils.showToast(R.string.refresh_footer_nothing);
                        return;
                    }
                    // page is raised before the request. A failure in wallpaperList lowers it
                    // again, so the same page is asked for next time.
                    page++;
                    if (maxPage>=page) {
                        helper.getPageIds(page);//加载下一页数据
                    }
                }
            }
        });
        // Unlike the used-wallpaper list, the adapter is built here with mode 0. Item clicks pass
        // mTypeName as the category.
        listdapter=new WallpaperListdapter(detailBeans,0);
        content_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        listdapter.setEmptyView(empty_view);
        content_rv.setAdapter(listdapter);
        listdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.showLog("onItemClick::"+position);
                Intent intent = new Intent(mContext, WallpaperDetailActivity.class);
                // The category name goes with the bean so the detail screen knows which category
                // it came from.
                intent.putExtra("wallpaper_categoire", mTypeName);
                intent.putExtra("wallpaper_detail_info", detailBeans.get(position));
                // Request code 2 through the host activity, matching the used-wallpaper list.
                getActivity().startActivityForResult(intent, 2);
            }
        });
    }
    @Override
    protected int getLayoutId() {
        if (getArguments() != null) {
            mTypeId = getArguments().getString(ARG_PARAM1);
            mTypeName = getArguments().getString(ARG_PARAM2);
        }
        return R.layout.layout_wallpaper_list_son;
    }

    @Override
    protected void initViews() {
        // The helper is given this fragment as its callback and must exist before loadData, which
        // calls it straight away.
        helper=new WallPaperHelper(mContext,this);
        content_sfl=mContentView.findViewById(R.id.content_sfl);
        content_rv=mContentView.findViewById(R.id.content_rv);
        empty_view= LayoutInflater.from(mContext).inflate(R.layout.empty_view,null,false);
    }

    @Override
    protected void loadData() {
        Map<String, String> map=new ArrayMap<>();
        // mTypeId is the "type" for the tag lookup. It is null if no arguments were given.
        map.put("type", mTypeId);
        // Results from the helper reach this fragment through the WallpaperCallback methods.
        helper.getWallpaperTagids(map);
        // autoRefresh shows the indicator for the first load. Pull-to-refresh is then turned off,
        // so the list only grows through load-more; the callbacks end the indicator.
        content_sfl.autoRefresh();//第一次进入触发自动刷新
        content_sfl.setEnableRefresh(false);//禁用下拉刷新
    }

    @Override
    public void wallpaperList(boolean isSuccess, String msg, WallpaperInfoBean infoBean) {
        if (isSuccess){
            // An empty or missing result appends nothing but still ends the refresh or load-more.
            // A null activity means the fragment is detached and must not touch views.
            if (infoBean==null || infoBean.getDetail()==null || infoBean.getDetail().size()==0) {
                // The view calls are posted through MyApp.handler rather than run on the
                // callback's thread.
                MyApp.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        content_sfl.finishRefresh();
                        content_sfl.finishLoadmore();
                    }
                });
                return;
            }
            // Only the non-empty path checks the activity, because it needs it for runOnUiThread.
            if (getActivity()==null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showList(infoBean.getDetail());
                }
            });
        }else {
            // The failed page is rolled back, for example from 3 to 2. Page 1 is never lowered,
            // which keeps page at 1 or above.
            if (page!=1) page--;
            MyApp.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Both indicators are ended only when one of them is active, then the helper's
                    // message is shown.
                    if (content_sfl.isRefreshing() || content_sfl.isLoading()) {
                        content_sfl.finishRefresh();
                        content_sfl.finishLoadmore();
                    }
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    /**
     * Called on the UI thread from wallpaperList with a non-empty batch. It appends the batch
     * rather than replacing the list, so the pages build up in order.
     */
    public void showList(List<WallpaperInfoDetailBean> infoBeans){
        // Assumes 10 ids per page and rounds up. A total of 25 gives rest=5, fullPages=2,
        // maxPage=3; a total of 20 gives maxPage=2.
        int rest=helper.getIdsTotal() % 10;
        int fullPages=helper.getIdsTotal() / 10;
        maxPage= rest == 0 ?  fullPages :  fullPages + 1;
        // There is no duplicate check; a page delivered twice would appear twice.
        detailBeans.addAll(infoBeans);
        listdapter.notifyDataSetChanged();
        if (content_sfl.isRefreshing() || content_sfl.isLoading()) {
            content_sfl.finishRefresh();
            content_sfl.finishLoadmore();
        }
    }
    @Override
    public void wallpaperTag(boolean isSuccess, String msg, List<WallpaperTagBean> tagBeans) {

    }

    @Override
    protected BasePresenter getPresenter() {
        // There is no presenter; data comes through WallPaperHelper instead.
        return null;
    }

}
