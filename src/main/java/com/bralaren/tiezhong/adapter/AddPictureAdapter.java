/*
 * Shows picked pictures in a RecyclerView followed by one trailing cell that displays the
 * add-picture icon. Callers change the pictures through addPicture and removePicture. getItemCount
 * reports the list size plus one so the trailing cell is always present, and onBindViewHolder
 * tells the two kinds of cell apart by comparing the position with the list size. Real pictures
 * are loaded from their paths with Glide.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bralaren.tiezhong.R;

import java.util.ArrayList;
import java.util.List;

public class AddPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds only real picture paths; the trailing add cell has no entry here, so getPictureCount
     * is one less than getItemCount.
     */
    private List<String> pictureList = new ArrayList<>();
    private Context mContext;

    public AddPictureAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_picture, parent,
                false);
        return new AddPictureHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddPictureHolder addPictureHolder = (AddPictureHolder) holder;
        // The last item is the "add picture" button
        if (pictureList == null || pictureList.size() == position) {
            addPictureHolder.imageview.setImageResource(R.drawable.ic_add_picture);
        } else {
            Glide.with(mContext).load(pictureList.get(position)).into(addPictureHolder.imageview);
        }
    }

    @Override
    public int getItemCount() {
        if (pictureList == null) {
            return 1;
        } else {
            return pictureList.size() + 1;
        }
    }

    public void addPicture(String picturePath) {
        pictureList.add(picturePath);
        // A full refresh is used because an addition also moves the add cell down by one position.
        notifyDataSetChanged();
    }

    public void removePicture(int index) {
        pictureList.remove(index);
        // Rows after index, the add cell included, move up by one position.
        notifyItemRemoved(index);
    }

    public int getPictureCount() {
        if (pictureList == null) {
            return 0;
        } else {
            return pictureList.size();
        }
    }

    public class AddPictureHolder extends RecyclerView.ViewHolder {
        ImageView imageview;
        View addPictureHolder;

        public AddPictureHolder(View itemView) {
            super(itemView);
            addPictureHolder = itemView;
            imageview = (ImageView) itemView.findViewById(R.id.imageview);
        }
    }
}
