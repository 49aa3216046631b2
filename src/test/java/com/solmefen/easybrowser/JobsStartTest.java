/*
 * Robolectric tests of what MainActivity does at start-up and with incoming links. A normal launch
 * must fill the quick links, feed tabs and first feed page, and must store the feed source key and
 * hot tags. A config cached before the home page subscribes must still reach it. The phone-state
 * prompt's answer only produces a log line. A VIEW intent with an http link is handed to Browser,
 * where the share menu and Back are checked, while one without a link stays home. Screens are
 * driven and read through base-class helpers (launch, waitFor, idle, follow) and JobsHomeTest's
 * text readers.
 */
package com.solmefen.easybrowser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.easybrowser.browser.coolbrowser.R;
import com.google.android.material.tabs.TabLayout;
import com.solmefen.easybrowser.Ui.MainActivity;
import com.solmefen.easybrowser.Ui.bean.HotTagBean;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.por.AgentWebFragment;
import com.solmefen.easybrowser.por.Browser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** Jobs A: start-up and links. */
public class JobsStartTest extends AppTest {

    /** Job 1. */
    @Test
    public void launchShowsQuickLinksFeedAndOneTabAndStoresHotTagsAndSourceKey() {
        // get() returns the MainActivity instance that the controller from launch() has taken
        // through its lifecycle.
        MainActivity main = launch().get();
        RecyclerView links = main.findViewById(R.id.index_link_rv);
        // The link list fills after launch returns, so waitFor polls until six items exist;
        // reading texts earlier could see an empty adapter.
        waitFor("quick links", () -> links.getAdapter().getItemCount() == 6);
        // List equality compares element by element, so both the link names and their order are
        // fixed here.
        assertEquals(Arrays.asList("News", "Sports", "Weather", "Travel", "Shopping", "Search"), JobsHomeTest.texts(links));
        // The feed categories are read as tab titles from the TabLayout, in tab order.
        assertEquals(Arrays.asList("News", "Video", "Sports", "Tech", "Travel", "Food"),
                JobsHomeTest.titles((TabLayout) main.findViewById(R.id.tab_layout)));
        ViewPager pager = main.findViewById(R.id.dispatch_vp);
        // The pager's first page loads its stories later, so the test waits for a known title
        // before reading that page's RecyclerView.
        waitFor("first page", () -> JobsHomeTest.texts(JobsHomeTest.shownPage(pager)).contains("News story 1"));
        RecyclerView feed = JobsHomeTest.shownPage(pager).findViewById(R.id.content_rv);
        // The first feed page holds ten stories.
        assertEquals(10, feed.getAdapter().getItemCount());
        // On the home screen only the bottom panel is shown; the web-page panel and the
        // windows-list panel are both hidden.
        assertTrue(main.findViewById(R.id.bottom_panel).isShown());
        assertFalse(main.findViewById(R.id.pageweb_panel).isShown());
        assertFalse(main.findViewById(R.id.pagebarlt_panel).isShown());
        // The third bottom action's label carries the tab count, "1" for the single tab a fresh
        // start has.
        assertEquals("1", ((TextView) main.findViewById(R.id.bottom_action_tv3)).getText().toString());
        PreferenceUitl prefs = PreferenceUitl.getInstance(app);
        // The feed source key must already be written by the time the first page has shown.
        assertEquals("feed_cool", prefs.getString("index_xxl_source", ""));
        // Hot tags are kept as one JSON string, parsed back with the app's own JsonUtils so the
        // stored format is checked too.
        List<HotTagBean> hot = JsonUtils.parseHotTags(prefs.getString("search_hot_tag", ""));
        // Fifteen hot tags are stored, and the first keeps its place at index 0.
        assertEquals(15, hot.size());
        assertEquals("holiday ideas", hot.get(0).getKeyword());
    }

    /** Job 1 (B10): a config cached an hour ago reaches a home page that subscribes only after its event. */
    @Test
    public void cachedQuickLinksShowWhenTheHomePageSubscribesAfterTheEvent() {
        PreferenceUitl prefs = PreferenceUitl.getInstance(app);
        // The config is written before the activity exists, so start-up finds it cached instead of
        // fetching it.
        prefs.putString("engine_config", "{\"links\":[{\"name\":\"One\",\"url\":\"http://127.0.0.1/1\"},{\"name\":\"Two\",\"url\":\"http://127.0.0.1/2\"}]}");
        // 3600 * 1000L is one hour in milliseconds (3,600,000); the L keeps the product a long
        // before it is subtracted from the current time.
        prefs.putLong("engine_config_date", System.currentTimeMillis() - 3600 * 1000L);
        // Only create() runs here, so anything create() posts can be handled before the rest of
        // the lifecycle builds the home page.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).create();
        // Idling between create() and start() lets the cached config's event fire before the home
        // page exists to receive it.
        idle(400);
        // postCreate(null) passes no saved state, like a first launch.
        c.start().postCreate(null).resume().visible();
        idle(400);
        // The two names come from the cached JSON, in its order, which shows the late subscriber
        // still received the earlier event.
        assertEquals(Arrays.asList("One", "Two"), JobsHomeTest.texts(c.get().findViewById(R.id.index_link_rv)));
    }

    /** Job 2: the prompt comes at each start until granted; the answer is only logged. */
    @Test
    public void phoneStatePromptAnswerIsOnlyLogged() {
        // Logs from earlier runs are cleared so that logged() matches only lines written in this
        // test.
        ShadowLog.clear();
        // The first launch finds the permission not granted, asks for it, and is answered with a
        // denial.
        answerPrompt(PackageManager.PERMISSION_DENIED);
        assertTrue(logged("MainActiviity-----permissionFail::"));
        // answerPrompt drained the started-activity queue before answering, so null here means the
        // denial started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Nothing was granted, so a second launch asks again; this time the answer is a grant.
        answerPrompt(PackageManager.PERMISSION_GRANTED);
        assertTrue(logged("MainActiviity-----permissionSuccess::"));
        // Granting in the shadow application makes the next launch see the permission as already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowLog.clear();
        MainActivity granted = launch().get();
        // With the permission held, the launch makes no request at all.
        assertNull(shadowOf(granted).getLastRequestedPermission());
        // The success line is written even though no prompt was shown.
        assertTrue(logged("MainActiviity-----permissionSuccess::"));
    }

    /**
     * Launches MainActivity, checks that it asked for READ_PHONE_STATE alone, empties the
     * started-activity queue, then feeds the answer back with the same request code.
     */
    private void answerPrompt(int answer) {
        MainActivity main = launch().get();
        ShadowActivity.PermissionsRequest prompt = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, prompt.requestedPermissions);
        // getNextStartedActivity removes the entry it returns, so the loop ends once the queue is
        // empty and later checks see only what the answer starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the system's prompt screen
        }
        // The callback is called directly with the request's own code and permissions and a
        // one-element results array, as the system would deliver it.
        main.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[] {answer});
        // A short idle runs any work the callback posted before the caller checks the log.
        idle(100);
    }

    private static boolean logged(String message) {
        // Only lines under the "easybrowser" tag count, and the message must match in full, so a
        // line with extra text after the expected prefix does not match.
        return ShadowLog.getLogsForTag("easybrowser").stream().anyMatch(item -> item.msg.equals(message));
    }

    /** Job 3: an http link opens Browser with a share item; Back steps back in the page, then closes. */
    @Test
    public void linkFromAnotherAppOpensInBrowser() {
        // The test server serves the page, so the link is a real http URL.
        String url = server.baseUrl() + "/static/site1.html";
        // setup() takes the activity through its whole start-up with the link as the intent's
        // data.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        // The first intent started has no component, like the permission prompt in the other
        // tests; it is removed here before the Browser intent is followed.
        assertNull(shadowOf(app).getNextStartedActivity().getComponent());
        Browser browser = follow(Browser.class).get();
        // The fragment is looked up by its class name as tag, and its root view is the WebView
        // itself.
        WebView web = (WebView) browser.getSupportFragmentManager().findFragmentByTag(AgentWebFragment.class.getName()).getView();
        // The shadow records the last URL passed to the WebView, which must be the incoming link
        // unchanged.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // A fake menu is filled by the activity's own onCreateOptionsMenu, which must return true
        // for the menu to show.
        RoboMenu menu = new RoboMenu(browser);
        assertTrue(browser.onCreateOptionsMenu(menu));
        // The share item has id 0; its title is compared as the exact string the app sets.
        assertEquals("分享", menu.findItem(0).getTitle().toString());
        assertTrue(shadowOf(browser).clickMenuItem(0));
        // The share goes through a chooser, whose wrapped intent sits in EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("I have successfully share my message through my app", share.getStringExtra(Intent.EXTRA_TEXT));
        // the page's history after following a link in it
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(server.baseUrl() + "/static/site2.html");
        // With two history entries the page can go back, so the first Back calls goBack instead of
        // closing Browser.
        pressBack(browser);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(browser.isFinishing());
        // After one goBack nothing is left behind the current entry, so the second Back finishes
        // the activity.
        pressBack(browser);
        assertTrue(browser.isFinishing());
    }

    /** Job 3: a VIEW intent without a link only shows the home page (only the permission prompt starts). */
    @Test
    public void viewIntentWithoutLinkStaysHome() {
        // The VIEW intent carries no data, so there is no link to hand on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
        idle(300);
        // Every started intent is drained and each must lack a component, so no screen such as
        // Browser was started explicitly.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
        assertTrue(main.findViewById(R.id.bottom_panel).isShown());
    }

    /**
     * Sends a full Back press, down then up, since a handler may act on either event, then idles
     * so posted work runs.
     */
    private void pressBack(Browser browser) {
        browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
    }
}
