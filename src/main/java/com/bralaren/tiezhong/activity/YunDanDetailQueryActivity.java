/*
 * Looks up the detail records of a waybill number that is typed in or taken from a scan, and lists
 * them. query sends the number as billCode to the detail URL and shows a progress dialog; the
 * callback refills the shared list, and onEndDoNext closes the dialog. Tapping a row opens the
 * follow screen for that row's bill code, and reset clears the input and the list.
 */
package com.bralaren.tiezhong.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.QueryYundanDetailAdapter;
import com.bralaren.tiezhong.async.QueryYundanDetailAsyncTask;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.YundanDetail;
import com.bralaren.tiezhong.http.AbsHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运单明细查询
 *
 */
public class YunDanDetailQueryActivity extends BaseActivity {


	private EditText et_num;
	private ListView lv;
	private List<YundanDetail> list;
	private QueryYundanDetailAdapter adapter;
	private QueryYundanDetailAsyncTask<YundanDetail> task;
	private ProgressDialog pdDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yundanquery);
		et_num=(EditText)findViewById(R.id.et_yundan_detail_num);
		lv=(ListView)findViewById(R.id.lv_yuandan_detail);

		// The adapter keeps this list; it is only cleared and refilled in place, never replaced,
		// so notifyDataSetChanged shows every change.
		list=new ArrayList<>();
		adapter=new QueryYundanDetailAdapter(list, this);
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it =new Intent(YunDanDetailQueryActivity.this,YunDanFollowActivity.class);
				// Position indexes list, the same list the adapter shows.
				it.putExtra(YunDanFollowActivity.BILL_CODE, list.get(position).getBillCode());
				startActivity(it);
			}
		});
	}
	@Override
	public void back(View v){
		finish();
	}

	public void query(View view) {
		String numString=et_num.getText().toString().trim();
		if(TextUtils.isEmpty(numString)){
			toast("运单号不能为空");
			return;
		}
		Map<String , String> artIdsmap = new HashMap<>();
		artIdsmap.put("billCode", numString);
		task =new QueryYundanDetailAsyncTask<>(new AbsHttpCallback<YundanDetail>(this) {

			@Override
			public void onSuccess(JGFilter<YundanDetail> filter) {
				
				// The list is cleared before the data is checked, so an empty or null result
				// empties the screen.
				list.clear();
				List<YundanDetail> data = (List<YundanDetail>) filter.getData();
				if(data==null || data.size()==0){
					adapter.notifyDataSetChanged();
					toast("未查找到相关数据");
					return;
				}
				list.addAll(data);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onEndDoNext() {
				// Closes the dialog opened in query and drops the task reference.
				pdDialog.dismiss();
				task=null;
			}
		});
		
		task.setURL(router.getYunDanDetail());
		task.execute(artIdsmap);
		
		pdDialog =new ProgressDialog(this);
		pdDialog.setTitle("查询中。。。");
		pdDialog.show();
	}

	public void reset(View view) {
		et_num.setText("");
		list.clear();
		adapter.notifyDataSetChanged();
	}

	public void Scan(View view) {
		Intent intent = new Intent(this, ZXingActivity.class);
		// 291 is the request code onActivityResult checks for.
		startActivityForResult(intent, 291);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 291 && resultCode == RESULT_OK) {
			if (data != null) {
				String code = data.getStringExtra("Code");
				// Trims the scanned value into the number field; the user still has to press
				// query.
				et_num.setText(code.trim());
			}
		}
	}
}
