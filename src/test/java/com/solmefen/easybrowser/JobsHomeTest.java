package com.solmefen.easybrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.easybrowser.browser.coolbrowser.R;
import com.google.android.material.tabs.TabLayout;
import com.solmefen.easybrowser.Ui.MainActivity;
import com.solmefen.easybrowser.Utils.PreferenceUitl;

import org.junit.Test;

import java.util.List;

/** Jobs B: home page, feed, search. */
public class JobsHomeTest extends AppTest {

    @Test
    public void probeA() {
        System.out.println("PROBE A pref=" + PreferenceUitl.getInstance(app).getString("switch_x", "none"));
        PreferenceUitl.getInstance(app).putString("switch_x", "set");
        MainActivity main = launch().get();
        ViewPager vp = main.findViewById(R.id.dispatch_vp);
        waitFor("feed", () -> texts(shownPage(vp)).contains("News story 1"));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        System.out.println("PROBE tabs=" + tabs.getTabCount() + " page=" + texts(shownPage(vp)));
        RecyclerView list = shownPage(vp).findViewById(R.id.content_rv);
        int[] loc = new int[2];
        list.getLocationInWindow(loc);
        System.out.println("PROBE list at " + loc[0] + "," + loc[1] + " size " + list.getWidth() + "x" + list.getHeight());
        drag(main, list, 0, 500);
        waitFor("popup", () -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        System.out.println("PROBE popup=" + texts(p.getContentView()) + " showing=" + p.isShowing());
        androidx.recyclerview.widget.LinearLayoutManager lm = (androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager();
        for (int k = 0; k < 4; k++) {
        drag(main, list, 0, -1500);
        idle(1000);
        System.out.println("PROBE count=" + list.getAdapter().getItemCount() + " last=" + lm.findLastVisibleItemPosition() + " canDown=" + list.canScrollVertically(1) + " children=" + list.getChildCount() + " page=" + texts(shownPage(vp)));
        }
        drag(main, list, 0, 3000);
        idle(500);
        drag(main, list, 0, 500);
        idle(1000);
        System.out.println("PROBE after refresh count=" + list.getAdapter().getItemCount() + " last=" + lm.findLastVisibleItemPosition() + " page=" + texts(shownPage(vp)));
        for (int k = 0; k < 2; k++) {
        drag(main, list, 0, -1500);
        idle(1000);
        System.out.println("PROBE count=" + list.getAdapter().getItemCount() + " last=" + lm.findLastVisibleItemPosition() + " canDown=" + list.canScrollVertically(1) + " children=" + list.getChildCount() + " page=" + texts(shownPage(vp)));
        }
    }

    @Test
    public void probeB() {
        System.out.println("PROBE B pref=" + PreferenceUitl.getInstance(app).getString("switch_x", "none"));
    }

    static List<String> texts(View v) {
        return Screens.visibleTexts(v);
    }

    /** The page of the pager that is on screen. */
    static View shownPage(ViewPager vp) {
        for (int i = 0; i < vp.getChildCount(); i++) {
            View child = vp.getChildAt(i);
            if (child.getLeft() == vp.getScrollX()) return child;
        }
        throw new AssertionError("no page shown");
    }

    /** A finger drag on the activity from the middle of the view, by (dx, dy) px in 10 steps. */
    void drag(android.app.Activity activity, View v, int dx, int dy) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        float x = loc[0] + v.getWidth() / 2f;
        float y = loc[1] + (dy > 0 ? v.getHeight() / 4f : v.getHeight() * 3 / 4f);
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle(100);
    }
}
