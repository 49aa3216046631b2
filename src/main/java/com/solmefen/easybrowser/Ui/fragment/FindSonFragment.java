/*
 * Shows one paged news list in a RecyclerView with pull-to-refresh and load-more. refreshData and
 * loadMoreData both take an offset and a limit and pass them to requestUrl, which builds the
 * device and category parameters and hands them to XxlListPresenter. Results come back through
 * refreshUISuccess, which replaces the shared datas list on refresh or appends to it on load-more,
 * then notifies XxlListAdapter, which was built on that same list. Tapping a row opens its url
 * through MainActivity and logs an analytics event.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmefen.easybrowser.Ui.MainActivity;
import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Ui.mvp.xxl.XxlListPresenter;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.DeviceUtils;
import com.solmefen.easybrowser.Utils.FindToast;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.adapter.XxlListAdapter;
import com.solmefen.easybrowser.base.BaseListPageBean;
import com.solmefen.easybrowser.base.RefreshConfig;
import com.solmefen.easybrowser.base.RefreshFragment;
import com.solmefen.easybrowser.support.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easybrowser.browser.coolbrowser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One news list page. mCategory is the category sent as "catego", and mHostPage picks which
 * analytics event a click logs.
 */
public class FindSonFragment extends RefreshFragment<XxlListPresenter, BaseListPageBean<ListInfoBean>> {
  /**
   * Bundle keys for the category, the category name and the host page. newInstance writes them and
   * getLayoutId reads them back.
   */
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  private static final String ARG_PARAM3 = "param3";
  private String mCategory;
  private String mCategoryName;
  private String mHostPage;


  private View fuzhu_line_v;
  private RecyclerView content_rv;
  private SmartRefreshLayout content_sfl;
  private XxlListAdapter xxlListAdapter;
  private View empty_view;
  private View no_net_view;


  /**
   * This list is never reassigned, because xxlListAdapter was built on this same instance.
   * refreshUISuccess changes it in place and then notifies the adapter.
   */
  private List<ListInfoBean> datas=new ArrayList<>();

  public static FindSonFragment newInstance(String category, String categoryName, String hostPage) {
    FindSonFragment fragment = new FindSonFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, category);
    args.putString(ARG_PARAM2, categoryName);
    args.putString(ARG_PARAM3, hostPage);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void bindEvent() {
    initRefreshView(content_sfl,null);

  }

  /**
   * The arguments are unpacked only here, so mCategory, mCategoryName and mHostPage stay null
   * until the layout is requested; requestUrl and the click handler rely on them.
   */
  @Override
  protected int getLayoutId() {
    if (getArguments() != null) {
      mCategory = getArguments().getString(ARG_PARAM1);
      mCategoryName = getArguments().getString(ARG_PARAM2);
      mHostPage = getArguments().getString(ARG_PARAM3);
    }
    return R.layout.fragment_find_son;
  }

  public String getCategory() {
    return mCategory;
  }

  @Override
  protected void initViews() {
    fuzhu_line_v=mContentView.findViewById(R.id.fuzhu_line_v);
    content_sfl=mContentView.findViewById(R.id.content_sfl);
    content_rv = mContentView.findViewById(R.id.content_rv);
    // Inflated with no parent, so the view comes back unattached. The adapter shows it in place of
    // rows when datas is empty.
    empty_view = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null, false);
    initRefreshView(content_sfl, RefreshConfig.create().autoLoad(false).enableLoadMore(true));

    xxlListAdapter=new XxlListAdapter(datas);
    xxlListAdapter.setEmptyView(empty_view);
    xxlListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      // Position i indexes datas directly, which matches the row because the adapter renders that
      // same list. The host activity must be a MainActivity, or the cast throws
      // ClassCastException.
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        ((MainActivity)getActivity()).showLinkFragment(0, datas.get(i).getUrl());

        // mHostPage "0" logs under the home-info code, any other value under headlines. In both
        // cases mCategory is appended to the event name.
        Map<String,String> map=new HashMap<>();
        if(mHostPage.equals("0")){

          map.put(AnalyticsUtils.EventIds.homeInfoCode,AnalyticsUtils.EventIds.homepageInfoEvent+mCategory);
          AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.homeInfoCode,map);
        }else {
          map.put(AnalyticsUtils.EventIds.headlinesCode,AnalyticsUtils.EventIds.headlinesInfoEvent+mCategory);
          AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.headlinesCode,map);
        }
      }
    });
    content_rv.setLayoutManager(new LinearLayoutManager(mContext));
    content_rv.setAdapter(xxlListAdapter);
  }

  @Override
  protected void loadData() {
    executeRefresh();
  }

  @Override
  public void loadMoreData(int offset, int limit) {
    requestUrl(offset, limit);
  }

  @Override
  public void refreshData(int offset, int limit, boolean isReload) {
    requestUrl(offset, limit);
  }


  @Override
  public void emptyView(boolean show) {
  }

  @Override
  protected void refreshUIFail(int errCode, String errMsg) {
    // A "502" message triggers an immediate reload of the first page, page 1 with 10 items and
    // isReload false. Any other failure is only logged.
    if(errMsg.equals("502")){
      refreshData(1,10,false);
    }
    LogUtils.showLog("refreshUIFail:"+errMsg);
  }

  @Override
  public Context getLoadingContext() {
    return null;
  }

  /**
   * The offset and limit arrive unchanged as page and page_count. For example, the retry in
   * refreshUIFail sends page=1 and page_count=10.
   */
  public void requestUrl(int offset, int limit) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("uid", DeviceUtils.getUniqueId(mContext));
    params.put("brand", DeviceUtils.getBrand());
    params.put("model", DeviceUtils.getModel());
    params.put("appkey", DeviceUtils.getAppPackageName());
    params.put("language", DeviceUtils.getLanguageCode(mContext));
    params.put("catego", mCategory);
    params.put("page", offset);
    params.put("page_count", limit);
    // The ip value is read from preferences under ip_key, with a fixed fallback used when nothing
    // has been stored.
    params.put("ip",PreferenceUitl.getInstance(mContext).getString("ip_key", "203.0.113.10"));

    // Only the category "video" sends mobitype "video". Every other category, for example "news",
    // sends "organic".
    if(mCategory.equals("video")){
      params.put("mobitype", "video");
    }else {
      params.put("mobitype", "organic");
    }

    mPresenter.requestList(params);
  }

  @Override
  protected XxlListPresenter getPresenter() {
    return new XxlListPresenter(mContext);
  }

  @Override
  protected void refreshUISuccess(BaseListPageBean<ListInfoBean> data, boolean isLoadMore) {
    // The list changes only when code is 200 and msg is non-empty. A 200 with a null or empty msg
    // calls emptyView, and any other code is ignored here.
    if (data.getCode() == 200) {
      if (data.getMsg() != null && data.getMsg().size() > 0) {
        // On refresh, the old rows are cleared and a toast anchored to fuzhu_line_v reports the
        // new count; for example, 10 items fills update_tip with "10". Load-more appends without a
        // toast.
        if (!isLoadMore) {
          datas.clear();
          FindToast.showFindToast(mContext, fuzhu_line_v, String.format(getString(R.string.update_tip), data.getMsg().size() + ""));
        }
        datas.addAll(data.getMsg());
        xxlListAdapter.notifyDataSetChanged();
      } else {
        emptyView(true);
      }
    }
  }
}
