/*
 * Shows hot search tags, passed in as a parcelable list, in a two-column vertical staggered grid.
 * newInstance packs the list into the arguments, and onCreateView unpacks it, inflates the layout,
 * finds the RecyclerView and then calls initData to attach HotTagAdapter. A tap hands the tag's
 * click url to the hosting SearchActivity's openLink and logs a search-keywords analytics event.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solmefen.easybrowser.Ui.SearchActivity;
import com.solmefen.easybrowser.Ui.bean.HotTagBean;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.adapter.HotTagAdapter;
import com.solmefen.easybrowser.support.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easybrowser.browser.coolbrowser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HotTagFragment extends Fragment {
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  private String mParam1;
  private ArrayList<HotTagBean> hotTagBeans;
  private RecyclerView hottag_rv;
  private HotTagAdapter adapter;

  /**
   * Needs hottag_rv already found and hotTagBeans already read, which onCreateView does before
   * calling it. The adapter and the click handler share hotTagBeans, so index i maps straight to
   * the tapped tag.
   */
  private void initData(){
    adapter=new HotTagAdapter(hotTagBeans);
    hottag_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    hottag_rv.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
        // The host must be a SearchActivity, or the cast on the next call throws
        // ClassCastException.
        String clickUrl = hotTagBeans.get(i).getClickUrl();
        LogUtils.showLog("CLICKURL:>>>>>" + clickUrl);
        ((SearchActivity)getActivity()).openLink(clickUrl);
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsUtils.EventIds.searchKeywordsCode, AnalyticsUtils.EventIds.searchKeywordsEvent);
        AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.searchKeywordsCode,params);
      }
    });

  }

  /**
   * putParcelableArrayList requires HotTagBean to be Parcelable. Keeping the list in the arguments
   * lets it come back when the fragment is recreated.
   */
  public static HotTagFragment newInstance(String param1, ArrayList<HotTagBean> mHotTagList) {
    HotTagFragment fragment = new HotTagFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putParcelableArrayList(ARG_PARAM2, mHotTagList);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    if (getArguments() != null) {
      mParam1 = getArguments().getString(ARG_PARAM1);
      hotTagBeans = getArguments().getParcelableArrayList(ARG_PARAM2);
    }
    View view=inflater.inflate(R.layout.fragement_hottag_, container, false);
    hottag_rv=view.findViewById(R.id.hottag_rv);
    initData();
    return view;
  }
}
