/*
 * Robolectric tests cover leaving the app and the settings screen: the exit dialog on Back, the
 * four switches, removing the wallpaper, clearing the cache, rating, and the web pages opened from
 * settings rows. Most tests build SettingNewActivity directly instead of going through the home
 * menu. The exit test destroys MainActivity while System.exit is intercepted, so the requested
 * status can be checked and the test JVM keeps running. The wallpaper test copies an image from
 * the test resources into the app's image folder before launch. The store-redirect test sets the
 * static UrlConstants.emptyUrl and resets it in finally, because that field is shared by every
 * test.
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
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.easybrowser.browser.coolbrowser.R;
import com.solmefen.easybrowser.Ui.MainActivity;
import com.solmefen.easybrowser.Ui.SettingNewActivity;
import com.solmefen.easybrowser.Ui.bean.WindowsBean;
import com.solmefen.easybrowser.Ui.helper.SmiMovieJsInterface;
import com.solmefen.easybrowser.Utils.FileAccessor;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.SettingsPrefs;
import com.solmefen.easybrowser.ttad.MyApp;
import com.solmefen.easybrowser.ttad.UrlConstants;
import com.solmefen.easybrowser.ttad.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.List;

/** Jobs 27-32: exit and the settings screen. */
public class JobsSettingsTest extends AppTest {

    /** Job 27: Back on home -> bottom dialog; cancel keeps the app, confirm saves the tabs and exits with 0. */
    @Test
    public void backOnHomeAsksToExitConfirmSavesTabsAndEndsTheProcess() {
        ActivityController<MainActivity> c = launch();
        MainActivity main = c.get();
        // The first Back on home opens a bottom-anchored confirm dialog; tv_cancel must close it
        // and leave the activity running.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        assertEquals("Exit?", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        click(dialog.findViewById(R.id.tv_cancel));
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue(main.isFinishing());
        assertEquals("[]", SettingsPrefs.getInstance().getTabsEmptyArray());
        // The exit is requested while the activity is destroyed, with status 0; afterwards the
        // saved window list holds the one home tab.
        assertEquals(0, destroyTrappingExit(c));
        List<WindowsBean> saved = JsonUtils.getSavedWindows();
        assertEquals(1, saved.size());
        assertEquals("about:home", saved.get(0).getUrl());
    }

    /** Job 28: menu item 5 opens settings with its four switches (only switch 3 on by default); back_iv closes it. */
    @Test
    public void menuItemFiveOpensSettingsWithFourSwitchesAndBackCloses() {
        MainActivity main = launch().get();
        click(main.findViewById(R.id.bottom_action_rl5));
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        RecyclerView items = menu.getContentView().findViewById(R.id.bottom_menu_rv);
        // Adapter position 5 of the bottom menu opens settings.
        click(items.findViewHolderForAdapterPosition(5).itemView);
        ActivityController<SettingNewActivity> screen = follow(SettingNewActivity.class);
        SettingNewActivity settings = screen.get();
        int[] ids = {R.id.setting_meun1_switch1, R.id.setting_meun1_switch2, R.id.setting_meun1_switch3, R.id.setting_meun1_switch4};
        for (int i = 0; i < ids.length; i++) {
            Switch s = settings.findViewById(ids[i]);
            assertTrue(s.isShown());
            // Only the third switch, index 2, starts checked; the message names each switch by its
            // one-based number.
            assertEquals("switch " + (i + 1), i == 2, s.isChecked());
        }
        click(settings.findViewById(R.id.back_iv));
        assertTrue(settings.isFinishing());
        screen.destroy();
        // Once settings is destroyed, MainActivity must be the app's top activity again.
        assertSame(main, MyApp.getInstance().getTopActivity());
    }

    /** Job 29: settings closed with switch 3 on keep the picture; off -> plain white home, header unselected, stays off. */
    @Test
    public void switchThreeOffGivesPlainWhiteHomeAndStaysOff() throws Exception {
        // The wallpaper path is stored before launch, so home starts with a bitmap background and
        // a selected header.
        PreferenceUitl.getInstance(app).putString("wallpaper_file_path", image("wp2.png").getPath());
        MainActivity main = launch().get();
        View background = main.findViewById(R.id.index_bg_fl);
        TextView name = main.findViewById(R.id.app_name);
        waitFor("wallpaper on home", () -> background.getBackground() instanceof BitmapDrawable);
        assertTrue(name.isSelected());

        // Two rounds: closing settings unchanged keeps the bitmap, then turning switch 3 off
        // replaces it with white; destroy and idle let home react each time.
        for (boolean turnOff : new boolean[] {false, true}) {
            ActivityController<SettingNewActivity> settings = Robolectric.buildActivity(SettingNewActivity.class).setup();
            if (turnOff) settings.get().<Switch>findViewById(R.id.setting_meun1_switch3).performClick();
            click(settings.get().findViewById(R.id.back_iv));
            settings.pause().stop().destroy();
            idle(100);
            assertEquals(!turnOff, background.getBackground() instanceof BitmapDrawable);
        }
        assertEquals(Color.WHITE, ((ColorDrawable) background.getBackground()).getColor());
        assertFalse(name.isSelected());
        assertFalse(main.<View>findViewById(R.id.tv_search).isSelected());
        // Turning the switch off stores "" as the path, so the next settings screen reads switch 3
        // as off.
        assertEquals("", PreferenceUitl.getInstance(app).getString("wallpaper_file_path", null));

        SettingNewActivity again = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        assertFalse(again.<Switch>findViewById(R.id.setting_meun1_switch3).isChecked());
    }

    /** Job 30: clear cache asks in a bottom dialog; cancel keeps the cache, confirm clears it with an icon toast. */
    @Test
    public void clearCacheCancelKeepsConfirmClearsWithIconToast() {
        // A known value in wallpaper_categorie shows whether the cache was cleared: kept on
        // cancel, emptied to "" on confirm.
        PreferenceUitl.getInstance(app).putString("wallpaper_categorie", "[]");
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        click(settings.findViewById(R.id.clear_cache_ll));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        assertEquals("Clear cache?", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        click(dialog.findViewById(R.id.ll_cancel));
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertEquals("[]", PreferenceUitl.getInstance(app).getString("wallpaper_categorie", ""));

        click(settings.findViewById(R.id.clear_cache_ll));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_sure));
        Toast toast = ShadowToast.getLatestToast();
        TextView text = (TextView) toast.getView();
        assertEquals("Cache cleared", text.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, the toast's icon.
        assertNotNull(text.getCompoundDrawables()[0]);
        assertEquals("", PreferenceUitl.getInstance(app).getString("wallpaper_categorie", ""));
    }

    /** Job 31: with no store app the "no app store" toast; with one, a market:// intent for it. */
    @Test
    public void rateToastsWithoutStoreElseOpensMarketLink() {
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        // With checkActivities(true) an intent that no activity matches fails to start, so without
        // a store the app must toast instead.
        shadowOf(app).checkActivities(true);
        click(settings.findViewById(R.id.menu2_ll1));
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()))
                .setPackage("com.android.vending");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Registering a resolver for this exact market intent, package included, makes the store
        // found on the next click.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        click(settings.findViewById(R.id.menu2_ll1));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.easybrowser.browser.coolbrowser", started.getDataString());
        assertEquals("com.android.vending", started.getPackage());
    }

    /** Job 32: each row opens WebViewActivity with its title and URL; pmap_closepage() and the header back close it. */
    @Test
    public void privacyFeedbackAndMoreAppsOpenTheirPages() {
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        int[] rows = {R.id.menu2_ll2, R.id.menu2_ll3, R.id.menu3_ll1};
        String[] titles = {"Privacy Policy", "Feedback", "More apps"};
        // rows, titles and urls are parallel arrays indexed by i.
        String[] urls = {"https://lihi1.com/SolhT", "http://static.feedback-host.example/h5/test/fyllq/index.html?a=en",
                "https://lihi1.com/jXfFl"};
        for (int i = 0; i < rows.length; i++) {
            click(settings.findViewById(rows[i]));
            WebViewActivity page = this.<WebViewActivity>follow(WebViewActivity.class).get();
            assertEquals(titles[i], page.<TextView>findViewById(R.id.tv_title_middle).getText().toString());
            WebView web = page.findViewById(R.id.my_webview);
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
            // The first page closes through its js interface registered as news; the others check
            // leaving the host and coming back, then close with the header back icon.
            if (i == 0) {
                ((SmiMovieJsInterface) shadowOf(web).getJavascriptInterface("news")).pmap_closepage();
            } else {
                // a link to another site leaves the page's js interface behind; one back to its host brings it back
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/");
                assertNull(shadowOf(web).getJavascriptInterface("news"));
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, urls[i] + "#top");
                assertNotNull(shadowOf(web).getJavascriptInterface("news"));
                click(page.findViewById(R.id.iv_left_icon));
            }
            assertTrue(page.isFinishing());
        }
    }

    /** Job 32, more apps once start-up found a redirect target: the store app, else (no store) the web page. */
    @Test
    public void moreAppsOpensStoreForAFoundRedirectElseThePage() {
        // A non-empty emptyUrl stands for a redirect found at start-up; the first click must open
        // it in the store app.
        UrlConstants.emptyUrl = "https://play.google.com/store/apps/dev?id=7";
        try {
            SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
            click(settings.findViewById(R.id.menu3_ll1));
            Intent store = shadowOf(app).getNextStartedActivity();
            assertEquals(UrlConstants.emptyUrl, store.getDataString());
            assertEquals("com.android.vending", store.getPackage());
            // With activity checks on no store resolves, so the same row falls back to the web
            // page.
            shadowOf(app).checkActivities(true);
            click(settings.findViewById(R.id.menu3_ll1));
            WebViewActivity page = this.<WebViewActivity>follow(WebViewActivity.class).get();
            assertEquals("https://lihi1.com/jXfFl", shadowOf(page.<WebView>findViewById(R.id.my_webview)).getLastLoadedUrl());
        } finally {
            UrlConstants.emptyUrl = "";
        }
    }

    /** Destroys the activity with System.exit trapped; returns the exit status asked for, -1 if none. */
    private static int destroyTrappingExit(ActivityController<?> controller) {
        // A one-element array lets the anonymous class write the status out; -1 stays if no exit
        // is requested.
        int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission lets every other check pass, including restoring the old
            // manager in finally.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                // The code is recorded first, then the throw stops System.exit from ending the
                // test JVM.
                status[0] = code;
                throw new SecurityException("System.exit(" + code + ") trapped");
            }
        });
        try {
            controller.pause().stop().destroy();
        } catch (SecurityException trapped) {
            // the exit the activity asked for
        } finally {
            // The old manager comes back even if destroy throws something else.
            System.setSecurityManager(before);
        }
        return status[0];
    }

    /** A served wallpaper image copied into the app's download folder, as a local file. */
    private File image(String name) throws Exception {
        // Any earlier copy with the same name is replaced.
        File file = new File(FileAccessor.getInstance(app).imageDownloadDir, name);
        // getResourceAsStream returns null for a missing resource, and Files.copy then throws
        // instead of writing a file.
        try (InputStream in = getClass().getResourceAsStream("/server/data/static/" + name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }
}
