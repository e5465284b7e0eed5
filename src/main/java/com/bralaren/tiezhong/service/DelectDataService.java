/*
 * Deletes local records of ten operation types that have uploadResultCode 1 and a dateTime no
 * later than the end of the day two days ago. Each run of onHandleIntent issues ten delete
 * statements, one per table, through the shared DBExecutor. Rows with any other uploadResultCode
 * stay regardless of age.
 */
package com.bralaren.tiezhong.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.bralaren.tiezhong.JGApplication;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.dbframe.sql.Sql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.Daojian;
import com.bralaren.tiezhong.entity.Fajian;
import com.bralaren.tiezhong.entity.Liucangjian;
import com.bralaren.tiezhong.entity.Liuche;
import com.bralaren.tiezhong.entity.Paijian;
import com.bralaren.tiezhong.entity.Qianshoujian;
import com.bralaren.tiezhong.entity.Shoujian;
import com.bralaren.tiezhong.entity.WenTijian;
import com.bralaren.tiezhong.entity.Xieche;
import com.bralaren.tiezhong.entity.Zhuangche;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DelectDataService extends IntentService {
    /**
     * Obtained when the service object is constructed, so JGApplication.CONTEXT must already be
     * set by then.
     */
    private DBExecutor mDbExecutor = DBExecutor.getInstance(JGApplication.CONTEXT);
    public DelectDataService() {
        super(DelectDataService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DeleteBeforeDays();
    }

    /**
     * 删除两天前的数据
     */
    protected void DeleteBeforeDays() {
        Date date = new Date();
        Date days = new Date();
        // Cutoff is today's date minus two calendar days, with Calendar handling month and year
        // rollover. If run on day D, the bound is D-2 at 23:59:59, so records from D-2 and earlier
        // go while those from D-1 and D are kept.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -2);
        days = calendar.getTime();
        // Formatting uses the device's default time zone, so the cutoff day follows local time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Appending the last second of the day puts all of day D-2 inside the range. The bounds
        // order correctly against dateTime values kept as text in the same yyyy-MM-dd HH:mm:ss
        // form.
        String stringDays = dateFormat.format(days) + " 23:59:59";
        // The lower bound is fixed; only the upper bound varies and is bound to the ? placeholder.
        Sql shoujian = SqlFactory.makeSql(Shoujian.class, "delete from shoujian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?", new Object[]{stringDays});
        Sql fajian = SqlFactory.makeSql(Fajian.class, "delete from fajian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?",new Object[]{stringDays});
        Sql daojian = SqlFactory.makeSql(Daojian.class, "delete from daojian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?", new Object[]{stringDays});
        Sql paijian = SqlFactory.makeSql(Paijian.class, "delete from paijian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?", new Object[]{stringDays});
        Sql wentijian = SqlFactory.makeSql(WenTijian.class, "delete from wentijian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?", new Object[]{stringDays});

        Sql liucangjian = SqlFactory.makeSql(Liucangjian.class, "delete from liucangjian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?", new Object[]{stringDays});

        Sql qianshoujian = SqlFactory.makeSql(Qianshoujian.class, "delete from qianshoujian where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?", new Object[]{stringDays});

        Sql zhuangche = SqlFactory.makeSql(Zhuangche.class, "delete from zhuangche where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?", new Object[]{stringDays});
        Sql xieche = SqlFactory.makeSql(Xieche.class, "delete from xieche where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?", new Object[]{stringDays});
        Sql liuche = SqlFactory.makeSql(Liuche.class, "delete from liuche where uploadResultCode = 1 and dateTime   between '1900-01-01 00:00:01' and ?", new Object[]{stringDays});
        // Each table's delete is independent, so the order of these calls does not change which
        // rows go.
        mDbExecutor.execute(shoujian);
        mDbExecutor.execute(fajian);
        mDbExecutor.execute(daojian);
        mDbExecutor.execute(paijian);
        mDbExecutor.execute(wentijian);

        mDbExecutor.execute(liucangjian);

        mDbExecutor.execute(qianshoujian);

        mDbExecutor.execute(zhuangche);
        mDbExecutor.execute(xieche);
        mDbExecutor.execute(liuche);

        Log.i("BasePrintActivity", "删除2天前的数据...........");
    }
}
