/*
 * Shows the payment page from the "url" extra in a WebView and polls the server for the payment
 * result of the "billCode" extra. The first poll runs 2000 ms after creation. Each business error
 * schedules the next poll the same interval later and carries the error text. Polls run while
 * Count is 1 to 5. The sixth message finishes the activity with the last error text. Success
 * finishes at once with the server message. Both paths set result code 999 with a "msg" extra.
 */
package com.bralaren.tiezhong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebSettings;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.async.AbsHttpAsyncTask;
import com.bralaren.tiezhong.async.CheckIsPaySuccessAsyncTask;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.view.ProgressWebView;

import java.util.HashMap;
import java.util.Map;

public class PayQRBarcode extends BaseActivity{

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
	
	
	/**
	 * Counts polls already started; it is only incremented, so the limit holds for the activity's
	 * lifetime.
	 */
	int Count=1;
	public int time = 2000;
	public static final int PayQRBarcodeFail=999;
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case PayQRBarcodeFail:
				// Example: messages arriving with Count 1 through 5 start five polls. The one
				// arriving with Count 6 reaches else, whose obj is an error text, because only
				// onBusiError posts after the first message.
				if(Count <=5){ 
					//轮询条件
					checkIsPaySuccess();
					Count++;
				}else{
					//轮询结束，返回最后的错误信息
					Intent intent=new Intent();
					intent.putExtra("msg", (String)msg.obj);
					// The result code is the same constant used on success; the caller can only
					// tell the two apart by the "msg" text.
					setResult(PayQRBarcodeFail, intent);
					finish();
				}
				break;				
			}
		}		
	};


	private void checkIsPaySuccess() {
		AbsHttpAsyncTask MyTask =  new CheckIsPaySuccessAsyncTask<>(
				new AbsHttpCallback<Map<String,String>>(PayQRBarcode.this, "正在支付"){

					@Override
					public void onSuccess(JGFilter<Map<String,String>> filter) {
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
						Message msg = new Message();
						msg.obj =errmsg;
						msg.what = PayQRBarcodeFail;
						// Posting the next poll only here means polling stops after a success,
						// since onSuccess posts nothing.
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
		// Removes any pending poll, so no query or finish runs after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
