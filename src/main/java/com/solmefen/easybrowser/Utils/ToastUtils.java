/*
 * Shows toasts from any thread. Every public method ends in show(text, iconRes, duration), which
 * builds the toast inside a Runnable. runOnMain runs it at once on the main thread or posts it
 * through MyApp.handler. Plain text uses a stock toast; a non-zero icon gets a rounded dark label
 * with the icon on its left.
 */
package com.solmefen.easybrowser.Utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.solmefen.easybrowser.ttad.MyApp;

/**
 * Toasts on the application context; calls from other threads are posted to the main thread.
 */
public class ToastUtils {

    public static void show(String text) {
        show(text, 0, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(MyApp.getInstance().getString(resId));
    }

    public static void show(String text, int iconRes, int duration) {
        // Null text is dropped before anything is run or posted.
        if (text == null) return;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Any duration other than LENGTH_LONG, including arbitrary ints, falls back to
                // LENGTH_SHORT.
                int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
                // iconRes 0 means no icon.
                if (iconRes == 0) {
                    Toast.makeText(MyApp.getInstance(), text, length).show();
                    return;
                }
                TextView textView = new TextView(MyApp.getInstance());
                // 12dp of padding goes on the sides, and half of it (6dp) above and below the text
                // and between icon and text. The same value is used as the corner radius.
                int padding = DeviceUtils.dpToPx(12);
                textView.setPadding(padding, padding / 2, padding, padding / 2);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(Color.WHITE);
                textView.setText(text);
                textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
                textView.setCompoundDrawablePadding(padding / 2);
                GradientDrawable background = new GradientDrawable();
                // ARGB color: alpha 0xCC (204 of 255, about 80% opaque) over black.
                background.setColor(0xCC000000);
                background.setCornerRadius(padding);
                textView.setBackground(background);
                Toast toast = new Toast(MyApp.getInstance());
                toast.setView(textView);
                toast.setDuration(length);
                toast.show();
            }
        });
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showIconToast(String text, int iconRes, int duration) {
        show(text, iconRes, duration);
    }

    private static void runOnMain(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread. There the toast is
        // shown directly, with no delay.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // Calls from any other thread go through MyApp.handler.
            MyApp.handler.post(runnable);
        }
    }
}
