/*
 * Renders Daojian scan records as list rows and colours each row by its count difference. getView
 * inflates a row only when none is recycled. It stores the row's text views and the previous-site
 * view's layout height in a ViewHolder tag. On every bind it rewrites the texts, the row
 * background and that view's height. Because all three are rewritten each time, a recycled row
 * carries nothing over from the record it showed before.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.entity.Daojian;

import java.util.List;

public class ScanListDaoJianAdapter extends BaseAdapter {

    private List<Daojian> listData;
    /**
     * Used as the context for inflating rows.
     */
    private BaseActivity activity;
    private Context mContext;

    public ScanListDaoJianAdapter(BaseActivity activity, List<Daojian> listData, Context context){
        this.activity = activity;
        this.listData = listData;
        this.mContext = context;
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
        ViewHolder viewHolder;
        TextView textView = new TextView(mContext);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_daojian_list, parent, false);

                viewHolder.tvIndex = (TextView) convertView.findViewById(R.id.text_item_daojian_list_index);
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.text_item_daojian_list_scantime);
                viewHolder.tvCode = (TextView) convertView.findViewById(R.id.text_item_daojin_list_billcode);
                viewHolder.tvPreSite = (TextView) convertView.findViewById(R.id.text_item_daojin_list_preSite);
                viewHolder.tvChannel = (TextView) convertView.findViewById(R.id.text_item_daojin_list_channel);
                viewHolder.tvShift = (TextView) convertView.findViewById(R.id.text_item_daojin_list_shift);
                viewHolder.pieceNum = (TextView) convertView.findViewById(R.id.text_item_daojin_list_peice_num);
                viewHolder.settlementWeight = (TextView) convertView.findViewById(R.id.text_item_daojin_list_weight);
                viewHolder.scanPiece = (TextView) convertView.findViewById(R.id.text_item_daojin_list_scan_peice);
                viewHolder.difference = (TextView) convertView.findViewById(R.id.text_item_daojin_list_difference);
                // Captured right after inflation, before any bind has changed it, so it holds the
                // height from the layout file. Later binds restore it for short site names.
                viewHolder.preSiteHeight = viewHolder.tvPreSite.getLayoutParams().height;

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Daojian daojian = listData.get(position);
        // Only an empty sub-code falls back to the waybill number. A null sub-code is not equal to
        // "", so it is passed to setText as it is.
        if(!"".equals(daojian.getSubCode())) {
            viewHolder.tvCode.setText(daojian.getSubCode());
        }else {
            viewHolder.tvCode.setText(daojian.getWaybill());
        }
            // Position 0 shows 1, because the int sum is formed before the string concatenation.
            viewHolder.tvIndex.setText(position + 1 + "");//序号
        viewHolder.tvTime.setText(daojian.getDateTime());//时间
        viewHolder.tvShift.setText(daojian.getShiftNum());//班次
        viewHolder.tvChannel.setText(daojian.getChannel());//频道
        viewHolder.tvPreSite.setText(daojian.getPreSite());//上一站
        viewHolder.pieceNum.setText(daojian.getPieceNum() + "");//件数
        viewHolder.settlementWeight.setText(daojian.getSettlementWeight());//重量
        viewHolder.scanPiece.setText(daojian.getScanPiece() + "");//已扫件数
        viewHolder.difference.setText(daojian.getDifference() + "");//差异
        // The background colour is set on every bind: a difference of 0 or -2 gives green, and a
        // difference of 3 gives red.
        if(daojian.getDifference() <= 0){
            convertView.setBackgroundColor(Color.GREEN);
        }else {
            convertView.setBackgroundColor(Color.RED);
        }

        // The cast holds only while the previous-site view sits in a LinearLayout. The params
        // object is the view's own, so it is changed in place.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.tvPreSite.getLayoutParams();
        // The pre-site must be non-null. Lengths 4 to 8 give 70 px and 9 or more give 80 px, so
        // length 5 gives 70 and length 12 gives 80. Under 4, the layout's original height is restored.
        if(daojian.getPreSite().length() >= 4) {
            if (daojian.getPreSite().length() < 9) {
                layoutParams.height = 70;
            } else {
                layoutParams.height = 80;
            }
        } else {
            layoutParams.height = viewHolder.preSiteHeight;
        }
        // Passing the params back with setLayoutParams makes the view lay out again with the new
        // height.
        viewHolder.tvPreSite.setLayoutParams(layoutParams);



        return convertView;
    }

    class ViewHolder {
        TextView tvIndex;
        TextView tvTime;
        TextView tvCode;
        TextView tvPreSite;
        TextView tvChannel;
        TextView tvShift;
        TextView pieceNum;
        TextView settlementWeight;
        TextView scanPiece;
        TextView difference;
        /**
         * The previous-site view's layout height as inflated, kept per row so it can be restored.
         */
        int preSiteHeight;

    }

}
