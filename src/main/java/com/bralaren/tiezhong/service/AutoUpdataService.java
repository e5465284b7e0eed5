/*
 * Started service that, on each start command, counts upload status per record type from the local
 * database and keeps a repeating timer running. getUploadList calls searchCode once for each of
 * ten entity classes and tags every result with a type code from 1 to 10 and an operation label.
 * initNumber then copies those counts into tagNumber. The timer is created only while none exists,
 * fires at once and then every minute, and onDestroy cancels it so a later start builds a new one.
 * Counts are recomputed on every start command, not on each timer tick.
 */
package com.bralaren.tiezhong.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.Daojian;
import com.bralaren.tiezhong.entity.Fajian;
import com.bralaren.tiezhong.entity.Liucangjian;
import com.bralaren.tiezhong.entity.Liuche;
import com.bralaren.tiezhong.entity.Paijian;
import com.bralaren.tiezhong.entity.Qianshoujian;
import com.bralaren.tiezhong.entity.Shoujian;
import com.bralaren.tiezhong.entity.UploadStatis;
import com.bralaren.tiezhong.entity.WenTijian;
import com.bralaren.tiezhong.entity.Xieche;
import com.bralaren.tiezhong.entity.Zhuangche;
import com.bralaren.tiezhong.http.RouteInterface;
import com.bralaren.tiezhong.utils.JGDateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动上传服务
 */
public class AutoUpdataService extends Service {
    private static String TAG = AutoUpdataService.class.getSimpleName();
    private RouteInterface router;
    private Timer timer;
    private TimerTask task;
    /**
     * Maps type code (1–10) to that type's count of rows with uploadResultCode 0; initNumber
     * rebuilds it from data, so it is only valid after getUploadList has run.
     */
    private Map<Integer, Integer> tagNumber;
    private SharedPreferences sp;
    private List<UploadStatis> data;//自动上传统计List

    /**
     * Order matters here: data must be loaded before initNumber reads it, and sp must be set
     * before the timer task reads it. Repeated starts refresh all four fields but reuse the
     * existing timer.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sp = getApplicationContext().getSharedPreferences(JGConfig.SP_NAME, MODE_PRIVATE);
        router = new RouteInterface(this);
        data = getUploadList();
        initNumber();
        if (timer == null) {
            updataByTime();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returning null means the service cannot be bound and runs only as a started service.
     */
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onDestroy() {
        // Nulling the timer lets the timer == null check in onStartCommand schedule a fresh one if
        // the service is started again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private void updataByTime() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Log.e("ZS", "Service开始时间：" + System.currentTimeMillis());
                // Reads the offline-login flag, treating an absent value as true.
                boolean offline = sp.getBoolean(JGConfig.IS_OFFLINE_LOGIN, true);
            }
        };
        // Delay 0 runs the first tick at once, and 60000 ms repeats it every minute on the Timer's
        // own background thread.
        timer.schedule(task, 0, 60000L);
    }

    /**
     * Keys are the distinct type codes 1–10 set in getUploadList, so no entry overwrites another;
     * values are each type's uploadCount.
     */
    private void initNumber() {
        tagNumber = new HashMap<Integer, Integer>();
        for (int i = 0; i < data.size(); i++) {
            UploadStatis u = data.get(i);
            tagNumber.put(u.getType(), u.getUploadCount());
        }
    }


    private List<UploadStatis> getUploadList() {
        List<UploadStatis> data = new ArrayList<UploadStatis>();
        //1收件表
        UploadStatis shoujianUpload = this.searchCode(Shoujian.class);
        // Type code is always the label index plus one (type 1 uses OPERATOR_TYPE_STR[0], type 10
        // uses [9]), so the label array must hold at least ten entries.
        shoujianUpload.setType(1);
        shoujianUpload.setOperaType(JGConfig.OPERATOR_TYPE_STR[0]);
        data.add(shoujianUpload);
        //2发件
        UploadStatis fajianUpload = this.searchCode(Fajian.class);
        fajianUpload.setType(2);
        fajianUpload.setOperaType(JGConfig.OPERATOR_TYPE_STR[1]);
        data.add(fajianUpload);
        //3到件
        UploadStatis Daojian = this.searchCode(Daojian.class);
        Daojian.setType(3);
        Daojian.setOperaType(JGConfig.OPERATOR_TYPE_STR[2]);
        data.add(Daojian);
        //4派件
        UploadStatis Paijian = this.searchCode(Paijian.class);
        Paijian.setType(4);
        Paijian.setOperaType(JGConfig.OPERATOR_TYPE_STR[3]);
        data.add(Paijian);
        //5问题件
        UploadStatis wentijian = this.searchCode(WenTijian.class);
        wentijian.setType(5);
        wentijian.setOperaType(JGConfig.OPERATOR_TYPE_STR[4]);
        data.add(wentijian);
        //6装车
        UploadStatis zhuangche = this.searchCode(Zhuangche.class);
        zhuangche.setType(6);
        zhuangche.setOperaType(JGConfig.OPERATOR_TYPE_STR[5]);
        data.add(zhuangche);
        //7留仓件
        UploadStatis liucangjian = this.searchCode(Liucangjian.class);
        liucangjian.setType(7);
        liucangjian.setOperaType(JGConfig.OPERATOR_TYPE_STR[6]);
        data.add(liucangjian);
        //8签收件
        UploadStatis qianshoujian = this.searchCode(Qianshoujian.class);
        qianshoujian.setType(8);
        qianshoujian.setOperaType(JGConfig.OPERATOR_TYPE_STR[7]);
        data.add(qianshoujian);
        //9卸车
        UploadStatis xieche = this.searchCode(Xieche.class);
        xieche.setType(9);
        xieche.setOperaType(JGConfig.OPERATOR_TYPE_STR[8]);
        data.add(xieche);
        //10留车
        UploadStatis liuche = this.searchCode(Liuche.class);
        liuche.setType(10);
        liuche.setOperaType(JGConfig.OPERATOR_TYPE_STR[9]);
        data.add(liuche);
        return data;
    }

    /**
     * Builds one type's statistics: uploadCount is the number of rows whose uploadResultCode is 0
     * on any day, and upDoneCount is the number of rows with code 1 stamped with today's
     * todayTime. Type and label are left for the caller to fill.
     */
    private UploadStatis searchCode(Class<?> clazz) {
        UploadStatis us = new UploadStatis();
        // Today is reduced to the int form JGDateUtils gives, so the done count only matches rows
        // stored with that same encoding for today.
        int todayTime = JGDateUtils.convertInt(System.currentTimeMillis());
        FindSql allSql = SqlFactory.find(clazz).where("uploadResultCode", "=", 0);
        List<?> allList = DBExecutor.getInstance(this.getApplicationContext()).executeQuery(allSql);
        // If the query returns null, uploadCount is not set and keeps whatever value UploadStatis
        // starts with.
        if (allList != null)
            us.setUploadCount(DBExecutor.getInstance(this.getApplicationContext()).executeQuery(allSql).size());
        FindSql doneSql = SqlFactory.find(clazz).where("uploadResultCode=? and todayTime=?", new Object[]{1, todayTime});
        List<?> doneList = DBExecutor.getInstance(this.getApplicationContext()).executeQuery(doneSql);
        if (doneList != null)
            us.setUpDoneCount(DBExecutor.getInstance(this.getApplicationContext()).executeQuery(doneSql).size());
        return us;
    }


}
