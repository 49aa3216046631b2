/*
 * Shows text in a popup dropped below a given view, full width and 32 dp tall, then dismisses it
 * two seconds later. The dismiss is posted to the app-wide handler on MyApp, so no timer is kept
 * by the caller.
 */
package com.solmefen.easybrowser.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmefen.easybrowser.ttad.MyApp;
import com.easybrowser.browser.coolbrowser.R;

/**
 * 显示输入的文字
 */

public class FindToast {

    /**
     * 输入文字提示框
     *
     * @param context 需要显示的上下文
     * @param view    显示参考的view
     * @param text    显示的文字
     */
    public static void showFindToast(Context context, View view, String text) {
        // 一个自定义的布局，作为显示的内容
        final View contentView = LayoutInflater.from(context).inflate(
                R.layout.ppw_find_toast, null);
        TextView content_tv = contentView.findViewById(R.id.content_tv);


        // The final true makes the popup focusable. Together with setOutsideTouchable, a touch
        // outside the popup closes it before the timer runs.
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, DeviceUtils.dpToPx(32), true);

        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.pop_animation);
        window.showAsDropDown(view, 0, 0);
        // The text is set after the popup is shown, and the shown view updates in place.
        content_tv.setText(text);
        // The dismiss runs after 2000 ms whether or not the popup was already closed by an outside
        // touch.
        MyApp.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                window.dismiss();
            }
        }, 2000);

    }
}
