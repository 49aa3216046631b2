package com.solmefen.easybrowser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.solmefen.easybrowser.Ui.MainActivity;
import com.solmefen.easybrowser.Utils.FileAccessor;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.SettingsPrefs;
import com.solmefen.easybrowser.net.Api;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ContentServer;

/**
 * Base of the job tests: the host's part only. Starts the content-server stand-in, points net.Api at it
 * (after the Application is created, before the first screen), and pumps the main looper while the app's
 * background threads (Retrofit, OkHttp, Glide, FileDownloader) work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected ContentServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Robolectric keeps one class loader for the tests of a JVM: the app's singletons would keep the
        // first test's preferences, folders and subscribers.
        ReflectionHelpers.setStaticField(PreferenceUitl.class, "instance", null);
        ReflectionHelpers.setStaticField(SettingsPrefs.class, "instance", null);
        ReflectionHelpers.setStaticField(FileAccessor.class, "mInstance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        FileAccessor.getInstance(app);
        server = new ContentServer().start(0);
        Api.BROWSER_API = server.baseUrl() + "/";
        Api.WALLPAPER_API = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (virtual clock) and gives background threads real time, for ms milliseconds. */
    protected void idle(long ms) {
        for (long t = 0; t <= ms; t += 20) {
            startServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(20);
        }
    }

    /** Pumps until the condition holds; fails after about ten seconds. */
    protected void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) return;
            idle(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Creates the services the app started, as the system would (FileDownloader's). */
    protected void startServices() {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
                Robolectric.buildService(cls, started).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches the app as the launcher does and waits until the home page shows its quick links. */
    protected ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        idle(500);
        return c;
    }

    /** Starts the activity the app asked for last (as the system would) and returns its controller. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> follow(Class<T> expected) {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity was started");
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", expected " + expected.getName());
        }
        ActivityController<T> c = Robolectric.buildActivity(expected, next).setup();
        idle(300);
        return c;
    }

    protected void click(View v) {
        v.performClick();
        idle(100);
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected File filesDir() {
        return app.getFilesDir();
    }

    protected Context context() {
        return app;
    }
}
