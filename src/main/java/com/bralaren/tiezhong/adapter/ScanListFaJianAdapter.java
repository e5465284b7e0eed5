/*
 * Renders Fajian scan records as list rows and colours each row by its count difference. getView
 * inflates a row only when the list view gives no recycled one. It caches the row's text views and
 * the next-site view's original layout height in a ViewHolder tag. On each bind it rewrites every
 * text, the background and the next-site height. Since all of these are set every time, a reused
 * row shows only the current record.
 */
package com.bralaren.tiezhong.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.entity.Fajian;

import java.util.List;

public class ScanListFaJianAdapter extends BaseAdapter {

    private List<Fajian> listData;
    /**
     * The context used to inflate rows.
     */
    private BaseActivity activity;

    public ScanListFaJianAdapter(BaseActivity activity, List<Fajian> listData) {
        this.activity = activity;
        this.listData = listData;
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with the parent but with attachToRoot false gives the row the parent's
            // layout params without adding it, because the list view adds the row itself.
            convertView = LayoutInflater.from(activity).
                    inflate(R.layout.item_fajian_list, parent, false);

            viewHolder.tvIndex = (TextView) convertView.findViewById(R.id.text_item_fajin_list_index);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.text_item_fajin_list_scantime);
            viewHolder.tvCode = (TextView) convertView.findViewById(R.id.text_item_fajin_list_billcode);
            viewHolder.tvNextSite = (TextView) convertView.findViewById(R.id.text_item_fajin_list_nextSite);
            viewHolder.tvChannel = (TextView) convertView.findViewById(R.id.text_item_fajin_list_channel);
            viewHolder.tvShift = (TextView) convertView.findViewById(R.id.text_item_fajin_list_shift);
            viewHolder.pieceNum = (TextView) convertView.findViewById(R.id.text_item_daojin_list_peice_num);
            viewHolder.settlementWeight = (TextView) convertView.findViewById(R.id.text_item_daojin_list_weight);
            viewHolder.scanPiece = (TextView) convertView.findViewById(R.id.text_item_daojin_list_scan_peice);
            viewHolder.difference = (TextView) convertView.findViewById(R.id.text_item_daojin_list_difference);
            // Read before any bind resizes the view, so it is the height from the layout file,
            // which later binds restore for short next-site names.
            viewHolder.nextSiteHeight = viewHolder.tvNextSite.getLayoutParams().height;

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Fajian fajian = listData.get(position);
        // A null sub-code does not equal "", so it takes this branch; only an empty one falls back
        // to the waybill.
        if(!"".equals(fajian.getSubCode())) {
            viewHolder.tvCode.setText(fajian.getSubCode());
        } else{
            viewHolder.tvCode.setText(fajian.getWaybill());
        }
        // The shown index starts at 1, so position 4 gives 5.
        viewHolder.tvIndex.setText(position + 1 + "");
        viewHolder.tvTime.setText(fajian.getDateTime());
        viewHolder.tvShift.setText(fajian.getShiftNum());
        viewHolder.tvChannel.setText(fajian.getChannel());
        viewHolder.tvNextSite.setText(fajian.getNextSite());//下一站
        viewHolder.pieceNum.setText(fajian.getPieceNum() + "");
        viewHolder.settlementWeight.setText(fajian.getSettlementWeight());
        viewHolder.scanPiece.setText(fajian.getScanPiece() + "");
        viewHolder.difference.setText(fajian.getDifference() + "");
        // A zero or negative difference colours the row green and a positive one colours it red,
        // so a difference of 1 gives red.
        if(fajian.getDifference() <= 0 ){
            convertView.setBackgroundColor(Color.GREEN);
        }else {
            convertView.setBackgroundColor(Color.RED);
        }

        // The cast requires the next-site view's parent to be a LinearLayout, and the returned
        // params are edited directly.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)  viewHolder.tvNextSite.getLayoutParams();
        // The next-site must be non-null. Lengths 4 to 8 give 100 px and 9 or more give 150 px, so
        // length 6 gives 100 and length 10 gives 150. Under 4, the height from the layout is restored.
        if(fajian.getNextSite().length() >= 4) {
            if (fajian.getNextSite().length() < 9) {
                layoutParams.height = 100;
            } else {
                layoutParams.height = 150;
            }
        } else {
            layoutParams.height = viewHolder.nextSiteHeight;
        }
        // Setting the params back applies the new height and asks for a new layout pass.
        viewHolder.tvNextSite.setLayoutParams(layoutParams);

        return convertView;


    }

    class ViewHolder {
        TextView tvIndex;
        TextView tvTime;
        TextView tvCode;
        TextView tvNextSite;
        TextView tvChannel;
        TextView tvShift;
        TextView pieceNum;
        TextView settlementWeight;
        TextView scanPiece;
        TextView difference;
        /**
         * The next-site view's height as inflated, with one copy per row.
         */
        int nextSiteHeight;

    }

}
