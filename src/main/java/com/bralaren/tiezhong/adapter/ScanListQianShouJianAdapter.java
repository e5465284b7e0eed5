/*
 * Binds Qianshoujian sign-for records to list rows, each with waybill, 1-based index, scan time,
 * signer, destination and up to two photos. Rows are recycled through a ViewHolder kept in the
 * view's tag, and the list given to the constructor is read directly, never copied. For each
 * non-empty photo path the image is decoded from that file, and tapping it starts
 * ShowImageActivity with the path in the "imgFlag" extra. An empty path clears both the image and
 * the click handler.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.activity.ShowImageActivity;
import com.bralaren.tiezhong.entity.Qianshoujian;

import java.util.List;

public class ScanListQianShouJianAdapter extends BaseAdapter {
    private BaseActivity activity;
    private List<Qianshoujian> listData;

    public ScanListQianShouJianAdapter(BaseActivity activity, List<Qianshoujian> list) {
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
        // Only a fresh inflate looks up the seven child views; recycled rows reuse them from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_qianshou_list, parent, false);
            holder.tvCode = convertView.findViewById(R.id.text_item_qianshou_list_billcode);
            holder.tvIndex = convertView.findViewById(R.id.text_item_qianshou_list_index);
            holder.tvTime = convertView.findViewById(R.id.text_item_qianshou_list_scantime);
            holder.tvSignMAn = convertView.findViewById(R.id.text_item_qianshou_list_signMan);
            holder.tvDistination = convertView.findViewById(R.id.text_item_qianshou_list_distination);
            holder.ivPicture = convertView.findViewById(R.id.img_item_qianshou_list_pic);
            holder.ivPicture2 = convertView.findViewById(R.id.img_item_qianshou_list_pic2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listeners below can read this row's paths when tapped.
        final Qianshoujian e = listData.get(position);

        holder.tvCode.setText(e.getWaybill());
        holder.tvIndex.setText((position + 1) + "");
        holder.tvTime.setText(e.getDateTime());
        holder.tvSignMAn.setText(e.getSignMan());
        holder.tvDistination.setText(e.getDistination());

        if (!TextUtils.isEmpty(e.getImagePath())) {
            // BitmapFactory.decodeFile runs on the calling thread, here the UI thread during
            // binding, and decodes the file at full size with no sampling options. It returns null
            // if the file cannot be decoded, which leaves the view empty.
            final Bitmap bitmap = BitmapFactory.decodeFile(e.getImagePath());
            holder.ivPicture.setImageBitmap(bitmap);
            holder.ivPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ShowImageActivity.class);
                    intent.putExtra("imgFlag", e.getImagePath());
                    activity.startActivity(intent);
                }
            });
        }else{
            // Clearing both matters because a recycled row may still hold the previous record's
            // picture and listener.
            holder.ivPicture.setImageDrawable(null);
            holder.ivPicture.setOnClickListener(null);
        }

	    // The second photo is handled the same way, independent of the first, so a row can show
	    // either, both or neither.
	    if (!TextUtils.isEmpty(e.getImagePath2())) {
		    final Bitmap bitmap = BitmapFactory.decodeFile(e.getImagePath2());
		    holder.ivPicture2.setImageBitmap(bitmap);
		    holder.ivPicture2.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
				    Intent intent = new Intent(activity, ShowImageActivity.class);
				    intent.putExtra("imgFlag", e.getImagePath2());
				    activity.startActivity(intent);
			    }
		    });
	    }else{
		    holder.ivPicture2.setImageDrawable(null);
		    holder.ivPicture2.setOnClickListener(null);
	    }
	    
        return convertView;
    }

    class ViewHolder {
        TextView tvCode, tvSignMAn, tvDistination;
        TextView tvIndex, tvTime;
        ImageView ivPicture,ivPicture2;
    }
}
