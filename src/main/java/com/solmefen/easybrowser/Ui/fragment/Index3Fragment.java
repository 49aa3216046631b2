/*
 * Shows the open browser windows as WindowsBean cards in a two-column staggered grid. windowsBeans
 * is the list WindowsAdapter renders. Callers fill it through setWindowsBeans, which copies in
 * without notifying, and a WindoswDataEvent on EventBus then refreshes the grid. Tapping a card
 * asks MainActivity to show that window by index. Tapping a card's close icon removes the entry,
 * refreshes the grid, reports the position to MainActivity and logs a window-delete event.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solmefen.easybrowser.Ui.MainActivity;
import com.solmefen.easybrowser.Ui.bean.WindowsBean;
import com.solmefen.easybrowser.Ui.mvp.presenter.BasePresenter;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.adapter.WindowsAdapter;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.event.BusBaseEvent;
import com.solmefen.easybrowser.event.WindoswDataEvent;
import com.solmefen.easybrowser.por.Browser;
import com.solmefen.easybrowser.support.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easybrowser.browser.coolbrowser.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Use the {@link Index3Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Index3Fragment extends LazyBaseFragment implements View.OnClickListener {
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  private String mParam1;
  private String mParam2;

  private RecyclerView index3_rv;
  private LinearLayout index3_ll;
  /**
   * There is one list instance for the fragment's life, shared with windowsAdapter and returned
   * live by getWindowsBeans. Callers therefore see and can change the same list the grid shows.
   */
  private List<WindowsBean> windowsBeans =new ArrayList<>();
  private WindowsAdapter windowsAdapter;

  /**
   * Opens Browser with the given url passed as "targetUrl"; position is only printed.
   */
  private void gotoBrowser(int position, String url) {
    //跳转到浏览界面
    Intent intent = new Intent();
    intent.setClass(mContext, Browser.class);
    intent.putExtra("targetUrl",url);
    System.out.println("点击的条目是：" + position);
    //开启
    startActivity(intent);
  }

  /**
   * The host must be a MainActivity. The index and the bean are passed to showLinkFragment as they
   * are.
   */
  private void gotoTab(int i,  WindowsBean windowsBean) {
    ((MainActivity)getActivity()).showLinkFragment(i,windowsBean);
  }

  public static Index3Fragment newInstance(String param1, String param2) {
    Index3Fragment fragment = new Index3Fragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void bindEvent() {
  }

  @Override
  protected int getLayoutId() {
    if (getArguments() != null) {
      mParam1 = getArguments().getString(ARG_PARAM1);
      mParam2 = getArguments().getString(ARG_PARAM2);
    }
    return R.layout.fragment_index3;
  }

  public List<WindowsBean> getWindowsBeans() {
    return windowsBeans;
  }

  @Override
  protected void initViews() {
    // Paired with unregister in onDestroy, because registering the same subscriber twice makes
    // EventBus throw.
    EventBus.getDefault().register(this);
    index3_ll=mContentView.findViewById(R.id.index3_ll);
    index3_rv=mContentView.findViewById(R.id.index3_rv);
  }

  @Override
  protected void loadData() {
    // The adapter is created here rather than in initViews, so windowsAdapter stays null until
    // loadData runs; onEvent checks for that before notifying.
    windowsAdapter=new WindowsAdapter(mContext,windowsBeans);
    index3_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    index3_rv.setAdapter(windowsAdapter);
    windowsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        LogUtils.showLog("onItemClick:"+i);
        gotoTab(i,windowsBeans.get(i));
      }
    });
    windowsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        switch (view.getId()){
          case R.id.item_windows_close_iv:
            // Removes by position from the shared list; for example, closing position 1 of [A, B,
            // C] leaves [A, C]. The removed index, not the new size, is then passed to showCount.
            windowsBeans.remove(i);
            windowsAdapter.notifyDataSetChanged();
            LogUtils.showLog("Index3Fragment:"+windowsBeans.size());
            // getActivity can return null once the fragment is detached. In that case only the
            // count report is skipped, and the removal and analytics still happen.
            if(getActivity()!=null){
              ((MainActivity)getActivity()).showCount(i);
            }
            Map<String, String> params = new HashMap<>();
            params.put(AnalyticsUtils.EventIds.windowDeleteCode, AnalyticsUtils.EventIds.windowDeleteEvent);
            AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.windowDeleteCode, params);
            break;
        }
      }
    });
  }

  /**
   * Copies into the existing list, so the adapter keeps the same reference. It does not notify, so
   * the grid changes only on the next notify, such as the one a WindoswDataEvent triggers.
   */
  public void setWindowsBeans(List<WindowsBean> data) {
    windowsBeans.clear();
    windowsBeans.addAll(data);
  }

  @Override
  protected BasePresenter getPresenter() {
    return null;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    }
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onEvent(BusBaseEvent event) {
    LogUtils.showLog("onEvent()");
    // Only WindoswDataEvent refreshes the grid; other events are only logged. Before loadData runs
    // there is no adapter, so nothing is notified.
    if(event instanceof WindoswDataEvent){
      if(windowsAdapter!=null){
        windowsAdapter.notifyDataSetChanged();
      }
    }
  }
}
