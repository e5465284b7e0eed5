/*
 * Feeds a site-code auto-complete from the local siteinfo table. When the filter runs,
 * runQueryOnBackgroundThread looks up rows whose siteCode equals the typed text exactly. It does
 * this once through the DBExecutor query builder into sites, and once as a raw SQL cursor that
 * becomes the adapter's data. convertToString then turns the chosen cursor row into its siteName.
 */
package com.bralaren.tiezhong.adapter;

import android.database.Cursor;
import android.util.Log;
import android.widget.SimpleCursorAdapter;

import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.SiteInfo;

import java.util.List;

/**
 * 根据输入的站点编号筛选站点
 */
public class SiteAutoAdapter extends SimpleCursorAdapter {
    private static final String TAG = SiteAutoAdapter.class.getSimpleName();
    private BaseActivity activity;
    private List<SiteInfo> sites;

    public SiteAutoAdapter(BaseActivity activity, int layout, Cursor c, String[] from, int[] to) {
        // FLAG_REGISTER_CONTENT_OBSERVER makes the adapter watch the cursor for content changes.
        super(activity, layout, c, from, to, FLAG_REGISTER_CONTENT_OBSERVER);
        this.activity = activity;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        Log.i(TAG, "runQueryOnBackgroundThread");
        DBExecutor mDbExecutor = (activity).mDbExecutor;
        // This list is only logged here, and its size is logged in convertToString; the dropdown
        // itself comes from the cursor returned below.
        sites = mDbExecutor.executeQuery(SqlFactory.find(SiteInfo.class)
                .where(" siteCode=? ", new Object[]{constraint}));

        for (SiteInfo info : sites) {
            Log.i(TAG, info.toString());
        }
        //sql参数传递
        String[] query = new String[]{constraint == null ? "" : constraint.toString()};
        Cursor c = mDbExecutor.getDBHelper().getDatabase()
                .rawQuery("select * from siteinfo where  siteCode=?  ", query);
        return c;
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        Log.i(TAG, "sites.size():" + sites.size());
        //获得搜索出来的数据
        String siteName = cursor.getString(cursor.getColumnIndex("siteName"));
        String superiorSite = cursor.getString(cursor.getColumnIndex("superiorSite"));
        Log.i(TAG, "查询结果@siteName:" + siteName + "=superiorSite:" + superiorSite);
        return siteName; //返回的数据显示在dropdown
    }

}
