/*
 * Shows waybill search results (JiJianEnity) in a list, one row per entity with sender, receiver,
 * counts, weight, payment, destination site, register time and sign-for state. The list can be
 * swapped later through setNewDatas, which also tells the attached view to redraw. Rows are
 * recycled through a ViewHolder kept in the row's tag, so the twelve TextView lookups happen only
 * when a row is first inflated.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.JiJianEnity;

import java.util.List;

public class SearchSendBillAdapter extends BaseAdapter {
    private List<JiJianEnity> list;
    private Context context;

    public SearchSendBillAdapter(List<JiJianEnity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the list reference rather than copying it. notifyDataSetChanged makes the attached
     * list view query getCount and getView again against the new list.
     */
    public void setNewDatas(List<JiJianEnity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_send_bill, parent, false);
            holder.tv_bill_code = convertView.findViewById(R.id.tv_bill_code);
            holder.tv_isSign = convertView.findViewById(R.id.tv_isSign);
            holder.tv_count = convertView.findViewById(R.id.tv_count);
            holder.tv_weight = convertView.findViewById(R.id.tv_weight);
            holder.tv_reach_pay = convertView.findViewById(R.id.tv_reach_pay);
            holder.tv_send_man = convertView.findViewById(R.id.tv_send_man);
            holder.tv_send_phone = convertView.findViewById(R.id.tv_send_phone);
            holder.tv_accept_man = convertView.findViewById(R.id.tv_accept_man);
            holder.tv_accept_phone = convertView.findViewById(R.id.tv_accept_phone);
            holder.tv_accept_address = convertView.findViewById(R.id.tv_accept_address);
            holder.tv_site = convertView.findViewById(R.id.tv_site);
            holder.tv_send_time = convertView.findViewById(R.id.tv_send_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JiJianEnity enity = list.get(position);

        holder.tv_bill_code.setText(enity.getBILL_CODE());
        holder.tv_send_man.setText(enity.getSEND_MAN());
        // Several fields get a fixed Chinese label in front, so a piece number of 3 shows as 件数:3
        // and a weight of 2.5 as 结算重量:2.5kg. Values are concatenated as they come, with no number
        // formatting.
        holder.tv_count.setText("件数:" + enity.getPIECE_NUMBER());
        holder.tv_weight.setText("结算重量:" + enity.getVOLUME_WEIGHT() + "kg");
        holder.tv_reach_pay.setText("到付款:￥" + enity.getTOPAYMENT());
        holder.tv_send_phone.setText(enity.getSEND_MAN_PHONE());
        holder.tv_accept_man.setText(enity.getACCEPT_MAN());
        holder.tv_accept_phone.setText(enity.getACCEPT_MAN_PHONE());
        holder.tv_accept_address.setText(enity.getACCEPT_MAN_ADDRESS());
        holder.tv_send_time.setText(enity.getREGISTER_DATE());
        holder.tv_site.setText("派件站点:" + enity.getDESTINATION());

        // Comparing from the literal keeps a null marking from throwing. Only the exact string "1"
        // shows the signed text; null, empty or any other value shows not signed.
        if ("1".equals(enity.getBL_SIGNS_MARKING())) {
            holder.tv_isSign.setText("已签收");
        } else {
            holder.tv_isSign.setText("未签收");
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_bill_code, tv_isSign, tv_count,
                tv_weight, tv_reach_pay, tv_send_man, tv_send_phone, tv_accept_man, tv_accept_phone, tv_accept_address,
                tv_site, tv_send_time;
    }
}
