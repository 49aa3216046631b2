/*
 * Shows the home page: a search entry, a four-column grid of quick links and an optional custom
 * wallpaper background, plus either a child XXLFragment feed or the concise layout, depending on
 * the "switch_meun1" preference. bindEvent creates the adapter over datas and applies any saved
 * wallpaper path. loadData attaches the adapter to the RecyclerView and applies the mode. Sticky
 * EventBus events drive later changes: a LinkConfigEvent replaces the links, a
 * WallpaperChanageEvent goes to showImage, and a JJModeEvent re-runs setMode. showImage saves the
 * path and switches the adapter mode, the background and the selected state of the header views
 * together.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solmefen.easybrowser.Ui.MainActivity;
import com.solmefen.easybrowser.Ui.SearchActivity;
import com.solmefen.easybrowser.Ui.bean.Index2Bean;
import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Ui.mvp.presenter.BasePresenter;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.DeviceUtils;
import com.solmefen.easybrowser.Utils.LocaleConstants;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.adapter.IndexConfigAdapter;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.event.BusBaseEvent;
import com.solmefen.easybrowser.event.JJModeEvent;
import com.solmefen.easybrowser.event.LinkConfigEvent;
import com.solmefen.easybrowser.event.WallpaperChanageEvent;
import com.solmefen.easybrowser.support.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easybrowser.browser.coolbrowser.R;
import com.heima.easysp.EasySpStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexFragment extends LazyBaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private String key_Customize_Home_bg="开启主页自定义背景";
    private TextView tv_search,editText;
    private ImageView scaner;
    private RecyclerView index_link_rv;
    private IndexConfigAdapter adapter;
    private TextView tv_app_name;
    /**
     * The adapter is built over this same list, so onEvent refills it in place rather than
     * replacing it.
     */
    private List<Index2Bean> datas=new ArrayList<>();
    private FrameLayout index_bg_fl;
    private LinearLayout cardview_content;
    /**
     * The feed child in container_fl, kept so setMode reuses it instead of adding a second one.
     */
    private XXLFragment fragment;
    private LinearLayout xxl_content_ll;


    public static IndexFragment newInstance(String param1, String param2) {
        IndexFragment fragment = new IndexFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected int getLayoutId() {
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        return R.layout.fragment_index;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        tv_search=mContentView.findViewById(R.id.tv_search);
        index_bg_fl =mContentView.findViewById(R.id.index_bg_fl);
        scaner=mContentView.findViewById(R.id.iv_scaner);
        tv_app_name=mContentView.findViewById(R.id.app_name);
        cardview_content=mContentView.findViewById(R.id.cardview_content);
        index_link_rv=mContentView.findViewById(R.id.index_link_rv);
        xxl_content_ll=mContentView.findViewById(R.id.xxl_content_ll);
        concise_ll=mContentView.findViewById(R.id.concise_ll);

    }

    /**
     * The first onResume does not call setMode. Later resumes re-apply the mode so a preference
     * changed while away takes effect.
     */
    private boolean isfirst=true;

    private View concise_ll;

    private void setMode() {
        // The preference defaults to false, which gives the standard layout with the feed. When it
        // is true, the feed container is GONE while concise_ll is only INVISIBLE, so concise_ll
        // keeps its layout space.
        if (!PreferenceUitl.getInstance(mContext).getBoolean("switch_meun1",false)){//标准窗口
            concise_ll.setVisibility(View.GONE);
            xxl_content_ll.setVisibility(View.VISIBLE);
            // A feed the child fragment manager restored (after a process restore) is the one shown.
            if(fragment==null){
                // Looks up a feed the child manager already holds in container_fl, so no duplicate
                // is added.
                fragment=(XXLFragment) getChildFragmentManager().findFragmentById(R.id.container_fl);
            }
            if(fragment!=null){
                // Calling show on a fragment that is already shown leaves it visible, so repeated
                // calls from onResume and JJModeEvent do not stack fragments.
                getChildFragmentManager().beginTransaction().show(fragment).commit();
            }else{
                fragment =XXLFragment.newInstance("0","");
                getChildFragmentManager().beginTransaction().add(R.id.container_fl,fragment).commit();
            }
        }else{
            xxl_content_ll.setVisibility(View.GONE);
            concise_ll.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    protected void bindEvent() {
        tv_search.setOnClickListener(this);
        scaner.setOnClickListener(this);
        tv_app_name.setOnClickListener(this);

        adapter = new IndexConfigAdapter(datas);

        // An empty string means no wallpaper has been chosen. Mode 1 styles the adapter for a
        // wallpaper and mode 0 for the plain background.
        String sp_path = PreferenceUitl.getInstance(mContext).getString("wallpaper_file_path", "");

        if (!TextUtils.isEmpty(sp_path)){//有数据设置壁纸地址
            adapter.setMode(1);
            // showImage sets mode 1 again and also notifies the adapter, then loads the saved
            // image.
            showImage(sp_path);
        }else{
            adapter.setMode(0);
        }

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void loadData() {



        // A tap opens that link through MainActivity.showLinkFragment with index 0. It also logs
        // the position appended to the event name, so position 3 logs homepageFastlinkEvent
        // followed by "3".
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                LogUtils.showLog("onItemClick:"+i);

                ((MainActivity)getActivity()).showLinkFragment(0,datas.get(i).getUrl());

                Map<String, String> params = new HashMap<>();
                params.put(AnalyticsUtils.EventIds.homeFastlinkCode, AnalyticsUtils.EventIds.homepageFastlinkEvent+i);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.homeFastlinkCode, params);
            }
        });
        index_link_rv.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
       index_link_rv.setAdapter(adapter);
        // Runs last, after the RecyclerView is wired, so the feed or concise layout is chosen once
        // the view exists.
        setMode();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // The request code comes from startToSysImagesManager, which starts the picker from
            // this fragment so the result arrives here.
            case START_ALBUM:
                if (resultCode==Activity.RESULT_OK&&data!=null){
                    Uri selectedImage = data.getData();
                    // Queries the picked content URI for the MediaStore DATA column and reads its
                    // first row as a file path. That path then goes through showImage, which saves
                    // and loads it.
                    String[] filePathColumns={MediaStore.Images.Media.DATA};
                    Cursor c = mContext.getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                    String imagePath = c.getString(columnIndex);
                    c.close();
                    showImage(imagePath);
                }
                break;



        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.app_name:
                break;
            case R.id.iv_scaner:

                break;
            case R.id.tv_search:
                // Started from the activity, so the result goes to the activity under SEACHER_CODE
                // and not to this fragment's onActivityResult.
                getActivity().startActivityForResult(new Intent(mContext, SearchActivity.class),MainActivity.SEACHER_CODE);
                Map<String, String> params = new HashMap<>();
                params.put(AnalyticsUtils.EventIds.homeSearchCode, AnalyticsUtils.EventIds.clickHomepageSearchEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.homeSearchCode, params);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, registering in initViews also delivers the most recent
     * sticky event. Links or a wallpaper posted before this fragment existed are still applied.
     */
    @Subscribe(sticky = true)
    public void onEvent(BusBaseEvent event) {
        LogUtils.showLog("r Frgament---onEvent()");
        if (event instanceof LinkConfigEvent){
            IndexBean bean = ((LinkConfigEvent) event).getBean();
            // Replaces the whole link list with the event's links rather than merging them.
            datas.clear();
            datas.addAll(bean.getLinks());
            adapter.notifyDataSetChanged();
        }else if (event instanceof WallpaperChanageEvent){
            showImage(((WallpaperChanageEvent) event).getPath());
        }else if (event instanceof JJModeEvent){
            setMode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isfirst) {
            setMode();
        }else{//第一没有打开，直接回调这里
            isfirst=false;
        }
    }
    /**
     * Request code shared by startToSysImagesManager and the matching case in onActivityResult.
     */
    private static final int START_ALBUM = 2;
    private void startToSysImagesManager() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, START_ALBUM);
    }

    private String imagePath;

    public void showImage(String path){
        // The path is saved under "imagePath" before the branch runs, so an empty path is saved as
        // well.
        EasySpStore.getInstance(mContext).putString("imagePath",path);
        if (!TextUtils.isEmpty(path)) {
            if (adapter!=null) {

                adapter.setMode(1);
                adapter.notifyDataSetChanged();
            }
            // Stays 0 while the fragment has no activity, leaving only the 50dp in the reserve.
            int systemBarsHeight = 0;

            if (getActivity()!=null) {
                systemBarsHeight = DeviceUtils.getStatusBarHeight(mContext) +  DeviceUtils.getNavigationBarHeight(getActivity());
            }
           // The reserve is the status bar plus the navigation bar plus 50dp. For example, with
           // bars of 63 and 126 px and dpToPx(50) returning 150, cropBitmap gets 339.
           int reservedHeight =systemBarsHeight+ DeviceUtils.dpToPx(50);
            LogUtils.showLog("status:::"+reservedHeight);
            LogUtils.showLog("bbb"+(LocaleConstants.screenHeight-reservedHeight));
            // Glide loads the image asynchronously. onResourceReady later crops the bitmap by the
            // reserved height and sets it as the page background.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(mContext).asBitmap();
            requestBuilder.load(path);
            requestBuilder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Bitmap bitmap = DeviceUtils.cropBitmap(resource, reservedHeight);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                    index_bg_fl.setBackground(bitmapDrawable);
                }
            });
            // Marks these header views as selected while a wallpaper is set. The else branch
            // clears the mark.
            tv_app_name.setSelected(true);
            tv_search.setSelected(true);
            scaner.setSelected(true);
        }else{
            if (adapter!=null) {
                adapter.setMode(0);
                adapter.notifyDataSetChanged();
            }
            // An empty path puts back the plain white background.
            index_bg_fl.setBackgroundResource(com.just.agentweb.R.color.white);
            tv_app_name.setSelected(false);
            tv_search.setSelected(false);
            scaner.setSelected(false);

        }
        System.out.println("Customize_Home_bg"+path);
    }


}
