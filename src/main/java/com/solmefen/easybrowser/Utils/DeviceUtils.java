/*
 * Static helpers for device, app and display details and for small bitmap tasks. Some read
 * identity and locale from the system: version, device id, Android ID, uid and language. Some
 * convert sizes or measure the system bars, and some shape URLs, email intents and bitmaps. The
 * only shared state is three icon bitmaps, decoded on first use and cached in static fields for
 * the life of the process. cropBitmap reads the screen size from LocaleConstants, so those values
 * must be set before it is called.
 */
package com.solmefen.easybrowser.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.solmefen.easybrowser.support.LogUtils;
import com.solmefen.easybrowser.ttad.MyApp;
import com.easybrowser.browser.coolbrowser.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public class DeviceUtils {

    /**
     * Cache for the normal webpage icon, filled on the first getWebpageIcon call and reused
     * afterwards, so the Resources passed on later calls is not used.
     */
    private static Bitmap webpageBitmap;
    private static Bitmap emptyImageBitmap;
    /**
     * Kept apart from webpageBitmap although it is decoded from the same drawable, so each mode
     * has its own Bitmap object.
     */
    private static Bitmap incognitoWebpageBitmap;

    /**
     * Decodes the image file at path and sets it as the system wallpaper through WallpaperManager,
     * then shows a short toast; an IOException is logged and no toast is shown.
     */
    public static void setLockWallpaper(Context context, String path) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
            wallpaperManager.setBitmap(BitmapFactory.decodeFile(path));
            Toast.makeText(context, "壁纸设置成功", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.showLog("SetLockWallPaper:::::"+e.getMessage());
        }
    }

    /**
     * Reads versionCode from this app's own package info and returns 0 when the package manager
     * cannot find the package.
     */
    public static int getVersionCode(Context context) {//获取版本号(内部识别号)
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the versionName of this app's package, or the empty string it starts with when the
     * lookup throws.
     */
    public static String getVersionName(Context context) {//获取版本号
        String version_name = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            version_name = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version_name;
    }

    /**
     * Returns the telephony device id, or null when the call throws, for example without
     * phone-state permission; getUniqueId handles the null case.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
        if (imei == null) {
            return null;
        }
        return imei;
    }


    /**
     * Maps only the language part of the current configuration locale: zh, in, vi and hi pass
     * through, and every other language gives en. Country is ignored, so zh_CN and zh_TW both give
     * zh. Java reports Indonesian as in, which is why that code is matched.
     */
    public static String getFeedbackLanguage(Context context) {
        String sysLocale;
        Locale local = context.getResources().getConfiguration().locale;
        LogUtils.showLog("getFeedBackLangugae:" + local.getLanguage() + ":" + local.getCountry());

        if (local.getLanguage().equals("zh")) {
            sysLocale = "zh";
        } else {
            if (local.getLanguage().equals("in")) {
                sysLocale = "in";
            } else if (local.getLanguage().equals("vi")) {
                sysLocale = "vi";
            } else if (local.getLanguage().equals("hi")) {
                sysLocale = "hi";
            } else {
                sysLocale = "en";
            }


        }


        return sysLocale;
    }

    /**
     * Joins device id, Android ID and app uid by plain concatenation with no separator. An empty
     * device id is replaced by the prefix cool_, and an empty Android ID is left out. Example:
     * device id null, Android ID 9f3a and uid 10123 give cool_9f3a10123.
     */
    public static String getUniqueId(Context context) {
        String IMEI = getDeviceId(context);

        String androidID = getAndroidId(context);
        int uid = getAppUid();

        LogUtils.showLog("getIMEI+uid:" + uid);
        LogUtils.showLog("getIMEI+imei:" + IMEI);
        LogUtils.showLog("getIMEI+androidId:" + androidID);

        String uniqueId = "";
        if (TextUtils.isEmpty(IMEI)) {
            IMEI = "cool_";
        }
        if (!TextUtils.isEmpty(androidID)) {
            uniqueId = IMEI + androidID;
        } else {
            uniqueId = IMEI;
        }
        uniqueId = uniqueId + uid;

        LogUtils.showLog("getIMEI+s:" + uniqueId);

        return uniqueId;
    }

    /**
     * Picks a LocaleConstants value by language alone, starting from the US English default; this
     * list also covers th, ms, ar and tl, which getFeedbackLanguage maps to en.
     */
    public static String getLanguageCode(Context context) {
        String sysLocale = LocaleConstants.enUsLocale;
        Locale local = context.getResources().getConfiguration().locale;
        LogUtils.showLog("getLangugae:" + local.getLanguage() + ":" + local.getCountry());
        if (local.getLanguage().equals("zh")) {
            sysLocale = LocaleConstants.zhHkLocale;
        } else if (local.getLanguage().equals("in")) {
            sysLocale = LocaleConstants.inIdLocale;
        } else if (local.getLanguage().equals("th")) {
            sysLocale = LocaleConstants.thThLocale;
        } else if (local.getLanguage().equals("ms")) {
            sysLocale = LocaleConstants.msMyLocale;
        } else if (local.getLanguage().equals("vi")) {
            sysLocale = LocaleConstants.viVnLocale;
        } else if (local.getLanguage().equals("hi")) {
            sysLocale = LocaleConstants.hiInLocale;
        } else if (local.getLanguage().equals("ar")) {
            sysLocale = LocaleConstants.arEgLocale;
        } else if (local.getLanguage().equals("tl")) {
            sysLocale = LocaleConstants.tlPhLocale;
        }
        return sysLocale;
    }

    /**
     * Returns Locale.toString of the current configuration locale, such as en_US.
     */
    public static String getLocaleString(Context context) {
        Locale local = context.getResources().getConfiguration().locale;
        return local.toString();
    }

    /**
     * Finds the status_bar_height dimension by reflection on the platform's internal R$dimen
     * class. It turns the static field's value into a resource id and converts that to pixels for
     * this context. Any failure returns 0, so callers cannot tell a failure from a bar of zero
     * height.
     */
    public static int getStatusBarHeight(Context context) {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            LogUtils.showLog("getStatusHeight:" + context.getResources().getDimensionPixelSize(resId));
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            LogUtils.showLog("getStatusHeight:0");
        }
        return 0;
    }

    /**
     * Reads the Linux uid of the running app from MyApp's application info; MyApp.getInstance()
     * must return a non-null application here.
     */
    public static int getAppUid() {
        ApplicationInfo info = MyApp.getInstance().getApplicationInfo();
        return info.uid;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }


    public static String getDomain(String url) {
        boolean isHttps = url.startsWith("https://");
        int index = url.indexOf('/', 8);
        if (index != -1) {
            url = url.substring(0, index);
        }
        URI uri = null;
        String domain = null;
        try {
            uri = new URI(url);
            domain = uri.getHost();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (domain == null || domain.isEmpty()) {
            return url;
        }
        if (isHttps) {
            return "https://" + domain;
        } else {
            // Return only domain without 'www.'
            if (domain.startsWith("www."))
                domain = domain.substring(4);
            return domain;
        }
    }

    /**
     * Reads Settings.Secure.ANDROID_ID; getUniqueId leaves it out when it is null or empty.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Uses the system display metrics rather than a context, and adds 0.5 before truncation to
     * round to the nearest pixel: 4 dp at density 2.625 is 10.5, plus 0.5 gives 11.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    /**
     * Returns one shared Bitmap per mode and decodes R.drawable.ic_webpage only on first use;
     * recycling the returned object would affect every later caller.
     */
    public static Bitmap getWebpageIcon(Resources resources, boolean isIncognito) {
        if (isIncognito) {
            if (incognitoWebpageBitmap == null) {
                incognitoWebpageBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_webpage);
            }
            return incognitoWebpageBitmap;
        }
        if (webpageBitmap == null) {
            webpageBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_webpage);
        }
        return webpageBitmap;
    }

    /**
     * Builds an ACTION_SEND intent typed message/rfc822 so that mail apps match it. EXTRA_EMAIL
     * and EXTRA_CC take string arrays, so each single address is wrapped in a one-element array.
     * The intent is only built here, not started.
     */
    public static Intent createEmailIntent(Context context, String email, String title, String body, String cc) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        intent.putExtra(android.content.Intent.EXTRA_CC, new String[]{cc});
        intent.setType("message/rfc822");
        return intent;
    }

    /**
     * Method to add padding to a bitmap
     *
     * @param source Bitmap to which padding is to be added
     * @return Bitmap with padding
     */
    public static Bitmap addPaddingToBitmap(Bitmap source) {
        // This is the total padding added to each dimension, and half of it becomes the left and
        // top offset. An odd value such as 11 gives 5 px on the left and top and 6 on the right
        // and bottom.
        int padding = dpToPx(4);

        Bitmap withPaddingBitmap = Bitmap.createBitmap(source.getWidth() + padding, source.getHeight() + padding, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(withPaddingBitmap);
        // Clears the new bitmap to fully transparent so the padding area shows no color.
        canvas.drawARGB(0x00, 0x00, 0x00, 0x00);

        canvas.drawBitmap(source, padding / 2, padding / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        return withPaddingBitmap;
    }

    /**
     * Splits on the literal marker |$|SEPARATOR|$|. Pipes and dollar signs are escaped because
     * both are regex metacharacters, and String.split drops trailing empty pieces.
     */
    public static String[] splitSeparator(String text) {
        return text.split("\\|\\$\\|SEPARATOR\\|\\$\\|");
    }

    /**
     * Decodes the empty-image icon on first use and caches it, in the same way as getWebpageIcon.
     */
    public static Bitmap getEmptyImageIcon(Resources resources) {
        if (emptyImageBitmap == null) {
            emptyImageBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_empty_image_16);
        }
        return emptyImageBitmap;
    }


    /**
     * Estimates the navigation bar size from the gap between the real display size and the app's
     * area. In landscape it compares widths: a real width of 2400 minus a content width of 2274
     * gives 126. In portrait it compares the bottom of the visible window frame with the real
     * height. Math.abs keeps the result non-negative. Before the content view is laid out its
     * width is 0, so the landscape result would equal the full screen width.
     */
    public static int getNavigationBarHeight(Activity activity) {
        int navigationBarHeight = 0;
        Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getRealSize(outSize);
        View decorView = activity.getWindow().getDecorView();

        if (Configuration.ORIENTATION_LANDSCAPE == activity.getResources().getConfiguration().orientation) {
            View contentView = decorView.findViewById(android.R.id.content);
            navigationBarHeight = Math.abs(outSize.x - contentView.getWidth());
        } else {
            Rect outRect = new Rect();
            decorView.getWindowVisibleDisplayFrame(outRect);
            navigationBarHeight = Math.abs(outRect.bottom - outSize.y);
        }
        LogUtils.showLog("getNavigationBarHeight:" + navigationBarHeight);
        return navigationBarHeight;
    }


    /**
     * Crops from the top-left corner to the aspect of screenWidth wide by
     * (screenHeight - excludedHeight) high. excludedHeight must differ from screenHeight, because
     * a zero height makes the BigDecimal division throw.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int excludedHeight) {
        Bitmap bmpRtnCompressed;
        Bitmap bmpRtn = bitmap;
        int w = bmpRtn.getWidth(); // 得到图片的宽，高
        int h = bmpRtn.getHeight();

        // Screen size comes from LocaleConstants, and excludedHeight is subtracted from the height
        // to give the target area.
        int sw = LocaleConstants.screenWidth;
        int sh = LocaleConstants.screenHeight;
        int sh1 = sh - excludedHeight;
        int result_w = sw;
        int result_h = sh1;

        BigDecimal ww = new BigDecimal(Double.toString(w));
        BigDecimal wh = new BigDecimal(Double.toString(h));

        BigDecimal sws = new BigDecimal(Double.toString(sw));
        BigDecimal shs = new BigDecimal(Double.toString(sh1));

        // Ratios are compared at 2 decimal places. For example, a 1080x2400 bitmap with sw 1080,
        // sh 2340 and excludedHeight 140 gives sh1 2200. That compares 0.45 with 0.49 and takes this branch.
        if (ww.divide(wh, 2, BigDecimal.ROUND_HALF_UP).compareTo(sws.divide(shs, 2, BigDecimal.ROUND_HALF_UP)) == -1) {
            // Narrower bitmap: the code first tries full height with width sw*h/sh1. In the
            // example above, 1080*2400/2200 is 1178, more than 1080. So the fallback keeps full
            // width and uses height w*sh1/sw, which is 2200, and crops 1080x2200.
            int edgeLength = sws.multiply(wh).divide(shs, 2, BigDecimal.ROUND_HALF_UP).intValue();
            result_w = edgeLength;
            result_h = h;
            if (edgeLength > w) {
                edgeLength = ww.multiply(shs).divide(sws, 2, BigDecimal.ROUND_HALF_UP).intValue();
                result_h = edgeLength;
                result_w = w;
            }
        } else if (ww.divide(wh, 2, BigDecimal.ROUND_HALF_UP).compareTo(sws.divide(shs, 2, BigDecimal.ROUND_HALF_UP)) == 0) {
            result_w = w;
            result_h = h;
        } else {
            // Wider bitmap: the code first tries full width with height w*sh1/sw. With w 1200, h
            // 2000, sw 1080 and sh1 2200 that is 2444, over 2000. So the fallback keeps full
            // height and uses width sw*h/sh1, which intValue truncates to 981.
            int edgeLength = ww.multiply(shs).divide(sws, 2, BigDecimal.ROUND_HALF_UP).intValue();
            result_h = edgeLength;
            result_w = w;
            if (edgeLength > h) {
                edgeLength = sws.multiply(wh).divide(shs, 2, BigDecimal.ROUND_HALF_UP).intValue();
                result_w = edgeLength;
                result_h = h;
            }
        }
        LogUtils.showLog("w:" + w + ":h:" + h);
        LogUtils.showLog("sw:" + sw + ":sh:" + sh);
        LogUtils.showLog("sh1:" + sh1 + ":hh:" + excludedHeight);
        LogUtils.showLog("cropWidth:" + result_w + ":cropHeight:" + result_h);
        // Crops from the origin; Bitmap.createBitmap throws IllegalArgumentException when result_w
        // or result_h is zero or exceeds the source size.
        bmpRtnCompressed = Bitmap.createBitmap(bitmap, 0, 0, result_w, result_h, null, false);
        return bmpRtnCompressed;
    }

    /**
     * Returns a fixed package-name literal rather than reading it from a Context.
     */
    public static String getAppPackageName() {
        return "com.easybrowser.browser.coolbrowser";
    }
}
