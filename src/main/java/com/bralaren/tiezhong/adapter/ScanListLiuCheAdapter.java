/*
 * Renders Liuche records as list rows that show the waybill, reason, a 1-based index and the scan
 * time. getView inflates a row only when no recycled view is given and keeps the row's four text
 * views in a ViewHolder set as its tag. It rewrites all four on every bind, so a reused row shows
 * only its current record.
 */
package com.bralaren.tiezhong.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.entity.Liuche;

import java.util.List;

public class ScanListLiuCheAdapter extends BaseAdapter {

    /**
     * The caller's list, held by reference and read by getCount and getView, so it must be
     * non-null.
     */
    private List<Liuche> listData;
    private BaseActivity activity;

    public ScanListLiuCheAdapter(BaseActivity activity, List<Liuche> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when records are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).
                    inflate(R.layout.item_liuche_list, parent, false);

            viewHolder.tvCode = (TextView) convertView.findViewById(R.id.text_item_liuche_list_billcode);
            viewHolder.tvReason = (TextView) convertView.findViewById(R.id.text_item_liuche_list_reason);
            viewHolder.tvIndex = (TextView) convertView.findViewById(R.id.text_item_liuche_list_index);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.text_item_liuche_list_scantime);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Liuche liuche = listData.get(position);
        viewHolder.tvCode.setText(liuche.getWaybill());
        viewHolder.tvReason.setText(liuche.getReason());
        // Position 2 shows 3, because the sum is taken before the empty string is joined.
        viewHolder.tvIndex.setText(position + 1 + "");
        viewHolder.tvTime.setText(liuche.getDateTime());



        return convertView;


    }

    class ViewHolder {
        TextView tvCode;
        TextView tvReason;
        TextView tvTime;
        TextView tvIndex;
    }
}
