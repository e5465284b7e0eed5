/*
 * Binds WenTijian problem-parcel records to list rows showing waybill, problem type, receiving
 * site, 1-based index, scan time and one picture. Rows are recycled through a ViewHolder in the
 * view's tag. The holder also remembers the receive-site cell's height from the layout, so short
 * text can restore it on reuse. The picture is loaded with Glide from the image path, and tapping
 * it opens ShowImageActivity with that path under "imgFlag".
 */
package com.bralaren.tiezhong.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.activity.ShowImageActivity;
import com.bralaren.tiezhong.entity.WenTijian;
import com.bralaren.tiezhong.utils.FileUtils;

import java.io.File;
import java.util.List;

public class ScanListWentiJianAdapter extends BaseAdapter {
    private BaseActivity activity;
    private List<WenTijian> listData;

    public ScanListWentiJianAdapter(BaseActivity activity, List<WenTijian> list) {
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_wentijian_list, parent, false);
            holder.tvIndex = convertView.findViewById(R.id.text_item_wenti_list_index);
            holder.tvTime = convertView.findViewById(R.id.text_item_wenti_list_scantime);
            holder.tvCode = convertView.findViewById(R.id.text_item_wenti_list_billcode);
            holder.tvType = convertView.findViewById(R.id.text_item_wenti_list_type);
            holder.tvRecSite = convertView.findViewById(R.id.text_item_wenti_list_recsite);
            // Read right after inflation, before any bind changes it, so it is the height
            // item_wentijian_list declares for the cell.
            holder.recSiteHeight = holder.tvRecSite.getLayoutParams().height;
            holder.imgPic = convertView.findViewById(R.id.img_item_wenti_list_picture);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final WenTijian e = listData.get(position);
        holder.tvCode.setText(e.getWaybill());
        holder.tvType.setText(e.getProblemType());
        holder.tvRecSite.setText(e.getReceiveSite());
        holder.tvIndex.setText((position + 1) + "");
        holder.tvTime.setText(e.getDateTime());

        File file = FileUtils.getFileByPath(e.getImagePath());
        // Glide loads off the UI thread, and when into() is given a recycled ImageView it cancels
        // the earlier request for it, so a fast scroll does not show another record's picture.
        Glide.with(activity).load(file).into(holder.imgPic);

        // The cast requires the receive-site cell's parent to be a LinearLayout. lps is the view's
        // own params object, and setLayoutParams below makes the row lay out again.
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) holder.tvRecSite.getLayoutParams();
        // A receive-site text of 4 to 8 characters sets height 100, and 9 or more sets 150. Below
        // 4 characters the height from the layout is used.
        if (e.getReceiveSite().length() >= 4) {
            if (e.getReceiveSite().length() < 9) {
                lps.height = 100;
            } else {
                lps.height = 150;
            }
        } else {
            lps.height = holder.recSiteHeight;
        }
        holder.tvRecSite.setLayoutParams(lps);

        // A new listener is set on every bind, replacing the one a recycled row held, so the tap
        // always uses this row's path.
        holder.imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ShowImageActivity.class);
                intent.putExtra("imgFlag", e.getImagePath());
                activity.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tvCode, tvType, tvRecSite;
        TextView tvIndex, tvTime;
        ImageView imgPic;
        int recSiteHeight;
    }
}
