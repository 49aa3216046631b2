/*
 * Lists the wallpapers that JsonUtils.getUsedWallpapers returns in a two-column staggered grid,
 * with pull-to-refresh and no load-more. getLayoutId reads the arguments, initViews finds the
 * views and fills detailBeans, and loadData builds the adapter over that same list. A
 * pull-to-refresh reloads detailBeans in place and notifies the adapter. A tap opens
 * WallpaperDetailActivity with the chosen bean.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solmefen.easybrowser.Ui.WallpaperDetailActivity;
import com.solmefen.easybrowser.Ui.bean.WallpaperInfoDetailBean;
import com.solmefen.easybrowser.Ui.mvp.presenter.BasePresenter;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.adapter.WallpaperListdapter;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.support.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easybrowser.browser.coolbrowser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 *已使用壁纸列表
 */
public class Wallpaper2Fragment extends LazyBaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private SmartRefreshLayout content_sfl;
    private RecyclerView content_rv;
    private View empty_view;
    private String mParam1;
    private String mParam2;

    private WallpaperListdapter listdapter;
    /**
     * The adapter is built over this list object, so refresh must change its contents in place
     * rather than assign a new list, or the grid would keep showing the old entries.
     */
    private List<WallpaperInfoDetailBean> detailBeans=new ArrayList<>();
    public static Wallpaper2Fragment newInstance(String param1, String param2) {
        Wallpaper2Fragment fragment = new Wallpaper2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindEvent() {
        content_sfl.setEnableRefresh(true);//启用下拉刷新
        content_sfl.setEnableLoadmore(false);//禁用上拉加载
        content_sfl.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The reload below is synchronous, so the refresh indicator can be ended before it
                // without hiding a pending load.
                content_sfl.finishRefresh();
                // Clearing first keeps repeated refreshes from stacking duplicate copies of the
                // same used wallpapers.
                detailBeans.clear();
                detailBeans.addAll(JsonUtils.getUsedWallpapers(mContext));
                // This depends on listdapter, which is created in loadData.
                listdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        return R.layout.layout_wallpaper_list_used;
    }

    @Override
    protected void initViews() {
        content_sfl=mContentView.findViewById(R.id.content_sfl);
        content_rv=mContentView.findViewById(R.id.content_rv);
        // The list is filled here, before loadData creates the adapter, so the first layout
        // already shows the used wallpapers.
        detailBeans.addAll(JsonUtils.getUsedWallpapers(mContext));
        // Inflated without a parent; the adapter shows it in place of items while detailBeans is
        // empty.
        empty_view= LayoutInflater.from(mContext).inflate(R.layout.empty_view,null,false);
    }

    @Override
    protected void loadData() {
        // Mode 1 is used for the used-wallpaper list.
        listdapter=new WallpaperListdapter(detailBeans,1);
        content_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        listdapter.setEmptyView(empty_view);
        content_rv.setAdapter(listdapter);
        listdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.showLog("onItemClick::"+position);
                Intent intent = new Intent(mContext, WallpaperDetailActivity.class);
                // The bean goes as a Parcelable. The position indexes detailBeans because the
                // adapter displays that same list.
                intent.putExtra("wallpaper_detail_info", detailBeans.get(position));
                // Started from the host activity with request code 2, so the result goes to the
                // activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

}
