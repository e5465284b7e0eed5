// Stand-in for com.luck.picture.lib (PictureSelector 2.x image picker, not served): create(activity).openGallery()
// starts the builder; obtainMultipleResult turns the system picker's answer (data.getData() or its
// ClipData; content:// or file://) into LocalMedia: each picture is copied as a JPEG into the app's
// cache dir (path) and, when compress(true) was asked and it is over minimumCompressSize KB, scaled
// to at most 1280 px and re-encoded at quality 60 (compressPath). The builder's settings are kept
// here in statics by forResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static Context context;
    static boolean compress;
    static int minimumCompressSize = 100;
    private static final int MAX_SIDE = 1280;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Only pictures are offered (PictureMimeType.ofImage()). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            try {
                File path = new File(context.getCacheDir(), "picture_" + System.nanoTime() + ".jpg");
                writeJpeg(uri, path, 0, 100);
                String compressPath = null;
                if (compress) {
                    compressPath = path.getPath();
                    if (path.length() > minimumCompressSize * 1024L) {
                        File small = new File(context.getCacheDir(), "picture_" + System.nanoTime() + "_c.jpg");
                        writeJpeg(Uri.fromFile(path), small, MAX_SIDE, 60);
                        compressPath = small.getPath();
                    }
                }
                result.add(new LocalMedia(path.getPath(), compressPath));
            } catch (IOException e) {
                Log.e("PictureSelector", "cannot read " + uri, e);
            }
        }
        return result;
    }

    private static InputStream open(Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri);
    }

    /**
     * Writes the picture as a JPEG: a JPEG kept at full size (maxSide 0) is copied as it is; else it
     * is decoded, scaled by powers of two until its longer side is at most maxSide, and encoded.
     */
    private static void writeJpeg(Uri uri, File out, int maxSide, int quality) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try (InputStream in = open(uri)) {
            BitmapFactory.decodeStream(in, null, opts);
        }
        if (maxSide == 0 && "image/jpeg".equals(opts.outMimeType)) {
            try (InputStream in = open(uri); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    os.write(buf, 0, n);
                }
            }
            return;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        while (maxSide > 0 && Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > maxSide) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, opts);
        }
        if (bitmap == null) {
            throw new IOException("not a picture: " + uri);
        }
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        bitmap.recycle();
    }
}
