// Stand-in for the SmartRefreshLayout library (own code, written from this app's callers).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.d_2;
import com.scwang.smartrefresh.layout.a.g_2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

/**
 * Text footer: one line telling the load-more state. The texts are shared by all instances and
 * may be replaced before one is built.
 */
public class ClassicsFooter extends LinearLayout implements d_2 {

    public static String n = "Pull up to load more";
    public static String o = "Release to load more";
    public static String p = "Loading...";
    public static String q = "Refreshing...";
    public static String r = "Load finished";
    public static String s = "Load failed";
    public static String t = "No more data";

    private final TextView titleView;
    private c_2 spinnerStyle = c_2.Translate;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        titleView = new TextView(context);
        titleView.setText(n);
        addView(titleView);
    }

    public ClassicsFooter a(c_2 style) {
        spinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public c_2 getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(g_2 kernel, int height, int maxDragHeight) {
    }

    @Override
    public void a(RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void a(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void a(RefreshLayout layout, b_2 oldState, b_2 newState) {
        switch (newState) {
            case None:
            case PullToUpLoad:
                titleView.setText(n);
                break;
            case ReleaseToLoad:
                titleView.setText(o);
                break;
            case Loading:
                titleView.setText(p);
                break;
            case Refreshing:
                titleView.setText(q);
                break;
            default:
                break;
        }
    }

    @Override
    public void c(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void d(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public int a(RefreshLayout layout, boolean success) {
        titleView.setText(success ? r : s);
        return 500;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            titleView.setTextColor(colors[1]);
        }
    }
}
