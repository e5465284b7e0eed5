// Stand-in for com.printer.sdk (vendor Bluetooth label printer SDK, not served): turns a picture
// into a black-and-white one (luminance below 128, or at least half-opaque dark, is black).
package com.printer.sdk.monochrome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapConvertor {
    public BitmapConvertor(Context context) {
    }

    public Bitmap convertBitmap(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            px[i] = isBlack(px[i]) ? Color.BLACK : Color.WHITE;
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Shared with PrinterInstance.drawGraphic. */
    public static boolean isBlack(int c) {
        return Color.alpha(c) >= 128 && (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000 < 128;
    }
}
