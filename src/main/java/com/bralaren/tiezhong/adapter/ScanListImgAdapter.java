/*
 * Shows Shoujian scan records, each with a picture, and starts ShowImageActivity with the
 * picture's path when the image is tapped. The type parameters let a caller pass any list whose
 * elements are Shoujian or a subtype and still get that element type in getView. Rows are inflated
 * only when none is recycled, and their views are cached in a ViewHolder tag. Every bind rewrites
 * the texts, the picture and the click listener.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.activity.ShowImageActivity;
import com.bralaren.tiezhong.entity.Shoujian;

import java.util.List;

public class ScanListImgAdapter<T extends List<E>, E extends Shoujian> extends BaseAdapter {

    /**
     * The caller's list, read by size and by index, so it must be non-null.
     */
    private T listData;
    private BaseActivity activity;

    public ScanListImgAdapter(BaseActivity activity, T listData) {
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
            convertView = LayoutInflater.from(activity).
                    inflate(R.layout.item_shoujian_list, parent, false);

            viewHolder.tvCode = (TextView) convertView.findViewById(R.id.text_item_list_billcode);
            viewHolder.tvIndex = (TextView) convertView.findViewById(R.id.text_item_list_index);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.text_item_list_scantime);
            viewHolder.tvShift = (TextView) convertView.findViewById(R.id.text_item_list_shift);
            viewHolder.tvChannel = (TextView) convertView.findViewById(R.id.text_item_list_channel);
            viewHolder.imgPic = (ImageView) convertView.findViewById(R.id.img_item_list_pic);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so that the click listener below can capture it.
        final E e = listData.get(position);
        viewHolder.tvIndex.setText(position + 1 + "");
        viewHolder.tvTime.setText(e.getDateTime());
        viewHolder.tvCode.setText(e.getWaybill());
        viewHolder.tvShift.setText(e.getShiftNum());
        viewHolder.tvChannel.setText(e.getChannel());
        // The picture is decoded from its stored path on each bind, and decodeFile returns null
        // when the file is missing or cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(e.getImagePath());
        viewHolder.imgPic.setImageBitmap(bitmap);
        // A new listener replaces the old one on each bind, so a recycled row opens the image of
        // the record it now shows.
        viewHolder.imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,ShowImageActivity.class);
                intent.putExtra("imgFlag",e.getImagePath());
                activity.startActivity(intent);
            }
        });


        return convertView;


    }

    class ViewHolder {
        TextView tvCode;
        TextView tvChannel;
        TextView tvShift;
        TextView tvTime;
        TextView tvIndex;
        ImageView imgPic;
    }

}
