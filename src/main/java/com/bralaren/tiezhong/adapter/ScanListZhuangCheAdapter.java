/*
 * Binds Zhuangche loading records to list rows: waybill, shift number, load site, next site,
 * 1-based index and scan time. Rows are recycled through a ViewHolder stored in the view's tag,
 * and the caller's list is read directly by the count, item and view lookups. The next-site cell
 * gets a height chosen from its text length. Short text falls back to the layout's own height,
 * which the holder records at inflation.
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
import com.bralaren.tiezhong.entity.Zhuangche;

import java.util.List;

public class ScanListZhuangCheAdapter extends BaseAdapter {
    private BaseActivity activity;
    private List<Zhuangche> listData;

    public ScanListZhuangCheAdapter(BaseActivity activity, List<Zhuangche> list) {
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_zhuangche_list, parent, false);
            holder.tvCode = convertView.findViewById(R.id.text_item_zhuangche_list_billcode);
            holder.tvNextSite = convertView.findViewById(R.id.text_item_zhuangche_list_nextSite);
            holder.tvLoadSite = convertView.findViewById(R.id.text_item_zhuangche_list_loadSite);

            holder.tvShift = convertView.findViewById(R.id.text_item_zhuangche_list_shift);
            holder.tvIndex = convertView.findViewById(R.id.text_item_zhuangche_list_index);
            holder.tvTime = convertView.findViewById(R.id.text_item_zhuangche_list_scantime);
            // Read after the lookups and before any bind, so it holds the height
            // item_zhuangche_list gives the next-site cell.
            holder.nextSiteHeight = holder.tvNextSite.getLayoutParams().height;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Zhuangche e = listData.get(position);

        holder.tvCode.setText(e.getWaybill());
        holder.tvShift.setText(e.getShiftNum());
        holder.tvLoadSite.setText(e.getLoadSite());
        holder.tvNextSite.setText(e.getNextSite());
        // Index is position plus one, so row 0 shows 1.
        holder.tvIndex.setText((position + 1) + "");
        holder.tvTime.setText(e.getDateTime());

        // The cast needs the next-site cell's parent to be a LinearLayout. lps is the view's own
        // params object, so writing height changes it in place.
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) holder.tvNextSite.getLayoutParams();
        // A next-site text of 4 to 8 characters sets height 100, and 9 or more sets 150. Below 4
        // characters the height from the layout is used.
        if (e.getNextSite().length() >= 4) {
            if (e.getNextSite().length() < 9) {
                lps.height = 100;
            } else {
                lps.height = 150;
            }
        } else {
            lps.height = holder.nextSiteHeight;
        }

        return convertView;
    }

    class ViewHolder {
        TextView tvCode, tvShift, tvNextSite, tvLoadSite;
        TextView tvIndex, tvTime;
        /**
         * Layout height of the next-site cell for this row view, restored for short next-site
         * text.
         */
        int nextSiteHeight;
    }
}
