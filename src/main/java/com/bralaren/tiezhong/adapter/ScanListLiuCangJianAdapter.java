/*
 * Renders Liucangjian records as list rows, each with its waybill, reason, index, scan time and a
 * picture decoded from a file path. getView inflates a row only when the list view offers no
 * recycled one and caches the row's views in a ViewHolder tag. It then rewrites the texts and the
 * picture and sets the time view's height by the length of the time text. Last, it attaches a
 * listener that starts ShowImageActivity with the picture's path.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.activity.ShowImageActivity;
import com.bralaren.tiezhong.entity.Liucangjian;

import java.util.List;

public class ScanListLiuCangJianAdapter extends BaseAdapter {

    /**
     * The caller's list, held by reference and read directly by getCount and getView.
     */
    private List<Liucangjian> listData;
    private BaseActivity activity;

    public ScanListLiuCangJianAdapter(BaseActivity activity, List<Liucangjian> listData) {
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
                    inflate(R.layout.item_liucangjian_list, parent, false);

            viewHolder.tvCode = (TextView) convertView.findViewById(R.id.text_item_liucangjain_list_billcode);
            viewHolder.tvReason = (TextView) convertView.findViewById(R.id.text_item_liucangjain_list_reason);
            viewHolder.ivPicture = (ImageView) convertView.findViewById(R.id.img_item_liucangjain_list_picture);
            viewHolder.tvIndex = (TextView) convertView.findViewById(R.id.text_item_liucangjain_list_index);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.text_item_liucangjain_list_scantime);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so that the anonymous click listener can use it.
        final Liucangjian e = listData.get(position);
        viewHolder.tvCode.setText(e.getWaybill());
        viewHolder.tvReason.setText(e.getReason());
        viewHolder.tvIndex.setText(position + 1 + "");
        viewHolder.tvTime.setText(e.getDateTime());
        // The picture is decoded from its path on every bind, and decodeFile gives null if the
        // file cannot be read as an image.
        Bitmap bitmap = BitmapFactory.decodeFile(e.getImagePath());
        viewHolder.ivPicture.setImageBitmap(bitmap);
        // The cast needs the time view to sit inside a LinearLayout, and the time text must be
        // non-null. A length of 4 to 8 sets 60 px and a length of 9 or more sets 80 px, so 5
        // characters give 60 and 16 give 80. Under 4, the height is left as it currently is.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.tvTime.getLayoutParams();
        if(e.getDateTime().length() >= 4) {
            if (e.getDateTime().length() < 9) {
                layoutParams.height = 60;
            } else {
                layoutParams.height = 80;
            }
        }
        // Setting the params again makes the view measure with the height chosen above.
        viewHolder.tvTime.setLayoutParams(layoutParams);
        // Replaced on each bind, so a reused row opens the image of its current record.
        viewHolder.ivPicture.setOnClickListener(new View.OnClickListener() {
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
        TextView tvCode;
        TextView tvReason;
        TextView tvTime;
        TextView tvIndex;
        ImageView ivPicture;
    }

}
