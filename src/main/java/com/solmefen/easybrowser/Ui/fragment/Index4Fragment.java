/*
 * Hosts browser tabs as child AgentWebFragments inside index4_ll, keeping one fragment per
 * WindowsBean id in the fragments map. openTab is the only place tabs change: it either creates a
 * fragment for a new id and adds it, or detaches the current fragment and reattaches the stored
 * one for that id. curruentFragment is the state shared by barBack, onActivityResult and
 * getWindowsTab, and each of those dereferences it, so they expect openTab to have run at least
 * once. hasCurrentTab lets callers check this first.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.solmefen.easybrowser.Ui.bean.WindowsBean;
import com.solmefen.easybrowser.Ui.mvp.presenter.BasePresenter;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.event.BusBaseEvent;
import com.solmefen.easybrowser.por.AgentWebFragment;
import com.solmefen.easybrowser.support.LogUtils;
import com.easybrowser.browser.coolbrowser.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Index4Fragment extends LazyBaseFragment implements View.OnClickListener {

    /**
     * Argument keys shared by newInstance and the re-reads in getLayoutId and openTab.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mUrl;
    private int mParam2;

    /**
     * Set to 0 whenever a new tab is created and to the caller's position when a stored tab is
     * reattached.
     */
    private int selectedIndex=0;
    private FragmentManager mFragmentManager;
    private LinearLayout index4_ll;
    private AgentWebFragment mAgentWebFragment;
    /**
     * Keyed by WindowsBean id. This class only adds entries, so a detached fragment stays
     * reachable for reattaching.
     */
    public  Map<String,AgentWebFragment> fragments = new HashMap<>();
    private AgentWebFragment curruentFragment;
    private List<WindowsBean> tabs = new ArrayList<>();

    public static Index4Fragment newInstance(String url, int param2) {
        Index4Fragment fragment = new Index4Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, url);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns whatever the current tab's goBack reports. It needs an open tab, so check
     * hasCurrentTab first.
     */
    public boolean barBack(){
        LogUtils.showLog("barBack");
        return curruentFragment.goBack();
    }

    /**
     * Reports whether a tab has been opened.
     */
    public boolean hasCurrentTab(){
        return curruentFragment!=null;
    }

    public AgentWebFragment getCurruentFragment(){
        return curruentFragment;
    }
    @Override
    protected int getLayoutId() {
        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getInt(ARG_PARAM2);
        }
        return R.layout.fragment_index4;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        index4_ll=mContentView.findViewById(R.id.index4_ll);

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Goes to the tab on screen, the one that asked for the result.
        curruentFragment.onActivityResult(requestCode, resultCode, data);
        LogUtils.showLog("Index4----onActivityResult");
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

    }
    public WindowsBean getWindowsTab(){
        return curruentFragment.getWindowsBean();
    }
    /**
     * Opens a new tab for an unseen id, or switches to the stored fragment for a known id.
     * Arguments are re-read on every call, so mUrl is the URL last put there, both for new tabs
     * and for reloading the current one.
     */
    public void openTab(int position, WindowsBean windowsBean) {
        // Fetched on the first openTab and reused after that.
        if (mFragmentManager==null) {
            mFragmentManager=getChildFragmentManager();
        }

        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getInt(ARG_PARAM2);
        }
        // An id with no stored fragment gets a fresh AgentWebFragment that starts from mUrl
        // under "url_key".
        if (fragments.size()==0||fragments.get(windowsBean.getId())==null) {
            Bundle mBundle = new Bundle();
            mBundle.putString("url_key", mUrl);
            if (curruentFragment == null) {
                //第一次===进来这
                mAgentWebFragment = AgentWebFragment.newInstance(mBundle);
                // commit only schedules the transaction, but curruentFragment is updated at once,
                // so calls made straight after this already see the new tab.
                mFragmentManager.beginTransaction().add(R.id.index4_ll, mAgentWebFragment).commit();
                curruentFragment = mAgentWebFragment;
            }else{
                mAgentWebFragment = AgentWebFragment.newInstance(mBundle);
                // detach keeps the old fragment in the manager with its view torn down, so a later
                // openTab for its id can attach it again.
                mFragmentManager.beginTransaction().detach(curruentFragment).add(R.id.index4_ll,mAgentWebFragment).commit();
                curruentFragment = mAgentWebFragment;

            }
            curruentFragment.setWindowsBean(windowsBean);

            // Later openTab calls with this id take the else branch and reuse this fragment.
            fragments.put(windowsBean.getId(),mAgentWebFragment);
            // A new tab always resets the index to 0, whatever position was passed in.
            setSelectedIndex(0);


        }else{


            AgentWebFragment agentWebFragment = fragments.get(windowsBean.getId());

            // Re-selecting the current tab switches nothing. It reloads only when the shown URL
            // differs from mUrl, so the same page is not reloaded.
            if (agentWebFragment == curruentFragment) {
                if (!curruentFragment.getUrl().equals(mUrl)) {
                    curruentFragment.loadUrl(mUrl);
                }
                return;
            }
            //移除正在组件，添加旧的组件
            mFragmentManager.beginTransaction().detach(curruentFragment).attach(agentWebFragment).commit();
            // The bean is set again on reattach so the fragment holds the caller's latest
            // WindowsBean object for that id.
            curruentFragment = agentWebFragment;
            curruentFragment.setWindowsBean(windowsBean);
            setSelectedIndex(position);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
