/*
 * Shows one RecyclerView row per Qianshoujian with its upload outcome: separate status texts for
 * the data and the photo, any upload message, the waybill details and a Glide thumbnail when the
 * image file exists. Each row's state comes from getUploadResultCode (0, 1 or any other value)
 * together with the isImgIsUpload flag. These two choose both status texts and whether the row is
 * highlighted red. The list comes only from setData, which replaces it and redraws every row. No
 * click handling is attached.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.Qianshoujian;

import java.io.File;
import java.util.List;

public class QianShouUploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Qianshoujian> datas;
    private Context mContext;

    public QianShouUploadAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_qianshou_upload, parent, false);
        return new QianShouUploadHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        QianShouUploadHolder uploadHolder = (QianShouUploadHolder) holder;
        Qianshoujian qianshoujian = datas.get(position);

        // Background priority: a result code of 2, or a code of 1 while the image is not uploaded,
        // turns the row red; only otherwise does the white / transparent_db stripe by position
        // apply, e.g. code 1 with isImgIsUpload false is red even at position 0.
        if (qianshoujian.getUploadResultCode() == 2) {
            uploadHolder.itemView.setBackgroundResource(android.R.color.holo_red_light);
        } else if (qianshoujian.getUploadResultCode() == 1 && !qianshoujian.isImgIsUpload()) {
            uploadHolder.itemView.setBackgroundResource(android.R.color.holo_red_light);
        } else if (position % 2 == 0) {
            uploadHolder.itemView.setBackgroundResource(R.color.white);
        } else
            uploadHolder.itemView.setBackgroundResource(R.color.transparent_db);


        // Data status: code 0 reads "not uploaded", code 1 "success", and any other code, such as
        // 2, reads "failure".
        if (qianshoujian.getUploadResultCode() == 0) {
            uploadHolder.tv_data_state.setText("未上传");
        } else if (qianshoujian.getUploadResultCode() == 1) {
            uploadHolder.tv_data_state.setText("成功");
        } else
            uploadHolder.tv_data_state.setText("失败");

        // The photo status checks the flag first, so an uploaded image reads "success" whatever
        // the code; if it is not uploaded, code 1 reads "failure" and any other code, 0 or 2
        // alike, reads "not uploaded".
        if (qianshoujian.isImgIsUpload()) {
            uploadHolder.tv_photo_state.setText("成功");
        } else if (qianshoujian.getUploadResultCode() == 1) {
            uploadHolder.tv_photo_state.setText("失败");
        } else
            uploadHolder.tv_photo_state.setText("未上传");

        // The message is cleared when empty, so a recycled row never keeps the previous entry's
        // text.
        if (!TextUtils.isEmpty(qianshoujian.getUploadMsg())) {
            uploadHolder.tv_error_msg.setText(qianshoujian.getUploadMsg());
        } else uploadHolder.tv_error_msg.setText("");

        uploadHolder.tv_bill_code.setText(qianshoujian.getWaybill());
        uploadHolder.tv_scan_time.setText(qianshoujian.getDateTime());
        uploadHolder.tv_qianshou_man.setText(qianshoujian.getSignMan());
        uploadHolder.tv_destination.setText(qianshoujian.getDistination());


        // The thumbnail is shown only for a non-empty path whose file exists, loaded with Glide's
        // default options; otherwise the error label replaces it, with both visibilities set each
        // time for recycled rows.
        if (TextUtils.isEmpty(qianshoujian.getImagePath()) || !isPhotoExit(qianshoujian.getImagePath())) {
            uploadHolder.tv_image_error.setVisibility(View.VISIBLE);
            uploadHolder.iv_photo.setVisibility(View.GONE);
        } else {
            uploadHolder.tv_image_error.setVisibility(View.GONE);
            uploadHolder.iv_photo.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(new File(qianshoujian.getImagePath())).into(uploadHolder.iv_photo);
        }

    }


    /**
     * 判断图片文件是否存在
     */
    private boolean isPhotoExit(String imgPath) {
        // A null path gives false, and a path whose file does not exist gives false; an existing
        // file gives true.
        if (imgPath == null) {
            return false;
        }
        try {
            File file = new File(imgPath);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }


    @Override
    public int getItemCount() {
        // No list yet means no rows, so onBindViewHolder never reads a null list.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }


    /**
     * Finds the row's views once per inflated view; uploadHolder holds the same reference as
     * itemView.
     */
    public class QianShouUploadHolder extends RecyclerView.ViewHolder {

        View uploadHolder;
        TextView tv_bill_code;
        TextView tv_data_state;
        TextView tv_photo_state;
        TextView tv_error_msg;
        TextView tv_scan_time;
        TextView tv_qianshou_man;
        TextView tv_destination;
        TextView tv_image_error;
        ImageView iv_photo;

        public QianShouUploadHolder(View itemView) {
            super(itemView);
            uploadHolder = itemView;
            tv_bill_code = itemView.findViewById(R.id.tv_bill_code);
            tv_data_state = itemView.findViewById(R.id.tv_data_state);
            tv_photo_state = itemView.findViewById(R.id.tv_photo_state);
            tv_error_msg = itemView.findViewById(R.id.tv_error_msg);
            tv_scan_time = itemView.findViewById(R.id.tv_scan_time);
            tv_qianshou_man = itemView.findViewById(R.id.tv_qianshou_man);
            tv_destination = itemView.findViewById(R.id.tv_destination);
            tv_image_error = itemView.findViewById(R.id.tv_image_error);
            iv_photo = itemView.findViewById(R.id.iv_photo);
        }
    }

    /**
     * Keeps the given list reference rather than a copy and redraws every row, so status changes
     * show only after this is called again or the view is otherwise refreshed.
     */
    public void setData(List<Qianshoujian> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
