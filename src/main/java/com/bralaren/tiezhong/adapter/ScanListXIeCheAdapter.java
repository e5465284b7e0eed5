/*
 * Binds Xieche unloading records to list rows: waybill, shift number, previous site, unload site,
 * 1-based index and scan time. Rows are recycled through a ViewHolder kept in the view's tag, and
 * the list passed in is read directly by the count, item and view lookups. The previous-site
 * cell's height is adjusted per row from its text length. The layout's own height is remembered in
 * the holder for short text.
 */
package com.bralaren.tiezhong.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.entity.Xieche;

import java.util.List;

public class ScanListXIeCheAdapter extends BaseAdapter {
    private BaseActivity activity;
    private List<Xieche> listData;

    public ScanListXIeCheAdapter(BaseActivity activity, List<Xieche> list) {
        this.activity = activity;
        this.listData = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_xieche_list, parent, false);
            holder.tvCode = convertView.findViewById(R.id.text_item_xieche_list_billcode);
            holder.tvPreSite = convertView.findViewById(R.id.text_item_xieche_list_preSite);
            // Captured once at inflation, before any row has changed it, so it stays the layout's
            // declared height for the life of this recycled view.
            holder.preSiteHeight = holder.tvPreSite.getLayoutParams().height;
            holder.tvUnLoadSite = convertView.findViewById(R.id.text_item_xieche_list_unloadSite);

            holder.tvShift = convertView.findViewById(R.id.text_item_xieche_list_shift);
            holder.tvIndex = convertView.findViewById(R.id.text_item_xieche_list_index);
            holder.tvTime = convertView.findViewById(R.id.text_item_xieche_list_scantime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Xieche e = listData.get(position);

        holder.tvCode.setText(e.getWaybill());
        holder.tvShift.setText(e.getShiftNum());
        holder.tvPreSite.setText(e.getPreSite());
        holder.tvUnLoadSite.setText(e.getUnloadSite());
        // Position plus one, so the first row shows 1.
        holder.tvIndex.setText((position + 1) + "");
        holder.tvTime.setText(e.getDateTime());

        // lps is the same object the TextView holds, so assigning its height writes into the
        // view's params directly; the cast needs a LinearLayout parent.
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) holder.tvPreSite.getLayoutParams();
        // A previous-site text of 4 to 8 characters sets height 100, and 9 or more sets 150. Below
        // 4 characters the height from the inflated layout is restored.
        if (e.getPreSite().length() >= 4) {
            if (e.getPreSite().length() < 9) {
                lps.height = 100;
            } else {
                lps.height = 150;
            }
        } else {
            lps.height = holder.preSiteHeight;
        }
        
        return convertView;
    }

    class ViewHolder {
        TextView tvCode, tvShift, tvPreSite, tvUnLoadSite;
        TextView tvIndex, tvTime;
        /**
         * Layout height of the previous-site cell, kept per row view for restoring.
         */
        int preSiteHeight;
    }
}
