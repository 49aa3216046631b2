package com.solmefen.easybrowser.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Window setup that screens call before setContentView.
 */
public class comm {

    /**
     * Nothing of the context is kept; screens call it before their layout is set.
     */
    public static void init(Context context) {
    }

    /**
     * Paints the status bar white with dark icons (API 23+ for the icons).
     */
    public static void setupWindow(Activity activity) {
        try {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = activity.getWindow().getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Nothing is held for the settings screen, so there is nothing to release.
     */
    public static void onSettingsClosed() {
    }
}
