/*
 * Robolectric tests that drive MainActivity through its real views to check browsing in a tab:
 * typed addresses and searches, back handling, bookmarks, reload, share, the menu and window-card
 * icons. BrowseJobs supplies the steps. home launches the app and waits for six quick links,
 * openLink taps one and returns the WebView on screen, and later runs due main-looper work.
 * Robolectric's WebView has no engine, so the tests push history entries or call loaded to fake
 * page events, then read the shadow's last loaded URL.
 */
package com.solmefen.easybrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easybrowser.browser.coolbrowser.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.heima.easysp.EasySpStore;
import com.solmefen.easybrowser.Ui.Bookmark1Activity;
import com.solmefen.easybrowser.Ui.MainActivity;
import com.solmefen.easybrowser.Ui.bean.WindowsBean;
import com.solmefen.easybrowser.adapter.WindowsAdapter;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs C: browsing in a tab (13-19). */
public class JobsBrowseTest extends BrowseJobs {

    @Test
    public void typedAddressLoadsAsGivenInTheCurrentTab() {
        // main is still null here, so openLink launches the app first.
        WebView tab = openLink(0);
        TextView bar = main.findViewById(R.id.pageweb_panel_search);
        bar.setText(page("site3.html?q=a"));
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        later(100);
        // The same WebView object proves the address was loaded in the existing tab and did not
        // open a new one.
        assertSame(tab, web());
        assertEquals(page("site3.html?q=a"), shadowOf(tab).getLastLoadedUrl());
    }

    @Test
    public void typedWordIsSearchedWithTheDefaultEngineAndBareHostGetsHttp() {
        WebView tab = openLink(0);
        TextView bar = main.findViewById(R.id.pageweb_panel_search);
        bar.setText("blue sky");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // This is checked straight after the action with no later(), so the load happens
        // synchronously inside onEditorAction. URLEncoder turns the space into '+', which gives
        // blue+sky after the engine's prefix.
        assertEquals(page("search.html?q=blue+sky"), shadowOf(tab).getLastLoadedUrl());
        bar.setText(page("site2.html").substring("http://".length()));
        bar.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(page("site2.html"), shadowOf(tab).getLastLoadedUrl());
    }

    @Test
    public void backStepsBackInThePageThenGoesHome() {
        WebView tab = openLink(0);
        // Two entries give the shadow a back stack whose current page is site2, so canGoBack holds
        // for exactly one step.
        shadowOf(tab).pushEntryToHistory(page("site1.html"));
        shadowOf(tab).pushEntryToHistory(page("site2.html"));
        tap(R.id.pageweb_panel_action_rl1);
        assertEquals(page("site1.html"), tab.getUrl());
        assertTrue(main.findViewById(R.id.pageweb_panel).isShown());
        // With no history left, this back leaves the page and returns to the home screen.
        tap(R.id.pageweb_panel_action_rl1);
        assertHome();
    }

    @Test
    public void systemBackClosesListThenStepsBackThenGoesHomeThenClosesMenuThenAsksToExit() {
        WebView tab = openLink(0);
        shadowOf(tab).pushEntryToHistory(page("site1.html"));
        shadowOf(tab).pushEntryToHistory(page("site2.html"));
        // With the windows list open, the first back must close the list and leave the tab on
        // site2.
        openWindowsList(R.id.pageweb_panel_action_rl2);
        main.onBackPressed();
        later(100);
        assertSame(tab, web());
        assertEquals(page("site2.html"), tab.getUrl());
        main.onBackPressed();
        later(100);
        assertEquals(page("site1.html"), tab.getUrl());
        main.onBackPressed();
        later(100);
        assertHome();
        PopupWindow menu = openMenu(R.id.bottom_action_rl5);
        main.onBackPressed();
        later(100);
        assertFalse(menu.isShowing());
        // No dialog yet: closing the menu must use up that back press instead of also asking to
        // exit.
        assertNull(ShadowDialog.getLatestDialog());
        main.onBackPressed();
        later(100);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertTrue(Screens.visibleTexts(exit.getWindow().getDecorView()).contains("Exit?"));
    }

    @Test
    public void addBookmarkPutsThePageLastInTheBookmarkList() {
        WebView tab = openLink(0);
        // loaded supplies the title that the bookmark stores as its name; without it the name
        // would fall back to the URL.
        loaded(tab, "Local News");
        menuItem(1);
        assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());
        TextView bar = main.findViewById(R.id.pageweb_panel_search);
        bar.setText(page("site3.html"));
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        loaded(tab, "Local Weather");
        menuItem(1);
        // Item 0 (Bookmarks) starts Bookmark1Activity, which follow then builds.
        menuItem(0);
        RecyclerView rows = follow(Bookmark1Activity.class).get().findViewById(R.id.bookmark_rv);
        // Each bookmark shows its name and then its URL, oldest first, so the newest one comes
        // last.
        assertEquals(Arrays.asList("Local News", page("site1.html"), "Local Weather", page("site3.html")),
                Screens.visibleTexts(rows));
    }

    @Test
    public void reloadReloadsThePage() {
        WebView tab = openLink(0);
        menuItem(2);
        assertEquals(1, shadowOf(tab).getReloadInvocations());
        // Choosing an item also closes the menu.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void shareSendsThePageUrlInAWebTabElseTheStoreLink() {
        home();
        menuItem(4);
        // The home screen has no page, so sharing falls back to the store link.
        assertEquals("https://play.google.com/store/apps/details?id=com.easybrowser.browser.coolbrowser", sharedText());
        openLink(1);
        menuItem(4);
        // Quick link 1 opens site2.html, so the share carries that URL.
        assertEquals(page("site2.html"), sharedText());
    }

    @Test
    public void menuHasSixItemsGreysPageItemsOutsideAPageAndCloses() {
        home();
        PopupWindow menu = openMenu(R.id.bottom_action_rl5);
        View background = main.findViewById(R.id.windows_bg_fl3);
        assertTrue(background.isShown());
        assertEquals(Arrays.asList("Bookmarks", "Add to favorites", "Refresh", "No trace", "Share", "Settings"),
                Screens.visibleTexts(menu.getContentView()));
        // At home, Add to favorites and Refresh are greyed out (not selected); on a page all six
        // items become active.
        assertEquals(Arrays.asList(true, false, false, true, true, true), itemsActive(menu));
        click(background);
        assertFalse(menu.isShowing());
        assertFalse(background.isShown());
        // The greyed-out item does nothing: it shows no toast and the stored bookmark count stays
        // 0.
        menuItem(1);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, EasySpStore.getInstance(app).getInt("书签数量"));
        openLink(0);
        menu = openMenu(R.id.pageweb_panel_action_rl3);
        assertEquals(Arrays.asList(true, true, true, true, true, true), itemsActive(menu));
        // Tapping the same menu button again closes the menu along with its dimmed background.
        tap(R.id.pageweb_panel_action_rl3);
        assertFalse(menu.isShowing());
        assertFalse(background.isShown());
    }

    /**
     * Native graphics are needed for getPixel to return real decoded colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void windowCardsShowTheSiteFaviconElseTheDefaultIcon() throws IOException {
        HttpURLConnection favicon = (HttpURLConnection) new URL("http://127.0.0.1/favicon.ico").openConnection();
        assertEquals("the stand-in answers /favicon.ico on port 80", 200, favicon.getResponseCode());
        favicon.disconnect();
        home();
        openWindowsList(R.id.bottom_action_rl3);
        tap(R.id.pagebarlt_action_rl2);
        openLink(0);
        RecyclerView cards = openWindowsList(R.id.pageweb_panel_action_rl2);
        // Icons load on background threads; iconColour returns 0 until a bitmap is shown, so the
        // test waits rather than asserting at once.
        waitFor("site icons", () -> iconColour(cards, 0) != 0 && iconColour(cards, 1) != 0);
        assertEquals(0xFF607D8B, iconColour(cards, 0));
        // One card shows a site and gets the favicon's centre colour; the other has no page and
        // shows the default icon's colour.
        assertEquals(0xFF9E9E9E, iconColour(cards, 1));
        tap(R.id.pagebarlt_action_rl2);
        openLink(1);
        RecyclerView again = openWindowsList(R.id.pageweb_panel_action_rl2);
        // The second site card receives the icon already fetched for the first one.
        waitFor("the cached site icon on both site cards",
                () -> iconColour(again, 0) == 0xFF607D8B && iconColour(again, 1) == 0xFF607D8B);
    }

    /** Job 19: a card rebound to a window without a URL before the old window's icon arrives keeps no icon of it. */
    @Test
    public void aCardReboundBeforeTheIconArrivesDoesNotTakeTheOldWindowsIcon() {
        home();
        WindowsBean site = new WindowsBean();
        site.setUrl(page("site1.html"));
        // This adapter is built apart from the screen, with one window on a site and one window
        // without a URL.
        WindowsAdapter adapter = new WindowsAdapter(main, Arrays.asList(site, new WindowsBean()));
        BaseViewHolder card = adapter.createViewHolder(new FrameLayout(main), adapter.getItemViewType(0));
        adapter.bindViewHolder(card, 0);
        // Rebinding the same holder before the icon request finishes mimics a recycled card.
        adapter.bindViewHolder(card, 1);
        // The icon reaching the site's bean shows the request finished after the rebind.
        waitFor("the first window's icon", () -> site.getIconbm() != null);
        // The holder now shows the window without a URL, so the late icon must not be put on it.
        assertNull(((ImageView) card.getView(R.id.item_windows_icon_iv)).getDrawable());
    }

    /**
     * Reads the centre pixel of the card icon. It returns 0 when the drawable is not a bitmap, and
     * also for a transparent centre pixel.
     */
    private static int iconColour(RecyclerView cards, int position) {
        ImageView icon = cards.getLayoutManager().findViewByPosition(position).findViewById(R.id.item_windows_icon_iv);
        if (!(icon.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * A row's active state is the isSelected flag of its text view; only rows that are laid out
     * are counted.
     */
    private List<Boolean> itemsActive(PopupWindow menu) {
        RecyclerView items = menu.getContentView().findViewById(R.id.bottom_menu_rv);
        List<Boolean> active = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            active.add(items.getChildAt(i).findViewById(R.id.item_bottom_tv).isSelected());
        }
        return active;
    }

    /**
     * The share intent arrives wrapped in a chooser; this unwraps EXTRA_INTENT.
     * getNextStartedActivity consumes the intent, so each share can be read once.
     */
    private String sharedText() {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}

/**
 * Shared steps of the browsing and windows jobs: launch to the home page, open a quick link (job
 * 4), the menu (job 18) and the windows list (job 22) through their real views.
 */
abstract class BrowseJobs extends AppTest {
    /**
     * Set by home; openLink reads null as a sign that the app has not been launched yet.
     */
    protected MainActivity main;

    /** Launches the app and waits for the quick links of the home page. */
    protected ActivityController<MainActivity> home() {
        ActivityController<MainActivity> controller = launch();
        main = controller.get();
        RecyclerView links = main.findViewById(R.id.index_link_rv);
        // The home page is considered ready once the quick-link adapter holds six items.
        waitFor("quick links", () -> links.getAdapter() != null && links.getAdapter().getItemCount() == 6);
        later(100);
        return controller;
    }

    /** Taps quick link i of the home page (launching first if needed); returns the web view that shows it. */
    protected WebView openLink(int i) {
        if (main == null) home();
        RecyclerView links = main.findViewById(R.id.index_link_rv);
        // findViewByPosition returns null for a link that is not laid out, so i must be on screen.
        click(links.getLayoutManager().findViewByPosition(i));
        later(500);
        return web();
    }

    /** The data file's page on the stand-in. */
    protected String page(String name) {
        return server.baseUrl() + "/static/" + name;
    }

    /** The web view on screen, or null. */
    protected WebView web() {
        return shownWebView(main.getWindow().getDecorView());
    }

    /**
     * Depth-first search in child order. A view that is not shown cuts off its whole subtree, so
     * only a visible WebView is found.
     */
    private static WebView shownWebView(View v) {
        if (!v.isShown()) return null;
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = shownWebView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Robolectric's web view has no engine: reports the page shown and its title to the app, as an engine would. */
    protected void loaded(WebView tab, String title) {
        // Calls the client callbacks in engine order: the page starts, finishes, then the title
        // arrives. The tab takes the title as the window name, else the URL.
        shadowOf(tab).getWebViewClient().onPageStarted(tab, tab.getUrl(), null);
        shadowOf(tab).getWebViewClient().onPageFinished(tab, tab.getUrl());
        shadowOf(tab).getWebChromeClient().onReceivedTitle(tab, title);
    }

    /** Runs what the main thread has due in the next ms (the app's postDelayed steps), without waiting. */
    protected void later(long ms) {
        // Advances only the virtual clock. Unlike idle, it gives background threads no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected void tap(int id) {
        click(main.findViewById(id));
    }

    protected void assertHome() {
        assertTrue(main.findViewById(R.id.bottom_panel).isShown());
        assertTrue(main.findViewById(R.id.index_link_rv).isShown());
        assertNull(web());
    }

    /** Taps a menu button; returns the popup, which must show. */
    protected PopupWindow openMenu(int button) {
        tap(button);
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu;
    }

    /** Opens the menu from the bar on screen and taps item index. */
    protected void menuItem(int index) {
        // Uses the web panel's menu button when a page is showing, otherwise the bottom bar's.
        PopupWindow menu = openMenu(main.findViewById(R.id.pageweb_panel).isShown() ? R.id.pageweb_panel_action_rl3 : R.id.bottom_action_rl5);
        RecyclerView items = menu.getContentView().findViewById(R.id.bottom_menu_rv);
        // index counts laid-out children, which matches the item position only while the list
        // shows all its items.
        click(items.getChildAt(index));
    }

    /** Taps a windows button and waits for the list; returns its grid. */
    protected RecyclerView openWindowsList(int button) {
        tap(button);
        later(200);
        assertTrue(main.findViewById(R.id.pagebarlt_panel).isShown());
        RecyclerView cards = main.findViewById(R.id.index3_rv);
        assertNotNull(cards);
        return cards;
    }

    /**
     * Returns the current text of the bottom bar label.
     */
    protected String count() {
        return ((TextView) main.findViewById(R.id.bottom_action_tv3)).getText().toString();
    }

    /** The names on the cards of the windows list, in order. */
    protected List<String> cardNames(RecyclerView cards) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            // Each card must be laid out, or findViewByPosition returns null and the lookup
            // throws.
            View card = cards.getLayoutManager().findViewByPosition(i);
            names.add(((TextView) card.findViewById(R.id.item_windows_name_tv)).getText().toString());
        }
        return names;
    }
}
