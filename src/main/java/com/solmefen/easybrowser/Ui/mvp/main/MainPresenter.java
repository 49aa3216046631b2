/*
 * Drives the main browser screen for a MainView. It forwards the config and source requests to
 * MainModelImp and maps each outcome onto the view's success or fail with an index of 0 or 1. It
 * also requests the phone-state permission, stores hot search tags in preferences, and owns the
 * bottom menu popup. Screenshot helpers write scaled PNGs into FileAccessor's image directory,
 * cleanOtherShot prunes that directory against a list of kept paths, and clearCache wipes it. The
 * menu state in menuWindow, adapter and itemBeans is built on the first showMenu call and reused
 * after that. Every view call first checks obtainView() for null.
 */
package com.solmefen.easybrowser.Ui.mvp.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Consumer;

import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Ui.bean.MenuItemBean;
import com.solmefen.easybrowser.Ui.bean.XXLSourceBean;
import com.solmefen.easybrowser.Ui.helper.MenuItemCallback;
import com.solmefen.easybrowser.Ui.mvp.presenter.BasePresenter;
import com.solmefen.easybrowser.Utils.BitmapSaver;
import com.solmefen.easybrowser.Utils.DeviceUtils;
import com.solmefen.easybrowser.Utils.FileAccessor;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.ResultCallback;
import com.solmefen.easybrowser.Utils.ViewCapture;
import com.solmefen.easybrowser.adapter.MenuAdapter;
import com.solmefen.easybrowser.base.BaseBean;
import com.solmefen.easybrowser.net.BaseOkhttp;
import com.solmefen.easybrowser.support.LogUtils;
import com.easybrowser.browser.coolbrowser.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter extends BasePresenter<MainView, MainModel> {

    /**
     * Null until the first showMenu call creates it, so before that menuShowState returns false.
     */
    PopupWindow menuWindow;
    /**
     * Cleared and refilled on every showMenu call; the adapter is built on this same list.
     */
    List<MenuItemBean> itemBeans = new ArrayList<>();
    MenuAdapter adapter;

    private Context context;

    public MainPresenter(Context context) {
        // The model is fixed to MainModelImp, so requestLinkConfig and requestSource both go
        // through BrowserApi.
        super(new MainModelImp());
        this.context = context;
    }

    public void requestList(Map<String, Object> map, String url) {
    }

    /**
     * Deletes children before the directory itself. It stops and returns false at the first child
     * that cannot be deleted, leaving the remaining entries in place. A plain file skips the loop
     * and is deleted directly, and null returns true with nothing done.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {//isDirectory 判断是否是文件夹
            String[] children = dir.list();//list()列出这个目录下所有文件名或是目录名String型
            // list() returns null on an I/O error; then no children are removed and delete is
            // tried on the directory as it is.
            if (children != null) {
                int len = children.length;
                for (int i = 0; i < len; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        // 目录此时为空，可以删除
        return dir == null || dir.delete();//delete()删除文件或文件夹 注意：如果删除的是文件夹一定要保证文件夹里面是空的，否则删除不了
    }



    /**
     * Deletes every regular file in the image dir whose path is not in savePath. Subfolders are
     * left alone, and a null or empty list deletes nothing.
     */
    public void cleanOtherShot(List<String> savePath) {
        if (savePath != null && savePath.size() > 0) {
            File file = FileAccessor.getInstance(context).imageDir;

            File[] files = file.listFiles();
            // listFiles returns null if imageDir is missing or unreadable, and nothing is deleted
            // then.
            if (files == null) return;
            int size = files.length;

            if (size == 0) return;

            for (int i = 0; i < size; i++) {
                LogUtils.showLog("cleanOtherShot-size:>>>>>>" + size + ":files.length>>" + files.length);

                if (files[i].isFile()) {
                    LogUtils.showLog("cleanOtherShot111:>>>>>>" + files[i].getPath());
                    // delete the file unless its path is one of the kept paths
                    boolean shouldDelete = true;
                    int fileSize = savePath.size();
                    // One linear scan per file, so 20 files and 5 kept paths make up to 100
                    // compares.
                    for (int j=0;j<fileSize;j++) {
                    LogUtils.showLog("cleanOtherShot222:>>>>>>"+savePath.get(j));
                        // This is an exact string compare. Child paths read like
                        // "<imageDir>/browser_123.png", the same form getScreenShot returns, so
                        // kept paths must be stored in that form.
                        if (files[i].getPath().equals(savePath.get(j))) {
                            shouldDelete = false;
                            break;

                        }
                    }
                    if (shouldDelete) {
                        // The delete result is ignored, so a file that cannot be removed simply
                        // stays.
                        files[i].delete();
                    }
                }
            }
        }
    }

    public void clearCache() {
        File file = FileAccessor.getInstance(context).imageDir;
        deleteDir(file);

        // deleteDir removes imageDir itself along with its contents, so mkdirs recreates the empty
        // directory for later screenshots.
        FileAccessor.getInstance(context).imageDir.mkdirs();
    }



    /**
     * Captures the view at one third of its size into a new timestamped PNG in imageDir and
     * returns that path right away. For a 1080x1920 view, scale 3.0 gives Math.round(360.0) by
     * Math.round(640.0), a 360x640 RGB_565 bitmap.
     */
    public String getScreenShot(View view, int position, String path) {

        float scale = 3.0f;
        int originW = view.getWidth();
        int originH = view.getHeight();
        // The path is built before the size check, so the caller always gets a path in the form
        // that cleanOtherShot compares against.
        String shotPath = new File(FileAccessor.getInstance(context).imageDir, "browser_" + System.currentTimeMillis() + ".png").getPath();
        // A view that has not been laid out has zero size. The path is still returned, but nothing
        // is captured or saved to it.
        if (originW == 0 || originH == 0) return shotPath;

        Bitmap bitmap = ViewCapture.captureView(view, Math.round(originW / scale), Math.round(originH / scale), true, Bitmap.Config.RGB_565);
        BitmapSaver.saveBitmapAsync(bitmap, shotPath);
        return shotPath;
    }


    /**
     * Returns true only when it closed a showing menu, also hiding the bg overlay; otherwise it
     * changes nothing and returns false.
     */
    public boolean menuShowState(FrameLayout bg) {
        if (menuWindow != null && menuWindow.isShowing()) {
            menuWindow.dismiss();
            bg.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public void requestHottag() {
        // Used only when no value is stored under ip_key.
        String host = "203.0.113.10";
        String ip = PreferenceUitl.getInstance(context).getString("ip_key", host);


        Map<String, String> map = new HashMap<>();
        map.put("user_id", DeviceUtils.getUniqueId(context));
        map.put("user_ip", ip);
        map.put("limit", "15");

        BaseOkhttp.getInstance().getTag(map, new BaseOkhttp.RequestCallback() {
            @Override
            public void onFailure(String error, Exception e) {
                // Failures are only logged, and the stored tags stay as they were.
                LogUtils.showLog("getTag:" + error);
            }

            @Override
            public void onSuccess(String json) {
                LogUtils.showLog("getTag:" + json);
                // Only a response that passes isValidJson replaces the stored search_hot_tag
                // value, so an invalid reply keeps the previous tags.
                if (JsonUtils.isValidJson(json)) {
                    PreferenceUitl.getInstance(context).putString("search_hot_tag", json);
                }
            }
        });

    }


    /**
     * If READ_PHONE_STATE is already granted, permissionSuccess is called at once without a
     * prompt. Otherwise RxPermissions asks the user, and the answer arrives later in accept.
     */
    public void requestPermission(FragmentActivity activity) {
        if (hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
            if (obtainView() != null) {
                obtainView().permissionSuccess();
            }
            return;
        }


        RxPermissions rxPermissions = new RxPermissions(activity);

        rxPermissions
                .request(new String[]{Manifest.permission.READ_PHONE_STATE})
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {

                        // True only if the user allowed the permission; a denial maps to
                        // permissionFail.
                        if (granted) {
                            if (obtainView() != null) {
                                obtainView().permissionSuccess();
                            }
                        } else {
                            if (obtainView() != null) {
                                obtainView().permissionFail();
                            }
                        }
                    }
                });
    }

    private boolean hasPermission(Activity activity, String permission) {

        // Only PERMISSION_GRANTED counts as granted; any other result returns false.
        int flag = ContextCompat.checkSelfPermission(activity, permission);
        if (flag != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;

    }

    /**
     * Index 0 tags the config request in the view's success and fail calls. Failures report code
     * -1 with the throwable's message, which can be null.
     */
    public void requestLinkConfig(HashMap<String, Object> param) {

        ResultCallback<BaseBean<IndexBean>> callback = new ResultCallback<BaseBean<IndexBean>>() {
            @Override
            public void failed(Throwable throwable, String desc) {
                if (obtainView() != null) {
                    obtainView().fail(0, -1, desc);
                }
            }

            @Override
            public void success(BaseBean<IndexBean> bean) {
                if (obtainView() != null) {
                    obtainView().success(0, bean, "success");
                }
            }
        };

        model.requestConfig(param, callback);
    }

    /**
     * Same wiring as requestLinkConfig, but with index 1, so the view can tell the source response
     * from the config response.
     */
    public void requestSource(HashMap<String, Object> param) {
        ResultCallback<BaseBean<XXLSourceBean>> callback = new ResultCallback<BaseBean<XXLSourceBean>>() {
            @Override
            public void failed(Throwable throwable, String desc) {
                if (obtainView() != null) {
                    obtainView().fail(1, -1, desc);
                }
            }

            @Override
            public void success(BaseBean<XXLSourceBean> bean) {
                if (obtainView() != null) {
                    obtainView().success(1, bean, "success");
                }
            }
        };

        model.requestSource(param, callback);
    }

    /**
     * Rebuilds the six menu items and creates the popup on the first call only. It then toggles
     * the popup: a showing menu is closed, and a hidden one opens above bottomLy with bg shown.
     */
    public void showMenu(Activity activity, FrameLayout bottomLy, FrameLayout bg, boolean isWebPage, MenuItemCallback callback) {
        itemBeans.clear();
        // Item indices 0 to 5 are the values the click switch below dispatches on, so the index
        // given to each item must match its case.
        itemBeans.add(new MenuItemBean(0, R.drawable.menu_icon_record_line_def_black, context.getString(R.string.index_menu_record), 0));
        // When isWebPage is false, favorites and refresh get the alternate icons and a last
        // argument of 1.
        if (isWebPage) {
            itemBeans.add(new MenuItemBean(1, R.drawable.menu_icon_collection_line_def_black, context.getString(R.string.index_menu_favorites), 0));
            itemBeans.add(new MenuItemBean(2, R.drawable.menu_icon_refresh_line_def_black, context.getString(R.string.index_menu_refresh), 0));
        } else {
            itemBeans.add(new MenuItemBean(1, R.drawable.menu_icon_collection_line_faul, context.getString(R.string.index_menu_favorites), 1));
            itemBeans.add(new MenuItemBean(2, R.drawable.menu_icon_refresh_line_def, context.getString(R.string.index_menu_refresh), 1));
        }
        itemBeans.add(new MenuItemBean(3, R.drawable.menu_icon_notrace_line_def_black, context.getString(R.string.index_menu_notrace), 0));
        itemBeans.add(new MenuItemBean(4, R.drawable.menu_icon_share_line_def_black, context.getString(R.string.share), 0));
        itemBeans.add(new MenuItemBean(5, R.drawable.menu_icon_setting_line_def_black, context.getString(R.string.index_menu_setting), 0));

        // The first call builds the adapter on itemBeans; later calls refill that list and notify
        // the existing adapter.
        if (adapter == null) {
            adapter = new MenuAdapter(itemBeans);

        } else {
            adapter.notifyDataSetChanged();
        }

        // This block runs once, so the click handler, the dismiss listener and the bg click
        // listener keep the callback and bg passed on the first call.
        if (menuWindow == null) {
            View popupContentView = LayoutInflater.from(context).inflate(R.layout.window_bottom_menu, null);
            menuWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            RecyclerView recyclerView = popupContentView.findViewById(R.id.bottom_menu_rv);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);


            adapter.setMenuItemClick(new MenuAdapter.MenuItemClick() {
                @Override
                public void menuClick(MenuItemBean itemBean) {
                    String desc = itemBean.getDescription();
                    LogUtils.i(desc);
                    // With no callback the click is ignored and the menu stays open, because the
                    // dismiss below is never reached.
                    if (callback == null) return;

                    switch (itemBean.getIndex()) {
                        case 0://书签管理
                            callback.onItenEvent(0, "bookmark");
                            break;
                        case 1://添加收藏
                            callback.onItenEvent(1, "add_bookmark");
                            break;
                        case 2:
                            callback.onItenEvent(2, "refresh");
                            break;
                        case 3:
                            callback.onItenEvent(3, "notrack");
                            break;
                        case 4:
                            callback.onItenEvent(4, "share");
                            break;
                        case 5:
                            callback.onItenEvent(5, "setting");
                            break;
                    }


                    // Closing here after a handled item fires the dismiss listener, which hides
                    // bg.
                    if (menuWindow != null && menuWindow.isShowing()) {
                        menuWindow.dismiss();
                    }
                }
            });


            // init mMenuPopupWindow
            menuWindow.setOutsideTouchable(false);
            menuWindow.setTouchable(true);
            menuWindow.setBackgroundDrawable(new BitmapDrawable());

            // Dismissals from an item click, a bg click or the toggle all hide bg through this
            // listener.
            menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bg.setVisibility(View.GONE);
                }
            });


            // Outside touches are turned off on the popup, so a tap on the overlay is what closes
            // the menu.
            bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuWindow != null && menuWindow.isShowing()) {
                        menuWindow.dismiss();
                    }
                }
            });
        }


        bottomLy.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int[] loc = new int[2];
        bottomLy.getLocationOnScreen(loc);
        // y is the bar's laid-out height, used as an offset from the bottom. For example, a 150px
        // bar plus a 126px navigation bar places the popup 276px above the screen bottom.
        int y = bottomLy.getHeight();

        if (menuWindow.isShowing()) {
            bg.setVisibility(View.GONE);
            menuWindow.dismiss();
        } else {
            bg.setVisibility(View.VISIBLE);
            menuWindow.showAtLocation(bottomLy, Gravity.BOTTOM, 0, y + DeviceUtils.getNavigationBarHeight(activity));
        }
    }

}
