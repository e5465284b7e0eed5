/*
 * Drives an ExpandableListView of print jobs. Each group is a PrintBean showing a waybill's
 * details and print status, and its children are the SubCodeEntry sub-bill codes under it. Group
 * and child checkboxes keep their state in the data, in PrintBean's POST_FLAG (1 means selected)
 * and each entry's checked flag, so the state survives view recycling. Toggling a group sets or
 * clears all of its children, checking a child sets its group's flag, and each toggle calls
 * notifyDataSetChanged so the visible rows redraw from the data.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.PrintBean;
import com.bralaren.tiezhong.entity.SubCodeEntry;

import java.util.List;

public class EB1Adapter extends BaseExpandableListAdapter {

    private OnChildTreeViewClickListener mTreeViewClickListener;
    private List<PrintBean> mParents;
    private final String mFromWhere;

    public EB1Adapter(Context context, List<PrintBean> parents, String fromwhere) {
        mContext = context;
        mParents = parents;
        mFromWhere = fromwhere;
    }

    private Context mContext;

    @Override
    public int getGroupCount() {
        // A null parent list shows no groups.
        return mParents != null ? mParents.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A group without a child list counts zero children, so expanding it shows nothing.
        return mParents.get(groupPosition).getChilds() != null ? mParents.get(groupPosition).getChilds().size() : 0;


    }

    @Override
    public PrintBean getGroup(int groupPosition) {
        return mParents.get(groupPosition);
    }

    @Override
    public SubCodeEntry getChild(int groupPosition, int childPosition) {
        // Has no null guard; it is only reached for child positions below getChildrenCount, which
        // is zero when the list is null.
        return mParents.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are positions rather than values tied to records, so they are reported as
        // unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so layout attributes on the root of the XML are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sub_list_item, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Every bind rewrites all fields and the checkbox listener, so a recycled group view shows
        // only the current PrintBean.
        holder.update(mParents.get(groupPosition), isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_eb2, null);

            childHolder.childGroupTV = (TextView) convertView.findViewById(R.id.childGroupTV);
            childHolder.ivCheckBox = (ImageView) convertView.findViewById(R.id.ivCheckBox);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        final SubCodeEntry childBean = getChild(groupPosition, childPosition);

        childHolder.childGroupTV.setText(childBean.getSubBillCode());

        // The listener is replaced on every bind so that a recycled view acts on the row it now
        // shows; the positions are captured as finals.
        childHolder.ivCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up again at click time instead of using the childBean
                // captured during binding.
                SubCodeEntry child = getChild(groupPosition, childPosition);

                if (child.isChecked()) {
                    child.setChecked(false);
                    childHolder.ivCheckBox.setImageResource(R.drawable.print_lable);

                } else {
                    child.setChecked(true);
                    // Checking a child also marks its group as selected; unchecking a child does
                    // not change the group flag.
                    mParents.get(groupPosition).setPOST_FLAG(1);
                    childHolder.ivCheckBox.setImageResource(R.drawable.print_lable_select);

                }

                // Redraws every row so the group checkbox reflects the flag that may have changed.
                notifyDataSetChanged();


            }
        });

        // The image is set from the data on every bind, because a recycled view may carry the
        // other state.
        if (childBean.isChecked()) {
            childHolder.ivCheckBox.setImageResource(R.drawable.print_lable_select);
        } else {
            childHolder.ivCheckBox.setImageResource(R.drawable.print_lable);
        }
        return convertView;
    }

    /**
     * Callback that carries the flat position with the group and child positions.
     */
    public interface OnChildTreeViewClickListener {
        void onClickPosition(int position, int groupPosition, int childpostion);
    }

    class ChildHolder {
        TextView childGroupTV;
        ImageView ivCheckBox;
    }

    /**
     * Caches a group row's views on first inflation and binds a PrintBean to them in update.
     */
    class GroupHolder {

        private TextView subcode_tv;
        private ImageView ivEBIndicator;
        private ImageView sub_checkbox;

        TextView tvPiceNum;
        TextView tvWeight;
        TextView tvGoodsPayment;
        TextView tvPrintStauts;
        TextView tvAcceptMan;
        TextView tvSendSite;
        TextView tvFreight;
        TextView tvPayType;
        TextView tvSendMan;
        TextView tvDestinationSide;
        TextView tvDestination;

        public GroupHolder(View convertView) {

            subcode_tv = (TextView) convertView.findViewById(R.id.subcode_tv);

            ivEBIndicator = (ImageView) convertView.findViewById(R.id.ivEBIndicator);

            sub_checkbox = (ImageView) convertView.findViewById(R.id.sub_checkbox);
            tvPiceNum = (TextView) convertView.findViewById(R.id.tvPiceNum);
            tvWeight = (TextView) convertView.findViewById(R.id.tvWeight);
            tvGoodsPayment = (TextView) convertView.findViewById(R.id.tvGoodsPayment);
            tvPrintStauts = (TextView) convertView.findViewById(R.id.tvPrintStauts);
            tvAcceptMan = (TextView) convertView.findViewById(R.id.tvAcceptMan);
            tvSendSite = (TextView) convertView.findViewById(R.id.tvSendSite);
            tvFreight = (TextView) convertView.findViewById(R.id.tvFreight);
            tvPayType = (TextView) convertView.findViewById(R.id.tvPayType);
            tvSendMan = (TextView) convertView.findViewById(R.id.tvSendMan);
            tvDestinationSide = (TextView) convertView.findViewById(R.id.tvDestinationSide);
            tvDestination = (TextView) convertView.findViewById(R.id.tvDestination);
        }

        public void update(final PrintBean printBean, boolean isExpanded) {

            subcode_tv.setText(printBean.getBILL_CODE());

            sub_checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Only the value 1 counts as selected, so a click on a group with any other
                    // flag value moves it to 1 and checks every child.
                    if (printBean.getPOST_FLAG() == 1) {

                        printBean.setPOST_FLAG(0);
                        sub_checkbox.setImageResource(R.drawable.print_lable);

                        // A group with no child list only has its own flag toggled.
                        if (printBean.getChilds() != null) {
                            for (SubCodeEntry childBean : printBean.getChilds()) {
                                childBean.setChecked(false);
                            }
                        }

                    } else {


                        printBean.setPOST_FLAG(1);
                        sub_checkbox.setImageResource(R.drawable.print_lable_select);

                        if (printBean.getChilds() != null) {
                            for (SubCodeEntry childBean : printBean.getChilds()) {
                                childBean.setChecked(true);
                            }
                        }

                    }

                    notifyDataSetChanged();
                }
            });


            // The checkbox image follows POST_FLAG on each bind, independent of earlier clicks on
            // a recycled view.
            if (printBean.getPOST_FLAG() == 1) {
                sub_checkbox.setImageResource(R.drawable.print_lable_select);
            } else {
                sub_checkbox.setImageResource(R.drawable.print_lable);
            }

            // The indicator image shows whether the group is currently expanded or collapsed.
            if (isExpanded) {
                ivEBIndicator.setBackgroundResource(R.drawable.indicator_expandablelistview);
            } else {
                ivEBIndicator.setBackgroundResource(R.drawable.indicator_expandablelistviewdown);
            }


            tvPiceNum.setText(printBean.getPIECE_NUMBER());
            // Prefixing "" turns the value into a String, so a numeric value is shown as text
            // rather than passed to an overload such as setText(int), which takes a resource id.
            tvWeight.setText("" + printBean.getSETTLEMENT_WEIGHT());
            tvGoodsPayment.setText("" + printBean.getGOODS_PAYMENT());
            tvAcceptMan.setText(printBean.getACCEPT_MAN());
            tvSendSite.setText(printBean.getREGISTER_SITE());
            tvFreight.setText("" + printBean.getFREIGHT());
            // The pay type view is always left blank.
            tvPayType.setText("");
            tvSendMan.setText(printBean.getSEND_MAN());
            tvDestination.setText(printBean.getDESTINATION());
            // Both destination views show the same DESTINATION value.
            tvDestinationSide.setText(printBean.getDESTINATION());


            // A PRINT_NUM of 1 or more shows "printed"; 0 or a negative value shows "not printed".
            if (printBean.getPRINT_NUM() > 0) {
                tvPrintStauts.setText("已打印");
            } else {
                tvPrintStauts.setText("未打印");
            }

        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child accepts selection, so child clicks reach the list's listeners.
        return true;
    }

    /**
     * Builds a new, unattached ListView on each call, filling its parent's width and wrapping its
     * content's height.
     */
    public ListView getmListView() {
        ListView mListView = new ListView(mContext);
        mListView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return mListView;
    }
}
