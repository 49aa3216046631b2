package com.solmefen.easybrowser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.solmefen.easybrowser.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import server.ContentServer;

/**
 * Not a test: starts the app under Robolectric, its host here, the way a person would look at it.
 *   mvn -q test -Dtest=RunApp [-Drun.activity=...] [-Drun.action=...] [-Drun.data=...]
 *       [-Drun.extras=k=v,k2=v2] [-Drun.seconds=3]
 * Starts the content-server stand-in, points net.Api at it, launches the manifest's launcher activity
 * (or the named one), creates the services the app starts, runs the main looper for run.seconds,
 * writes target/run/screen.png and prints the visible texts. Surefire's default includes do not
 * match its name, so `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    @Test
    public void run() throws Exception {
        ContentServer server = new ContentServer().start(0);
        Api.BROWSER_API = server.baseUrl() + "/";
        Api.WALLPAPER_API = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        String activity = System.getProperty("run.activity", "");
        Intent intent = activity.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, activity);
        String action = System.getProperty("run.action", "");
        if (!action.isEmpty()) intent.setAction(action).removeCategory(Intent.CATEGORY_LAUNCHER);
        String data = System.getProperty("run.data", "");
        if (!data.isEmpty()) intent.setData(Uri.parse(data));
        for (String pair : System.getProperty("run.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(cls, intent).setup().get();
        long ms = (long) (Double.parseDouble(System.getProperty("run.seconds", "3")) * 1000);
        for (long t = 0; t < ms; t += 50) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> service = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
                Robolectric.buildService(service, started).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                shown = Robolectric.buildActivity(nextCls, next).setup().get();
            }
        }
        View root = shown.getWindow().getDecorView();
        File png = Screens.writePng(root, new File("target/run/screen.png"));
        System.out.println("== RunApp: " + shown.getClass().getName() + " against " + server.baseUrl());
        System.out.println("== screenshot: " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        System.out.println("== visible texts:");
        for (String s : Screens.visibleTexts(root)) System.out.println("   " + s);
        server.stop();
    }
}
