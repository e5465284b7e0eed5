/*
 * Looks up a bill, either from the server by code or from the local billnumber table, and prints
 * its labels one page at a time. doPrint splits the bill's sub-codes into billCodeList and records
 * the lowest page to print. It then prints the highest page through doPrintSub. After each page,
 * doPrintSub posts a message to mPrintHandlerSub two seconds later, and that handler prints the
 * next lower page. When the lowest page is done, OnPrintManagerControlerListener.printSuccess is
 * called. setPrinter must supply the printer before printing starts.
 */
package com.bralaren.tiezhong.controler;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.printer.sdk.PrinterInstance;
import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.activity.PrintManagerActivity;
import com.bralaren.tiezhong.async.AbsHttpAsyncTask;
import com.bralaren.tiezhong.async.getBillMSGAsyncTask;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.dbframe.sql.Sql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.BillNumbel;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.http.RouteInterface;
import com.bralaren.tiezhong.print.utils.PrintLabel100New0323;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintManagerControler extends BaseControler {
	OnPrintManagerControlerListener onPrintManagerControlerListener ;
	Context context ;
	Activity activity;
	public DBExecutor mDbExecutor;
	/**
	 * The bill currently being printed. The handler reads it to print each following page.
	 */
	BillNumbel billNumbel;//查询出来的对象

	PrinterInstance mPritner;
	BillNumbel newBillRecordEntity;
	/**
	 * The lowest page number to print, taken from doPrint's strUpdate.
	 */
	private int startIndex;

	/**
	 * Both getUrlBillMSG and getBillMSG overwrite this list with their latest query result.
	 */
	List<BillNumbel> list=new ArrayList<>();//保存搜索出来的实体类
	private RouteInterface router;
	List<String> billCodeList=new ArrayList<>();//保存子单号


	public PrintManagerControler(Context context,OnPrintManagerControlerListener listener){
		super(context);
		this.onPrintManagerControlerListener = listener;
		this.context = context ;
		// The context must be a PrintManagerActivity, or this cast throws ClassCastException.
		this.activity = (PrintManagerActivity) context ;
		mDbExecutor=DBExecutor.getInstance(context);
		router = ((BaseActivity) activity).router;
	}
	/**
	 * 按单号联网查询
	 */
	public void getUrlBillMSG(String billCode){
		// Only the first returned record goes to the listener. An empty or null result produces no
		// callback at all.
		AbsHttpAsyncTask<List<BillNumbel>> absHttpAsyncTask = new getBillMSGAsyncTask<List<BillNumbel>>(new AbsHttpCallback<List<BillNumbel>>((BaseActivity) activity) {
			@Override
			public void onSuccess(JGFilter<List<BillNumbel>> filter) {
				if(filter.getData()!=null&&filter.getData().size()>0){
					list = filter.getData();
					onPrintManagerControlerListener.onGetBillMsgSuccess(list.get(0));
				}
			}
		});
		absHttpAsyncTask.setURL(router.searchBillByCode());
		Map<String,String> parms = new HashMap<String, String>();
		parms.put("registerSite",getUser().getSiteName());
		parms.put("billCode",billCode);
		absHttpAsyncTask.execute(parms);
	}

	//从本地数据库查询
	public BillNumbel getBillMSG(String billCode){
		// The bill code is bound as a ? parameter rather than concatenated into the SQL. The
		// method returns the first match, or null when nothing matches.
		Sql pSql=SqlFactory.makeSql(BillNumbel.class,"select * from billnumber where billCode = ?",new Object[]{billCode});
		list =mDbExecutor.executeQuery(pSql);
		if(list!=null&&list.size()>0){
			return list.get(0);
		}
		return null;
	}

	/**
	 * 开始打印
	 */
	public void doPrint(BillNumbel billNumbelsl, int strUpdate , int pages, boolean isReprint) {
		// A null bill shows a toast and prints nothing.
		if (billNumbelsl == null) {
			Toast.makeText(context, "打印实体类不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		startIndex=strUpdate;
		if (null!=billCodeList)
	    billCodeList.clear();
		// For example, a sub-code string "A;B;C" gives three entries, and every label printed in
		// this run receives the whole list.
		String[] codesub = billNumbelsl.getBillCodeSub().split(";");
		for (int i = 0; i <codesub.length ; i++) {
			billCodeList.add(codesub[i]);
		}
		doPrintSub(billNumbelsl,pages,isReprint);
	}


	/**
	 * The Handler binds to the looper of the thread that builds the controller. Each message
	 * carries the next page number in arg1 and the reprint flag in its Bundle.
	 */
	private Handler mPrintHandlerSub = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.obj.equals("print")) {
				Bundle bundle = new Bundle();
				bundle=msg.getData();
				doPrintSub(billNumbel, msg.arg1, bundle.getBoolean("isReprint"));
			}
		};
	};
	/*打印循环*/
	private void doPrintSub(BillNumbel billNumbel,int number, boolean isReprint) {
		// 打印标签
		this.billNumbel=billNumbel;
		/*睡2秒在走打印*/
		Message msgPrint=Message.obtain();
		msgPrint.obj="print";

		PrintLabel100New0323 printLabel100New=new PrintLabel100New0323(context,mPritner, this.billNumbel,number,billCodeList,isReprint);
		printLabel100New.doPrint(mPritner);

		msgPrint.arg1=number-1;//剩余待打印的编号
		Bundle bundle = new Bundle();
		bundle.putBoolean("isReprint",isReprint);
		msgPrint.setData(bundle);
		Log.i("cly", "number="+(number-1));

		// number-1 > startIndex-1 is the same test as number > startIndex, so the page equal to
		// startIndex is the last one printed.
		if (number-1>startIndex-1) {
			mPrintHandlerSub.sendMessageDelayed(msgPrint, 2000);
		}else {
			onPrintManagerControlerListener.printSuccess();
		}
	}
	/**
	 * This printer is the one passed to every label, so call setPrinter before doPrint.
	 */
	public void setPrinter(PrinterInstance mPrinter){
		this.mPritner=mPrinter;
	}
	public interface OnPrintManagerControlerListener{
		public void onGetBillMsgSuccess(BillNumbel billNumbel);
		public void printSuccess();
	}
}
