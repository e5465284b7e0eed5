/*
 * Looks up the tracking history of one waybill number and lists each scan event. The number is
 * typed in, passed in through the BILL_CODE extra, or filled in from ZXingActivity's "Code"
 * result. query sends it as "billCode" to the router's follow URL on a new YunDanFollowAsyncTask
 * and shows a progress dialog. onDateBind takes the raw JSON reply, dismisses that dialog and
 * refills the list the adapter shows. reset, onDateBind and its error paths all change that one
 * list and then notify the adapter.
 */
package com.bralaren.tiezhong.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.QueryYundanFollowAdapter;
import com.bralaren.tiezhong.async.YunDanFollowAsyncTask;
import com.bralaren.tiezhong.entity.YundanFollow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单号跟踪
 * 
 */
public class YunDanFollowActivity extends BaseActivity {
	/**
	 * 包裹单号key
	 */
	public static String BILL_CODE = "bill_code";
	/**
	 * Made anew by each query and dismissed in onDateBind, so onDateBind depends on a query having
	 * shown it first.
	 */
	private ProgressDialog pdDialog;
	private EditText et_num ;
	private YunDanFollowAsyncTask task;
	private ListView lv ;
	private QueryYundanFollowAdapter adapter ;
	/**
	 * Never reassigned after onCreate; it is cleared and refilled in place, and each change is
	 * followed by adapter.notifyDataSetChanged().
	 */
	private List<YundanFollow> list ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yundanfollow);
		et_num = (EditText) findViewById(R.id.et_yundan_num);
		lv = (ListView) findViewById(R.id.lv_yuandan);
		list = new ArrayList<YundanFollow>();
		adapter = new QueryYundanFollowAdapter(list,this);
		lv.setAdapter(adapter);
		/**
		 * 带单号进入时直接查询
		 */
		String billCode = getIntent().getStringExtra(BILL_CODE);
		// A missing or empty extra skips the automatic lookup; query(null) works because query
		// never reads its View argument.
		if(!TextUtils.isEmpty(billCode)){
			et_num.setText(billCode);
			query(null);
		}
	}
	
	/**
	 * Back触发事件
	 * 
	 * @param view
	 */
	@Override
	public void back(View view) {
		finish();
	}
	/**
	 * 查询触发事件
	 * 
	 * @param view
	 */
	public void query(View view) {
		// Trimmed so input of only spaces counts as empty and is turned away with a toast before
		// any request or dialog.
		String num = et_num.getText().toString().trim();
		if(TextUtils.isEmpty(num)){
			toast("运单号不能为空");
			return ;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("billCode", num);
		// A new task each time, since an Android AsyncTask instance can be executed only once.
		task = new YunDanFollowAsyncTask();
		task.setURL(router.getYundanFollow(), this);
		task.execute(map);
		pdDialog = new ProgressDialog(this);
		pdDialog.setTitle("查询中。。。");
		pdDialog.show();
	}
	/**
	 * 重置触发事件
	 * 
	 * @param view
	 */
	public void reset(View view) {
		et_num.setText("");
		list.clear();
		adapter.notifyDataSetChanged();
	}

	/** 扫一扫界面请求码 */
	private static final int SCAN_REQUESTCODE = 291;

	/**
	 * 扫描触发事件
	 * 
	 * @param view
	 */
	public void Scan(View view) {
		// 跳转至扫一扫界面
		Intent intent = new Intent(this, ZXingActivity.class);
		startActivityForResult(intent, SCAN_REQUESTCODE);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to this screen's scan request fills the field; a scan cancelled
		// with Back leaves it unchanged, and no query is started either way.
		if (requestCode == SCAN_REQUESTCODE) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String result = data.getStringExtra("Code");
					et_num.setText(result.trim());
				}
			}
		}
	}
	
	/**
	 * Expects {"stauts":4,"data":{"scan":[{"content":…,"scanDate":…}]}}, and each array element
	 * becomes one row in order. Any other status, including a missing key (optInt gives 0), leaves
	 * the list empty and shows the error toast.
	 */
	public void onDateBind(String result) {
		Log.i("databind：", result);
		pdDialog.dismiss();
		list.clear();
		try {
			JSONObject json = new JSONObject(result);
			int status = json.optInt("stauts");
			if (status == 4) {
				JSONObject jo = json.getJSONObject("data");
				JSONArray ja = jo.getJSONArray("scan");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo1 = (JSONObject) ja.get(i);
					String content= jo1.getString("content");
					String scanDate= jo1.getString("scanDate");
					YundanFollow yf = new YundanFollow();
					yf.setContent(content);
					yf.setScanDate(scanDate);
					list.add(yf);
				}
				adapter.notifyDataSetChanged();
			} else {
				adapter.notifyDataSetChanged();
				toast("解析出错!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Clears again so rows added before a bad element, such as one lacking "scanDate", are
			// not shown as a partial result.
			list.clear();
			adapter.notifyDataSetChanged();
			toast("解析出错!");
		}
	}
}
