/*
 * Shows a fixed grid of seven query functions and opens the matching query screen when one is
 * tapped. The labels and icons come from two parallel arrays in this class, and MyGridAdapter
 * reads them by position. onItemClick maps that same position to an activity. Because of this, the
 * two arrays and the switch cases have to stay in the same order.
 */
package com.bralaren.tiezhong.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.activity.DaZiQueryActivity;
import com.bralaren.tiezhong.activity.DaojianQryActivity;
import com.bralaren.tiezhong.activity.ProblemQueryActivity2;
import com.bralaren.tiezhong.activity.ScanQryActivity;
import com.bralaren.tiezhong.activity.SearchSendBillActivity;
import com.bralaren.tiezhong.activity.YunDanDetailQueryActivity;
import com.bralaren.tiezhong.activity.YunDanFollowActivity;

public class SearchFragment extends Fragment implements AdapterView.OnItemClickListener {

    private Context mContext;
    private GridView mGridView;
    private MyGridAdapter adapter;

    /**
     * Grid labels. Index i goes with item_icon[i] and with case i in onItemClick. getCount uses
     * this array's length, so item_icon must have at least as many entries.
     */
    private String[] item_name = {"网点查询", "快件跟踪查询", "运单查询", "应到件查询", "扫描查询",
            "寄件运单查询", "问题件查询"};

    /**
     * Icons in label order. The last two entries use the same drawable.
     */
    private int[] item_icon = { R.drawable.icon_dazichaxun,
            R.drawable.icon_yundanxinxi, R.drawable.icon_duibicha,
            R.drawable.icon_qianshou, R.drawable.icon_shoujian,
            R.drawable.ic_jijian, R.drawable.ic_jijian };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_search, container, false);
        initView(view);
        initData();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        adapter = new MyGridAdapter();
        mGridView.setAdapter(adapter);
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        mGridView = (GridView) view.findViewById(R.id.grid_search);
        mGridView.setOnItemClickListener(this);
        LinearLayout tishi_layout = (LinearLayout) view
                .findViewById(R.id.tishi_layout);
        LinearLayout tishi_layout_1 = (LinearLayout) view
                .findViewById(R.id.tishi_layout_1);

        // On devices whose manufacturer string is exactly "alps", both hint layouts are hidden. On
        // others the layout's own visibility stays.
        if (Build.MANUFACTURER.equals("alps")) {
            Log.i("==", "进来了!!!!!!!");
            tishi_layout.setVisibility(View.GONE);
            tishi_layout_1.setVisibility(View.GONE);
        }
    }

    class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The number of cells comes only from the label array.
            return item_name.length;
        }

        @Override
        public Object getItem(int position) {
            return item_name[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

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
            // The label and icon are read at the same index. If item_icon were shorter than
            // item_name, this line would throw for the extra positions.
            holder.tvDesc.setText(item_name[position]);
            holder.imgIcon.setBackgroundResource(item_icon[position]);
            return convertView;
        }

    }

    class ViewHolder {
        TextView tvDesc;
        ImageView imgIcon;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent intent = new Intent();

        // Position is the array index. For example, tapping the fifth cell (position 4) opens
        // ScanQryActivity. A new entry needs a label, an icon and a case, all at the same index.
        switch (position) {
            case 0:
                intent.setClass(mContext, DaZiQueryActivity.class);
                break;
            case 1:
                intent.setClass(mContext, YunDanFollowActivity.class);
                break;
            case 2:
                intent.setClass(mContext, YunDanDetailQueryActivity.class);
                break;
            case 3:
                intent.setClass(mContext, DaojianQryActivity.class);
                break;
            case 4:
                intent.setClass(mContext, ScanQryActivity.class);
                break;
            case 5:
                intent.setClass(mContext, SearchSendBillActivity.class);
                break;
            case 6:
                intent.setClass(mContext, ProblemQueryActivity2.class);
                break;
        }
        // Called after the switch for every tap, with the class chosen above.
        startActivity(intent);
    }
}
