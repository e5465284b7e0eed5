// Stand-in for top.zibin.luban (Luban 1.1.x picture compressor; the served 3.x has another listener
// API): launch() calls onStart, then on a background thread reports the original file when the
// filter rejects its path or it is at most ignoreBy KB, else decodes it scaled by powers of two to
// at most 1280 px on the longer side and writes a quality-60 JPEG into the target dir (default: the
// file's own dir) under the renamed name (default: the file's name), reported by onSuccess on the
// main thread (or onError).
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private File file;
    private int ignoreBy = 100;
    private String targetDir;
    private OnRenameListener renameListener;
    private CompressionPredicate predicate;
    private OnCompressListener listener;

    private Luban() {
    }

    public static Luban with(Context context) {
        return new Luban();
    }

    public Luban load(File file) { this.file = file; return this; }

    public Luban ignoreBy(int kb) { ignoreBy = kb; return this; }

    public Luban setTargetDir(String dir) { targetDir = dir; return this; }

    public Luban setRenameListener(OnRenameListener l) { renameListener = l; return this; }

    public Luban filter(CompressionPredicate p) { predicate = p; return this; }

    public Luban setCompressListener(OnCompressListener l) { listener = l; return this; }

    public void launch() {
        listener.onStart();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compress();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File compress() throws IOException {
        String path = file.getPath();
        if ((predicate != null && !predicate.apply(path)) || file.length() <= ignoreBy * 1024L) {
            return file;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        decode(opts);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > MAX_SIDE) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(opts);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        File dir = targetDir != null ? new File(targetDir) : file.getParentFile();
        dir.mkdirs();
        File out = new File(dir, renameListener != null ? renameListener.rename(path) : file.getName());
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        }
        bitmap.recycle();
        return out;
    }

    private Bitmap decode(BitmapFactory.Options opts) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, opts);
        }
    }
}
