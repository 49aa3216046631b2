/*
 * Builds GET requests for the tag and wallpaper endpoints on one shared OkHttp client and reports
 * each outcome through RequestCallback. The four public methods differ only in their URL: getTag
 * appends straight onto Api.BROWSER_API, which relies on its trailing slash, while the wallpaper
 * methods add the slash themselves. Base URLs are read per call, so a change to Api applies from
 * the next request.
 */
package com.solmefen.easybrowser.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The hot-tag and wallpaper calls: asynchronous GETs with the map as query string. Every call gets exactly one
 * callback, on an OkHttp thread, so callers hop to the UI thread themselves.
 */
public class BaseOkhttp {

    private static BaseOkhttp instance;

    private OkHttpClient client = new OkHttpClient();

    public interface RequestCallback {

        void onFailure(String error, Exception e);

        void onSuccess(String body);
    }

    /**
     * Lazily creates the single instance; synchronized so two threads racing here cannot each
     * build a client.
     */
    public static synchronized BaseOkhttp getInstance() {
        if (instance == null) {
            instance = new BaseOkhttp();
        }
        return instance;
    }

    public void getTag(Map<String, String> params, RequestCallback callback) {
        get(Api.BROWSER_API + "getTag", params, callback);
    }

    public void getWallpaperTag(Map<String, String> params, RequestCallback callback) {
        get(Api.WALLPAPER_API + "/getWallpaperTag", params, callback);
    }

    public void getWallpaperTagids(Map<String, String> params, RequestCallback callback) {
        get(Api.WALLPAPER_API + "/getWallpaperTagids", params, callback);
    }

    public void getWallpaperInfo(Map<String, String> params, RequestCallback callback) {
        get(Api.WALLPAPER_API + "/getWallpaperInfo", params, callback);
    }

    private void get(String url, Map<String, String> params, final RequestCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed base, on the caller's thread
        // and before anything is enqueued.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        // params must not be null, and its iteration order sets the order of the query parameters.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(urlBuilder.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e.toString(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    // A non-2xx reply is reported as a failure: a 404, for example, gives the
                    // message "HTTP 404" and an IOException with that text.
                    if (!response.isSuccessful()) {
                        String error = "HTTP " + response.code();
                        callback.onFailure(error, new IOException(error));
                        return;
                    }
                    body = response.body().string();
                } catch (IOException e) {
                    callback.onFailure(e.toString(), e);
                    return;
                } finally {
                    // Closing on every path, including the early returns, releases the connection;
                    // the body was already read into a String.
                    response.close();
                }
                // Runs only after the finally block has closed the response, so the caller's work
                // never holds the connection open.
                callback.onSuccess(body);
            }
        });
    }

}
