/*
 * Robolectric tests for the bookmark list and for the tab (windows) list of the browser. Bookmarks
 * are written straight into EasySpStore by store() in the key layout the app reads, then checked
 * through what the list shows, through deletes, and through a tapped bookmark that returns a
 * result loading it into the current tab. Tab tests build three tabs with threeTabs(), open the
 * windows list from the home or page panel, and check card order, the tab count, card switching,
 * closing, clear-all, and restoring after the app exits and relaunches. destroyTrappingExit lets
 * MainActivity's onDestroy run inside the test JVM by turning its exit call into an exception.
 */
package com.solmefen.easybrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.easybrowser.browser.coolbrowser.R;
import com.heima.easysp.EasySpStore;
import com.solmefen.easybrowser.Ui.Bookmark1Activity;
import com.solmefen.easybrowser.Ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;
import java.util.Collections;

/** Jobs D and E: bookmarks (20-21) and windows (22-26). */
public class JobsTabsTest extends BrowseJobs {

    /**
     * An empty store shows only the empty-list text; with two bookmarks stored, the list opened
     * for a result from the page menu shows them, and the tapped one is loaded into the same tab.
     */
    @Test
    public void bookmarkListShowsStoredBookmarksAndTheTappedOneLoadsInTheCurrentTab() {
        // Before anything is stored, the only visible text is the empty-bookmark string.
        RecyclerView none = Robolectric.buildActivity(Bookmark1Activity.class).setup().get().findViewById(R.id.bookmark_rv);
        assertEquals(Collections.singletonList(app.getString(R.string.empty_bookmark)), Screens.visibleTexts(none));
        store("Local Sports", page("site2.html"), "Local Weather", page("site3.html"));
        // The WebView of the opened tab is kept so the test can later check that no other tab took
        // over.
        WebView tab = openLink(0);
        menuItem(0);
        // peek leaves the intent queued so that follow can still build the bookmark activity from
        // it.
        ShadowActivity.IntentForResult asked = shadowOf(main).peekNextStartedActivityForResult();
        // The request code must be MainActivity.SEACHER_CODE, the code its result handling is
        // checked against here.
        assertEquals(MainActivity.SEACHER_CODE, asked.requestCode);
        Bookmark1Activity list = follow(Bookmark1Activity.class).get();
        RecyclerView rows = list.findViewById(R.id.bookmark_rv);
        // Each row shows its title and then its link, in stored order.
        assertEquals(Arrays.asList("Local Sports", page("site2.html"), "Local Weather", page("site3.html")), Screens.visibleTexts(rows));
        // Nothing has scrolled, so child 1 is the second row, the site3 bookmark.
        click(rows.getChildAt(1));
        assertTrue(list.isFinishing());
        // The result is passed over by hand: receiveResult matches asked.intent to its request
        // code and gives main the list's result code and intent.
        shadowOf(main).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        later(500);
        // assertSame proves the bookmark loaded into the existing tab's WebView rather than into a
        // new tab.
        assertSame(tab, web());
        assertEquals(page("site3.html"), shadowOf(tab).getLastLoadedUrl());
    }

    /**
     * Checks rows 0 and 2 of four and deletes them; the list shows B and D in their old order, and
     * the store is rewritten with a count of 2 and the rest renumbered.
     */
    @Test
    public void deleteRemovesCheckedBookmarksAndKeepsTheOrderOfTheRest() {
        store("A", page("site1.html"), "B", page("site2.html"), "C", page("site3.html"), "D", page("search.html"));
        Bookmark1Activity list = Robolectric.buildActivity(Bookmark1Activity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.bookmark_rv);
        View delete = list.findViewById(R.id.edit_ll1_del_tv);
        // Tapping the edit label enters edit mode, which shows the option bar.
        click(list.findViewById(R.id.edit_tv));
        assertTrue(list.findViewById(R.id.option_ll).isShown());
        // The delete label's selected state follows whether any row is checked, so it starts
        // unselected.
        assertFalse(delete.isSelected());
        check(rows, 0);
        check(rows, 2);
        assertTrue(delete.isSelected());
        // The container around the delete label performs the delete.
        click(list.findViewById(R.id.edit_ll1));
        assertEquals(Arrays.asList("B", page("site2.html"), "D", page("search.html")), Screens.visibleTexts(rows));
        // The confirmation is a toast with a custom view, so its text is read from that view's
        // TextView.
        assertEquals("Bookmarks deleted", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // The count key is read under the same exact string store() writes.
        assertEquals(2, EasySpStore.getInstance(app).getInt("书签数量"));
        // D moved from index 3 to index 1, so the keys are renumbered from 0 without gaps.
        assertEquals("D", EasySpStore.getInstance(app).getString("bookmarkTitle1"));
    }

    /**
     * Checking row 1 twice unchecks it and turns delete off again; cancelling while row 0 is
     * checked leaves edit mode, hides the checkboxes and removes nothing.
     */
    @Test
    public void uncheckingTurnsDeleteOffAndCancelLeavesEditingWithAllRows() {
        store("A", page("site1.html"), "B", page("site2.html"));
        Bookmark1Activity list = Robolectric.buildActivity(Bookmark1Activity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.bookmark_rv);
        click(list.findViewById(R.id.edit_tv));
        check(rows, 1);
        check(rows, 1);
        assertFalse(list.findViewById(R.id.edit_ll1_del_tv).isSelected());
        check(rows, 0);
        click(list.findViewById(R.id.edit_ll2));
        assertTrue(list.findViewById(R.id.edit_tv).isShown());
        assertFalse(list.findViewById(R.id.option_ll).isShown());
        // Leaving edit mode hides each row's checkbox as well as the option bar.
        assertFalse(rows.getChildAt(0).findViewById(R.id.item_cb).isShown());
        assertEquals(Arrays.asList("A", page("site1.html"), "B", page("site2.html")), Screens.visibleTexts(rows));
    }

    /**
     * The list lays tabs out in two columns, newest first; tapping a card shows that tab's page,
     * the same tab's WebView comes back when it is chosen again, the home card returns home, and
     * the list's close action changes nothing.
     */
    @Test
    public void windowsListShowsTabsInTwoColumnsAndACardShowsItsTabAgain() {
        threeTabs();
        RecyclerView cards = openWindowsList(R.id.bottom_action_rl3);
        // The cast holds because the windows list uses a StaggeredGridLayoutManager.
        assertEquals(2, ((StaggeredGridLayoutManager) cards.getLayoutManager()).getSpanCount());
        // threeTabs opened site1 first and site2 second, so newest first reads Home, Local Sports,
        // Local News.
        assertEquals(Arrays.asList("Home", "Local Sports", "Local News"), cardNames(cards));
        // findViewByPosition goes by adapter position, so position 2 is the Local News card
        // whatever the child order.
        click(cards.getLayoutManager().findViewByPosition(2));
        later(500);
        WebView news = web();
        assertTrue(main.findViewById(R.id.pageweb_panel).isShown());
        assertEquals(page("site1.html"), news.getUrl());
        // On a page the windows list opens from the page panel's own button.
        cards = openWindowsList(R.id.pageweb_panel_action_rl2);
        click(cards.getLayoutManager().findViewByPosition(1));
        later(500);
        // Choosing a tab does not reorder the cards, so position 1 is still Local Sports.
        assertEquals(page("site2.html"), web().getUrl());
        cards = openWindowsList(R.id.pageweb_panel_action_rl2);
        click(cards.getLayoutManager().findViewByPosition(2));
        later(500);
        // The same WebView instance as before shows, so switching back reuses the tab's view.
        assertSame(news, web());
        cards = openWindowsList(R.id.pageweb_panel_action_rl2);
        click(cards.getLayoutManager().findViewByPosition(0));
        assertHome();
        openWindowsList(R.id.bottom_action_rl3);
        // This action on the windows panel only closes the list; home stays shown.
        tap(R.id.pagebarlt_action_rl1);
        assertFalse(main.findViewById(R.id.pagebarlt_panel).isShown());
        assertHome();
    }

    /**
     * A new window opened from a page and one opened from home each add a home tab, shown at once,
     * and the count rises to 3 on both panels.
     */
    @Test
    public void newWindowIsAHomeTabShownFirstAndCounted() {
        loaded(openLink(0), "Local News");
        assertEquals("1", count());
        openWindowsList(R.id.pageweb_panel_action_rl2);
        tap(R.id.pagebarlt_action_rl2);
        assertHome();
        assertEquals("2", count());
        openWindowsList(R.id.bottom_action_rl3);
        tap(R.id.pagebarlt_action_rl2);
        assertEquals("3", count());
        // The page panel has its own count label, which must agree with the home panel's.
        assertEquals("3", ((TextView) main.findViewById(R.id.pageweb_panel_action_tv3)).getText().toString());
        // New tabs go first, so the two new home tabs come before Local News.
        assertEquals(Arrays.asList("Home", "Home", "Local News"), cardNames(openWindowsList(R.id.bottom_action_rl3)));
    }

    /**
     * Closing a card removes it from the open list and lowers the count; closing the last
     * remaining card leaves a single home tab rather than none.
     */
    @Test
    public void closingCardsLowersTheCountAndClosingTheLastLeavesOneHomeTab() {
        threeTabs();
        RecyclerView cards = openWindowsList(R.id.bottom_action_rl3);
        closeCard(cards, 1);
        assertEquals(Arrays.asList("Home", "Local News"), cardNames(cards));
        assertEquals("2", count());
        // Closing position 0 removes Home, which moves Local News to position 0 for the next
        // close.
        closeCard(cards, 0);
        // This closes the last tab, so a home tab takes its place and the count stays at 1.
        closeCard(cards, 0);
        assertEquals("1", count());
        assertHome();
        assertEquals(Collections.singletonList("Home"), cardNames(openWindowsList(R.id.bottom_action_rl3)));
    }

    /**
     * The first tap on clear-all only shows its label; the second tap closes all tabs, hides the
     * list and the label, and leaves one home tab.
     */
    @Test
    public void clearAllAsksWithTheLabelThenLeavesOneHomeTab() {
        threeTabs();
        openWindowsList(R.id.bottom_action_rl3);
        View label = main.findViewById(R.id.pagebarlt_action_tv3);
        // The first tap leaves all three tabs open.
        tap(R.id.pagebarlt_action_rl3);
        assertTrue(label.isShown());
        assertEquals("3", count());
        tap(R.id.pagebarlt_action_rl3);
        assertEquals("1", count());
        assertFalse(main.findViewById(R.id.pagebarlt_panel).isShown());
        assertHome();
        assertEquals(Collections.singletonList("Home"), cardNames(openWindowsList(R.id.bottom_action_rl3)));
        assertFalse(label.isShown());
    }

    @Test
    public void tabsComeBackAfterExitAndRelaunch() {
        ActivityController<MainActivity> first = threeTabs();
        main.onBackPressed();
        later(100);
        // Confirming in the exit dialog finishes the activity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue(main.isFinishing());
        // The lifecycle is driven through destroy before relaunching, with the exit call at the
        // end of onDestroy turned into an exception.
        destroyTrappingExit(first);
        home();
        assertEquals("3", count());
        RecyclerView cards = openWindowsList(R.id.bottom_action_rl3);
        assertEquals(Arrays.asList("Home", "Local Sports", "Local News"), cardNames(cards));
        click(cards.getLayoutManager().findViewByPosition(2));
        later(500);
        // The restored Local News tab loads its saved URL again when its card is chosen.
        assertEquals(page("site1.html"), shadowOf(web()).getLastLoadedUrl());
    }

    /** Tab 1 shows site1 ("Local News"), tab 2 site2 ("Local Sports"), tab 3 (newest, shown) is a home tab. */
    private ActivityController<MainActivity> threeTabs() {
        // Starts at home, opens link 0 (site1), adds a new window from the page panel, opens link
        // 1 (site2) in it, then adds another window, ending on a home tab.
        ActivityController<MainActivity> controller = home();
        loaded(openLink(0), "Local News");
        openWindowsList(R.id.pageweb_panel_action_rl2);
        tap(R.id.pagebarlt_action_rl2);
        loaded(openLink(1), "Local Sports");
        openWindowsList(R.id.pageweb_panel_action_rl2);
        tap(R.id.pagebarlt_action_rl2);
        return controller;
    }

    /** MainActivity.onDestroy ends with System.exit(0); the exit is refused for this call only. */
    private static void destroyTrappingExit(ActivityController<MainActivity> controller) {
        // The current manager is kept so that the finally block can put it back.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission check keeps the rest of the run working under this
            // manager, including the later setSecurityManager(previous).
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here makes System.exit raise SecurityException instead of stopping the
                // JVM.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // pause, stop and destroy run in lifecycle order; destroy ends in the trapped exit.
            controller.pause().stop().destroy();
        } catch (SecurityException expected) {
            // onDestroy ran up to System.exit
        } finally {
            // finally restores the manager even if destroy throws something else.
            System.setSecurityManager(previous);
        }
    }

    private void closeCard(RecyclerView cards, int position) {
        // Clicks the close icon inside the card at that adapter position, then waits for the list
        // to update.
        click(cards.getLayoutManager().findViewByPosition(position).findViewById(R.id.item_windows_close_iv));
        later(100);
    }

    private void check(RecyclerView rows, int position) {
        // Uses the child index, which matches the row position while the list has not scrolled.
        click(rows.getChildAt(position).findViewById(R.id.item_cb));
    }

    /** Stores bookmarks as the app keeps them: a count and 0-based title/link pairs. */
    private void store(String... titlesAndLinks) {
        // The count is the number of full pairs; with five arguments 5 / 2 = 2, and the last one
        // is ignored. putInt returns the store, which lets the loop chain calls on it.
        EasySpStore store = EasySpStore.getInstance(app).putInt("书签数量", titlesAndLinks.length / 2);
        for (int i = 0; i < titlesAndLinks.length / 2; i++) {
            // Pair i reads title 2i and link 2i+1, so i = 1 stores arguments 2 and 3 under
            // bookmarkTitle1 and bookmarkLink1.
            store.putString("bookmarkTitle" + i, titlesAndLinks[2 * i]).putString("bookmarkLink" + i, titlesAndLinks[2 * i + 1]);
        }
    }
}
