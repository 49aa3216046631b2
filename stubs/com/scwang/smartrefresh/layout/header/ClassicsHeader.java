// Stand-in for the SmartRefreshLayout library (own code, written from this app's callers).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.e_2;
import com.scwang.smartrefresh.layout.a.g_2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

import java.util.Date;

/**
 * Text header: one line telling the state, with an optional icon and last-refresh time.
 * The texts are shared by all instances and may be replaced before one is built.
 */
public class ClassicsHeader extends LinearLayout implements e_2 {

    public static String r = "Pull down to refresh";
    public static String s = "Refreshing...";
    public static String t = "Loading...";
    public static String u = "Release to refresh";
    public static String v = "Refresh finished";
    public static String w = "Refresh failed";

    private final TextView titleView;
    private final TextView timeView;
    private c_2 spinnerStyle = c_2.Translate;

    public ClassicsHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        titleView = new TextView(context);
        titleView.setText(r);
        timeView = new TextView(context);
        timeView.setVisibility(GONE);
        addView(titleView);
        addView(timeView);
    }

    public ClassicsHeader a(c_2 style) {
        spinnerStyle = style;
        return this;
    }

    /** Shows or hides the time of the last finished refresh. */
    public ClassicsHeader a(boolean showTime) {
        timeView.setVisibility(showTime ? VISIBLE : GONE);
        return this;
    }

    /** Icon left of the text; null shows none. */
    public ClassicsHeader a(Drawable drawable) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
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
    public void a(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void b(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void a(RefreshLayout layout, b_2 oldState, b_2 newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                titleView.setText(r);
                break;
            case ReleaseToRefresh:
                titleView.setText(u);
                break;
            case Refreshing:
                titleView.setText(s);
                break;
            case Loading:
                titleView.setText(t);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            titleView.setTextColor(colors[1]);
            timeView.setTextColor(colors[1]);
        }
    }

    @Override
    public int a(RefreshLayout layout, boolean success) {
        titleView.setText(success ? v : w);
        timeView.setText(DateFormat.getTimeFormat(getContext()).format(new Date()));
        return 500;
    }

    @Override
    public void a(float percentX, int offsetX, int offsetMax) {
    }
}
