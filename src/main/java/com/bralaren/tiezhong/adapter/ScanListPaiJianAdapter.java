/*
 * Binds a list of Paijian scan records to rows of an Android list view. The adapter keeps the
 * caller's list by reference, so getCount and getItem read it live, and the row id is simply the
 * position. getView recycles rows through a ViewHolder kept in each row's tag. It writes the
 * waybill, sales man, a 1-based index and the scan time, then sizes the time cell by the length of
 * its text.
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
import com.bralaren.tiezhong.entity.Paijian;

import java.util.List;

public class ScanListPaiJianAdapter extends BaseAdapter {
    private BaseActivity activity;
    private List<Paijian> listData;

    public ScanListPaiJianAdapter(BaseActivity activity, List<Paijian> list) {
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
        // With no recycled row a new one is inflated with attachToRoot false, so the parent's
        // layout params apply but the list itself adds the view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_paijian_list, parent, false);
            holder.tvCode = convertView.findViewById(R.id.text_item_paijin_list_billcode);
            holder.tvSalesMan = convertView.findViewById(R.id.text_item_paijin_list_salesMan);

            holder.tvIndex = convertView.findViewById(R.id.text_item_paijin_list_index);
            holder.tvTime = convertView.findViewById(R.id.text_item_paijin_list_scantime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Paijian e = listData.get(position);

        holder.tvCode.setText(e.getWaybill());
        holder.tvSalesMan.setText(e.getSalesMan());
        holder.tvIndex.setText((position + 1) + "");
        holder.tvTime.setText(e.getDateTime());

        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) holder.tvTime.getLayoutParams();
        // Time text of 4 to 8 characters gets height 60 and 9 or more gets 80, so a 19-character
        // stamp gets 80. Shorter text leaves the height untouched.
        if (e.getDateTime().length() >= 4) {
            if (e.getDateTime().length() < 9) {
                lps.height = 60;
            } else {
                lps.height = 80;
            }
        }
        holder.tvTime.setLayoutParams(lps);

        return convertView;
    }

    class ViewHolder {
        TextView tvCode, tvSalesMan;
        TextView tvIndex, tvTime;
    }
}
