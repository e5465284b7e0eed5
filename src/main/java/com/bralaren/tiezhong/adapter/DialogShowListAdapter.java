/*
 * Lists DialogShowList entries in a ListView, one bill code per row. Each row is coloured by its
 * data type: green for type 0 and red for any other value. Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.DialogShowList;

import java.util.List;

public class DialogShowListAdapter extends BaseAdapter {

    private Context context;
    private List<DialogShowList> listData;

    public DialogShowListAdapter(Context context, List<DialogShowList> data) {
        this.context = context;
        this.listData = data;
    }

    @Override
    public int getCount() {
        // The row count is the size of the list given at construction; the list is never replaced.
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The holder is built only on first inflation; recycled rows reuse it from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_show_list, parent, false);
            holder.tvCode = (TextView) convertView.findViewById(R.id.tv_bill_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DialogShowList showList = listData.get(position);
        holder.tvCode.setText(showList.getBillCode());
        // The background is set in both branches, so a recycled row never keeps the previous
        // colour. For example, types 1 and -1 both give red.
        if (showList.getDataType() == 0) {
            convertView.setBackgroundColor(Color.GREEN);
        } else {
            convertView.setBackgroundColor(Color.RED);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvIndex;
        TextView tvChannel;
        TextView tvShift;
        TextView tvNextSite;
        TextView tvTime;
        TextView pieceNum;
        TextView tvCode;
        TextView scanPiece;
        TextView difference;
        TextView settlementWeight;
    }
}
