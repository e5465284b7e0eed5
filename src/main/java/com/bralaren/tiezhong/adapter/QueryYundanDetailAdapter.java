/*
 * Shows waybill query details, one YundanDetail per list-view row. The adapter holds the caller's
 * list and reports its size and its items by position. getView inflates a row only when no
 * recycled one is given and caches the row's ten text views in a ViewHolder set as its tag. It
 * then writes each field of the record at that position, trimming text and blanking any value that
 * fails its check.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.YundanDetail;

import java.util.List;

/**
 * 运单查询明细适配器
 */
public class QueryYundanDetailAdapter extends BaseAdapter {
   /**
    * Held by reference and read directly by getCount and getView, so it must be non-null.
    */
   private List<YundanDetail> list;
    private Context context;

    public QueryYundanDetailAdapter(List<YundanDetail> list,Context context){
        this.list=list;
        this.context=context;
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
        return position;
    }

    /**
     * The bill code is always written. Every other field is written only when its value passes its
     * own check, and a field that is skipped is cleared.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh=null;
        if (convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.item_yundanquery,parent,false);
        vh=new ViewHolder();
            vh.tv_feeWeight= (TextView) convertView.findViewById(R.id.tv_item_yddetail_feeWeight);
           vh.tv_dispSite= (TextView) convertView.findViewById(R.id.tv_item_yddetail_dispSite);
           vh.tv_registerDate= (TextView) convertView.findViewById(R.id.tv_item_yddetail_registerDate);
           vh.tv_dispatchDate= (TextView) convertView.findViewById(R.id.tv_item_yddetail_dispatchDate);
           vh.tv_goodsPayment= (TextView) convertView.findViewById(R.id.tv_item_yddetail_goodsPayment);
           vh.tv_sendSite= (TextView) convertView.findViewById(R.id.tv_item_yddetail_sendSite);
           vh.tv_billCode= (TextView) convertView.findViewById(R.id.tv_item_yddetail_danhao);
           vh.tv_pieceNumber= (TextView) convertView.findViewById(R.id.tv_item_yddetail_pieceNumber);
           vh.tv_destination= (TextView) convertView.findViewById(R.id.tv_item_yddetail_destination);
           vh.tv_topayment= (TextView) convertView.findViewById(R.id.tv_item_yddetail_topayment);
        // The tag lets a recycled row skip the findViewById lookups on later binds.
        convertView.setTag(vh);
        }else{
            vh= (ViewHolder) convertView.getTag();
        }
        //对数据进行操作
        YundanDetail yundanDetail=list.get(position);
        // The bill code is trimmed without a null check, so it must be non-null or this bind
        // throws.
        vh.tv_billCode.setText(yundanDetail.getBillCode().trim());
        // A recycled row still holds the text of its last record, so each else branch writes an
        // empty string to keep an old value from showing. A non-null value such as "  A12 " is
        // shown as "A12".
        if (yundanDetail.getDestination()!=null){
            vh.tv_destination.setText(yundanDetail.getDestination().trim());
        }else{
            vh.tv_destination.setText("");
        }
        if (yundanDetail.getDispatchDate()!=null){
            vh.tv_dispatchDate.setText(yundanDetail.getDispatchDate().trim());
        }else{
            vh.tv_dispatchDate.setText("");
        }
        if (yundanDetail.getDispSite()!=null){
            vh.tv_dispSite.setText(yundanDetail.getDispSite().trim());
        }else{
            vh.tv_dispSite.setText("");
        }
        // A fee weight of 0 leaves the field blank, while any other value, including a negative
        // one, is shown.
        if (yundanDetail.getFeeWeight()!=0){
            vh.tv_feeWeight.setText(String.valueOf(yundanDetail.getFeeWeight()).trim());
        }else{
            vh.tv_feeWeight.setText("");
        }
        // Unlike the weight, a payment of 0 is shown as 0, and only a negative amount blanks the
        // field.
        if (yundanDetail.getGoodsPayment()>=0){
            vh.tv_goodsPayment.setText(String.valueOf(yundanDetail.getGoodsPayment()).trim());
        }else{
            vh.tv_goodsPayment.setText("");
        }
        // A piece count of 0 blanks the field, and any other count is shown as text.
        if (yundanDetail.getPieceNumber() !=0){
            vh.tv_pieceNumber.setText(String.valueOf(yundanDetail.getPieceNumber()).trim());
        }else{
            vh.tv_pieceNumber.setText("");
        }
        if (yundanDetail.getRegisterDate()!=null){
            vh.tv_registerDate.setText(yundanDetail.getRegisterDate().trim());
        }else{
            vh.tv_registerDate.setText("");
        }
        if (yundanDetail.getSendSite()!=null){
            vh.tv_sendSite.setText(yundanDetail.getSendSite().trim());
        }else{
            vh.tv_sendSite.setText("");
        }
        // Follows the same rule as the goods payment: 0 and above are shown, and a negative value
        // blanks the field.
        if (yundanDetail.getTopayment()>=0){
            vh.tv_topayment.setText(String.valueOf(yundanDetail.getTopayment()).trim());
        }else{
            vh.tv_topayment.setText("");
        }
     return convertView;
    }
    class ViewHolder{
       TextView tv_feeWeight;
       TextView tv_dispSite;
       TextView tv_registerDate;
       TextView tv_dispatchDate;
       TextView tv_goodsPayment;
       TextView tv_sendSite;
       TextView tv_billCode;
       TextView tv_pieceNumber;
       TextView tv_destination;
       TextView tv_topayment;
    }
}
