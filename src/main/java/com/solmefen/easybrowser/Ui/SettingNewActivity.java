/*
 * Settings screen: four toggles are read from preferences in initData, changed only in memory
 * through onCheckedChanged, and written back when the activity is destroyed. On save, a change to
 * the first toggle posts a JJModeEvent and turning the third toggle off posts a wallpaper-reset
 * event over EventBus. Row taps in onClick open web pages in WebViewActivity, open the app's store
 * listing, show a cache-clearing confirmation dialog, or, in debug builds only, show a dialog that
 * rewrites the shared Api.WALLPAPER_API base address. initData uses the switch fields that
 * initView assigns, so initView has to run first.
 */
package com.solmefen.easybrowser.Ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.DeviceUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.ToastUtils;
import com.solmefen.easybrowser.Utils.comm;
import com.solmefen.easybrowser.base.BaseActivity;
import com.solmefen.easybrowser.event.JJModeEvent;
import com.solmefen.easybrowser.event.WallpaperChanageEvent;
import com.solmefen.easybrowser.net.Api;
import com.solmefen.easybrowser.ttad.MyApp;
import com.solmefen.easybrowser.ttad.UrlConstants;
import com.solmefen.easybrowser.ttad.WebViewActivity;
import com.easybrowser.browser.coolbrowser.R;

import java.util.HashMap;
import java.util.Map;

public class SettingNewActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private ImageView back_iv;
    private TextView setting_title_tv;
    private Switch setting_meun1_switch1, setting_meun1_switch2, setting_meun1_switch3, setting_meun1_switch4;
    private LinearLayout clear_cache_ll;
    private LinearLayout menu2_ll1, menu2_ll2, menu2_ll3;
    private LinearLayout menu3_ll1, menu3_ll2;
    private TextView menu3_ll2_tv1;
    /**
     * In-memory copies of the four toggle states; they can differ from the stored preferences
     * until saveSwitchState runs in onDestroy.
     */
    private boolean switch1, switch2, switch3, switch4;

    @Override
    protected int getLayoutId() {
        // Window setup runs here as a side effect of fetching the layout id.
        comm.setupWindow(this);
        return R.layout.activity_setting_new;
    }

    @Override
    protected void initData() {
        // Defaults used when nothing is stored: only the third toggle starts on. These keys must
        // match the ones written in saveSwitchState.
        switch1 = PreferenceUitl.getInstance(this).getBoolean("switch_meun1", false);
        switch2 = PreferenceUitl.getInstance(this).getBoolean("switch_meun2", false);
        switch3 = PreferenceUitl.getInstance(this).getBoolean("switch_meun3", true);
        switch4 = PreferenceUitl.getInstance(this).getBoolean("switch_meun4", false);
        // The checked states are restored before the listeners are attached, so restoring them
        // does not call onCheckedChanged or log analytics events.
        setting_meun1_switch1.setChecked(switch1);
        setting_meun1_switch2.setChecked(switch2);
        setting_meun1_switch3.setChecked(switch3);
        setting_meun1_switch4.setChecked(switch4);
        setting_meun1_switch1.setOnCheckedChangeListener(this);
        setting_meun1_switch2.setOnCheckedChangeListener(this);
        setting_meun1_switch3.setOnCheckedChangeListener(this);
        setting_meun1_switch4.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initView() {
        back_iv = findViewById(R.id.back_iv);
        setting_title_tv = findViewById(R.id.setting_title_tv);
        setting_meun1_switch1 = findViewById(R.id.setting_meun1_switch1);
        setting_meun1_switch2 = findViewById(R.id.setting_meun1_switch2);
        setting_meun1_switch3 = findViewById(R.id.setting_meun1_switch3);
        setting_meun1_switch4 = findViewById(R.id.setting_meun1_switch4);
        clear_cache_ll = findViewById(R.id.clear_cache_ll);
        menu2_ll1 = findViewById(R.id.menu2_ll1);
        menu2_ll2 = findViewById(R.id.menu2_ll2);
        menu2_ll3 = findViewById(R.id.menu2_ll3);
        menu3_ll1 = findViewById(R.id.menu3_ll1);
        menu3_ll2 = findViewById(R.id.menu3_ll2);
        menu3_ll2_tv1 = findViewById(R.id.menu3_ll2_tv1);

        back_iv.setOnClickListener(this);
        clear_cache_ll.setOnClickListener(this);
        menu2_ll1.setOnClickListener(this);
        menu2_ll2.setOnClickListener(this);
        menu2_ll3.setOnClickListener(this);
        menu3_ll1.setOnClickListener(this);
        // The domain switcher is only offered in debug builds
        if(MyApp.debug) {
            menu3_ll2.setVisibility(View.VISIBLE);
            menu3_ll2.setOnClickListener(this);
        }
        else
            menu3_ll2.setVisibility(View.GONE);

        // The label is built from a fixed string plus the version name, e.g. version name 1.2.0
        // gives "Swtich Domain Name (1.2.0)".
        menu3_ll2_tv1.setText("Swtich Domain Name" + " (" + DeviceUtils.getVersionName(this) +")");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case only updates its field; nothing reaches preferences until onDestroy calls
        // saveSwitchState.
        switch (buttonView.getId()) {
            case R.id.setting_meun1_switch1:
                switch1 = isChecked;
                Map<String, String> map1 = new HashMap<>();
                // The event value is chosen from the new state: checked logs the Off constant,
                // unchecked logs the On constant, and the same code is used both as the map key
                // and as the event id.
                if (switch1)
                    map1.put(AnalyticsUtils.EventIds.minimalisticCode, AnalyticsUtils.EventIds.minimalisticOffEvent);
                else
                    map1.put(AnalyticsUtils.EventIds.minimalisticCode, AnalyticsUtils.EventIds.minimalisticOnEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.minimalisticCode, map1);

                break;
            // Toggles two and four log nothing; they only take effect when they are saved.
            case R.id.setting_meun1_switch2:
                switch2 = isChecked;
                break;
            case R.id.setting_meun1_switch3:
                switch3 = isChecked;

                Map<String, String> map2 = new HashMap<>();
                if (switch3)
                    map2.put(AnalyticsUtils.EventIds.homepageBackgroundCode, AnalyticsUtils.EventIds.homepageBackgroundOffEvent);
                else
                    map2.put(AnalyticsUtils.EventIds.homepageBackgroundCode, AnalyticsUtils.EventIds.homepageBackgroundOnEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.homepageBackgroundCode, map2);

                break;
            case R.id.setting_meun1_switch4:
                switch4 = isChecked;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Rows that log analytics do so right after starting their action, each with a new
        // single-entry map.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_cache_ll:
                showClearDialog();
                break;
            case R.id.menu2_ll1:
                toGP();
                Map<String, String> map1 = new HashMap<>();
                map1.put(AnalyticsUtils.EventIds.scoreCode, AnalyticsUtils.EventIds.clickScoreEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.scoreCode, map1);
                break;
            case R.id.menu2_ll2:
                goPrivacy();
                break;
            case R.id.menu2_ll3:
                toFeedBack();
                Map<String, String> map2 = new HashMap<>();
                map2.put(AnalyticsUtils.EventIds.feedbackCode, AnalyticsUtils.EventIds.clickFeedbackEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.feedbackCode, map2);
                break;
            case R.id.menu3_ll1:
                goMore1();
                Map<String, String> map4 = new HashMap<>();
                map4.put(AnalyticsUtils.EventIds.appSettingCode, AnalyticsUtils.EventIds.settingMoreApplicationEvent);
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.appSettingCode, map4);
                break;
            // This case can only be reached in debug builds, because initView attaches the
            // listener to menu3_ll2 only when MyApp.debug is set.
            case R.id.menu3_ll2:
                showSwitchDomaiName();
                break;
        }
    }

    /**
     * The stored first toggle is read before it is overwritten, so JJModeEvent is posted only when
     * the value really changed. For example, stored false and switch1 true posts one event, while
     * stored true and switch1 true posts none.
     */
    private void saveSwitchState() {
        boolean oldSwitch1 = PreferenceUitl.getInstance(mContext).getBoolean("switch_meun1",false);
        PreferenceUitl.getInstance(this).putBoolean("switch_meun1", switch1);
        PreferenceUitl.getInstance(this).putBoolean("switch_meun2", switch2);
        PreferenceUitl.getInstance(this).putBoolean("switch_meun3", switch3);
        PreferenceUitl.getInstance(this).putBoolean("switch_meun4", switch4);
        if(oldSwitch1 != switch1)
            org.greenrobot.eventbus.EventBus.getDefault().post(new JJModeEvent());

        // While the third toggle is off, every destroy clears the saved wallpaper path and posts
        // an event with an empty path and the current time, even if the toggle was already off.
        if (!switch3) {
            PreferenceUitl.getInstance(this).putString("wallpaper_file_path", "");
            WallpaperChanageEvent wallpaperChanageEvent = new WallpaperChanageEvent();
            wallpaperChanageEvent.setPath("");
            wallpaperChanageEvent.setTime(System.currentTimeMillis());
            org.greenrobot.eventbus.EventBus.getDefault().post(wallpaperChanageEvent);
        }
    }

    /**
     * Opens the feedback page in WebViewActivity. The URL carries the device's feedback language
     * in query parameter a.
     */
    private void toFeedBack() {
        Intent intent = new Intent(SettingNewActivity.this,
                WebViewActivity.class);
        intent.putExtra("from", getString(R.string.setting_menu2_text3));
        intent.putExtra("type", "2");
        intent.putExtra("loadUrl", "http://static.feedback-host.example/h5/test/fyllq/index.html?a=" + DeviceUtils.getFeedbackLanguage(this));
        startActivity(intent);
    }

    /**
     * If UrlConstants.emptyUrl is empty, the fixed web page opens in WebViewActivity. Otherwise
     * the link opens in the store app package, and if starting that throws (for example
     * ActivityNotFoundException when the package is missing), the same web page is used instead.
     */
    private void goMore1() {
        if (TextUtils.isEmpty(UrlConstants.emptyUrl)) {
            Intent intent = new Intent(SettingNewActivity.this,
                    WebViewActivity.class);
            intent.putExtra("from", getString(R.string.setting_menu3_text));
            intent.putExtra("type", "2");
            intent.putExtra("loadUrl",
                    "https://lihi1.com/jXfFl");
            startActivity(intent);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlConstants.emptyUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.vending");
                startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent(SettingNewActivity.this,
                        WebViewActivity.class);
                intent.putExtra("from", getString(R.string.setting_menu3_text));
                intent.putExtra("type", "2");
                intent.putExtra("loadUrl",
                        "https://lihi1.com/jXfFl");
                startActivity(intent);
            }
        }
    }

    //前往GP打分
    private void toGP() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.vending");
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(R.string.error);
        }
    }

    private void toStore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showToast(R.string.error);
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(R.string.error);
        }
    }

    /**
     * The privacy page opens in WebViewActivity with the same type "2" extra that the other in-app
     * web pages pass.
     */
    private void goPrivacy() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("from", getString(R.string.text_menu_yinsi));
        intent.putExtra("type", "2");
        intent.putExtra("loadUrl",
                "https://lihi1.com/SolhT");
        startActivity(intent);
    }

    /**
     * Confirming only removes the wallpaper_categorie preference and shows a long toast with an
     * icon; cancelling just dismisses the dialog.
     */
    private void showClearDialog() {
        final Dialog d = new Dialog(this, R.style.my_dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.item_tip_dialog_clean_, null);
        LinearLayout ll_cancel = v.findViewById(R.id.ll_cancel);
        LinearLayout ll_sure = v.findViewById(R.id.ll_sure);
        TextView tv_title = v.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.clear_cache_tip));
        ll_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.dismiss();

            }
        });
        ll_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.dismiss();
                PreferenceUitl.getInstance(SettingNewActivity.this).remove("wallpaper_categorie");
                ToastUtils.showIconToast(getString(R.string.toast_tip_text1), R.drawable.windows_icon_del_line_def_white, Toast.LENGTH_LONG);
            }
        });
        d.setContentView(v);
        Window dialogWindow = d.getWindow();
        // Gravity and offset are set after setContentView and before show. With BOTTOM gravity, y
        // = 20 lifts the dialog 20 pixels above the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        d.show();
    }

    /**
     * Shows the current Api.WALLPAPER_API in parentheses above three hosts. Tapping a host assigns
     * it to that static field and closes the dialog; the choice is not written to preferences
     * here.
     */
    private void showSwitchDomaiName() {
        final Dialog d = new Dialog(this, R.style.my_dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_switch_dn, null);
        TextView crruent_tv = v.findViewById(R.id.crruent_tv);
        TextView http_tv1 = v.findViewById(R.id.http_tv1);
        TextView http_tv2 = v.findViewById(R.id.http_tv2);
        TextView http_tv3 = v.findViewById(R.id.http_tv3);

        crruent_tv.setText("(" + Api.WALLPAPER_API + ")");
        http_tv1.setText("http://wallpaper.service.example");
        http_tv2.setText("http://wallpaper-test.service.example");
        http_tv3.setText("http://wallpaper-prev.service.example");
        http_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.WALLPAPER_API = "http://wallpaper.service.example";
                d.dismiss();
            }
        });
        http_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.WALLPAPER_API = "http://wallpaper-test.service.example";
                d.dismiss();
            }
        });
        http_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api.WALLPAPER_API = "http://wallpaper-prev.service.example";
                d.dismiss();
            }
        });
        d.setContentView(v);
        Window dialogWindow = d.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Same bottom placement as the clear-cache dialog, but lifted 40 pixels instead of 20.
        lp.y = 40;
        dialogWindow.setAttributes(lp);
        d.show();
    }

    @Override
    protected void onDestroy() {
        // Saving runs before the superclass teardown. This is the only place where toggle edits
        // reach preferences and where the mode and wallpaper events are posted.
        saveSwitchState();
        super.onDestroy();
    }

}
