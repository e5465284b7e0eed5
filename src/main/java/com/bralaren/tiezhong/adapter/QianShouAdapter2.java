/*
 * Shows one RecyclerView row per Qianshoujian: a running number, waybill, date/time, getSignMan
 * value and destination. When the image path names an existing file, the row also shows a Glide
 * thumbnail. Data arrives only through setData, which replaces the list and redraws every row;
 * before that the item count is zero. Gestures go to an optional QianShouItemClickListener
 * registered with setItemClickListener. A long press on the row reports the entity and its
 * position, and a tap on the photo reports the position.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.Qianshoujian;

import java.io.File;
import java.util.List;

public class QianShouAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setData is called; getItemCount treats null as empty, so onBindViewHolder only
     * runs once a list has been given.
     */
    private List<Qianshoujian> datas;
    private Context mContext;

    public QianShouAdapter2(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_qianshou_list2, parent, false);
        return new QianShouHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        QianShouHolder qianShouHolder = (QianShouHolder) holder;
        Qianshoujian qianshoujian = datas.get(position);

        // Rows are striped by position: even positions are white and odd ones use transparent_db,
        // e.g. position 0 white, position 1 transparent_db, position 2 white.
        if (position % 2 == 0) {
            qianShouHolder.itemView.setBackgroundResource(R.color.white);
        } else
            qianShouHolder.itemView.setBackgroundResource(R.color.transparent_db);
        // The listener objects are set again on every bind, so a recycled holder reports the
        // position it is showing now; returning true consumes the long press.
        qianShouHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemClickListener != null)
                    itemClickListener.onQsItemLongClick(datas.get(position), position);
                return true;
            }
        });


        // Numbering shown to the user is 1-based: position 0 shows "1", because position + 1 is
        // added as ints before being joined to the empty string.
        qianShouHolder.tv_num.setText(position + 1 + "");
        qianShouHolder.tv_bill_code.setText(qianshoujian.getWaybill());
        qianShouHolder.tv_scan_time.setText(qianshoujian.getDateTime());
        qianShouHolder.tv_qianshou_man.setText(qianshoujian.getSignMan());
        qianShouHolder.tv_destination.setText(qianshoujian.getDistination());


        // The photo is shown only when the path is non-empty and isPhotoExit reports the file;
        // otherwise the error label takes its place. Both visibilities are set in each branch so a
        // recycled row does not keep an earlier state.
        if (TextUtils.isEmpty(qianshoujian.getImagePath()) || !isPhotoExit(qianshoujian.getImagePath())) {
            qianShouHolder.tv_image_error.setVisibility(View.VISIBLE);
            qianShouHolder.iv_photo.setVisibility(View.GONE);
        } else {
            qianShouHolder.tv_image_error.setVisibility(View.GONE);
            qianShouHolder.iv_photo.setVisibility(View.VISIBLE);
           RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE); // 不做磁盘缓存

            Glide.with(mContext).load(new File(qianshoujian.getImagePath())).apply(options).into(qianShouHolder.iv_photo);
        }

        qianShouHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onQsImageClick(position);
            }
        });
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
        // No list yet means no rows.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }


    /**
     * Looks up the row's views once per inflated view; qianShouHolder holds the same reference as
     * itemView.
     */
    public class QianShouHolder extends RecyclerView.ViewHolder {

        View qianShouHolder;
        TextView tv_num;
        TextView tv_bill_code;
        TextView tv_scan_time;
        TextView tv_qianshou_man;
        TextView tv_destination;
        TextView tv_image_error;
        ImageView iv_photo;

        public QianShouHolder(View itemView) {
            super(itemView);
            qianShouHolder = itemView;
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_bill_code = itemView.findViewById(R.id.tv_bill_code);
            tv_scan_time = itemView.findViewById(R.id.tv_scan_time);
            tv_qianshou_man = itemView.findViewById(R.id.tv_qianshou_man);
            tv_destination = itemView.findViewById(R.id.tv_destination);
            tv_image_error = itemView.findViewById(R.id.tv_image_error);
            iv_photo = itemView.findViewById(R.id.iv_photo);
        }
    }

    /**
     * Keeps the given list reference rather than a copy and redraws all rows; passing null empties
     * the view.
     */
    public void setData(List<Qianshoujian> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Optional; both handlers check it for null, so rows bind and scroll without any listener set.
     */
    private QianShouItemClickListener itemClickListener;

    public void setItemClickListener(QianShouItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Callbacks for row gestures; the position passed is the one captured when the row was last
     * bound.
     */
    public interface QianShouItemClickListener {
        void onQsItemLongClick(Qianshoujian entity, int postion);

        void onQsItemClick();

        void onQsImageClick(int position);

    }
}
