/*
 * Lists QueryDaikuan entries in an AdapterView, one row per entry with a customer name and two
 * payment values. Views are cached in a ViewHolder kept as the row's tag, so recycled rows skip
 * the lookups. The list is fixed at construction and must be non-null, because getCount reads its
 * size directly. getItem returns the entry and getItemId its position.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.QueryDaikuan;

import java.util.List;

public class QueryDaikuanAdapter extends BaseAdapter {
    private List<QueryDaikuan> list;
    private Context context;
    public QueryDaikuanAdapter(List<QueryDaikuan> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise the holder stored as
        // its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_querydaikuan, parent, false);
            holder = new ViewHolder();

            holder.tv_customer =  convertView.findViewById(R.id.tv_item_daikuan_customer);
            holder.tv_yitui =  convertView.findViewById(R.id.tv_item_daikuan_yitui);
            holder.tv_weitui =  convertView.findViewById(R.id.tv_item_daikuan_weitui);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QueryDaikuan daikuan = list.get(position);
        // Each field is first cleared and then set only when its getter is non-null, so a recycled
        // row never shows the previous entry's value and a null shows as blank; the customer name
        // is also trimmed of surrounding whitespace.
        holder.tv_customer.setText("");
        if (daikuan.getCustomerName() != null) {
            holder.tv_customer.setText(daikuan.getCustomerName().trim());
        }
        holder.tv_yitui.setText("");
        // getGoodsPayment2 fills the yitui column and getGoodsPayment the weitui column; each is
        // joined to an empty string so setText receives text.
        if (daikuan.getGoodsPayment2() != null) {
            holder.tv_yitui.setText(""+daikuan.getGoodsPayment2());
        }
        holder.tv_weitui.setText("");
        if (daikuan.getGoodsPayment() != null) {
            holder.tv_weitui.setText(""+daikuan.getGoodsPayment());
        }

        return convertView;
    }

    /**
     * Holds the three TextViews found once per inflated row.
     */
    class ViewHolder {
        TextView tv_customer;
        TextView tv_yitui;
        TextView tv_weitui;

    }
}
