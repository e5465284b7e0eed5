/*
 * Fills a ListView-style widget with one row per ProblemEntity, inflating item_problem and caching
 * its TextViews in a ViewHolder kept as the row's tag, so recycled rows skip the lookups. getCount
 * reads the size of the list passed to the constructor and reports zero when that list is null or
 * empty. getView writes each labelled field into the row. It chooses the status text, its colour
 * and whether the reply line is shown by whether a reply string is present. The list is kept by
 * reference, so the caller's list decides what appears.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.ProblemEntity;

import java.util.List;

public class ProblemAdapter extends BaseAdapter {
    private final List<ProblemEntity> mList;
    private Context mContext;

    public ProblemAdapter(Context context, List<ProblemEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is not asked to bind a position and
        // never calls get on a null list.
        if(mList!=null && mList.size()>0){
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder =null;
        // A row is inflated only when no recycled view is offered; inflating with parent but
        // attachToRoot false keeps the layout params from item_problem without adding the view to
        // the parent here.
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_problem,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.tv_pro_billcode = (TextView) convertView.findViewById(R.id.tv_pro_billcode);
            viewHolder.tv_pro_stuast = (TextView) convertView.findViewById(R.id.tv_pro_stuast);
            viewHolder.tv_pro_man = (TextView) convertView.findViewById(R.id.tv_pro_man);
            viewHolder.tv_pro_data = (TextView) convertView.findViewById(R.id.tv_pro_data);
            viewHolder.tv_pro_type = (TextView) convertView.findViewById(R.id.tv_pro_type);
            viewHolder.tv_pro_remark = (TextView) convertView.findViewById(R.id.tv_pro_remark);
            viewHolder.tv_pro_reason = (TextView) convertView.findViewById(R.id.tv_pro_reason);
            viewHolder.tv_pro_cause = (TextView) convertView.findViewById(R.id.tv_pro_cause);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        ProblemEntity problemEntity = mList.get(position);

        viewHolder.tv_pro_billcode.setText("单号："+problemEntity.getBILL_CODE());
        // A reply counts as present only when REVERSION is non-null and not the empty string: then
        // the status reads "replied" in blue and the reply line shows the text, otherwise "not
        // replied" in red and the reply line is removed from layout.
        if(problemEntity.getREVERSION()!=null && !problemEntity.getREVERSION().equals("")){
            viewHolder.tv_pro_stuast.setText("已回复");
            viewHolder.tv_pro_stuast.setTextColor(mContext.getResources().getColor(R.color.blue));
            // Visibility is set in both branches because a recycled row may still carry the state
            // of the entry it showed before.
            viewHolder.tv_pro_reason.setVisibility(View.VISIBLE);
            viewHolder.tv_pro_reason.setText("回复内容："+problemEntity.getREVERSION());
        }else {
            viewHolder.tv_pro_stuast.setText("未回复");
            viewHolder.tv_pro_stuast.setTextColor(mContext.getResources().getColor(R.color.red));
            viewHolder.tv_pro_reason.setVisibility(View.GONE);

        }
        // Each value is joined straight onto its label, so a null getter result shows as the text
        // "null" after the label.
        viewHolder.tv_pro_man.setText("登记人："+problemEntity.getREGISTER_MAN());
        viewHolder.tv_pro_data.setText("登记时间："+problemEntity.getREGISTER_DATE());
        viewHolder.tv_pro_type.setText("问题类型："+problemEntity.getTYPE());
        viewHolder.tv_pro_remark.setText("备注："+problemEntity.getREMARK());
        viewHolder.tv_pro_cause.setText("原因："+problemEntity.getPROBLEM_CAUSE());
        return convertView;
    }

    /**
     * Holds the row's eight TextViews, found once when the row is inflated and reused for every
     * later bind of that view.
     */
    class ViewHolder{
        TextView tv_pro_billcode;
        TextView tv_pro_stuast;
        TextView tv_pro_man;
        TextView tv_pro_data;
        TextView tv_pro_type;
        TextView tv_pro_remark;
        TextView tv_pro_reason;
        TextView tv_pro_cause;
    }
}
