package com.solmefen.easybrowser.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;

/**
 * Draws a view, scaled to a given size, into a new bitmap.
 */
public class ViewCapture {

    /**
     * Returns null when the view or the requested size is empty.
     */
    public static Bitmap captureView(View view, int width, int height, boolean filter, Bitmap.Config config) {
        if (width <= 0 || height <= 0 || view.getWidth() == 0 || view.getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        if (filter) {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        }
        // Formats without alpha would show the transparent parts black.
        canvas.drawColor(Color.WHITE);
        canvas.scale((float) width / view.getWidth(), (float) height / view.getHeight());
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }
}
