/*
 * Runs the app's own storage, parsing, device-id, cropping, signed-payload, wallpaper-paging,
 * feed-category, tab-count and screenshot-cleanup code under Robolectric, and checks each rule
 * through its results. The tests share the inherited app context and AppTest helpers such as
 * launch, click, idle and waitFor. Private helpers at the end build beans, bitmaps and category
 * replies, and read back stored labels, sizes and counts. Several checks assume storage starts
 * empty for each test, as the first wallpaper assertion confirms.
 */
package com.solmefen.easybrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.easybrowser.browser.coolbrowser.R;
import com.solmefen.easybrowser.Ui.MainActivity;
import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperInfoBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperInfoDetailBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperTagBean;
import com.solmefen.easybrowser.Ui.bean.WindowsBean;
import com.solmefen.easybrowser.Ui.helper.WallPaperHelper;
import com.solmefen.easybrowser.Ui.helper.WallpaperCallback;
import com.solmefen.easybrowser.Ui.mvp.main.MainPresenter;
import com.solmefen.easybrowser.Ui.mvp.xxl.XxlModel;
import com.solmefen.easybrowser.Ui.mvp.xxl.XxlPresenter;
import com.solmefen.easybrowser.Ui.mvp.xxl.XxlView;
import com.solmefen.easybrowser.Utils.CompareUtils;
import com.solmefen.easybrowser.Utils.DeviceUtils;
import com.solmefen.easybrowser.Utils.FileAccessor;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.LocaleConstants;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.ResultCallback;
import com.solmefen.easybrowser.base.BaseListBean;
import com.solmefen.easybrowser.base.BaseListPageBean;
import com.solmefen.easybrowser.net.CryptHelper;

import org.junit.Test;

import java.io.File;
import java.lang.ref.Reference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.crypto.SignedPayloads;

/** Rules the jobs rest on, in classes that need Android (Robolectric), through the app's own code. */
public class RulesAndroidTest extends AppTest {

    /** Job 26: tabs survive a save/read (order, ids, names, paths; the icon bitmap is not stored); an empty save keeps them. */
    @Test
    public void savedWindowsComeBackAndAnEmptySaveKeepsThem() {
        // This first tab carries both a screenshot path and an icon bitmap, so one read-back can
        // show which fields are stored and which are dropped.
        WindowsBean web = tab("1", "https://a.example/page", "Page A");
        web.setScreenshot_path("/shots/browser_1.png");
        web.setIconbm(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        JsonUtils.saveWindows(Arrays.asList(web, tab("2", "about:home", "Home")));
        // The empty-list save and the null save that follow must leave the two stored tabs in
        // place; the size check of 2 proves it.
        JsonUtils.saveWindows(new ArrayList<>());
        JsonUtils.saveWindows(null);
        List<WindowsBean> back = JsonUtils.getSavedWindows();
        assertEquals(2, back.size());
        assertEquals("1", back.get(0).getId());
        assertEquals("https://a.example/page", back.get(0).getUrl());
        assertEquals("Page A", back.get(0).getName());
        assertEquals("/shots/browser_1.png", back.get(0).getScreenshot_path());
        // The bitmap was set before saving but is not persisted, so it comes back null.
        assertNull(back.get(0).getIconbm());
        assertEquals("about:home", back.get(1).getUrl());
    }

    /** Jobs 35/36: one list per type (0 downloaded, 1 used), a repeated id is refused, a given path is stored with the bean. */
    @Test
    public void savedWallpapersRefuseDuplicateIdsPerList() {
        // The counts below only hold if the downloaded list starts empty.
        assertTrue(JsonUtils.getDownloadedWallpapers(app).isEmpty());
        assertTrue(JsonUtils.saveWallpaper(app, wallpaper("101", ""), "/d/101.jpg", 0));
        // The same id in the same list is refused even with a different path, so the stored path
        // stays "/d/101.jpg".
        assertFalse(JsonUtils.saveWallpaper(app, wallpaper("101", ""), "/d/again.jpg", 0));
        // An empty given path still saves, and the bean keeps its own "/own/102.jpg", as
        // downloaded.get(1) later shows.
        assertTrue(JsonUtils.saveWallpaper(app, wallpaper("102", "/own/102.jpg"), "", 0));
        // Duplicates are checked per list, so id 101 is accepted again under type 1 (used).
        assertTrue(JsonUtils.saveWallpaper(app, wallpaper("101", ""), "/d/101.jpg", 1));
        assertFalse(JsonUtils.saveWallpaper(app, null, "/d/x.jpg", 0));
        List<WallpaperInfoDetailBean> downloaded = JsonUtils.getDownloadedWallpapers(app);
        // Only the accepted type-0 saves count: 101 and then 102, in save order.
        assertEquals(2, downloaded.size());
        assertEquals("/d/101.jpg", downloaded.get(0).getPath());
        assertEquals("Wallpaper 101", downloaded.get(0).getTitle());
        assertEquals("/own/102.jpg", downloaded.get(1).getPath());
        List<WallpaperInfoDetailBean> used = JsonUtils.getUsedWallpapers(app);
        assertEquals(1, used.size());
        assertEquals("101", used.get(0).getId());
    }

    /** isValidJson gates every stored reply; the ['a','b',] form Browser writes reads back as the same list. */
    @Test
    public void jsonTextChecksAndTheQuotedArrayRoundTrip() {
        assertFalse(JsonUtils.isValidJson(null));
        assertFalse(JsonUtils.isValidJson(""));
        // Truncated JSON is rejected as well as null and empty text.
        assertFalse(JsonUtils.isValidJson("{\"detail\":["));
        assertTrue(JsonUtils.isValidJson("[{\"keyword\":\"k\"}]"));
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("https://a.example/x?y=1", "about:home"));
        String stored = JsonUtils.toJsonArrayString(urls);
        // Each item is single-quoted and followed by a comma, including the last one, so two items
        // end in ",]".
        assertEquals("['https://a.example/x?y=1','about:home',]", stored);
        // Reading the stored text back gives an equal list; the '?' and '=' inside the URL
        // survive.
        assertEquals(urls, JsonUtils.parseStringList(stored));
        assertEquals("[]", JsonUtils.toJsonArrayString(null));
        assertTrue(JsonUtils.parseStringList("[]").isEmpty());
        // Text that does not parse gives an empty list, while null input below gives null, so
        // callers must tell the two apart.
        assertTrue(JsonUtils.parseStringList("not json").isEmpty());
        assertNull(JsonUtils.parseStringList(null));
    }

    /** Caches are reused within a day only (never-fetched 0 and future times count as stale); an empty language never matches. */
    @Test
    public void cacheAgeAndLanguageChecks() {
        // Now is taken once, so every offset below is measured from the same instant.
        long now = System.currentTimeMillis();
        // One hour back (3,600,000 ms) is inside the day; 25 hours back is outside it.
        assertTrue(CompareUtils.isWithinLastDay(now - 3_600_000L));
        assertFalse(CompareUtils.isWithinLastDay(now - 25 * 3_600_000L));
        assertFalse(CompareUtils.isWithinLastDay(0L));
        // A time one minute ahead is treated as stale, like the never-fetched 0.
        assertFalse(CompareUtils.isWithinLastDay(now + 60_000L));
        assertTrue(CompareUtils.isEqualNonEmpty("en_US", "en_US"));
        assertFalse(CompareUtils.isEqualNonEmpty("en_US", "zh_HK"));
        // Equal strings still fail when both are empty or null.
        assertFalse(CompareUtils.isEqualNonEmpty("", ""));
        assertFalse(CompareUtils.isEqualNonEmpty(null, null));
    }

    /** The uid sent with every request: IMEI or "cool_", then the Android ID when there is one, then the app uid. */
    @Test
    public void uniqueIdJoinsImeiAndroidIdAndUid() {
        int uid = app.getApplicationInfo().uid;
        // Without the phone permission there is no IMEI, so the id becomes "cool_" + "a1b2" + uid.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("cool_a1b2" + uid, DeviceUtils.getUniqueId(app));
        // Once the permissions and a device id are granted, the IMEI replaces "cool_". With the
        // Android ID cleared, nothing sits between it and the uid.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, "android.permission.READ_PRIVILEGED_PHONE_STATE");
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860001");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        assertEquals("860001" + uid, DeviceUtils.getUniqueId(app));
    }

    /** Job 36: the home background keeps the screen's aspect (width by height minus bars): narrower, equal, wider. */
    @Test
    public void cropBitmapCutsToTheScreenAspect() {
        // With 100 px of bars the usable area is 360 by 600, an aspect of 0.6.
        LocaleConstants.screenWidth = 360;
        LocaleConstants.screenHeight = 700;
        // 300x600 (0.5) is narrower, so the width is kept and the height becomes 300 / 0.6 = 500.
        assertSize(300, 500, DeviceUtils.cropBitmap(bitmap(300, 600), 100));
        assertSize(600, 1000, DeviceUtils.cropBitmap(bitmap(600, 1000), 100));
        // 800x1000 (0.8) is wider, so the height is kept and the width becomes 1000 * 0.6 = 600;
        // the 600x1000 case above already matches and stays as is.
        assertSize(600, 1000, DeviceUtils.cropBitmap(bitmap(800, 1000), 100));
    }

    /**
     * Encrypted wallpaper replies: encode/decode round trip (the first key travels in the payload), also with no IV; a changed digest
     * or message character fails the md5 check, a short text is refused, a wrong IV fails the crc check, and
     * JsonUtils.decryptResponse turns any refusal into "".
     */
    @Test
    public void signedPayloadRoundTripAndTamperedPayloadsRefused() throws Exception {
        String plain = "{\"detail\":[{\"id\":\"101\",\"title\":\"Nature 101\"}]}";
        // The first key "k9x2" is needed only to encode; decoding passes "" because that key
        // travels inside the payload.
        String signed = SignedPayloads.encodeSigned("k9x2", CryptHelper.KEY2, CryptHelper.IV, plain);
        assertEquals(plain, SignedPayloads.decodeSigned("", CryptHelper.KEY2, CryptHelper.IV, signed));
        assertEquals(plain, SignedPayloads.decodeSigned("", CryptHelper.KEY2, "", SignedPayloads.encodeSigned("k9x2", CryptHelper.KEY2, "", plain)));
        // The signed text is URL-encoded; decoding it lets flip edit raw characters, and
        // assertRefused encodes again before checking.
        String mixed = URLDecoder.decode(signed, "UTF-8");
        // Changing any one of these three characters, spread across the text, must fail the md5
        // check.
        assertRefused("md5 check failed", flip(mixed, 12), CryptHelper.IV);
        assertRefused("md5 check failed", flip(mixed, 3), CryptHelper.IV);
        assertRefused("md5 check failed", flip(mixed, mixed.length() - 8), CryptHelper.IV);
        // Cutting the text to its first 63 characters is refused as invalid input before any check
        // runs.
        assertRefused("unvalid input params", mixed.substring(0, 63), CryptHelper.IV);
        // The untouched payload with a different 16-character IV gets past md5 but fails the crc32
        // check.
        assertRefused("crc32 check failed", mixed, "0000000000000000");
        // decryptResponse takes the URL-encoded text and turns the refusal into "" instead of
        // throwing.
        assertEquals("", JsonUtils.decryptResponse(URLEncoder.encode(flip(mixed, 12), "UTF-8")));
    }

    /** Job 33: ids come newest first; a page asks the info of 10 ids, the last page the rest, a page past the end nothing. */
    @Test
    public void wallpaperPagesOfTenIds() {
        // The list is synchronized so that pages added by the callback are seen by the polling
        // waitFor, whichever thread delivers them.
        List<String> pages = Collections.synchronizedList(new ArrayList<>());
        WallPaperHelper helper = new WallPaperHelper(app, new WallpaperCallback() {
            @Override
            public void wallpaperList(boolean isSuccess, String error, WallpaperInfoBean bean) {
                // A failure is recorded as "failed:" plus the error, so a wrong reply shows up in
                // the page assertion's message; successes join their ids with commas.
                StringBuilder ids = new StringBuilder(isSuccess ? "" : "failed:" + error);
                for (WallpaperInfoDetailBean detail : isSuccess ? bean.getDetail() : new ArrayList<WallpaperInfoDetailBean>()) {
                    ids.append(ids.length() == 0 ? "" : ",").append(detail.getId());
                }
                pages.add(ids.toString());
            }

            @Override
            public void wallpaperTag(boolean isSuccess, String error, List<WallpaperTagBean> list) {
            }
        });
        // The tag-ids request for type "1" also delivers the first page through wallpaperList.
        Map<String, String> type = new ArrayMap<>();
        type.put("type", "1");
        helper.getWallpaperTagids(type);
        waitFor("page 1", () -> pages.size() == 1);
        assertEquals("106,101,104,111,118,119,116,114,123,109", pages.get(0));
        // With 23 ids, pages 1 and 2 hold ten each and page 3 holds the last three.
        assertEquals(23, helper.getIdsTotal());
        helper.getPageIds(3);
        waitFor("page 3", () -> pages.size() == 2);
        assertEquals("117,112,107", pages.get(1));
        // Page 4 starts past id 23, so no callback comes. After idling, the page count is still 2.
        helper.getPageIds(4);
        idle(300);
        assertEquals(2, pages.size());
    }

    /**
     * Feed categories: the first 20 are in use, the rest "more"; a later reply in the same language keeps the stored
     * (maybe edited) lists; after a language change a short reply replaces them and empties "more".
     */
    @Test
    public void categoriesSplitFirstTwentyInUseRestMore() {
        PreferenceUitl prefs = PreferenceUitl.getInstance(app);
        // The source name "rules_feed" sets the preference keys read below,
        // "rules_feed_existing_label" and "rules_feed_more_label".
        prefs.putString("index_xxl_source", "rules_feed");
        // One-element arrays let the anonymous model and view swap the reply and count calls.
        BaseListBean<CategorieBaen>[] reply = new BaseListBean[1];
        int[] shown = new int[1];
        XxlPresenter presenter = new XxlPresenter(app) {
            {
                // The instance initializer replaces the presenter's model. requestCategorie then
                // answers at once with reply[0], so the assertions can follow each request
                // directly.
                model = new XxlModel() {
                    @Override
                    public void requestList(HashMap<String, Object> map, ResultCallback<BaseListPageBean<ListInfoBean>> callback) {
                    }

                    @Override
                    public void requestCategorie(HashMap<String, Object> map, ResultCallback<BaseListBean<CategorieBaen>> callback) {
                        callback.success(reply[0]);
                    }
                };
            }
        };
        // The presenter holds its view weakly, as an activity would hold it strongly; the test keeps it to the end.
        XxlView<BaseListBean<CategorieBaen>> view = new XxlView<BaseListBean<CategorieBaen>>() {
            public void xxlListSuccess(List<BaseListBean<CategorieBaen>> list, String notice) { }
            public void xxlListFail(int code, int errorCode, String errorMsg) { }
            public void categorieSuccess(int code, BaseListBean<CategorieBaen> bean, String msg) { shown[0]++; }
            public void categorieFail(int code, int errorCode, String errorMsg) { }
        };
        // The view is attached before any request, so every categorieSuccess is counted.
        presenter.attachView(view);
        // 25 categories split into c0 to c19 in use and c20 to c24 under "more".
        reply[0] = categories(25);
        presenter.requestCategorie(new HashMap<>());
        assertLabels("c0", 20, "rules_feed_existing_label");
        assertLabels("c20", 5, "rules_feed_more_label");
        assertEquals(DeviceUtils.getLanguageCode(app), prefs.getString("xxl_categorie_language", ""));
        // A reply of 6 in the same language leaves the stored 20 in place.
        reply[0] = categories(6);
        presenter.requestCategorie(new HashMap<>());
        assertLabels("c0", 20, "rules_feed_existing_label");
        // Storing a different language forces the next reply to replace both lists.
        prefs.putString("xxl_categorie_language", "zh_HK");
        presenter.requestCategorie(new HashMap<>());
        assertLabels("c0", 6, "rules_feed_existing_label");
        // The "?" default tells a missing key apart from the empty "more" list that was written.
        assertEquals("", prefs.getString("rules_feed_more_label", "?"));
        // The view is told about all three replies, including the one whose lists were kept.
        assertEquals(3, shown[0]);
        Reference.reachabilityFence(view);
    }

    /** Jobs 23-25: both count labels follow the list; new tabs go first and become current; emptying leaves one home tab. */
    @Test
    public void tabCountFollowsTheListAndNeverDropsBelowOne() {
        MainActivity main = launch().get();
        TextView home = main.findViewById(R.id.bottom_action_tv3);
        TextView web = main.findViewById(R.id.pageweb_panel_action_tv3);
        // Two adds on top of the launched tab make three; each new tab goes to index 0 and becomes
        // current.
        main.addTab();
        main.addTab();
        assertEquals(3, main.windowsTabs.size());
        assertSame(main.cuurentTab, main.windowsTabs.get(0));
        assertCount("3", home, web);
        // After showCount(1) two tabs remain, and both labels update to match.
        main.showCount(1);
        assertEquals(2, main.windowsTabs.size());
        assertCount("2", home, web);
        // This opens the tab panel; idling lets it appear before clear is clicked.
        click(main.findViewById(R.id.bottom_action_rl3));
        idle(300);
        View clear = main.findViewById(R.id.pagebarlt_action_rl3);
        // The first click on clear only shows the prompt text and leaves the tabs alone; the
        // second click empties them down to one.
        click(clear);
        assertEquals(View.VISIBLE, main.findViewById(R.id.pagebarlt_action_tv3).getVisibility());
        assertCount("2", home, web);
        click(clear);
        assertEquals(View.GONE, main.findViewById(R.id.pagebarlt_action_tv3).getVisibility());
        assertEquals(1, main.windowsTabs.size());
        assertCount("1", home, web);
        WindowsBean only = main.windowsTabs.get(0);
        // showCount(0) with one tab left replaces it with a fresh about:home tab instead of
        // leaving none.
        main.showCount(0);
        assertEquals(1, main.windowsTabs.size());
        assertNotSame(only, main.windowsTabs.get(0));
        assertEquals("about:home", main.windowsTabs.get(0).getUrl());
        assertCount("1", home, web);
    }

    /** A picked image whose provider answers no cursor sets nothing and does not stop the home page. */
    @Test
    public void pickedImageWithoutACursorIsIgnored() {
        MainActivity main = launch().get();
        // No provider answers this content URI, so reading the picked image gets no cursor; the
        // activity must not finish.
        shadowOf(main).callOnActivityResult(MainActivity.IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://no.provider.here/1")));
        assertFalse(main.isFinishing());
    }

    /** Screenshots of closed tabs go (kept paths and subfolders stay; no list deletes nothing); deleteDir removes a tree. */
    @Test
    public void cleanOtherShotKeepsListedFilesAndDeleteDirRemovesTrees() throws Exception {
        MainPresenter presenter = new MainPresenter(app);
        File dir = FileAccessor.getInstance(app).imageDir;
        File keep = touch(new File(dir, "browser_1.png"));
        File old = touch(new File(dir, "browser_2.png"));
        File nested = touch(new File(new File(dir, "sub"), "browser_3.png"));
        // A null list or an empty list deletes nothing, so browser_2.png survives.
        presenter.cleanOtherShot(null);
        presenter.cleanOtherShot(new ArrayList<>());
        assertTrue(old.exists());
        // A null entry is tolerated. Only the listed path is kept, other top-level shots go, and
        // files in subfolders stay.
        presenter.cleanOtherShot(Arrays.asList(null, keep.getPath()));
        assertTrue(keep.exists());
        assertFalse(old.exists());
        assertTrue(nested.exists());
        // A null file counts as success.
        assertTrue(MainPresenter.deleteDir(null));
        assertTrue(MainPresenter.deleteDir(keep));
        assertFalse(keep.exists());
        // A folder is removed together with the file inside it.
        assertTrue(MainPresenter.deleteDir(nested.getParentFile()));
        assertFalse(nested.getParentFile().exists());
    }

    /**
     * Builds a tab with only id, URL and name, with no screenshot or icon.
     */
    private static WindowsBean tab(String id, String url, String name) {
        WindowsBean bean = new WindowsBean();
        bean.setId(id);
        bean.setUrl(url);
        bean.setName(name);
        return bean;
    }

    private static WallpaperInfoDetailBean wallpaper(String id, String path) {
        WallpaperInfoDetailBean bean = new WallpaperInfoDetailBean();
        bean.setId(id);
        // The title "Wallpaper " + id is what the read-back assertion expects.
        bean.setTitle("Wallpaper " + id);
        bean.setPath(path);
        return bean;
    }

    private static Bitmap bitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        // Width and height are compared as one "WxH" string, so a failure shows both sizes.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    private static String flip(String text, int index) {
        char c = text.charAt(index);
        // Any character becomes '0', and a '0' becomes '1', so the text always changes at exactly
        // that index.
        return text.substring(0, index) + (c == '0' ? '1' : '0') + text.substring(index + 1);
    }

    private static void assertRefused(String reason, String mixed, String iv) throws Exception {
        try {
            // decodeSigned takes URL-encoded text, so the raw text is encoded again. The
            // AssertionError from fail is not an Exception, so the catch below does not swallow
            // it.
            SignedPayloads.decodeSigned("", CryptHelper.KEY2, iv, URLEncoder.encode(mixed, "UTF-8"));
            fail("accepted: " + reason);
        } catch (Exception e) {
            // The refusal must carry exactly the expected message, which tells the md5, crc32 and
            // input checks apart.
            assertEquals(reason, e.getMessage());
        }
    }

    private static BaseListBean<CategorieBaen> categories(int count) {
        StringBuilder json = new StringBuilder("{\"code\":200,\"msg\":[");
        for (int i = 0; i < count; i++) {
            // Count 2 builds
            // {"code":200,"msg":[{"name":"C0","english":"c0"},{"name":"C1","english":"c1"}]},
            // parsed by the app's own parser.
            json.append(i == 0 ? "" : ",").append("{\"name\":\"C").append(i).append("\",\"english\":\"c").append(i).append("\"}");
        }
        return JsonUtils.parseCategories(json.append("]}").toString());
    }

    private void assertLabels(String first, int count, String key) {
        // Reads the stored label list for the key; the key doubles as the assertion message, and
        // the first entry's English name shows which slice was stored.
        List<CategorieBaen> labels = JsonUtils.parseCategoryList(JsonUtils.getPreferenceString(app, key));
        assertEquals(key, count, labels.size());
        assertEquals(key, first, labels.get(0).getEnglish());
    }

    private static void assertCount(String count, TextView home, TextView web) {
        // The home-bar label and the web-panel label must both show the same count.
        assertEquals(count, home.getText().toString());
        assertEquals(count, web.getText().toString());
    }

    private static File touch(File file) throws Exception {
        file.getParentFile().mkdirs();
        // createNewFile returns false when the file is already there, so the exists check also
        // accepts a leftover file.
        assertTrue(file.createNewFile() || file.exists());
        return file;
    }
}
