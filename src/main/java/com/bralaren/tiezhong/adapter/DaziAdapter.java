/*
 * Feeds a ListView with QueryDazi records, one row per record. Each row shows seven text fields:
 * dispatch time limit, destination name, result, not-dispatch range, city, principal and first
 * phone. getView reuses recycled rows through a ViewHolder stored as the view's tag. Each bind
 * clears every field and then fills only the ones whose value is non-null.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.QueryDazi;

import java.util.List;

public class DaziAdapter extends BaseAdapter {

    private List<QueryDazi> list;
    private Context context;

    public DaziAdapter(List<QueryDazi> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the row count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not follow a record if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The seven lookups run only when a row is first inflated; later binds take the cached
        // views from the tag.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing false leaves attaching to the ListView, while the parent still supplies the
            // layout parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_querydazi, parent, false);
            holder.tvArea = (TextView) convertView.findViewById(R.id.tv_item_dazi_area);
            holder.tvDistination = (TextView) convertView.findViewById(R.id.tv_item_dazi_destination);
            holder.tvResult = (TextView) convertView.findViewById(R.id.tv_item_dazi_result);
            holder.tvNotDisPatch = (TextView) convertView.findViewById(R.id.tv_item_dazi_notdispatch);
            holder.tvCity = (TextView) convertView.findViewById(R.id.tv_item_dazi_city);
            holder.tvPrinal = (TextView) convertView.findViewById(R.id.tv_item_dazi_prinval);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_item_dazi_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QueryDazi dazi = list.get(position);
        // Clearing first matters because a recycled row still shows the previous record's text;
        // without it, a null field in the new record would keep the old value.
        holder.tvArea.setText("");
        holder.tvDistination.setText("");
        holder.tvResult.setText("");
        holder.tvNotDisPatch.setText("");
        holder.tvCity.setText("");
        holder.tvPrinal.setText("");
        holder.tvPhone.setText("");
        // A null field skips setText, so the TextView stays empty after the clearing above.
        if (dazi.getDispatchTimeLimit() != null) {
            // The dispatch time limit goes into the view named tvArea.
            holder.tvArea.setText(dazi.getDispatchTimeLimit());
        }

        if (dazi.getDestinationName() != null) {
            holder.tvDistination.setText(dazi.getDestinationName());
        }
        if (dazi.getResult() != null) {
            holder.tvResult.setText(dazi.getResult());
        }
        if (dazi.getNotDispatchRange() != null) {
            holder.tvNotDisPatch.setText(dazi.getNotDispatchRange());
        }
        if (dazi.getCity() != null) {
            holder.tvCity.setText(dazi.getCity());
        }
        if (dazi.getPrincipal() != null) {
            holder.tvPrinal.setText(dazi.getPrincipal());
        }
        if (dazi.getPhone1() != null) {
            holder.tvPhone.setText(dazi.getPhone1());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvArea;
        TextView tvDistination;
        TextView tvResult;
        TextView tvNotDisPatch;
        TextView tvCity;
        TextView tvPrinal;
        TextView tvPhone;
    }
}
