/*
 * Wraps Glide to load an image from a string source into an ImageView in three ways: plain, with a
 * single drawable resource used as placeholder, error and fallback image, and the same with a
 * fixed decode size given in dp. Each call starts a Glide request bound to the given context.
 */
package com.solmefen.easybrowser.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * use of Glide framework load img
 */

public class ImageLoader {

    /**
     * Glide shows the resource while loading, when the load fails, and when the source is null.
     */
    public static void loadImagePlaceholder(Context context, String source, ImageView target, int placeholderId){
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderId)
                .error(placeholderId)
                .fallback(placeholderId);
        RequestBuilder<Drawable> load = Glide.with(context).load(source);
        load.apply(options);
        load.into(target);
    }

    public static void loadImageResized(Context context, String url, ImageView target, int placeholderId, int width, int height){
        // Callers pass the size in dp. It is converted to pixels through DeviceUtils.dpToPx before
        // being handed to override, which fixes the decoded size.
        width = DeviceUtils.dpToPx(width);
        height = DeviceUtils.dpToPx(height);
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderId)
                .override(width, height)
                .error(placeholderId)
                .fallback(placeholderId);
        RequestBuilder<Drawable> load = Glide.with(context).load(url);
        load.apply(options);
        load.into(target);
    }

    public static void loadImage(Context context, String source, ImageView target) {
        // With no options set, the target shows nothing while loading and nothing on failure.
        Glide.with(context).load(source).into(target);
    }

}
