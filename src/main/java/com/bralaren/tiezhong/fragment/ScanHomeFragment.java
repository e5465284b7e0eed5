/*
 * Shows a grid of scan functions taken from the app-wide list JGApplication.scanFunction and opens
 * the matching scan screen when a cell is tapped. onCreateView finds the views, then attaches
 * MyGridAdapter, which reads functionList each time the grid asks for a count or a cell. A click
 * passes the tapped position to scanClickHandler. That method chooses the activity from the item's
 * type code, not from its place in the grid. mContext is set in onAttach, and both cell inflation
 * and intent building depend on it.
 */
package com.bralaren.tiezhong.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.tiezhong.JGApplication;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.activity.DaojianActivity;
import com.bralaren.tiezhong.activity.FajianActivity;
import com.bralaren.tiezhong.activity.LiuCangjianActivity;
import com.bralaren.tiezhong.activity.LiuCheActivity;
import com.bralaren.tiezhong.activity.PaiJianYuBaoActivity;
import com.bralaren.tiezhong.activity.PaijianActivity;
import com.bralaren.tiezhong.activity.PrintActivityNew;
import com.bralaren.tiezhong.activity.PrintManagerActivity;
import com.bralaren.tiezhong.activity.QianShoujianActivity2;
import com.bralaren.tiezhong.activity.RecordActivity;
import com.bralaren.tiezhong.activity.ShoujianActivity;
import com.bralaren.tiezhong.activity.WenTijianActivity;
import com.bralaren.tiezhong.activity.XieCheActivity;
import com.bralaren.tiezhong.activity.ZhuangCheActivity;
import com.bralaren.tiezhong.entity.HomeScan;

import java.util.List;

/**
 * 扫描功能首页
 */

public class ScanHomeFragment extends Fragment implements
        AdapterView.OnItemClickListener {

    /**
     * Host activity saved in onAttach. The adapter uses it to inflate cells, and the intents and
     * the dialog use it as their context.
     */
    private Context mContext;
    private MyGridAdapter adapter;
    private GridView gridScan;
    /** 用户拥有的功能权限 */
    int[] functions;
    /**
     * The same list object as JGApplication.scanFunction, read in initData. It may be null, and
     * the adapter then reports zero items.
     */
    List<HomeScan> functionList;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_scan_home, container, false);
        functions = JGApplication.userFunctions;
        // initView has to run first, because initData sets the adapter on gridScan and gridScan is
        // only assigned in initView.
        initView(view);
        initData();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The grid shows whatever the application list holds when the view is created. Each later
        // getCount and getView call reads this same list reference.
        functionList = JGApplication.scanFunction;
        adapter = new MyGridAdapter();
        gridScan.setAdapter(adapter);
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        gridScan = (GridView) view.findViewById(R.id.grid_scan);
        gridScan.setOnItemClickListener(this);
        LinearLayout tishi_layout = (LinearLayout) view
                .findViewById(R.id.tishi_layout);
        LinearLayout tishi_layout_1 = (LinearLayout) view
                .findViewById(R.id.tishi_layout_1);

        // Only when the device manufacturer string is exactly "alps" are both hint layouts hidden.
        // Every other device keeps the visibility set in the layout. The log line just marks that
        // this branch ran.
        if (Build.MANUFACTURER.equals("alps")) {
            Log.i("==", "进来了!!!!!!!");
            tishi_layout.setVisibility(View.GONE);
            tishi_layout_1.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter backed by functionList. Each cell shows the item's title and icon, and the item id
     * is simply its position.
     */
    class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list is counted as zero items, so the grid is empty and getItem/getView are
            // never called.
            int count = 0;
            if (functionList == null) {
                count = 0;
            } else {
                count = functionList.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return functionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Standard view recycling: a new cell is inflated only when no recycled view is given.
            // Its child views are stored in a ViewHolder tag so they are not looked up again on
            // reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_grid_scan, null);
                holder = new ViewHolder();
                holder.tvDesc = (TextView) convertView
                        .findViewById(R.id.tv_item_scan);
                holder.imgIcon = (ImageView) convertView
                        .findViewById(R.id.img_item_scan);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HomeScan scan = functionList.get(position);
            holder.tvDesc.setText(scan.getTitle());
            // getIcon() is used as a drawable resource id and set as the image's background, not
            // as its image source.
            holder.imgIcon.setBackgroundResource(scan.getIcon());
            return convertView;
        }

    }

    /**
     * Caches the label and icon views of one grid cell. It is attached to the cell through setTag.
     */
    class ViewHolder {
        TextView tvDesc;
        ImageView imgIcon;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only the position is passed on; the handler looks up the item itself.
        scanClickHandler(position);
    }

    /**
     * Builds a dialog with a title, a message and a single button that only dismisses it. Nothing
     * is started from this dialog.
     */
    private void showNoPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("不能访问");
        builder.setMessage("当前登录用户没有此功能访问权限,如需访问,请联系管理员!");
        builder.setPositiveButton("我已知晓", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 各扫描按钮点击
     */
    private void scanClickHandler(int position) {
        // The switch uses the item's type code, so the grid order can change without changing
        // where a tap goes. For example, an item at position 0 with type 8 opens
        // QianShoujianActivity2.
        HomeScan scan = functionList.get(position);
        Intent intent = new Intent();
        switch (scan.getType()) {
            case 1:
                intent.setClass(mContext, ShoujianActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent.setClass(mContext, FajianActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent.setClass(mContext, DaojianActivity.class);
                startActivity(intent);
                break;
            case 4:
                intent.setClass(mContext, PaijianActivity.class);
                startActivity(intent);
                break;
            case 5:
                intent.setClass(mContext, WenTijianActivity.class);
                startActivity(intent);
                break;
            case 6:
                intent.setClass(mContext, ZhuangCheActivity.class);
                startActivity(intent);
                break;
            case 7:
                intent.setClass(mContext, LiuCangjianActivity.class);
                startActivity(intent);
                break;
            case 8:
                intent.setClass(mContext, QianShoujianActivity2.class);
                startActivity(intent);
                break;
            case 9:
                intent.setClass(mContext, XieCheActivity.class);
                startActivity(intent);
                break;
            case 10:
                intent.setClass(mContext, LiuCheActivity.class);
                startActivity(intent);
                break;
            case 11:
                intent.setClass(mContext, RecordActivity.class);
                startActivity(intent);
                break;
            case 12:
                intent.setClass(mContext, PrintManagerActivity.class);
                startActivity(intent);
                break;
            case 13:
                intent.setClass(mContext, PrintActivityNew.class);
                startActivity(intent);
                break;
            case 14: // 派件件数预报
                intent.setClass(mContext, PaiJianYuBaoActivity.class);
                startActivity(intent);
                break;
            // A type outside 1–14 starts nothing, so the tap has no effect.
            default:
                break;
        }
    }

}
