/*
 * Settings screen built from an XML preference file. The theme is chosen in onCreate from the
 * stored dark-mode flag, and clicking the dark preference recreates the activity so the new value
 * takes effect. Two more preferences are wired up: clearing cache only shows a toast, and the
 * downloads entry launches a content picker. On destroy it notifies comm that settings closed.
 */
package com.solmefen.easybrowser;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.solmefen.easybrowser.Utils.comm;
import com.easybrowser.browser.coolbrowser.R;
import com.lb.material_preferences_library.PreferenceActivity;

public class CommSettingsActivity extends PreferenceActivity {

    // 页面布局
    @Override
    protected int getPreferencesXmlId() {
        return R.xml.settings;
    }

    /**
     * 重启界面
     *
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void restartActivity(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            activity.recreate();
        } else {
            // The restart is posted to the handler so it runs after finish() has been issued
            // below.
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.overridePendingTransition(0, 0);
                    activity.startActivity(activity.getIntent());
                }
            });
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //判断是否勾选成深色主题
        String darkKey = getString(R.string.dark);
        // The dark flag defaults to false, so the light theme is used until the user enables dark
        // mode.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean is_dark = defaultSharedPreferences.getBoolean(darkKey, false);

        if (!is_dark) {
            setTheme(R.style.AppTheme_Light);
        } else {
            setTheme(R.style.AppTheme_Dark);
        }

        // setTheme must run before super.onCreate builds the views, or the chosen theme would not
        // apply.
        super.onCreate(savedInstanceState);
        // Recreating the activity makes onCreate read the toggled value again and switch theme.
        findPreference(darkKey).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                restartActivity(CommSettingsActivity.this);
                return false;
            }
        });
        findPreference(getString(R.string.clear_cache)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Toast.makeText(getApplicationContext(), getString(R.string.text_clear_cache_tip), Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        //打开下载文件
        findPreference(getString(R.string.downloadManager)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("file/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE) ;
                CommSettingsActivity.this.startActivity(intent);
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown so comm learns the screen is gone.
        comm.onSettingsClosed();
    }
}
