/*
 * Caches the one TextView of a customer row, looked up once when the holder is created, so
 * CustomerAdapter can set the name on each bind without searching the view.
 */
package com.bralaren.tiezhong.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bralaren.tiezhong.R;

/**
 * ViewHolder的规范实现，你也可以在onBindViewHolder()里直接findViewById()来处理
 * 前者能提高效率，也有助于加强代码规范性
 */
class CustomerHolder extends RecyclerView.ViewHolder {
    public final TextView tvCustomerName;

    public CustomerHolder(View itemView) {
        super(itemView);
        tvCustomerName = (TextView) itemView.findViewById(R.id.site_list_item_tv);
    }
}
