/*
 * Periodically removes local image files whose records are marked as uploaded. onHandleIntent
 * stores the DBExecutor and starts a Timer only if none exists. Each tick, starting at once and
 * repeating every minute, runs deleteShoujianImage, which chains into deleteWentiJianImag and then
 * deleLiuCangImag. Only the files are deleted and the database rows stay, so later passes find a
 * file gone and skip it.
 */
package com.bralaren.tiezhong.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.entity.Liucangjian;
import com.bralaren.tiezhong.entity.Qianshoujian;
import com.bralaren.tiezhong.entity.Shoujian;
import com.bralaren.tiezhong.entity.WenTijian;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动删除没用的图片服务
 */
public class DeleteImageServices extends IntentService {
    private final String TAG = DeleteImageServices.class.getSimpleName();
    private Timer timer;
    private TimerTask task;
    /**
     * Set in onHandleIntent before the timer starts, so every delete method relies on it being
     * non-null.
     */
    public DBExecutor mDbExecutor;

    public DeleteImageServices() {
        super("DeleteImage");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mDbExecutor = DBExecutor.getInstance(getApplicationContext());
        if (timer == null) {
            updataByTime();
        }
    }
    private void updataByTime() {
        Log.e("ZS", "时间：60000");
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                deleteShoujianImage();
            }
        };
        // Delay 0 starts the first pass immediately, and 1 * 60 * 1000 = 60000 ms repeats it every
        // minute on the Timer thread.
        timer.schedule(task, 0, 1 * 60 * 1000L);
    }
    /**删除收件*/
    private void deleteShoujianImage() {

        List<Shoujian> shoujianList = mDbExecutor.findAll(Shoujian.class);
        Shoujian shoujian = new Shoujian();

        //图片已上传的才删除本地文件
        for (int i = 0; i < shoujianList.size(); i++) {
            shoujian = shoujianList.get(i);
            // Rows whose image has not been uploaded keep their file; the exists check skips paths
            // already removed on an earlier pass.
            if (shoujian.isImgIsUpload()) {
                File file = new File(shoujian.getImagePath());
                if (file.exists()) {
                    file.delete();
                    Log.i(TAG, "文件《收件》" + shoujian.getImagePath() + "删除成功!");
                }
            }
        }
        // This call is what makes one tick cover Shoujian, WenTijian and Liucangjian records, in
        // that order.
        deleteWentiJianImag();
    }

    /**删除问题件*/
    private void deleteWentiJianImag() {
        List<WenTijian> wgentijianList = mDbExecutor.findAll(WenTijian.class);
        WenTijian wentijian = new WenTijian();

        for (int i = 0; i < wgentijianList.size(); i++) {
            wentijian = wgentijianList.get(i);
            if (wentijian.isImgIsUpload()) {
                File file = new File(wentijian.getImagePath());
                if (file.exists()) {
                    file.delete();
                    Log.i(TAG, "文件<问题件>" + wentijian.getImagePath() + "删除成功!");
                }
            }
        }
        deleLiuCangImag();
    }

    /**删除留仓件*/
    private void deleLiuCangImag() {
        // Last link in the tick's chain; it calls nothing further.
        List<Liucangjian> liucangjianList = mDbExecutor.findAll(Liucangjian.class);
        Liucangjian liucangjian = new Liucangjian();

        for (int i = 0; i < liucangjianList.size(); i++) {
            liucangjian = liucangjianList.get(i);
            if (liucangjian.isImgIsUpload()) {
                File file = new File(liucangjian.getImagePath());
                if (file.exists()) {
                    file.delete();
                    Log.i(TAG, "文件<留仓件>" + liucangjian.getImagePath() + "删除成功!");
                }
            }
        }
    }

    /**删除签收件上传自己图片*/
    private void deleteQianshouImag() {
        // Same file cleanup for Qianshoujian records, after which it also cancels the timer,
        // stopping all further periodic passes.
        List<Qianshoujian> qianshoujianList = mDbExecutor.findAll(Qianshoujian.class);
        Qianshoujian qianshoujian = new Qianshoujian();
        for (int i = 0; i < qianshoujianList.size(); i++) {
            qianshoujian = qianshoujianList.get(i);
            if (qianshoujian.isImgIsUpload()) {
                File file = new File(qianshoujian.getImagePath());
                if (file.exists()) {
                    file.delete();
                    Log.i(TAG, "文件<签收件>" + qianshoujian.getImagePath() + "删除成功!");
                }
            }
        }
        if(timer!=null){
            timer.cancel();
        }

    }


}
