/*
 * Robolectric tests for the wallpaper screens. They cover the online tab's tag strip and paged
 * grids, a tag with no wallpapers, the used tab, downloading from the detail screen, applying a
 * wallpaper as home background or system wallpaper, and the tag cache that Settings clears. bean()
 * builds a WallpaperInfoDetailBean through the app's own JSON parser, and downloaded() adds the
 * state a finished download leaves: a copied file and a record saved by JsonUtils. detail(),
 * setting() and apply() open or use those screens with the extras they read, while fragment(),
 * list() and pullDown() find fragments and simulate a pull-to-refresh drag.
 */
package com.solmefen.easybrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.easybrowser.browser.coolbrowser.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solmefen.easybrowser.Ui.MainActivity;
import com.solmefen.easybrowser.Ui.SettingNewActivity;
import com.solmefen.easybrowser.Ui.WallPaperActivity;
import com.solmefen.easybrowser.Ui.WallpaperDetailActivity;
import com.solmefen.easybrowser.Ui.WallpaperSettingActivity;
import com.solmefen.easybrowser.Ui.bean.WallpaperInfoDetailBean;
import com.solmefen.easybrowser.Ui.fragment.Wallpaper1Fragment;
import com.solmefen.easybrowser.Ui.fragment.Wallpaper2Fragment;
import com.solmefen.easybrowser.Ui.fragment.WallpaperOnlineListFragment;
import com.solmefen.easybrowser.Utils.FileAccessor;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/** Jobs 33-37: wallpapers. */
public class JobsWallpaperTest extends AppTest {

    /** Job 33: tag strip, pages of 10 until "no more", another tag and back (B5), a thumbnail opens the detail. */
    @Test
    public void onlineTabPagesATagAndComesBackToItAndOpensADetail() {
        MainActivity main = launch().get();
        // The fourth bottom action opens the wallpaper screen; follow builds it from the started
        // intent, with its type given explicitly to the generic helper.
        click(main.findViewById(R.id.bottom_action_rl4));
        WallPaperActivity screen = this.<WallPaperActivity>follow(WallPaperActivity.class).get();
        RecyclerView tags = screen.findViewById(R.id.tag_rv);
        // The tags arrive from the server after start-up, so the test waits for all three.
        waitFor("tags", () -> tags.getAdapter().getItemCount() == 3);
        // A short idle lets the rows lay out so getChildAt can reach them.
        idle(100);
        assertEquals(List.of("Nature", "City", "Abstract"), Screens.visibleTexts(tags));
        // Only the first tag shows its selection mark when the screen opens.
        assertTrue(tags.getChildAt(0).findViewById(R.id.item_image_select_iv).isShown());
        assertFalse(tags.getChildAt(1).findViewById(R.id.item_image_select_iv).isShown());

        // Each tag's grid is a child fragment registered under the tag's name.
        RecyclerView nature = list(screen, "Nature");
        waitFor("first page", () -> nature.getAdapter().getItemCount() == 10);
        assertEquals(2, ((StaggeredGridLayoutManager) nature.getLayoutManager()).getSpanCount());
        // Idling before the first scroll lets the first load settle.
        idle(600);
        // Each scroll to the end loads one more page: 10 to 20, then 20 to 23, a last page of 3.
        for (int expected : new int[] {20, 23}) {
            // 100000 pixels is far beyond the list's height, so the scroll always reaches the
            // bottom.
            nature.scrollBy(0, 100000);
            // expected is a fresh variable each loop pass, which lets the lambda capture it.
            waitFor(expected + " wallpapers", () -> nature.getAdapter().getItemCount() == expected);
            idle(600);
        }
        // Reaching 23 raised no toast; the no-more message comes only from the next scroll to the
        // end, and the count stays at 23.
        assertNull(ShadowToast.getLatestToast());
        nature.scrollBy(0, 100000);
        idle(300);
        assertEquals("No more data", ShadowToast.getTextOfLatestToast());
        assertEquals(23, nature.getAdapter().getItemCount());

        // Texts are read from the whole content container, so they cover whichever tag list is
        // showing.
        ViewGroup content = screen.findViewById(R.id.content_fl);
        click(tags.getChildAt(1));
        // Choosing City shows its wallpapers, and no Nature title remains visible.
        waitFor("City list", () -> Screens.visibleTexts(content).contains("City 124"));
        assertFalse(Screens.visibleTexts(content).stream().anyMatch(t -> t.startsWith("Nature")));
        click(tags.getChildAt(0));
        // Only 100 ms pass, so the Nature entries must show again without waiting for a fresh
        // load.
        idle(100);
        List<String> shown = Screens.visibleTexts(content);
        // The shown list is the failure message, so a failed check prints what was visible.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("Nature")));
        assertFalse(shown.contains("City 124"));

        // The first thumbnail of the Nature grid found earlier is the one tapped.
        View thumbnail = nature.getChildAt(0);
        click(thumbnail);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Nature", detail.getStringExtra("wallpaper_categoire"));
        // The whole bean travels as a parcelable extra, and its title must match the tapped
        // thumbnail's label.
        WallpaperInfoDetailBean bean = detail.getParcelableExtra("wallpaper_detail_info");
        assertEquals(((TextView) thumbnail.findViewById(R.id.item_name_tv)).getText().toString(), bean.getTitle());
    }

    /** Job 33: a tag without wallpapers ends its loading. */
    @Test
    public void tagWithoutWallpapersEndsItsLoading() {
        // A bare FragmentActivity hosts the list fragment alone, outside the wallpaper screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WallpaperOnlineListFragment.newInstance("9", "Empty")).commitNow();
        SmartRefreshLayout layout = host.findViewById(R.id.content_sfl);
        // The list begins refreshing as soon as the fragment is added.
        assertTrue(layout.isRefreshing());
        // With no wallpapers returned the refresh must still end rather than spin.
        waitFor("refresh ended", () -> !layout.isRefreshing());
    }

    /** Job 34: the used tab lists applied wallpapers; a pull-down adds a new one (a re-applied one stays single); a tap goes to settings. */
    @Test
    public void usedTabListsAppliedWallpapersAndATapGoesToSettings() throws Exception {
        // Applying before the screen opens gives the used list exactly one entry.
        apply(downloaded("101", "Nature 101", "wp1.png"));
        WallPaperActivity screen = open();
        // Tab 1 is the used tab; clicking the tab's own view selects it as a user would.
        click(screen.<TabLayout>findViewById(R.id.tab_layout).getTabAt(1).view);
        idle(200);
        View used = fragment(screen, Wallpaper2Fragment.class).getView();
        RecyclerView rv = used.findViewById(R.id.content_rv);
        assertEquals(List.of("Nature 101"), Screens.visibleTexts(rv));

        WallpaperInfoDetailBean city = downloaded("124", "City 124", "wp6.png");
        apply(city);
        // Wallpaper 101 is applied again, which must not add a second entry for it.
        apply(downloaded("101", "Nature 101", "wp1.png"));
        // Applying while the screen is open does not change the shown list until it is refreshed.
        assertEquals(List.of("Nature 101"), Screens.visibleTexts(rv));
        pullDown(used.findViewById(R.id.content_sfl));
        // After the pull-down, City appears once after Nature, and Nature stays a single entry.
        assertEquals(List.of("Nature 101", "City 124"), Screens.visibleTexts(rv));

        // Adapter position 1 is the City card.
        click(rv.findViewHolderForAdapterPosition(1).itemView);
        WallpaperDetailActivity detail = this.<WallpaperDetailActivity>follow(WallpaperDetailActivity.class).get();
        Intent setting = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperSettingActivity.class.getName(), setting.getComponent().getClassName());
        // The detail screen of an already-downloaded wallpaper starts the setting screen with the
        // file path and then finishes.
        assertEquals(city.getPath(), setting.getStringExtra("wallpaper_setting_string"));
        assertTrue(detail.isFinishing());
    }

    /** Job 35: download to 100 %, the setting screen opens once (B4), the id is remembered; a missing file fails. */
    @Test
    public void downloadOpensSettingsOnceAndIsRememberedElseFails() {
        // The bean points at the server's image and has no local path yet.
        WallpaperInfoDetailBean bean = bean("101", "Nature 101", server.baseUrl() + "/static/wp1.png");
        WallpaperDetailActivity detail = detail(bean).get();
        // Tapping the progress area starts the download.
        click(detail.findViewById(R.id.progress_rl));
        // peek leaves the intent queued so the next lines can still take it.
        waitFor("setting screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        // The extra idle gives a second start time to appear if the download completed twice.
        idle(300);
        Intent setting = shadowOf(app).getNextStartedActivity();
        // Taking a second intent must return null, so the setting screen was started exactly once.
        assertNull("opened twice", shadowOf(app).getNextStartedActivity());
        assertEquals(WallpaperSettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(100, detail.<ProgressBar>findViewById(R.id.progress_bar_healthy).getProgress());
        assertTrue(detail.isFinishing());
        File file = new File(setting.getStringExtra("wallpaper_setting_string"));
        assertEquals(1, JsonUtils.getDownloadedWallpapers(app).size());
        // The single recorded download points at the same file the setting screen was given.
        assertEquals(file.getPath(), JsonUtils.getDownloadedWallpapers(app).get(0).getPath());
        assertTrue(file.length() > 0);

        // A new bean with the same id finds the earlier download, so the detail screen opens the
        // setting screen straight away with the same path.
        WallpaperDetailActivity again = detail(bean("101", "Nature 101", server.baseUrl() + "/static/wp1.png")).get();
        assertEquals(file.getPath(), shadowOf(app).getNextStartedActivity().getStringExtra("wallpaper_setting_string"));
        assertTrue(again.isFinishing());

        // The server has no file for this link, so the download fails.
        WallpaperDetailActivity broken = detail(bean("130", "Gone 130", server.baseUrl() + "/static/gone.png")).get();
        click(broken.findViewById(R.id.progress_rl));
        // The failure toast appears asynchronously, so the test waits for its text.
        waitFor("failure toast", () -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Download failed", broken.<TextView>findViewById(R.id.progress_tv).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        // A failed download is not recorded; the list still holds only wallpaper 101.
        assertEquals(1, JsonUtils.getDownloadedWallpapers(app).size());
    }

    /** Job 36: "use as background" closes the screen; home shows the picture with light header text; without a file the shown image is used. */
    @Test
    public void useAsHomeBackgroundShowsItOnHomeWithLightHeader() throws Exception {
        // Home is launched first so it is live when the background is applied.
        MainActivity main = launch().get();
        TextView name = main.findViewById(R.id.app_name);
        assertFalse(name.isSelected());
        WallpaperInfoDetailBean bean = downloaded("101", "Nature 101", "wp1.png");
        WallpaperSettingActivity setting = setting(bean).get();
        // This row is "use as background".
        click(setting.findViewById(R.id.wallpaper_setting_ll1));
        assertTrue(setting.isFinishing());
        View background = main.findViewById(R.id.index_bg_fl);
        // The picture reaches home asynchronously, so the test waits for the background to become
        // a BitmapDrawable.
        waitFor("picture on home", () -> background.getBackground() instanceof BitmapDrawable);
        // With a picture behind it the app name turns selected and white.
        assertTrue(name.isSelected());
        assertEquals(Color.WHITE, name.getCurrentTextColor());
        assertEquals(bean.getPath(), PreferenceUitl.getInstance(app).getString("wallpaper_file_path", ""));
        // Applying also records the wallpaper first in the used list.
        assertEquals("101", JsonUtils.getUsedWallpapers(app).get(0).getId());

        // This bean has no local file and its setting screen gets no path extra.
        WallpaperInfoDetailBean remote = bean("124", "City 124", server.baseUrl() + "/static/wp6.png");
        click(Robolectric.buildActivity(WallpaperSettingActivity.class, new Intent(app, WallpaperSettingActivity.class)
                .putExtra("wallpaper_detail_info", remote)).setup().get().findViewById(R.id.wallpaper_setting_ll1));
        // Without a file, the stored path is the bean's big_url, the image the screen shows.
        assertEquals(remote.getBig_url(), PreferenceUitl.getInstance(app).getString("wallpaper_file_path", ""));
    }

    /** Job 37: "set as desktop wallpaper" gives the system the downloaded picture. */
    @Test
    public void setAsDesktopWallpaperHandsThePictureToTheSystem() throws Exception {
        WallpaperSettingActivity setting = setting(downloaded("101", "Nature 101", "wp1.png")).get();
        WallpaperManager manager = WallpaperManager.getInstance(app);
        // No system wallpaper is set before the tap.
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // This row is "set as desktop wallpaper".
        click(setting.findViewById(R.id.wallpaper_setting_ll2));
        Bitmap set = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The bitmap handed to the system must be 90 by 160 pixels.
        assertEquals(90, set.getWidth());
        assertEquals(160, set.getHeight());
    }

    /** The tag strip comes from the day's cache without the server; Settings' clear cache makes it ask again. */
    @Test
    public void tagsComeFromCacheUntilSettingsClearsIt() {
        // Each poll builds a new screen, so the wait ends at the first one whose tags arrived;
        // that fetch also fills the cache.
        waitFor("tags", () -> tagCount(open()) == 3);
        idle(1100); // a cache counts only from one second on (CompareUtils.isWithinLastDay)
        // The API now points at a path the server lacks, so any new fetch fails and three tags can
        // only come from the cache.
        Api.WALLPAPER_API = server.baseUrl() + "/gone";
        WallPaperActivity cached = open();
        idle(300);
        assertEquals(3, tagCount(cached));

        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        click(settings.findViewById(R.id.clear_cache_ll));
        // Clearing the cache needs the dialog's confirm row.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_sure));
        WallPaperActivity asked = open();
        idle(300);
        // With the cache gone and the fetch failing, no tags show.
        assertEquals(0, tagCount(asked));
    }

    private WallPaperActivity open() {
        // Each call builds and starts a new WallPaperActivity.
        return Robolectric.buildActivity(WallPaperActivity.class).setup().get();
    }

    private static int tagCount(WallPaperActivity screen) {
        // Counts the adapter's items, whether or not they are laid out.
        return screen.<RecyclerView>findViewById(R.id.tag_rv).getAdapter().getItemCount();
    }

    private static WallpaperInfoDetailBean bean(String id, String title, String bigUrl) {
        // Builds a one-element JSON array with url and big_url both set to bigUrl and parses it;
        // the values are inserted unescaped, so they must not contain quotes or backslashes.
        return JsonUtils.parseWallpaperDetails("[{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"url\":\"" + bigUrl
                + "\",\"big_url\":\"" + bigUrl + "\"}]").get(0);
    }

    /** A wallpaper as a finished download leaves it: the file in the download folder, the id stored. */
    private WallpaperInfoDetailBean downloaded(String id, String title, String image) throws Exception {
        // The bean points at the server's copy of the same image.
        WallpaperInfoDetailBean bean = bean(id, title, server.baseUrl() + "/static/" + image);
        // The file is named id_title in the download folder, so id "101" and title "Nature 101"
        // give "101_Nature 101".
        File file = new File(FileAccessor.getInstance(app).imageDownloadDir, id + "_" + title);
        // The image comes from the test resources; try-with-resources closes the stream.
        try (InputStream in = getClass().getResourceAsStream("/server/data/static/" + image)) {
            // REPLACE_EXISTING lets the same wallpaper be prepared twice, as the used-tab test
            // does.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        bean.setPath(file.getPath());
        // Recording the download lets the app find the file by the wallpaper's id.
        JsonUtils.saveWallpaper(app, bean, file.getPath(), 0);
        return bean;
    }

    private ActivityController<WallpaperDetailActivity> detail(WallpaperInfoDetailBean bean) {
        // The detail screen gets the bean and a fixed category, "Nature".
        Intent intent = new Intent(app, WallpaperDetailActivity.class).putExtra("wallpaper_detail_info", bean)
                .putExtra("wallpaper_categoire", "Nature");
        return Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup();
    }

    /** The setting screen as the detail screen opens it after a download. */
    private ActivityController<WallpaperSettingActivity> setting(WallpaperInfoDetailBean bean) {
        Intent intent = new Intent(app, WallpaperSettingActivity.class).putExtra("wallpaper_detail_info", bean)
                .putExtra("wallpaper_setting_string", bean.getPath());
        return Robolectric.buildActivity(WallpaperSettingActivity.class, intent).setup();
    }

    private void apply(WallpaperInfoDetailBean bean) {
        // Clicks "use as background" on a fresh setting screen for the bean.
        click(setting(bean).get().findViewById(R.id.wallpaper_setting_ll1));
    }

    private static <T extends Fragment> T fragment(WallPaperActivity screen, Class<T> type) {
        // Returns the first top-level fragment of the requested type, and fails the test if there
        // is none.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The grid of one tag of the online tab. */
    private static RecyclerView list(WallPaperActivity screen, String tag) {
        // The tag's name is its fragment tag in the online fragment's child manager.
        Fragment f = fragment(screen, Wallpaper1Fragment.class).getChildFragmentManager().findFragmentByTag(tag);
        return f.getView().findViewById(R.id.content_rv);
    }

    /** A finger dragged down over the list and released. */
    private void pullDown(View layout) {
        // All events share this down time, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        // The drag runs down the middle of the layout.
        float x = layout.getWidth() / 2f;
        // The finger moves from y 100 to 900, an 800-pixel drag in steps 20 ms apart.
        float[] ys = {100, 300, 600, 900};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, ys[i], 0));
        }
        // The release comes 100 ms after the down, at the last y.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 900, 0));
        // The idle lets the refresh triggered by the release finish.
        idle(600);
    }
}
