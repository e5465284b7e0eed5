/*
 * Downloads an APK from the intent's url into a fixed file on external storage and then asks the
 * system to install it. An indeterminate notification with id 100 is shown for the duration.
 * installApk cancels it on success and the IOException handler cancels it on failure. Streams and
 * the connection are closed in finally whatever the outcome.
 */
package com.bralaren.tiezhong.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.blankj.utilcode.util.CloseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadApkService extends IntentService {

    private static final String TAG = DownloadApkService.class.getSimpleName();

    /**
     * Each download overwrites the same jgexpress/jgexpress.apk file, since FileOutputStream
     * truncates an existing file.
     */
    private static final String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jgexpress";
    private static final String saveFileName = savePath + "/jgexpress.apk";

    private NotificationManager notificationManager;
    private Notification.Builder builder;


    public DownloadApkService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "DownloadApkService onHandleIntent");

        builder = new Notification.Builder(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        builder.setContentTitle("正在下载安装包。。。");
        builder.setTicker("更新提醒");
        builder.setWhen(System.currentTimeMillis());
        // Max 0 with indeterminate set to true shows a moving bar rather than a percentage.
        builder.setProgress(0, 0, true);
        Notification notification = builder.build();
        notificationManager.notify(100, notification);

        String url = intent.getStringExtra("url");
        Log.e("ZS", "開始下載" + url);
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url1 = new URL(url);
            conn = (HttpURLConnection) url1.openConnection();
            conn.connect();

            is = conn.getInputStream();

            // mkdirs creates any missing parent directories of the download folder.
            File savePathFile = new File(savePath);
            if (!savePathFile.exists()) {
                savePathFile.mkdirs();
            }

            File saveFile = new File(saveFileName);
            if (!saveFile.exists()) {
                saveFile.createNewFile();
            }
            fos = new FileOutputStream(saveFile);

            // Copies in 1 KB chunks until read returns -1 at end of stream, flushing and logging
            // each chunk.
            byte[] buffer = new byte[1024];
            int len;

            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                fos.flush();
                Log.e("ZS", "下載中" + len);
            }
            // Streams are closed before installApk so the file is complete on disk when the
            // installer reads it; the finally block closes them again quietly.
            fos.close();
            is.close();
            Log.e("ZS", "下載完成");
            installApk();
        } catch (IOException e) {
            e.printStackTrace();
            Log.v("Error", "download failed", e);
            notificationManager.cancel(100);
        } finally {
            CloseUtils.closeIOQuietly(fos, is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Returns without doing anything if the file is missing; otherwise it launches the package
     * installer through ACTION_VIEW with the APK MIME type.
     */
    private void installApk() {
        Log.e("ZS", "開始安裝");
        Intent intent;
        notificationManager.cancel(100);

        File apkFile = new File(saveFileName);
        if (!apkFile.exists()) {
            return;
        }
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from a service context, and
        // EXCLUDE_FROM_RECENTS keeps the installer out of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }
}
