// Stand-in for com.azhon.appupdate (app self-update library, not served): download() fetches the
// apk from the set URL on a background thread with HttpURLConnection into the app's external files
// dir (or files dir) under the set apk name, then opens the system installer (ACTION_VIEW,
// application/vnd.android.package-archive, file:// Uri; there is no FileProvider, so the StrictMode
// VM policy is relaxed only around that startActivity). Failures are logged.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import com.azhon.appupdate.config.UpdateConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static DownloadManager instance;
    private final Context context;
    private String apkName;
    private String apkUrl;
    private int smallIcon;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private int apkVersionCode;
    private String apkVersionName;
    private String apkDescription;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager setApkName(String n) { apkName = n; return this; }

    public DownloadManager setApkUrl(String u) { apkUrl = u; return this; }

    public DownloadManager setSmallIcon(int res) { smallIcon = res; return this; }

    public DownloadManager setShowNewerToast(boolean b) { showNewerToast = b; return this; }

    public DownloadManager setConfiguration(UpdateConfiguration c) { configuration = c; return this; }

    public DownloadManager setApkVersionCode(int code) { apkVersionCode = code; return this; }

    public DownloadManager setApkVersionName(String name) { apkVersionName = name; return this; }

    public DownloadManager setApkDescription(String d) { apkDescription = d; return this; }

    public void download() {
        File dir = context.getExternalFilesDir(null);
        final File apk = new File(dir != null ? dir : context.getFilesDir(), apkName);
        final String url = apkUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "download " + url + " failed", e);
                    return;
                }
                if (configuration.isJumpInstallPage()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            install(apk);
                        }
                    });
                }
            }
        }).start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "cannot open the installer for " + apk, e);
        } finally {
            StrictMode.setVmPolicy(policy);
        }
    }
}
