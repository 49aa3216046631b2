/*
 * Lists open browser windows as cards with a name, a screenshot, a close button and a site icon.
 * Each bind starts a background task that reads the icon from the app cache directory, or
 * downloads /favicon.ico from the host and saves it as PNG, and otherwise falls back to a shared
 * placeholder. On the main thread the result is padded and stored on the window bean. It is shown
 * only if the image view's tag is still that bean, a tag that convert sets before starting the
 * task.
 */
package com.solmefen.easybrowser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.solmefen.easybrowser.Ui.bean.WindowsBean;
import com.solmefen.easybrowser.Ui.helper.WebIconDownloadImageCallback;
import com.solmefen.easybrowser.Utils.DeviceUtils;
import com.solmefen.easybrowser.Utils.ImageLoader;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.support.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easybrowser.browser.coolbrowser.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

public class WindowsAdapter extends BaseQuickAdapter<WindowsBean, BaseViewHolder> {

    private Context co;
    /**
     * Built once in the constructor and returned whenever no icon can be had, so every such window
     * gets this same Bitmap instance.
     */
    private Bitmap mWebpageBitmap;

    public WindowsAdapter(Context co, List<WindowsBean> data) {
        super(R.layout.item_index_windws, data);
        this.co = co;
        mWebpageBitmap = DeviceUtils.getEmptyImageIcon(co.getResources());
    }


    static String getDomainName(String url) throws URISyntaxException {
        String domain = new URI(url).getHost();
        if (domain == null) {
            return url;
        }
        return domain.startsWith("www.") ? domain.substring(4) : domain;
    }

    /**
     * With an empty URL no task runs, so the callback is never called and the view keeps its
     * current image.
     */
    public void getImage(final ImageView bmImage, final WindowsBean web, final WebIconDownloadImageCallback callback) {
        if (!TextUtils.isEmpty(web.getUrl())) {
            new DownloadImageTask(bmImage, web, callback).execute(web.getUrl());
        }
    }


    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        final ImageView bmImage;
        WebIconDownloadImageCallback callback;
        final WindowsBean mWeb;

        public DownloadImageTask(final ImageView bmImage, final WindowsBean mWeb, final WebIconDownloadImageCallback callback) {
            super();
            this.bmImage = bmImage;
            this.mWeb = mWeb;
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            final String urldisplay = urls[0];

            // URLs whose extractSiteOrigin strings match share one cache file, named by that
            // string's hash plus ".png".
            String favName = String.valueOf(JsonUtils.extractSiteOrigin(urldisplay).hashCode());
            final File f = new File(co.getCacheDir(), favName + ".png");
            String httpFav = "";
            Bitmap mIcon11 = null;

            try {
                httpFav = JsonUtils.getSchemePrefix(urldisplay) + getDomainName(urldisplay) + "/favicon.ico";
            } catch (URISyntaxException e) {
                e.printStackTrace();
                // A URL that cannot be parsed skips both the cache and the network.
                return mWebpageBitmap;
            }

            LogUtils.showLog("String +urldisplay:" + httpFav);

            // An existing file is only decoded, never fetched again; if it fails to decode, the
            // placeholder is used.
            if (!f.exists()) {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(httpFav);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();

                    mIcon11 = null;
                    InputStream input = connection.getInputStream();
                    if (input != null) {
                        mIcon11 = BitmapFactory.decodeStream(input);
                    }

                    // Only a decoded icon is written, so a failed download leaves no file and is
                    // tried again on the next bind.
                    if (mIcon11 != null) {
                        FileOutputStream out = new FileOutputStream(f);
                        mIcon11.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();

                        LogUtils.showLog("Downloaded: " + httpFav);
                    }
                } catch (Exception e) {
                    // Any failure is swallowed; if it happens while writing the file, the icon
                    // already decoded is still returned.
                    e.printStackTrace();
                } finally {
                    if (connection != null) connection.disconnect();
                }

            } else {
                mIcon11 = BitmapFactory.decodeFile(f.getPath());
            }

            if (mIcon11 == null)
                return mWebpageBitmap;
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread; the padding is applied to the placeholder too.
            result = DeviceUtils.addPaddingToBitmap(result);
            // A view rebound to another window meanwhile keeps that window's icon.
            if (bmImage.getTag() == mWeb) bmImage.setImageBitmap(result);
            // Stored on the bean whatever the view shows, so the window keeps its icon.
            mWeb.setIconbm(result);
            if (callback != null) {
                // The position argument is always 0.
                callback.webIconEvent(0, mWeb.getUrl(), result);
            }
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, final WindowsBean item) {
        helper.setText(R.id.item_windows_name_tv, item.getName());

        item.getIcon();
        String imgPath = item.getScreenshot_path();

        final ImageView icon_iv = helper.getView(R.id.item_windows_icon_iv);
        final ImageView image_iv = helper.getView(R.id.item_index_windows_iv);

        if (!TextUtils.isEmpty(imgPath)) {
            ImageLoader.loadImage(mContext, imgPath, image_iv);

        }
        // Taps on the close icon go to the adapter's child click listener rather than to the row
        // click.
        helper.addOnClickListener(R.id.item_windows_close_iv);


        LogUtils.showLog("String +url:" + item.getUrl());
        // The tag must be set before getImage, since both result handlers compare it with this
        // item.
        icon_iv.setTag(item);
        getImage(icon_iv, item, new WebIconDownloadImageCallback() {
            @Override
            public void webIconEvent(int pos, String url, Bitmap bitmap) {
                LogUtils.showLog("String +url:" + url);
                if (icon_iv.getTag() == item) icon_iv.setImageBitmap(bitmap);
            }
        });
    }
}
