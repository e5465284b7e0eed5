/*
 * Records scanned waybills against a chosen salesman and lists, from the local database, up to ten
 * records still waiting to upload. The salesman comes only from a selection screen (request code
 * 1) and is kept in salesMan. A waybill reaches save() either from the Save button or from a scan
 * callback. save() checks the input, builds a fresh Paijian and hands it to saveWaybillPaijian;
 * nofityPaijianSuccess appends a record to mPaijianList. A long press deletes pending rows with
 * that waybill from both the table and the list. onResume reloads the list and the pending-upload
 * count.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.ScanListPaiJianAdapter;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.dbframe.sql.WhereSql;
import com.bralaren.tiezhong.entity.Paijian;
import com.bralaren.tiezhong.entity.ZxingTrans;
import com.bralaren.tiezhong.utils.JGDateUtils;

import java.util.List;

public class PaijianActivity extends BaseRedScanActivity implements View.OnClickListener{

	private static String TAG = PaijianActivity.class.getSimpleName();

	/**
	 * Rebuilt by setValue before each scan and by checkParams before each save; save() passes the
	 * bean that checkParams made.
	 */
	private Paijian beanPaijian;
	/**
	 * Null until a selection returns a non-empty name, so scanning and saving are refused until
	 * then.
	 */
	private String salesMan;

	private Button tvUploadList;
	private TextView tvSave;
	private TextView tvSiteShow;
	private ImageView imgScan;
	private EditText etNumber;
	private EditText beforeNoEdit;
	private EditText etSalesaMan;
	private Button selButton;
	private ListView lvPaijian;

	private List<String> salesmanNameList;
	private ScanListPaiJianAdapter adapter;

	/**
	 * Same list object the adapter shows, so index arg2 from the ListView addresses it directly;
	 * initListData replaces it with a new list.
	 */
	private List<Paijian> mPaijianList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paijian);


		initView();
		initListData();

	}
	private void initView() {
		imgScan = (ImageView) findViewById(R.id.img_paijian_scan);
		imgScan.setOnClickListener(this);
		tvSave = (TextView) findViewById(R.id.text_paijian_save);
		tvSave.setOnClickListener(this);
		etNumber = (EditText) findViewById(R.id.et_paijian_number);
		beforeNoEdit = (EditText) findViewById(R.id.comeinedit_beforeno);
		etSalesaMan = (EditText) findViewById(R.id.et_nextSite);
		selButton = (Button) findViewById(R.id.comeinbtn_sel);
		selButton.setOnClickListener(this);
		tvUploadList = (Button) findViewById(R.id.tv_paijian_uploadList);
		tvUploadList.setOnClickListener(this);
		// Provisional text from the inherited toUploadNum; onResume overwrites it with the stored
		// count.
		tvUploadList.setText(String.format("上传列表 待上传:%d", toUploadNum));
		lvPaijian = (ListView) findViewById(R.id.lv_paijian);
		tvSiteShow = (TextView) findViewById(R.id.tv_paijian_siteShow);
		tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "")
				+ "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
		lvPaijian.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int arg2, long arg3) {

				// arg2 is the clicked row position. Returning false leaves the long press
				// unconsumed.
				Paijian bill = mPaijianList.get(arg2);
				final String waybill = bill.getWaybill();
				showDeleteDialog(waybill,arg2);
				return false;
			}
		});
	}
	private void showDeleteDialog(final String waybill, final int arg2) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("您确定要删除吗?");
		View deleteDialogView = View.inflate(this, R.layout.dialog_delte_lvitem,null);
		Button delok = (Button) deleteDialogView.findViewById(R.id.btn_delok);
		Button delcancle = (Button) deleteDialogView.findViewById(R.id.btn_delcancle);
		dialog.setView(deleteDialogView);	
		dialog.show();
		delok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete matches on waybill and uploadResultCode 0, so it removes every stored
				// row with this number that is still waiting to upload. Every shown entry with this
				// number leaves the in-memory list.
				WhereSql where = SqlFactory.delete(Paijian.class)
						.where("waybill", "=", waybill)
						.and("uploadResultCode", "=", 0);
				mDbExecutor.execute(where);

				Toast.makeText(PaijianActivity.this, "您删除了单号:"+waybill, Toast.LENGTH_LONG).show();

				// Walks backwards so a removal never shifts an index not yet visited.
				for (int i = mPaijianList.size() - 1; i >= 0; i--) {
					if (TextUtils.equals(waybill, mPaijianList.get(i).getWaybill())) {
						mPaijianList.remove(i);
					}
				}
				adapter.notifyDataSetChanged();
				
				dialog.dismiss();
			}
		});

		delcancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	private void initListData() {
		// The LIMIT is appended to the where text, so at most ten rows with code 0 come back. For
		// example, with 25 pending rows the list shows 10.
		FindSql sql = SqlFactory.find(Paijian.class).where(
				"uploadResultCode=? LIMIT 0, 10",
				new Object[] { 0 });
		mPaijianList = mDbExecutor.executeQuery(sql);
		Log.i(TAG, "查到的收件长度<最多10>:" + mPaijianList.size());
		// A new adapter is built on each call, because mPaijianList has just been replaced.
		// onCreate and then onResume both run this, so the query runs twice on first start.
		adapter = new ScanListPaiJianAdapter(this, mPaijianList);
		lvPaijian.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		tvUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
		//刷新listview
		initListData();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 matches the startActivityForResult call for the salesman button. Other results
		// are ignored.
		if (requestCode == 1 && resultCode == RESULT_OK) {

			String codeId = data.getStringExtra("data_codeid");
			final String codeName = data
					.getStringExtra("data_codename");

			beforeNoEdit.setText(codeId);
			etSalesaMan.setText(codeName);

			// An empty name leaves salesMan at its previous value and moves focus to beforeNoEdit.
			if (TextUtils.isEmpty(codeName)) {
				beforeNoEdit.requestFocus();
			} else {
				salesMan = etSalesaMan.getText().toString();
			}

		}

	}
	@Override
	public int getTodoUploadNum() {
		return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
	}

	@Override
	public void receiveScanStr(String decodedText) {
		etNumber.setText(decodedText);
		save();
	}

	@Override
	public void scanComplete(String decodedText) {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comeinbtn_sel:
			//操作人员		
			Intent intentStation = new Intent(PaijianActivity.this, CommonSelectActivity.class);
			intentStation.putExtra("extra_type", "stationMan");
			startActivityForResult(intentStation, 1);
			break;	
		case R.id.text_paijian_save:
			// Disabling the button blocks a second tap while saving; save() enables it again on
			// both the failure and the success path.
			tvSave.setEnabled(false);
			save();
			break;
		case R.id.img_paijian_scan:
			// A salesman must be chosen before the scanner opens. The bean built here has no
			// waybill and only carries salesman and site into ZxingTrans.
			if (!setValue()) {
				return;
			}
			ZxingTrans zxingTrans = new ZxingTrans();
			zxingTrans.setSalesMan(beanPaijian.getSalesMan());
			zxingTrans.setScanSite(beanPaijian.getScanSite());
			zxingTrans.setType(3);
			zxMutilScan(3, zxingTrans);
			break;
		case R.id.tv_paijian_uploadList:
			startActivity(new Intent(PaijianActivity.this, UploadListActivity.class));
			break;
		default:
			break;
		}
	}
	
	private void save(){
		// Failure plays a sound in addition to the toast shown by checkParams.
		if(!checkParams()){
			sm.playFailureSound();
			tvSave.setEnabled(true);
			return;
		}
		saveWaybillPaijian(beanPaijian);
		tvSave.setEnabled(true);
	}
	private boolean setValue() {
		// 输入框信息录入到Paijian
		if (TextUtils.isEmpty(salesMan)) {
			toast("业务员没有填写");
			return false;
		}
		beanPaijian = new Paijian();
		beanPaijian.setSalesMan(salesMan);
		beanPaijian.setDateTime(JGDateUtils.convertString(System.currentTimeMillis()));
		beanPaijian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
		beanPaijian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
		return true;
	}
	
	private boolean checkParams() {
		// Input is trimmed first, so a field holding only spaces counts as empty and gives the
		// first toast.
		String number = etNumber.getText().toString().trim();
		// 运单号
		if (TextUtils.isEmpty(number)) {
			toast("运单号没有填写");
			return false;
		}
		// The format check runs before the salesman check, so a bad number is reported first.
		if (!checkMatchMainBill(number)) {
			toast("运单编号不匹配!");
			return false;
		}
		if (TextUtils.isEmpty(salesMan)) {
			toast("请先选择业务员");
			return false;
		}
		
		// A new bean is built on every successful check, with the current time, so records saved
		// one after another never share an object.
		beanPaijian = new Paijian();
		beanPaijian.setWaybill(number);
		beanPaijian.setSalesMan(salesMan);
		beanPaijian.setDateTime(JGDateUtils.convertString(System.currentTimeMillis()));
		beanPaijian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
		beanPaijian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
		return true;

	}
	@Override
	public void nofityPaijianSuccess(Paijian paijian) {
		// 数据库数据插入刷新到LISTVIEW
		mPaijianList.add(paijian);		
		adapter.notifyDataSetChanged();
	}

}
