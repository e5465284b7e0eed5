/*
 * Records keep-on-truck entries: a waybill number, typed, scanned once or scanned in a row, is
 * saved with the leave-car flag, reason and remark to the local liuche table. The screen lists up
 * to ten rows whose uploadResultCode is 0. initListData loads them into mLCList, the same list the
 * adapter reads, so additions in nofityLiuCheSuccess and removals in the delete dialog edit that
 * list and then call notifyDataSetChanged. onResume runs the query again and rewrites the pending
 * count, so the shown rows follow the table on every return to the screen. Every save goes through
 * save, which checks the waybill and reason before handing a filled Liuche to saveWaybillLiuChe.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.ScanListLiuCheAdapter;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.dbframe.sql.WhereSql;
import com.bralaren.tiezhong.entity.Liuche;
import com.bralaren.tiezhong.entity.ZxingTrans;

import java.util.List;

/** 留车界面
 * 运单号（扫描或手工输入）、是否留车、原因、备注，保存到本地liuche表，列表显示最多10条未上传记录
 * */
public class LiuCheActivity extends BaseRedScanActivity implements View.OnClickListener{
	private static String TAG = LiuCheActivity.class.getSimpleName();

	private EditText etWayBill;
	private EditText etReason;
	private EditText etRemark;
	private CheckBox cbLeaveCar;
	private ImageView ivScan;
	private TextView tvSave;
	private Button tvUploadList;
	private ListView lvLiuChe;
	private TextView tvSiteShow;

	/**
	 * The list the adapter shows; initListData replaces it together with a new adapter, so only
	 * the current instance affects the screen.
	 */
	private List<Liuche> mLCList;
	private ScanListLiuCheAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liuche);
		initView();
		initListData();
	}

	private void initView(){
		tvSave = (TextView) findViewById(R.id.text_liuche_save);
		tvSave.setOnClickListener(this);
		tvUploadList = (Button) findViewById(R.id.tv_liuche_uploadList);
		tvUploadList.setOnClickListener(this);
		// Shows the value of toUploadNum at creation; onResume rewrites this label from
		// getTodoUploadNum.
		tvUploadList.setText(String.format("上传列表 待上传:%d", toUploadNum));
		ivScan = (ImageView) findViewById(R.id.img_liuche_scan);
		ivScan.setOnClickListener(this);
		etWayBill = (EditText) findViewById(R.id.et_liuche_waybill);
		etReason = (EditText) findViewById(R.id.et_liuche_reason);
		etRemark = (EditText) findViewById(R.id.et_liuche_remark);
		cbLeaveCar = (CheckBox) findViewById(R.id.cb_liuche_leavecar);
		lvLiuChe = (ListView) findViewById(R.id.lv_liuche);
		tvSiteShow = (TextView) findViewById(R.id.tv_liuche_siteShow);
		// Site name and user name saved at login, one per line; either shows as empty when it was
		// never stored.
		tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "")+
				"\n"+getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
		//给listview添加长按删除事件
		lvLiuChe.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The pressed row's waybill is what the dialog deletes by.
				showDeleteDialog(mLCList.get(position).getWaybill(), position);
				return false;
			}
		});
	}

	/**显示删除对话框*/
	private void showDeleteDialog(final String waybill, final int position){
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("您确定要删除吗?");
		View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);
		Button delLV= (Button) view.findViewById(R.id.btn_delok);
		Button delCancle= (Button) view.findViewById(R.id.btn_delcancle);
		dialog.setView(view);
		dialog.show();
		delLV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/*执行本地删除，刷新界面*/
				WhereSql sql = SqlFactory.delete(Liuche.class).where("waybill", "=", waybill).and("uploadResultCode", "=", 0);
				// The delete matches only rows still at uploadResultCode 0, so records with the
				// same waybill that have another upload code stay in the table.
				mDbExecutor.execute(sql);
				Toast.makeText(LiuCheActivity.this, "您删除了单号:"+waybill, Toast.LENGTH_LONG).show();
				// Walks backward so a removal does not shift the indices still to be checked;
				// every entry with this waybill goes, e.g. two saves of the same number both leave
				// the list.
				for (int i = mLCList.size() - 1; i >= 0; i--) {
					if (waybill.equals(mLCList.get(i).getWaybill())) {
						mLCList.remove(i);
					}
				}
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		delCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**查找最多10条未上传数据, 给listview填充数据*/
	private void initListData(){
		// The limit is written into the where text itself; with 25 pending rows only ten come
		// back, in whatever order the database returns them, since no ordering is given.
		FindSql sql = SqlFactory.find(Liuche.class)
				.where("uploadResultCode=? LIMIT 0, 10", new Object[]{0});
		mLCList = mDbExecutor.executeQuery(sql);
		Log.i(TAG, "查到的留车长度<最多10>:"+mLCList.size());
		// A new adapter each time, bound to the freshly queried list.
		adapter = new ScanListLiuCheAdapter(this, mLCList);
		lvLiuChe.setAdapter(adapter);
	}

	/**刷新界面的待上传记录*/
	@Override
	protected void onResume() {
		super.onResume();
		tvUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
		//刷新从界面删除的记录
		initListData();
	}

	/***************************以下接受扫描后的处理***************************/
	@Override
	public void receiveScanStr(String scanStr) {
		// A scan string received here fills the field and is saved at once with the current flag,
		// reason and remark.
		etWayBill.setText(scanStr);
		save();
	}

	@Override
	public void scanComplete(String code) {
		// Only fills the field; saving waits for the save button.
		etWayBill.setText(code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_liuche_scan://连续扫描，每个单号按当前的留车、原因、备注保存
			// The reason is checked before scanning starts because the values copied into trans
			// stay fixed for the whole run.
			String reason = etReason.getText().toString().trim();
			if(TextUtils.isEmpty(reason)){
				toast("原因没有填写");
				sm.playFailureSound();
				return;
			}
			ZxingTrans trans = new ZxingTrans();
			trans.setLeaveCar(getLeaveCar());
			trans.setReason(reason);
			trans.setRemark(etRemark.getText().toString().trim());
			trans.setType(LIUCHE);
			zxMutilScan(LIUCHE, trans);
			break;
		case R.id.text_liuche_save://保存
			save();
			break;
		case R.id.tv_liuche_uploadList:
			startActivity(new Intent(this, UploadListActivity.class));
			break;
		default:
			break;
		}
	}

	private String getLeaveCar(){
		// The checkbox is stored as the text 是 or 否, not as a boolean.
		return cbLeaveCar.isChecked() ? "是" : "否";
	}

	/** 数据校验后保存（按是否允许重复扫描） */
	private void save(){
		// Each missing required field ends the same way: a toast and the failure sound, with
		// nothing saved.
		String waybill = etWayBill.getText().toString().trim();
		if(TextUtils.isEmpty(waybill)){
			toast("运单号没有填写");
			sm.playFailureSound();
			return;
		}
		String reason = etReason.getText().toString().trim();
		if(TextUtils.isEmpty(reason)){
			toast("原因没有填写");
			sm.playFailureSound();
			return;
		}
		Liuche bean = new Liuche();
		bean.setWaybill(waybill);
		bean.setLeaveCar(getLeaveCar());
		bean.setReason(reason);
		bean.setRemark(etRemark.getText().toString().trim());
		// Every record saved from this screen gets scanType 10.
		bean.setScanType(10);
		// Site name and code come from the values stored at login; an unset value is saved as an
		// empty string.
		bean.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
		bean.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
		saveWaybillLiuChe(bean);
	}

	/**留车记录保存成功，加入列表并刷新*/
	@Override
	public void nofityLiuCheSuccess(Liuche bean) {
		// The saved bean is appended even when ten rows are already shown, so the list can grow
		// past ten until the next onResume reload; clearing the waybill field readies the next
		// entry.
		mLCList.add(bean);
		adapter.notifyDataSetChanged();
		etWayBill.setText("");
	}
}
