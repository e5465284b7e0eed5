/*
 * Counts, for six local record tables, the rows still waiting to upload and the rows uploaded
 * today, building one UploadStatis per table on the loader's background thread. The constructor
 * calls forceLoad, so a query starts as soon as the loader exists. loadInBackground runs
 * getUploadList, which calls searchCode once per entity class against the activity's mDbExecutor
 * and fixes the list order and type codes.
 */
package com.bralaren.tiezhong.async;

import android.content.AsyncTaskLoader;
import android.util.Log;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.Daojian;
import com.bralaren.tiezhong.entity.Fajian;
import com.bralaren.tiezhong.entity.Liucangjian;
import com.bralaren.tiezhong.entity.Paijian;
import com.bralaren.tiezhong.entity.Qianshoujian;
import com.bralaren.tiezhong.entity.Shoujian;
import com.bralaren.tiezhong.entity.UploadStatis;
import com.bralaren.tiezhong.utils.JGDateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传数据统计量统计类
 */
public class UploadStatisLoader extends AsyncTaskLoader<List<UploadStatis>> {
    private static String TAG = UploadStatisLoader.class.getSimpleName();
    /**
     * Serves as the loader's context and provides mDbExecutor, which searchCode queries from the
     * background thread.
     */
    private BaseActivity activity;

    public UploadStatisLoader(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        // Starts loading at construction; onStartLoading only calls super, whose default does
        // nothing, so this call is what triggers the first query.
        forceLoad();
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
    }

    @Override
    public List<UploadStatis> loadInBackground() {
        return getUploadList();
    }

    @Override
    public void deliverResult(List<UploadStatis> data) {
        super.deliverResult(data);
    }

    /**
     * Returns six entries in a fixed order; each type code is its OPERATOR_TYPE_STR index plus
     * one, e.g. Liucangjian gets type 7 and label index 6, and codes 5 and 6 are never produced.
     */
    private List<UploadStatis> getUploadList() {
        List<UploadStatis> mUploadList = new ArrayList<>();
        // 收件
        UploadStatis sj = searchCode(Shoujian.class);
        sj.setType(1);
        sj.setOperaType(JGConfig.OPERATOR_TYPE_STR[0]);
        Log.i(TAG, "收件用户" + sj.toString());
        mUploadList.add(sj);

        // 发件
        UploadStatis fj = searchCode(Fajian.class);
        fj.setType(2);
        fj.setOperaType(JGConfig.OPERATOR_TYPE_STR[1]);
        Log.i(TAG, "发件用户" + fj.toString());
        mUploadList.add(fj);

        // 到件
        UploadStatis dj = searchCode(Daojian.class);
        dj.setType(3);
        dj.setOperaType(JGConfig.OPERATOR_TYPE_STR[2]);
        Log.i(TAG, "到件用户" + dj.toString());
        mUploadList.add(dj);

        // 派件
        UploadStatis pj = searchCode(Paijian.class);
        pj.setType(4);
        pj.setOperaType(JGConfig.OPERATOR_TYPE_STR[3]);
        Log.i(TAG, "派件用户" + pj.toString());
        mUploadList.add(pj);

        // 留仓件
        UploadStatis ljang = searchCode(Liucangjian.class);
        ljang.setType(7);
        ljang.setOperaType(JGConfig.OPERATOR_TYPE_STR[6]);
        Log.i(TAG, "留仓件用户" + ljang.toString());
        mUploadList.add(ljang);
        // 签收件
        UploadStatis qsj = searchCode(Qianshoujian.class);
        qsj.setType(8);
        qsj.setOperaType(JGConfig.OPERATOR_TYPE_STR[7]);
        Log.i(TAG, "签收件用户" + qsj.toString());
        mUploadList.add(qsj);
        return mUploadList;
    }

    /**
     * Both counts come from list sizes, so every matching row is loaded just to be counted; the
     * class passed in selects the table SqlFactory queries.
     */
    private UploadStatis searchCode(Class<?> clazz) {
        UploadStatis t = new UploadStatis();
        // The day key is computed on each call, so a run spanning midnight can count different
        // days for different tables.
        int time = JGDateUtils.convertInt(System.currentTimeMillis());
        // 待上传条数
        FindSql countSql = SqlFactory.find(clazz).where("uploadResultCode", "=", 0);
        List<?> uploadList = activity.mDbExecutor.executeQuery(countSql);
        t.setUploadCount(uploadList.size());
        // 今日已上传条数
        FindSql doneCountSql = SqlFactory.find(clazz).where("uploadResultCode=? and todayTime=?", new Object[]{1, time});
        List<?> upUploadList = activity.mDbExecutor.executeQuery(doneCountSql);
        t.setUpDoneCount(upUploadList.size());
        return t;
    }
}
