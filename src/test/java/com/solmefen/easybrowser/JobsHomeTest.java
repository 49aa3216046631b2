/*
 * Robolectric tests drive the browser's home screen end to end: quick links, the category feed and
 * its paging, the category editor, concise mode, the search screen, home flings and the barcode
 * screen. Most tests first call home(), which launches MainActivity and waits until six quick
 * links and the first news story are bound, keeping the activity and the feed pager in fields that
 * later steps read. Touches are built as timed MotionEvent streams and dispatched to the activity,
 * so the app's own gesture and scroll code handles them. Results are read back from visible texts,
 * the shown pager page, and the URL the current web tab last loaded. Search results go back to
 * MainActivity through its result path, as the system would deliver them.
 */
package com.solmefen.easybrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.easybrowser.browser.coolbrowser.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.solmefen.easybrowser.Ui.BarcodeActivity;
import com.solmefen.easybrowser.Ui.CategoryEditActivity;
import com.solmefen.easybrowser.Ui.MainActivity;
import com.solmefen.easybrowser.Ui.SearchActivity;
import com.solmefen.easybrowser.Ui.SettingNewActivity;
import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Ui.fragment.Index2Fragment;
import com.solmefen.easybrowser.Ui.fragment.Index4Fragment;
import com.solmefen.easybrowser.Ui.fragment.IndexFragment;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.adapter.XxlListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs B: home page, feed, search. */
public class JobsHomeTest extends AppTest {
    /**
     * Set by home() and null until a test calls it, so every test that reads it must call home()
     * first.
     */
    private MainActivity main;
    /**
     * The home feed pager, also set by home(); shownPage(pager) finds the page of its current tab.
     */
    private ViewPager pager;

    /** Launches and waits for the quick links and the first feed page. */
    private void home() {
        // The controller comes from AppTest's launch(), and get() takes the activity it built.
        main = launch().get();
        RecyclerView links = main.findViewById(R.id.index_link_rv);
        pager = main.findViewById(R.id.dispatch_vp);
        // Waiting for six links and the text of the first story means both the link config and the
        // first feed page are bound before any test step runs.
        waitFor("quick links", () -> links.getAdapter().getItemCount() == 6);
        waitFor("feed", () -> texts(shownPage(pager)).contains("News story 1"));
        // Draining every activity started during launch empties the queue, so later
        // getNextStartedActivity and peekNextStartedActivity checks see only what the test itself
        // triggers; the fling test depends on this when it asserts null after a short drag.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the permission prompt of the start
        }
    }

    /** Job 4. */
    @Test
    public void quickLinkLoadsInTheCurrentTabAndShowsTheWebBar() {
        home();
        RecyclerView links = main.findViewById(R.id.index_link_rv);
        // findViewByPosition returns null for a row that is not laid out; the waits in home()
        // ensure tile 2, the third one, exists.
        View tile = links.getLayoutManager().findViewByPosition(2);
        assertEquals("Weather", ((TextView) tile.findViewById(R.id.item_name_tv)).getText().toString());
        click(tile);
        idle(600);
        // The tile must load in the existing web tab, so both the WebView's last URL and
        // cuurentTab's URL are checked, and the web panel must replace the bottom panel with
        // action_tv3 reading 1.
        assertEquals(server.baseUrl() + "/static/site3.html", loadedUrl(main));
        assertEquals(server.baseUrl() + "/static/site3.html", main.cuurentTab.getUrl());
        assertTrue(main.findViewById(R.id.pageweb_panel).isShown());
        assertFalse(main.findViewById(R.id.bottom_panel).isShown());
        assertEquals("1", ((TextView) main.findViewById(R.id.pageweb_panel_action_tv3)).getText().toString());
    }

    /** Job 5: a config cached today is used as it is; an older one is fetched again. */
    @Test
    public void settingIconRebuildsTheLinksFromTodaysCacheElseFromTheServer() {
        home();
        RecyclerView links = main.findViewById(R.id.index_link_rv);
        PreferenceUitl prefs = PreferenceUitl.getInstance(app);
        // The cached config is cut from six links to two, because subList(2, 6).clear() removes
        // indexes 2 to 5 from the backing list, and is then written back.
        IndexBean cached = JsonUtils.parseIndexBean(prefs.getString("engine_config", ""));
        cached.getLinks().subList(2, 6).clear();
        prefs.putString("engine_config", JsonUtils.toJson(cached));
        // A date one hour back counts as today, so the setting icon must rebuild from the two-link
        // cache; two days back is stale, so the next click must fetch six links again and refresh
        // the date to within the last minute.
        prefs.putLong("engine_config_date", System.currentTimeMillis() - 3600 * 1000L);
        click(main.findViewById(R.id.imv_setting));
        waitFor("two cached links", () -> links.getAdapter().getItemCount() == 2);
        prefs.putLong("engine_config_date", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        click(main.findViewById(R.id.imv_setting));
        waitFor("six links from the server", () -> links.getAdapter().getItemCount() == 6);
        assertTrue(prefs.getLong("engine_config_date", 0) > System.currentTimeMillis() - 60000);
    }

    /** Job 6: a tab shows its category, an empty category its empty view, an item opens in the web tab. */
    @Test
    public void feedTabShowsItsCategoryAndAnItemOpensInTheWebTab() {
        home();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Six tabs in this order, so tab 5 is Food, which has no items, and tab 2 is Sports.
        assertEquals(Arrays.asList("News", "Video", "Sports", "Tech", "Travel", "Food"), titles(tabs));
        click(tabs.getTabAt(5).view);
        // The empty tab is visited first, then Sports must replace the shown page's items, so News
        // story 1 may not remain.
        waitFor("empty food tab", () -> texts(shownPage(pager)).contains("Nothing here yet"));
        click(tabs.getTabAt(2).view);
        waitFor("sports items", () -> texts(shownPage(pager)).contains("Sports story 1"));
        assertFalse(texts(shownPage(pager)).contains("News story 1"));
        RecyclerView list = shownPage(pager).findViewById(R.id.content_rv);
        click(list.getLayoutManager().findViewByPosition(0));
        idle(600);
        // Clicking the first Sports row loads its article, with category and item number in the
        // query, in the web tab.
        assertEquals(server.baseUrl() + "/static/article.html?c=sports&n=1", loadedUrl(main));
        assertTrue(main.findViewById(R.id.pageweb_panel).isShown());
    }

    /** Job 6 (B7): the end appends page 2 (short: the last); a pull-down reloads page 1 with a popup. */
    @Test
    public void dragsLoadTheNextPageAtTheEndAndPullDownReloadsWithNewItemsPopup() {
        home();
        RecyclerView list = shownPage(pager).findViewById(R.id.content_rv);
        // A negative dy moves the finger up and scrolls toward the end, which loads page 2 and
        // grows the adapter from 10 to 12 rows, so page 2 holds only two rows and is the last.
        drag(main, list, -1500);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 12);
        // Further up-drags reach News story 12; the third one must load nothing more, so the count
        // stays at 12.
        drag(main, list, -1500);
        idle(300);
        assertTrue(texts(shownPage(pager)).contains("News story 12"));
        drag(main, list, -1500);
        idle(300);
        assertEquals(12, list.getAdapter().getItemCount());
        // The long down-drag first scrolls back to the top; the popup is read before the real pull
        // so the wait below can tell a new popup from an older one.
        drag(main, list, 3000);
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        // A 600 px pull at the top reloads page 1: the popup reports 10 new items, the list
        // shrinks back to 10, and the popup has closed within two seconds.
        drag(main, list, 600);
        waitFor("popup", () -> shadowOf(app).getLatestPopupWindow() != before);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(Arrays.asList("10 new items"), texts(popup.getContentView()));
        waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 10);
        idle(2000);
        assertFalse(popup.isShowing());
        // Reaching the end after a reload must load page 2 again, so the pull-down resets the
        // paging state.
        drag(main, list, -1500);
        waitFor("page 2 again", () -> list.getAdapter().getItemCount() == 12);
    }

    /** Job 6: on a screen tall enough for both pages, a pull-down after page 2 shows page 1 alone. */
    @Test
    @Config(qualifiers = "w360dp-h4000dp-xhdpi")
    public void pullDownAfterPageTwoOnATallScreenShowsPageOne() {
        home();
        RecyclerView list = shownPage(pager).findViewById(R.id.content_rv);
        drag(main, list, -1500);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 12);
        idle(600);
        drag(main, list, 600);
        waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 10);
        idle(300);
        // On a 4000 dp screen every row is laid out at once, so 10 children show that no row of
        // page 2 survived the reload.
        assertEquals(10, list.getChildCount());
    }

    /** Job 6: a row of type 3 gets a layout; a video row without images shows no image or ad of an earlier row. */
    @Test
    public void typeThreeRowAndVideoRowWithoutImagesBind() {
        // The adapter is built directly from three parsed beans, without the feed screen: a row
        // with layoutType 3, a video row with an image URL in both other and image_arr, and a bare
        // video row.
        Gson gson = new Gson();
        String pic = server.baseUrl() + "/static/pic1.png";
        XxlListAdapter adapter = new XxlListAdapter(new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"title\":\"Three\",\"layoutType\":3}", ListInfoBean.class),
                gson.fromJson("{\"ret_catego\":\"video\",\"other\":\"" + pic + "\",\"image_arr\":[{\"url\":\"" + pic + "\"}]}", ListInfoBean.class),
                gson.fromJson("{\"ret_catego\":\"video\"}", ListInfoBean.class))));
        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new LinearLayoutManager(app));
        // createViewHolder and bindViewHolder are RecyclerView.Adapter's public entry points, so
        // the adapter's own view type choice and binding run as they would in a list.
        BaseViewHolder three = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(three, 0);
        assertEquals("Three", ((TextView) three.getView(R.id.item_tv1)).getText().toString());
        BaseViewHolder video = adapter.createViewHolder(parent, adapter.getItemViewType(1));
        adapter.bindViewHolder(video, 1);
        // Binding the bare row into the holder that just showed row 1 reuses its views, so the
        // GONE checks prove the binder hides the image and the ad layout instead of leaving row
        // 1's state.
        adapter.bindViewHolder(video, 2);
        assertEquals(View.GONE, video.getView(R.id.item_iv).getVisibility());
        assertEquals(View.GONE, video.getView(R.id.ad_layout).getVisibility());
    }

    /** Jobs 6-7: a home or headlines page restored with its feed keeps that one feed. */
    @Test
    public void restoredHomeAndHeadlinesPagesKeepOneFeed() {
        // Each page is hosted alone in a plain FragmentActivity, so only its own child fragments
        // are counted.
        for (Fragment page : new Fragment[] {IndexFragment.newInstance("", ""), Index2Fragment.newInstance("", "")}) {
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            idle(300);
            // recreate() runs the save and restore path; a page that added its feed again on
            // restore would end with two child fragments instead of one.
            host.recreate();
            idle(300);
            Fragment restored = host.get().getSupportFragmentManager().getFragments().get(0);
            assertEquals(1, restored.getChildFragmentManager().getFragments().size());
        }
    }

    /** Job 7. */
    @Test
    public void headlinesTabHasItsOwnSearchBoxAndTheSameFeed() {
        home();
        // bottom_action_rl2 switches to the headlines page: its view shows, the home links hide,
        // and bottom icon 2 is selected.
        click(main.findViewById(R.id.bottom_action_rl2));
        idle(200);
        View headlines = fragment(main, Index2Fragment.class).getView();
        assertTrue(headlines.isShown());
        assertFalse(main.findViewById(R.id.index_link_rv).isShown());
        assertTrue(main.findViewById(R.id.bottom_action_iv2).isSelected());
        ViewPager feed = headlines.findViewById(R.id.dispatch_vp);
        waitFor("headlines feed", () -> texts(shownPage(feed)).contains("News story 1"));
        // The headlines page has its own pager and tab bar, with the same six tabs as home.
        assertEquals(6, ((TabLayout) headlines.findViewById(R.id.tab_layout)).getTabCount());
        click(headlines.findViewById(R.id.tv_search));
        // The headlines search box uses request code 99, the same as the home search box, so both
        // return to MainActivity the same way.
        ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(99, search.requestCode);
        assertEquals(SearchActivity.class.getName(), search.intent.getComponent().getClassName());
    }

    /** Job 8 (B6, B12): remove, add back, drag; on close the feed tabs and pages follow. */
    @Test
    public void categoryEditMovesTagsAndTheFeedFollowsOnClose() {
        home();
        click(main.findViewById(R.id.categorie_ll));
        ActivityController<CategoryEditActivity> c = follow(CategoryEditActivity.class);
        CategoryEditActivity edit = c.get();
        RecyclerView inUse = edit.findViewById(R.id.tag_rv1);
        RecyclerView more = edit.findViewById(R.id.tag_rv2);
        assertEquals(Arrays.asList("News", "Video", "Sports", "Tech", "Travel", "Food"), texts(inUse));
        // Before edit mode a click on a close icon changes nothing, as the unchanged count of six
        // shows.
        click(closeIcon(inUse, 2));
        assertEquals(6, inUse.getAdapter().getItemCount());
        click(edit.findViewById(R.id.edit_tv));
        assertEquals("Done", ((TextView) edit.findViewById(R.id.edit_tv)).getText().toString());
        // In edit mode Video at position 1 keeps its close icon hidden and survives the click on
        // it; the two clicks at position 2 remove Sports, then Tech once it shifts up, and both
        // move to the second list.
        assertEquals(View.GONE, closeIcon(inUse, 1).getVisibility());
        click(closeIcon(inUse, 1));
        click(closeIcon(inUse, 2));
        click(closeIcon(inUse, 2));
        assertEquals(Arrays.asList("News", "Video", "Travel", "Food"), texts(inUse));
        assertEquals(Arrays.asList("Sports", "Tech"), texts(more));
        // Clicking a tag in the second list appends it to the end of the in-use list.
        click(more.getLayoutManager().findViewByPosition(0));
        assertEquals(Arrays.asList("News", "Video", "Travel", "Food", "Sports"), texts(inUse));
        // Food at position 3 is dragged a quarter past Sports at position 4, which swaps them; the
        // long press that starts the drag vibrates for 60 ms.
        longPressDrag(edit, inUse.getLayoutManager().findViewByPosition(3), inUse.getLayoutManager().findViewByPosition(4));
        assertEquals(60, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(Arrays.asList("News", "Video", "Travel", "Sports", "Food"), texts(inUse));
        // Taking the closed editor through pause, stop and destroy lets MainActivity rebuild its
        // tabs in the new order, each tab mapped to its own category.
        click(edit.findViewById(R.id.page_close_iv));
        assertTrue(edit.isFinishing());
        c.pause().stop().destroy();
        idle(300);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(Arrays.asList("News", "Video", "Travel", "Sports", "Food"), titles(tabs));
        click(tabs.getTabAt(2).view);
        waitFor("travel page", () -> texts(shownPage(pager)).contains("Travel story 1"));
        click(tabs.getTabAt(3).view);
        waitFor("sports page", () -> texts(shownPage(pager)).contains("Sports story 1"));
        // B12: a day later the editor loads the categories again and still lists the edit.
        PreferenceUitl.getInstance(app).putLong("xxl_categorie_date", 1L);
        // A stored date of 1 ms past the epoch makes the cached categories stale, so the editor
        // loads them again, and its lists must still show the edit.
        click(main.findViewById(R.id.categorie_ll));
        CategoryEditActivity again = follow(CategoryEditActivity.class).get();
        // The adapter is set only once that load has finished, so its presence marks the end of
        // the reload.
        waitFor("categories", () -> ((RecyclerView) again.findViewById(R.id.tag_rv1)).getAdapter() != null);
        assertEquals(Arrays.asList("News", "Video", "Travel", "Sports", "Food"), texts(again.findViewById(R.id.tag_rv1)));
        assertEquals(Arrays.asList("Tech"), texts(again.findViewById(R.id.tag_rv2)));
    }

    /** Job 9. */
    @Test
    public void conciseModeHidesTheFeedAndSwitchingItOffShowsItAgain() {
        home();
        // xxl_content_ll holds the feed; concise mode sets it to GONE, so none of its text is
        // visible anywhere in the window.
        View feed = main.findViewById(R.id.xxl_content_ll);
        toggleConciseMode();
        assertEquals(View.GONE, feed.getVisibility());
        assertFalse(texts(main.getWindow().getDecorView()).contains("News story 1"));
        toggleConciseMode();
        assertEquals(View.VISIBLE, feed.getVisibility());
        assertTrue(texts(main.getWindow().getDecorView()).contains("News story 1"));
    }

    /**
     * Builds the settings screen on its own, flips the first switch and leaves with back;
     * destroying it and idling lets MainActivity react before the caller checks, and a second call
     * restores the first state.
     */
    private void toggleConciseMode() {
        ActivityController<SettingNewActivity> c = Robolectric.buildActivity(SettingNewActivity.class,
                new Intent(main, SettingNewActivity.class)).setup();
        click(c.get().findViewById(R.id.setting_meun1_switch1));
        click(c.get().findViewById(R.id.back_iv));
        c.pause().stop().destroy();
        idle(300);
    }

    /** Job 10: default engine, a picked engine + text, a bare host; an empty field does nothing. */
    @Test
    public void searchScreenSendsEngineSearchOrTypedAddressToTheCurrentTab() {
        home();
        click(main.findViewById(R.id.tv_search));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(99, request.requestCode);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request.intent).setup().get();
        TextView engine = search.findViewById(R.id.search_engine_tv);
        // The search screen starts on the default engine, and a go click with an empty field must
        // leave it open.
        assertEquals("Local Search", engine.getText().toString());
        click(search.findViewById(R.id.search_go_tv));
        assertFalse(search.isFinishing());
        click(engine);
        // The engine picker is the latest AlertDialog; item 1 is picked with performItemClick, and
        // item 2 is only checked by its label.
        ListView names = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Local Pictures", names.getAdapter().getItem(2).toString());
        names.performItemClick(null, 1, 1);
        assertEquals("Local Web", engine.getText().toString());
        ((EditText) search.findViewById(R.id.search_et)).setText("cheap flights");
        click(search.findViewById(R.id.search_go_tv));
        // The typed text is form-encoded into q, its space becoming +, under the picked engine's
        // key.
        String expected = server.baseUrl() + "/static/search.html?engine=web&q=cheap+flights";
        assertEquals(expected, returnTo(main, request, search));
        assertEquals(expected, loadedUrl(main));

        SearchActivity typed = Robolectric.buildActivity(SearchActivity.class, request.intent).setup().get();
        ((EditText) typed.findViewById(R.id.search_et)).setText(server.baseUrl().substring(7) + "/static/site2.html");
        click(typed.findViewById(R.id.search_go_tv));
        assertEquals(server.baseUrl() + "/static/site2.html", returnTo(main, request, typed));
        assertEquals(server.baseUrl() + "/static/site2.html", loadedUrl(main));
    }

    /** Job 10: hot tags by score; a tag loads its clickUrl in the current tab. */
    @Test
    public void hotTagOfTheSearchScreenLoadsItsUrl() {
        home();
        click(main.findViewById(R.id.tv_search));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request.intent).setup().get();
        // The short idle lets the hot tag list bind; 15 tags are expected, the highest score
        // first.
        idle(200);
        RecyclerView hot = search.findViewById(R.id.hottag_rv);
        assertEquals(15, hot.getAdapter().getItemCount());
        View first = hot.getLayoutManager().findViewByPosition(0);
        assertEquals("holiday ideas", ((TextView) first.findViewById(R.id.item_name_tv)).getText().toString());
        click(first);
        // The tag's clickUrl goes back as targetUrl and loads in the current tab.
        String expected = server.baseUrl() + "/static/search.html?q=holiday+ideas";
        assertEquals(expected, returnTo(main, request, search));
        assertEquals(expected, loadedUrl(main));
    }

    /** Job 11: flings on the home background; under 120 px nothing opens. */
    @Test
    public void flingUpOpensSettingsFlingDownOpensSearch() {
        home();
        // The header is the second child of app_name's parent; drag() starts from its middle.
        View header = ((android.view.ViewGroup) main.findViewById(R.id.app_name).getParent()).getChildAt(1);
        // A 100 px upward fling is under the 120 px threshold, so nothing starts; 300 px up opens
        // settings and 300 px down opens search for result with code 99.
        drag(main, header, -100);
        assertNull(shadowOf(app).peekNextStartedActivity());
        drag(main, header, -300);
        assertEquals(SettingNewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        drag(main, header, 300);
        ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(99, search.requestCode);
        assertEquals(SearchActivity.class.getName(), search.intent.getComponent().getClassName());
    }

    /** Job 12; without the extra the screen stays empty. */
    @Test
    public void barcodeScreenShowsTheCode() {
        // The barcode extra is shown as given; without it the text stays empty and the back icon
        // still finishes the screen.
        BarcodeActivity shown = Robolectric.buildActivity(BarcodeActivity.class,
                new Intent(app, BarcodeActivity.class).putExtra("barcode", "4006381333931")).setup().get();
        assertEquals("4006381333931", ((TextView) shown.findViewById(R.id.barcode_tv)).getText().toString());
        BarcodeActivity empty = Robolectric.buildActivity(BarcodeActivity.class, new Intent(app, BarcodeActivity.class)).setup().get();
        assertEquals("", ((TextView) empty.findViewById(R.id.barcode_tv)).getText().toString());
        click(empty.findViewById(R.id.barcode_back_iv));
        assertTrue(empty.isFinishing());
    }

    /** Hands the finished search screen's result to MainActivity, as the system does; returns targetUrl. */
    private String returnTo(MainActivity main, ShadowActivity.IntentForResult request, SearchActivity search) {
        // The search screen must have finished itself before its result is read.
        assertTrue(search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        // receiveResult hands the result code and intent to MainActivity's onActivityResult for
        // the original request; the idle lets the tab start loading.
        shadowOf(main).receiveResult(request.intent, shadowOf(search).getResultCode(), result);
        idle(600);
        // null when the search screen set no targetUrl extra.
        return result.getStringExtra("targetUrl");
    }

    static List<String> texts(View v) {
        return Screens.visibleTexts(v);
    }

    static List<String> titles(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        // getText() is dereferenced, so every tab must have a title.
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(tabs.getTabAt(i).getText().toString());
        return out;
    }

    private static View closeIcon(RecyclerView tags, int position) {
        // The row at position must be laid out, or findViewByPosition returns null and this
        // throws.
        return tags.getLayoutManager().findViewByPosition(position).findViewById(R.id.item_close_iv);
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // The first attached fragment of the type wins; with none, the AssertionError names the
        // missing type so the test fails clearly.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The URL the current web tab loaded last. */
    static String loadedUrl(MainActivity main) {
        // The current web tab's root view is cast to WebView, and the Robolectric shadow records
        // the last URL passed to loadUrl.
        WebView web = (WebView) fragment(main, Index4Fragment.class).getCurruentFragment().getView();
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The page at the pager's current item (pages sit side by side, one pager width apart). */
    static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Page i sits at left i times the pager width, so in a 360 px wide pager item 2 is the
            // child at left 720; matching that finds the shown page among the kept ones.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) return page;
        }
        throw new AssertionError("no page at " + pager.getCurrentItem());
    }

    /** A finger on the activity from the middle of the view, moved by dy px in 200 ms. */
    void drag(Activity activity, View v, int dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The finger starts at the view's centre in window coordinates.
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 20 ms apart cover dy evenly: for dy -300 they reach y-30, y-60 and so on
            // up to y-300, so the gesture speed is dy over 0.2 s.
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        // The idle lets scroll, fling and click callbacks run before the caller checks.
        idle(100);
    }

    /** Presses on from until the long press, then moves it a quarter past to (where a swap happens) and lifts. */
    void longPressDrag(Activity activity, View from, View to) {
        int[] a = new int[2];
        int[] b = new int[2];
        from.getLocationInWindow(a);
        to.getLocationInWindow(b);
        float x = a[0] + from.getWidth() / 2f;
        float y = a[1] + from.getHeight() / 2f;
        // Moving 1.25 times the offset between the two views ends a quarter past the target: views
        // 100 px apart give a 125 px move.
        float dx = (b[0] - a[0]) * 1.25f;
        float dy = (b[1] - a[1]) * 1.25f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding still 700 ms before moving lets the long press fire, which starts the drag.
        idle(700);
        for (int i = 1; i <= 5; i++) {
            // Event times come from the clock after each idle, so the moves arrive later than the
            // down, as real moves would.
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 5f, y + dy * i / 5f, 0));
            idle(40);
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // The idle lets work posted by the drop run before the lists are read.
        idle(500);
    }
}
