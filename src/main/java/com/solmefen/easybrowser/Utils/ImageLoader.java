package com.solmefen.easybrowser.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.j;
import com.bumptech.glide.r.e_2;

/**
 * use of Glide framework load img
 */

public class ImageLoader {

    /**
     * The same placeholderId is passed to all three option calls.
     */
    public static void loadImagePlaceholder(Context context, String source, ImageView target, int placeholderId){
        e_2 options = new e_2()
                .c(placeholderId)
                .a(placeholderId)
                .b(placeholderId);
        j<Drawable> load = c_2.e(context).a(source);
        load.a(options);
        load.a(target);
    }

    /**
     * width and height arrive in dp and are converted to pixels before the options are built.
     */
    public static void loadImageResized(Context context, String url, ImageView target, int placeholderId, int width, int height){
        width = DeviceUtils.dpToPx(width);
        height = DeviceUtils.dpToPx(height);
        e_2 options = new e_2()
                .c(placeholderId)
                .a(width, height)
                .a(placeholderId)
                .b(placeholderId);
        j<Drawable> load = c_2.e(context).a(url);
        load.a(options);
        load.a(target);
    }

    /**
     * No placeholder or size options; the source is loaded as given.
     */
    public static void loadImage(Context context, String source, ImageView target) {
        c_2.e(context).a(source).a(target);
    }

}
