/*
 * Binds a list of YinDaoEnity records to list-view rows, with one row per record. The adapter
 * keeps the caller's list by reference, and setNewDatas swaps in another list and asks the view to
 * redraw. getView reuses a recycled row when it is given one, finds the row's text views only once
 * and keeps them in a ViewHolder tag. It then fills every field from the record at that position,
 * so no text from a previous record stays behind.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.YinDaoEnity;

import java.util.List;

public class QueryYindaoAdapter extends BaseAdapter {
    /**
     * Read on each call to getCount and getView, so it must be non-null before the adapter is
     * attached.
     */
    private List<YinDaoEnity> list;
    private Context context;

    public QueryYindaoAdapter(List<YinDaoEnity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * The new list replaces the old reference, and notifyDataSetChanged makes the list view call
     * getCount and getView again for the new content.
     */
    public void setNewDatas(List<YinDaoEnity> list){
        this.list=list;
        notifyDataSetChanged();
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
        // The id is just the position, so a row's id changes when records are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qury_yindao_adapter, parent, false);
            holder = new ViewHolder();
            holder.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
            holder.tv_bill_code = (TextView) convertView.findViewById(R.id.tv_bill_code);
            holder.send_site = (TextView) convertView.findViewById(R.id.send_site);
            holder.accept_address = (TextView) convertView.findViewById(R.id.accept_address);
            holder.tv_piece = (TextView) convertView.findViewById(R.id.tv_piece);
            holder.tv_weight = (TextView) convertView.findViewById(R.id.tv_weight);
            holder.tv_daofu = (TextView) convertView.findViewById(R.id.tv_daofu);
            holder.tv_class_type = (TextView) convertView.findViewById(R.id.tv_class_type);
            holder.tv_isSign = (TextView) convertView.findViewById(R.id.tv_isSign);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        YinDaoEnity yd=list.get(position);
        // The int addition runs before the string concatenation, so position 0 shows 1 and
        // position 9 shows 10.
        holder.tv_no.setText(position+1+"");
        holder.tv_bill_code.setText(yd.getBillCode());
        holder.send_site.setText(yd.getScanSite());
        holder.accept_address.setText(yd.getAcceptManAddress());
        holder.tv_piece.setText(yd.getPieceNumber()+"");
         holder.tv_weight.setText(yd.getWeight()+"");
        holder.tv_daofu.setText(""+yd.getTopayment());
        holder.tv_class_type.setText(yd.getSoonPieceType()+"");
        // Only a marking of exactly 1 shows the signed label. A marking of 0, or any other value,
        // shows the unsigned one.
        if (yd.getBlSignsMarking()==1){
            holder.tv_isSign.setText("已签收");
        }else{
            holder.tv_isSign.setText("未签收");
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_no ;
        TextView tv_bill_code;
        TextView send_site;
        TextView accept_address;
        TextView tv_piece;
        TextView tv_weight;
        TextView tv_daofu;
        TextView tv_class_type;
        TextView tv_isSign;
    }
}
