/*
 * Shows wallpapers grouped by tag: a horizontal tag strip at the top and, in content_fl, one
 * WallpaperOnlineListFragment for the chosen tag. loadData either asks WallPaperHelper for the
 * tags or, when the cache is under a day old and the language is unchanged, parses the cached JSON
 * from preferences. Both paths end in wallpaperTag, which fills the list, marks the first tag as
 * chosen and shows its list on the UI thread. Tapping a tag re-marks the choice, switches the list
 * through showWallpaperList and logs an analytics event. List fragments are cached by tag name and
 * swapped with detach and attach.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmefen.easybrowser.Ui.bean.WallpaperInfoBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperTagBean;
import com.solmefen.easybrowser.Ui.helper.WallPaperHelper;
import com.solmefen.easybrowser.Ui.helper.WallpaperCallback;
import com.solmefen.easybrowser.Ui.mvp.presenter.BasePresenter;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.CompareUtils;
import com.solmefen.easybrowser.Utils.DeviceUtils;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.ToastUtils;
import com.solmefen.easybrowser.adapter.WallpaperTagdapter;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.support.LogUtils;
import com.solmefen.easybrowser.ttad.MyApp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easybrowser.browser.coolbrowser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Wallpaper1Fragment extends LazyBaseFragment implements View.OnClickListener, WallpaperCallback {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView tag_rv;

    /**
     * Set to the child fragment manager in initViews and used by every showWallpaperList
     * transaction.
     */
    private FragmentManager manager;
    private FrameLayout content_fl;
    private WallPaperHelper helper;
    /**
     * Null until the first showWallpaperList call. That null case picks the transaction with no
     * detach.
     */
    private WallpaperOnlineListFragment currentFragment;

    public static Wallpaper1Fragment newInstance(String param1, String param2) {
        Wallpaper1Fragment fragment = new Wallpaper1Fragment();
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
        return R.layout.layout_wallpaper_list;
    }

    @Override
    protected void initViews() {
        // Given this fragment as the callback, so fetched tags come back through wallpaperTag.
        helper = new WallPaperHelper(mContext, this);
        tag_rv = mContentView.findViewById(R.id.tag_rv);
        content_fl = mContentView.findViewById(R.id.content_fl);
        manager = getChildFragmentManager();
        //顶部标签
        tagdapter = new WallpaperTagdapter(wallpaperTagBeans);
        tag_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        tag_rv.setAdapter(tagdapter);
        tagdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                LogUtils.showLog("onItemClick:" + i);
                // Leaves exactly one tag marked "1". Tapping index 2 of 4 gives "0", "0", "1",
                // "0".
                for (int j = 0; j < wallpaperTagBeans.size(); j++) {
                    if (j == i) {
                        wallpaperTagBeans.get(j).setChoose("1");
                    } else {
                        wallpaperTagBeans.get(j).setChoose("0");
                    }
                }
                tagdapter.notifyDataSetChanged();
                showWallpaperList(wallpaperTagBeans.get(i));

                Map<String, String> params = new HashMap<>();

                // Logs the prefix joined with the tapped tag's name.
                params.put(AnalyticsUtils.EventIds.wallpaperCode3, AnalyticsUtils.EventIds.wallpaperPrefix3 + wallpaperTagBeans.get(i).getW_type_name());
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.wallpaperCode3, params);
            }
        });
    }

    @Override
    public void onClick(View view) {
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
        // The cache date defaults to 0 and the stored language to "", which covers a first run
        // with nothing stored.
        long wallpaper_categorie_date = PreferenceUitl.getInstance(mContext).getLong("wallpaper_categorie_date", 0);
        String old_local_string = PreferenceUitl.getInstance(mContext).getString("wallpaper_categorie_language", "");
        String new_local_string = DeviceUtils.getLanguageCode(mContext);

        // A request is forced whenever isEqualNonEmpty reports that the stored and current
        // language codes do not match.
        boolean iscontinueRequst = !CompareUtils.isEqualNonEmpty(old_local_string, new_local_string);
        boolean isWithinLastDay = CompareUtils.isWithinLastDay(wallpaper_categorie_date);
        // Fetches when the cached date is not within the last day or the language changed.
        // Otherwise it uses the cached JSON, and still fetches if that cache is empty.
        if (!isWithinLastDay || iscontinueRequst) {
            Map<String, String> params = new ArrayMap<>();

            params.put("language", DeviceUtils.getLanguageCode(mContext));
            helper.getWallpaperTag(params);
        } else {
            String sp_string = PreferenceUitl.getInstance(mContext).getString("wallpaper_categorie", "");
            if (!TextUtils.isEmpty(sp_string)) {
                // The cached tags are handed to wallpaperTag as a success, so cached and fetched
                // tags are handled the same way.
                wallpaperTag(true, "onSuccess", JsonUtils.parseWallpaperTags(sp_string));
            } else {
                Map<String, String> params = new ArrayMap<>();

                params.put("language", DeviceUtils.getLanguageCode(mContext));
                helper.getWallpaperTag(params);
            }
        }

    }

    private WallpaperTagdapter tagdapter;
    /**
     * Keyed by tag name, so two tags with the same name would share one list fragment.
     */
    private Map<String, WallpaperOnlineListFragment> fragments = new HashMap<>();
    private List<WallpaperTagBean> wallpaperTagBeans = new ArrayList<>();

    public void showWallpaperList(WallpaperTagBean entity) {
        // The first visit to a tag adds its fragment, using the tag name as the FragmentManager
        // tag. Later visits detach the current fragment and attach the stored one.
        if (fragments.size() == 0 || fragments.get(entity.getW_type_name()) == null) {
            WallpaperOnlineListFragment fragment = WallpaperOnlineListFragment.newInstance(entity.getW_type_id(), entity.getW_type_name());

            (currentFragment == null ? manager.beginTransaction() : manager.beginTransaction().detach(currentFragment)).add(R.id.content_fl, fragment, entity.getW_type_name()).commit();
            currentFragment = fragment;
            fragments.put(entity.getW_type_name(), currentFragment);
        } else {
            WallpaperOnlineListFragment fragment = fragments.get(entity.getW_type_name());
            // Re-tapping the shown tag commits no transaction.
            if (fragment != currentFragment) manager.beginTransaction().detach(currentFragment).attach(fragment).commit();
            currentFragment = fragment;
        }
    }

    @Override
    public void wallpaperList(boolean isSuccess, String msg, WallpaperInfoBean entity) {

    }

    @Override
    public void wallpaperTag(boolean isSuccess, String msg, List<WallpaperTagBean> wallpaperTagBeans) {
        if (isSuccess) {
            // A null or empty list on success leaves the current tags untouched.
            if (wallpaperTagBeans != null && wallpaperTagBeans.size() > 0) {
                this.wallpaperTagBeans.clear();
                this.wallpaperTagBeans.addAll(wallpaperTagBeans);
                this.wallpaperTagBeans.get(0).setChoose("1");
                // When detached from the activity, the list has already been replaced but the UI
                // update is skipped.
                if (getActivity() == null){
                    return ;
                }
                // runOnUiThread runs at once when already on the main thread and posts otherwise.
                // The cached path in loadData reaches this point on its own calling thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the field through Wallpaper1Fragment.this because the parameter has
                        // the same name.
                        showWallpaperList(Wallpaper1Fragment.this.wallpaperTagBeans.get(0));
                        tagdapter.notifyDataSetChanged();
                    }
                });

            }
        } else {
            // A failure shows the message as a toast through MyApp.handler and leaves the tags as
            // they were.
            MyApp.handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(msg);
                }
            });
        }
    }
}
