/*
 * Cursor adapter for an autocomplete field. When filtering runs, it queries the destination table
 * for rows whose siteCode equals the typed text and offers each match's destinationName as the
 * completion. Queries go through the hosting BaseActivity's mDbExecutor, which is why a
 * BaseActivity is required. runQueryOnBackgroundThread also stores Destination rows whose
 * destCenterCode matches into sites, and convertToString reads sites, so a query must have run
 * before a conversion.
 */
package com.bralaren.tiezhong.adapter;

import android.database.Cursor;
import android.util.Log;
import android.widget.CursorAdapter;
import android.widget.SimpleCursorAdapter;

import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.Destination;

import java.util.List;

public class DistanceAutoAdapter extends SimpleCursorAdapter {
    private static final String TAG = DistanceAutoAdapter.class.getSimpleName();
    private BaseActivity activity;
    private List<Destination> sites;

    public DistanceAutoAdapter(BaseActivity context, int layout, Cursor c,
                               String[] from, int[] to) {
        super(context, layout, c, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        this.activity = context;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        Log.i(TAG, "runQueryOnBackgroundThread");
        DBExecutor mDbExecutor = activity.mDbExecutor;
        sites = mDbExecutor.executeQuery(SqlFactory.find(Destination.class).where(" destCenterCode=? ", new Object[]{constraint}));
        for (Destination site : sites) {
            Log.i(TAG, site.toString());
        }
        String sql = "select * from destination where  siteCode=?  ";
        String[] selectionArgs = {constraint.toString()};
        return mDbExecutor.getDBHelper().getDatabase().rawQuery(sql, selectionArgs);
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        Log.i(TAG, "sites.size():" + sites.size());

        // The returned name is the text put into the field when a suggestion is picked.
        String siteCode = cursor.getString(cursor.getColumnIndex("siteCode"));
        String destinationName = cursor.getString(cursor.getColumnIndex("destinationName"));
        Log.i(TAG, "查询结果@siteCode:" + siteCode + "=destinationName:" + destinationName);
        return destinationName;
    }
}
