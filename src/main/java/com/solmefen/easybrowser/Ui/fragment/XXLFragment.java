/*
 * Shows news categories as tabs over a ViewPager, with one FindSonFragment page per category
 * label, built from the label's English key, its name and mHostPage. loadData calls requestUrl.
 * requestUrl either parses category JSON cached in preferences (dataMode 1) or asks the presenter
 * for categories (dataMode 0). The presenter answers through categorieSuccess or categorieFail,
 * and categorieSuccess picks the list that showCategorie turns into pages. After the user edits
 * labels, an EditLabelEvent arrives over EventBus and customCategory reorders and reuses the
 * existing pages. initViews must find the views and register with EventBus before either list
 * method runs, and onDestroy unregisters.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.solmefen.easybrowser.Ui.CategoryEditActivity;
import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.Ui.mvp.xxl.XxlPresenter;
import com.solmefen.easybrowser.Ui.mvp.xxl.XxlView;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.CompareUtils;
import com.solmefen.easybrowser.Utils.DeviceUtils;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.LocaleConstants;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.adapter.MyViewPagerAdapter;
import com.solmefen.easybrowser.adapter.XxlCategorieAdapter;
import com.solmefen.easybrowser.base.BaseListBean;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.cview.MyTabLayout;
import com.solmefen.easybrowser.event.EditLabelEvent;
import com.solmefen.easybrowser.support.LogUtils;
import com.easybrowser.browser.coolbrowser.R;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link XXLFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class XXLFragment extends LazyBaseFragment<XxlPresenter> implements XxlView<BaseListBean<CategorieBaen>> ,View.OnClickListener{
    /**
     * Carries the host page ("0" or "1"), which getLayoutId reads into mHostPage.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mHostPage;
    private String mParam2;
    private MyTabLayout tab_layout;
    private ViewPager dispatch_vp;
    /**
     * Labels in tab order. This list is cleared and refilled but never reassigned, so the instance
     * passed to both adapters stays the one this fragment changes.
     */
    private List<CategorieBaen> labelDatas=new ArrayList<>();
    /**
     * Pages kept parallel to labelDatas. After customCategory, page i belongs to label i.
     */
    private List<LazyBaseFragment> fragments=new ArrayList<>();
    private LinearLayout categorie_ll;
    private XxlCategorieAdapter<LazyBaseFragment> adapter;
    private MyViewPagerAdapter pagerAdapter;
    /**
     * 1 when the categories came from cached JSON, 0 when they were requested from the presenter.
     * requestUrl sets it before categorieSuccess runs, and categorieSuccess reads it to choose
     * which list to show and whether to trim it.
     */
    private int dataMode=0;
    public XXLFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param hostPage "0" on the home page, "1" on the headlines page.
     * @param param2 Parameter 2.
     * @return A new instance of fragment XXLFragment.
     */
    public static XXLFragment newInstance(String hostPage, String param2) {
        XXLFragment fragment = new XXLFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, hostPage);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds one page per label and wires the tabs to the pager. A null or empty list only hides
     * the pager.
     */
    private void showCategorie(List<CategorieBaen> listDatas){
        if(listDatas!=null&&listDatas.size()>0){
            labelDatas.clear();
            labelDatas.addAll(listDatas);
            dispatch_vp.setVisibility(View.VISIBLE);
            for(int i=0;i<labelDatas.size();i++){
                fragments.add(FindSonFragment.newInstance(labelDatas.get(i).getEnglish(),labelDatas.get(i).getName(),mHostPage));
            }
            // Keeps up to three pages on each side of the current one alive, so nearby tabs are
            // not rebuilt on every swipe.
            dispatch_vp.setOffscreenPageLimit(3);
            adapter=new XxlCategorieAdapter<LazyBaseFragment>(getChildFragmentManager(),fragments,labelDatas);
            // With fewer than 5 pages the tabs are fixed, and the tab layout's minimum width is
            // the screen width divided by the count (1080 px / 3 = 360). With 5 or more the tabs
            // scroll and the minimum is a quarter of the screen (270).
            if(fragments.size()<5){
                tab_layout.setMinimumWidth(LocaleConstants.screenWidth/fragments.size());
                tab_layout.setTabMode(TabLayout.MODE_FIXED);
            }else {
                tab_layout.setMinimumWidth(LocaleConstants.screenWidth/4);
                tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments, labelDatas);
            tab_layout.setupWithViewPager(dispatch_vp);
            dispatch_vp.setAdapter(pagerAdapter);
        }else {
            // The pager is hidden, but the existing pages and labels are left unchanged.
            dispatch_vp.setVisibility(View.GONE);
        }

    }

    @Override
    protected void bindEvent() {
       // Tapping the category strip opens the label editor (see onClick).
       categorie_ll.setOnClickListener(this);
    }

    @Override
    public void categorieFail(int code, int errorCode, String msg) {
         // Failures are only logged. Nothing retries, and the pager keeps whatever it showed
         // before.
         LogUtils.showLog("msg:"+msg);
    }

    /**
     * Applies an edited label list, the one delivered by EditLabelEvent. If no fragments exist
     * yet, it builds them as showCategorie does. Otherwise each label reuses the fragment whose
     * getCategory equals the label's English key. A label with no such fragment gets a new one.
     * Fragments with no matching label are dropped, and the result follows the new label order.
     */
    public void customCategory(List<CategorieBaen> listDatas){
        if(listDatas!=null&&listDatas.size()>0){
            labelDatas.clear();
            labelDatas.addAll(listDatas);

                dispatch_vp.setVisibility(View.VISIBLE);
                // No pages yet: this builds them exactly as showCategorie does.
                if(fragments.size()==0){
                    for(int i=0;i<labelDatas.size();i++){
                        FindSonFragment  findSonFragment= FindSonFragment.newInstance(labelDatas.get(i).getEnglish(),labelDatas.get(i).getName(),mHostPage);
                        fragments.add(findSonFragment);

                    }
                    dispatch_vp.setOffscreenPageLimit(3);
                    adapter=new XxlCategorieAdapter<LazyBaseFragment>(getChildFragmentManager(),fragments,labelDatas);
                    if(fragments.size()<5){
                        tab_layout.setMinimumWidth(LocaleConstants.screenWidth/fragments.size());
                        tab_layout.setTabMode(TabLayout.MODE_FIXED);
                    }else {
                        tab_layout.setMinimumWidth(LocaleConstants.screenWidth/4);
                        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }
                    pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments, labelDatas);
                    tab_layout.setupWithViewPager(dispatch_vp);
                    dispatch_vp.setAdapter(pagerAdapter);
                }else {
                    // For each new label, this searches the old pages for one with the same
                    // category key. For example, old pages [a, b, c] and labels [c, a, d] give
                    // [page c, page a, new page d], and page b is dropped.
                    List<LazyBaseFragment> currentfragmentList=new ArrayList<>(labelDatas.size());
                    for(int i=0;i<labelDatas.size();i++){
                        String category="";
                        boolean isExited=false;
                        for(int j=0;j<fragments.size();j++){
                            // The cast holds because this class only ever adds FindSonFragment
                            // instances. A page with an empty category never matches and is only
                            // logged.
                            category=((FindSonFragment)fragments.get(j)).getCategory();
                            if(!TextUtils.isEmpty(category)){
                                if(category.equals(labelDatas.get(i).getEnglish())){
                                    currentfragmentList.add(fragments.get(j));
                                    isExited=true;
                                    break;
                                }
                            }else {
                                LogUtils.showLog("param1+nullj==="+j);
                            }

                        }

                        if(!isExited){
                            FindSonFragment  findSonFragment= FindSonFragment.newInstance(labelDatas.get(i).getEnglish(),labelDatas.get(i).getName(),mHostPage);
                            currentfragmentList.add(findSonFragment);
                        }
                    }
                    // The list is replaced in place so both adapters see the new order before they
                    // are notified. The tab mode and minimum width are not recalculated in this
                    // branch.
                    fragments.clear();
                    fragments.addAll(currentfragmentList);
                    adapter.notifyDataSetChanged();
                    pagerAdapter.notifyDataSetChanged();

                }


        }else {
            // An empty edit hides the pager and leaves the current pages as they are.
            dispatch_vp.setVisibility(View.GONE);
        }
    }

    @Override
    public void xxlListSuccess(List<BaseListBean<CategorieBaen>> t, String msg) {

    }

    @Override
    public void xxlListFail(int code, int errorCode, String msg) {

    }

    @Override
    protected int getLayoutId() {
        // mHostPage is read here, before the views exist. It is passed to every FindSonFragment and
        // checked in onClick.
        if (getArguments() != null) {
            mHostPage = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        return R.layout.fragment_find_content_;
    }

    @Override
    protected void initViews() {
        // Registration must happen before the label editor can post an EditLabelEvent. It is
        // paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
      tab_layout= mContentView.findViewById(R.id.tab_layout);
        dispatch_vp= mContentView.findViewById(R.id.dispatch_vp);
        categorie_ll= mContentView.findViewById(R.id.categorie_ll);

    }

    @Override
    protected void loadData() {
        requestUrl();
    }

    @Override
    public void onClick(View v) {
          if(v.getId()==R.id.categorie_ll){
                  startActivity(new Intent(mContext, CategoryEditActivity.class));
                  // The analytics event is logged only when this fragment was created with hostPage
                  // "1".
                  if(mHostPage.equals("1")){
                      Map<String, String> property = new HashMap<>();
                      property.put(AnalyticsUtils.EventIds.headlinesLabelMoreCode, AnalyticsUtils.EventIds.headlinesLabelMoreEvent);
                      AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.headlinesLabelMoreCode, property);
                  }
          }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EditLabelEvent editLabelEvent){
        // An event with null or empty data is ignored, so the current tabs stay.
        if(editLabelEvent.getData()!=null&&editLabelEvent.getData().size()!=0){
            customCategory(editLabelEvent.getData());
        }
    }

    @Override
    protected XxlPresenter getPresenter() {
        return  new XxlPresenter(mContext);
    }

    public void requestUrl(){
        // Reads the cached category date and the language the cache was saved for. The cache is
        // used only when that language equals the device's current language.
        long categorie_date= PreferenceUitl.getInstance(mContext).getLong("xxl_categorie_date",0);
        String language=PreferenceUitl.getInstance(mContext).getString("xxl_categorie_language","");
        boolean isSameLanguage= CompareUtils.isEqualNonEmpty(language,DeviceUtils.getLanguageCode(mContext));
        LogUtils.showLog("XxlFragment:language:"+language+":getLangugae:"+DeviceUtils.getLanguageCode(mContext));
        // A missing date, a missing language or a language change resets the cache-state flag to
        // 0. A zero date alone does not block the cached path below, which checks only the
        // language.
        if(categorie_date==0||TextUtils.isEmpty(language)||!isSameLanguage){
            PreferenceUitl.getInstance(mContext).putInt("xxl_categorie_cache_satte",0);
        }
        if(isSameLanguage){
            LogUtils.showLog("XxlFragment:1");
            // This preference holds the name of another preference key, and that key's value is
            // the category JSON.
            String  source_switch_key=PreferenceUitl.getInstance(mContext).getString("index_xxl_source","");
            if(!TextUtils.isEmpty(source_switch_key)){
                LogUtils.showLog("XxlFragment:2");
                String jsonNew= PreferenceUitl.getInstance(mContext).getString(source_switch_key,"");
                if(!TextUtils.isEmpty(jsonNew)){
                    LogUtils.showLog("XxlFragment:3");
                    BaseListBean<CategorieBaen> baseListBean= JsonUtils.parseCategories(jsonNew);
                    // Set before calling categorieSuccess directly, because categorieSuccess
                    // branches on dataMode.
                    dataMode=1;
                    categorieSuccess(0,baseListBean,"success");
                }else {
                    // No cached JSON under the named key, so categories are requested with the
                    // device id, brand, model, package name and language.
                    dataMode=0;
                    HashMap<String,Object> map=new HashMap<>();
                    map.put("uid",DeviceUtils.getUniqueId(mContext));
                    map.put("brand",DeviceUtils.getBrand());
                    map.put("model",DeviceUtils.getModel());
                    map.put("appkey",DeviceUtils.getAppPackageName());
                    map.put("language",DeviceUtils.getLanguageCode(mContext));
                    mPresenter.requestCategorie(map);
                }
            }else {
                // No source key is stored, so the categories are requested from the presenter.
                dataMode=0;
                HashMap<String,Object> map=new HashMap<>();
                map.put("uid",DeviceUtils.getUniqueId(mContext));
                map.put("brand",DeviceUtils.getBrand());
                map.put("model",DeviceUtils.getModel());
                map.put("appkey",DeviceUtils.getAppPackageName());
                map.put("language",DeviceUtils.getLanguageCode(mContext));
                mPresenter.requestCategorie(map);
            }
        }else {
            // The language is missing or changed, so the cached JSON is skipped and the categories
            // are fetched again.
            dataMode=0;
            HashMap<String,Object> map=new HashMap<>();
            map.put("uid",DeviceUtils.getUniqueId(mContext));
            map.put("brand",DeviceUtils.getBrand());
            map.put("model",DeviceUtils.getModel());
            map.put("appkey",DeviceUtils.getAppPackageName());
            map.put("language",DeviceUtils.getLanguageCode(mContext));
            mPresenter.requestCategorie(map);
        }
    }

    @Override
    public void categorieSuccess(int code, BaseListBean<CategorieBaen> listBaen, String msg) {

        // Only a code of 200 shows anything. Any other code is dropped without a log.
        if(listBaen.getCode()==200){
            if(dataMode==1){
                // In cache mode, a saved label selection stored under "<source
                // key>_existing_label" takes priority over the full cached list. Neither list is
                // trimmed.
                String  source_switch_key=PreferenceUitl.getInstance(mContext).getString("index_xxl_source","");
                String existing_label =JsonUtils.getPreferenceString(mContext,source_switch_key+"_existing_label" );
                if(!TextUtils.isEmpty(existing_label)){
                     List<CategorieBaen> listCategorieBaens= JsonUtils.parseCategoryList(existing_label);
                     showCategorie(listCategorieBaens);
                }else {
                     showCategorie(listBaen.getMsg());
                }

            }else if(listBaen.getMsg().size()>LocaleConstants.pageSize){
                showCategorie(listBaen.getMsg().subList(0,LocaleConstants.pageSize));
            }else {
                showCategorie(listBaen.getMsg());
            }

        }
    }
}
