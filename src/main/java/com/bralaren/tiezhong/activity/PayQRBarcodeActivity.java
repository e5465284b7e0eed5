/*
 * Shows the payment page from the "url" extra and polls the server for the payment result of the
 * "billCode" extra. It polls at most eight times, 5000 ms apart, with the same message-driven loop
 * as the shorter variant. isNormalExit records whether a poll reported success. The back button,
 * the back key and onDestroy all go through saveExit. When no success was seen, saveExit returns
 * result 999 with a fixed message and cancels pending polls. A success or the final failure
 * returns the server text under "msg" with the same code.
 */
package com.bralaren.tiezhong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.async.AbsHttpAsyncTask;
import com.bralaren.tiezhong.async.CheckIsPaySuccessAsyncTask;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.view.ProgressWebView;

import java.util.HashMap;
import java.util.Map;

public class PayQRBarcodeActivity extends BaseActivity{

	private ProgressWebView webview;
	private String murl;
	private String mbillCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		murl = getIntent().getStringExtra("url");
		mbillCode = getIntent().getStringExtra("billCode");
		Log.i("mbillCode", "murl："+murl);
		setContentView(R.layout.activity_payqrbcode);
		webview = (ProgressWebView) findViewById(R.id.webview);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webview.loadUrl(murl);
		handler.sendEmptyMessageDelayed(PayQRBarcodeFail, time);
	}
	
	
	@Override
	public void back(View v){
		saveExit();		
	}
	
	int Count=1;
	/**
	 * Stays false until onSuccess sets it. saveExit reads it to decide whether to overwrite the
	 * result and stop polling.
	 */
	public boolean isNormalExit = false;
	public int time = 5000;
	public static final int PayQRBarcodeFail=999;
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case PayQRBarcodeFail:
				// Example: messages arriving with Count 1 to 8 start eight polls, up to about 40 s
				// apart in total. The ninth finishes with the last error text.
				if(Count <=8){ 
					//轮询条件
					checkIsPaySuccess();
					Count++;
				}else{
					//轮询结束，返回最后的错误信息
					Intent intent=new Intent();
					intent.putExtra("msg", (String)msg.obj);
					setResult(PayQRBarcodeFail, intent);
					finish();
				}
				break;				
			}
		}		
	};


	private void checkIsPaySuccess() {
		AbsHttpAsyncTask MyTask =  new CheckIsPaySuccessAsyncTask<>(
				new AbsHttpCallback<Map<String,String>>(PayQRBarcodeActivity.this, "正在支付"){

					@Override
					public void onSuccess(JGFilter<Map<String,String>> filter) {
						isNormalExit = true;
						//返回支付成功->关闭当前页面
						String sutongcod = filter.getMsg(); 
						Intent intent=new Intent();
						intent.putExtra("msg", sutongcod);
						setResult(PayQRBarcodeFail, intent);
						finish();
					}

					@Override
					public void onBusiError(int errcode, String errmsg) {
						super.onBusiError(errcode, errmsg);
						// Reset on each error, although only onSuccess ever sets it to true.
						isNormalExit = false;
						Message msg = new Message();
						msg.obj =errmsg;
						msg.what = PayQRBarcodeFail;
						handler.sendMessageDelayed(msg, time);
					}

					@Override
					public void onEndDoNext() {
						super.onEndDoNext();
					}
					
				}	 
				);		

		MyTask.setURL(router.QuerySutongcodPay());
		Map<String, String> mapParam = new HashMap<String, String>();
		mapParam.put("billCode", mbillCode);
		MyTask.execute(new Map[]{mapParam});
	}

	
	@Override
	protected void onDestroy() {
		// Runs saveExit before teardown so an unconfirmed payment still leaves a result and no
		// pending poll message.
		saveExit();
		super.onDestroy();
	}
	private void saveExit(){
		if(!isNormalExit){
			//未查询到支付结果时退出
			Intent intent=new Intent();
			intent.putExtra("msg", "未查询到结果退出");
			setResult(PayQRBarcodeFail, intent);
			// Only messages with this code are posted by this class, so removing them stops
			// further polling.
			handler.removeMessages(PayQRBarcodeFail);
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		// The back key is routed through onDestroy, so saveExit runs in place of the default back
		// handling.
		this.onDestroy();
	}
	
}
