/*
 * Builds the home page, which has a search entry and an embedded XXLFragment feed. getLayoutId
 * reads the arguments, initViews registers on the default EventBus and finds the views, and
 * bindEvent wires the clicks and adds the feed into container_fl through the child fragment
 * manager. bindEvent uses views found in initViews, so it relies on initViews running first.
 * Tapping the search text opens SearchActivity for a result and logs a headlines-search event, and
 * onDestroy drops the EventBus subscription.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.solmefen.easybrowser.Ui.MainActivity;
import com.solmefen.easybrowser.Ui.SearchActivity;
import com.solmefen.easybrowser.Ui.mvp.presenter.BasePresenter;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.event.BusBaseEvent;
import com.solmefen.easybrowser.support.LogUtils;
import com.easybrowser.browser.coolbrowser.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * Use the {@link Index2Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Index2Fragment extends LazyBaseFragment implements View.OnClickListener {
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  private String mParam1;
  private String mParam2;

  private TextView tv_search;
  private TextView editText;
  private ImageView scaner;

  public static Index2Fragment newInstance(String param1, String param2) {
    Index2Fragment fragment = new Index2Fragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void bindEvent() {
    tv_search.setOnClickListener(this);
    scaner.setOnClickListener(this);
    // The arguments "1" and "" are passed to XXLFragment as they are.
    XXLFragment xxlFragment = XXLFragment.newInstance("1", "");

    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    // Uses add, not replace, so anything already in container_fl stays in place. A feed the child
    // fragment manager restored (after a process restore) is kept, and no second one is added.
    if (getChildFragmentManager().findFragmentById(R.id.container_fl) == null) {
      transaction.add(R.id.container_fl, xxlFragment).commit();
    }

  }

  @Override
  protected int getLayoutId() {
    if (getArguments() != null) {
      mParam1 = getArguments().getString(ARG_PARAM1);
      mParam2 = getArguments().getString(ARG_PARAM2);
    }
    return R.layout.fragment_index2;
  }

  @Override
  protected void initViews() {
    // Paired with unregister in onDestroy. EventBus throws if the same subscriber registers twice,
    // so initViews must run only once per instance.
    EventBus.getDefault().register(this);
    tv_search = mContentView.findViewById(R.id.tv_search);
    scaner = mContentView.findViewById(R.id.iv_scaner);
  }

  @Override
  protected void loadData() {

  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_scaner:
        break;
      case R.id.tv_search:
        // The call goes through the activity, not the fragment, so the result arrives in the
        // activity's onActivityResult under SEACHER_CODE rather than in this fragment.
        getActivity().startActivityForResult(new Intent(mContext, SearchActivity.class), MainActivity.SEACHER_CODE);

        Map<String,String> map=new HashMap<>();
        map.put(AnalyticsUtils.EventIds.headlinesSearchCode,AnalyticsUtils.EventIds.headlinesSearchEvent);
        AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.headlinesSearchCode,map);
        break;
    }
  }

  @Override
  protected BasePresenter getPresenter() {
    return null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * EventBus delivers by type hierarchy by default, so this receives BusBaseEvent and its
   * subclasses alike, and it only logs them.
   */
  @Subscribe
  public void onEvent(BusBaseEvent event) {
    LogUtils.showLog("onEvent()");
  }
}
