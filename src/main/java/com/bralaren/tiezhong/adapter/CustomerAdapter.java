/*
 * Lists customer records in a RecyclerView by their ACCEPT_MAN value and passes taps and long
 * presses on each row to the OnItemClickListener given at construction. The listener receives only
 * the clicked View, not a position or record, so the caller has to work out the item from the
 * view. updateData swaps the backing list without notifying the RecyclerView, so the caller must
 * call a notify method afterwards for the new rows to appear.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.AcceptManMessageEntity;
import com.bralaren.tiezhong.print.utils.PrefUtils;

import java.util.List;

public class CustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * Replaced by updateData; getItemCount and onBindViewHolder always read whichever list is
     * current.
     */
    private List<AcceptManMessageEntity> customerList;
    private final OnItemClickListener onItemClickListener;

    public CustomerAdapter(Context context, List<AcceptManMessageEntity> scBeans,
                           OnItemClickListener onItemClickListener) {
        mContext = context;
        customerList = scBeans;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.site_list_item, parent, false);
        return new CustomerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomerHolder customerHolder = (CustomerHolder) holder;
        // The language preference is read on every bind, and every branch below writes the same
        // ACCEPT_MAN value, so the stored language does not change what is shown.
        String language = PrefUtils.getString(mContext, "language", "");
        if ("".endsWith(language)) {
            customerHolder.tvCustomerName.setText(customerList.get(position).getACCEPT_MAN());
        } else if (language.equals("zh")) {
            customerHolder.tvCustomerName.setText(customerList.get(position).getACCEPT_MAN());
        } else if (language.equals("jpz")) {
            customerHolder.tvCustomerName.setText(customerList.get(position).getACCEPT_MAN());
        } else {
            customerHolder.tvCustomerName.setText(customerList.get(position).getACCEPT_MAN());
        }
        // Both listeners are set again on each bind, replacing those left on a recycled row.
        customerHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v);
            }
        });
        customerHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onItemLongClick(v);
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; otherwise one row per record.
        if (customerList.size() > 0) {
            return customerList.size();
        } else {
            return 0;
        }
    }

    public void updateData(List<AcceptManMessageEntity> customerList) {
        this.customerList = customerList;
    }


    /**
     * Callback supplied by the screen; both methods receive the row's itemView.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View v);
    }

}
