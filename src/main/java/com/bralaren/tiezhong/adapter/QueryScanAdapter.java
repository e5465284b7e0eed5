/*
 * Shows ScanqryEnity entries in an AdapterView as numbered rows with bill code, scan type and
 * three piece counts. The list given at construction can be replaced later with setNewDatas, which
 * redraws the view. Whichever list is current must be non-null, because getCount reads its size
 * directly. Views are looked up once per inflated row and cached in a ViewHolder kept as the row's
 * tag.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.ScanqryEnity;

import java.util.List;

public class QueryScanAdapter extends BaseAdapter {
    private List<ScanqryEnity> list;
    private Context context;

    public QueryScanAdapter(List<ScanqryEnity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the list reference rather than copying it and notifies observers, so the
     * AdapterView asks getCount and getView again for the new entries.
     */
    public void setNewDatas(List<ScanqryEnity> List) {
        this.list = List;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are 0 to getCount() - 1 and change when the
        // list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qury_scan_adapter, parent, false);
            holder = new ViewHolder();

            holder.tv_no = convertView.findViewById(R.id.tv_no);
            holder.tv_bill_code = convertView.findViewById(R.id.tv_bill_code);
            holder.tv_scantype = convertView.findViewById(R.id.tv_scantype);
            holder.tv_record_piece = convertView.findViewById(R.id.tv_record_piece);
            holder.tv_scan_piece = convertView.findViewById(R.id.tv_scan_piece);
            holder.tv_chayi = convertView.findViewById(R.id.tv_chayi);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScanqryEnity scanqryEnity = list.get(position);
        // Numbering shown to the user is 1-based: position 0 shows "1".
        holder.tv_no.setText((position + 1) + "");
        holder.tv_bill_code.setText(scanqryEnity.getBillCode());
        holder.tv_scantype.setText(scanqryEnity.getScanType());
        // Each count is joined to an empty string so setText receives text whatever type the
        // getter returns; the difference column shows getDifferencePiece as given rather than
        // working it out from the other two counts.
        holder.tv_record_piece.setText( scanqryEnity.getPieceNumber()+"");
        holder.tv_scan_piece.setText(scanqryEnity.getScanPieceNumber()+"");
        holder.tv_chayi.setText(scanqryEnity.getDifferencePiece()+"");

        return convertView;
    }

    /**
     * Holds the six TextViews found once per inflated row.
     */
    class ViewHolder {
        TextView tv_no;
        TextView tv_bill_code;
        TextView tv_scantype;
        TextView tv_record_piece;
        TextView tv_scan_piece;
        TextView tv_chayi;
    }
}
