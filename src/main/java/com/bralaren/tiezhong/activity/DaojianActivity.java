/*
 * Records arrival scans of waybills at the logged-in site. A scanned or typed code goes through
 * save and checkParams, which build a fresh beanDaojian. quryLocalData then looks for a local
 * DaojianAndFajianCount record with scanType 0 that covers the code. If one exists, the scan is
 * stored as a sub-piece row and the pending master row's counters are updated. If none exists,
 * query asks the server through tab_bill/tab_bill_sub, falls back to query2 by R_BILLCODE, and
 * hands a filled Daojian to saveWaybillDaojian. When nofityDaojianSuccess is called, it inserts
 * the count record that the last remote callback stored in daojianAndFajianCount. The list shows
 * up to ten pending master rows with their weight total; a tap shows scanned and unscanned pieces,
 * and a long press deletes a bill with its pieces.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.DialogShowListAdapter;
import com.bralaren.tiezhong.adapter.ScanListDaoJianAdapter;
import com.bralaren.tiezhong.async.QueryTabBillSubAsyncTask;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.dbframe.sql.WhereSql;
import com.bralaren.tiezhong.entity.BillCodeSubEntity;
import com.bralaren.tiezhong.entity.Daojian;
import com.bralaren.tiezhong.entity.DaojianAndFajianCount;
import com.bralaren.tiezhong.entity.Destination;
import com.bralaren.tiezhong.entity.DialogShowList;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.ShiftClass;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;
import com.bralaren.tiezhong.utils.JGDateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaojianActivity extends BaseRedScanActivity implements OnClickListener{
	private static String TAG = DaojianActivity.class.getSimpleName();

	private EditText etNumber;
	private ImageView imgScan;
	/**
	 * Shift picker; initClasses fills it with a blank first entry followed by every ShiftClass
	 * name.
	 */
	private Spinner etClasses;  //班次	
	private ListView lvDaojian;
	private Button tvUploadList;
	private TextView tvSave; 
	private Button selButton;
	
	private InputMethodManager inputManager;
	private ScanListDaoJianAdapter adapter;
	private TextView tvSiteShow;
	/**
	 * Name of the selected shift; it is the empty string while the blank first spinner entry is
	 * selected.
	 */
	private String classes;  //班次 
	/**
	 * Rows currently shown in lvDaojian; both item listeners index into it by list position, so it
	 * must match the adapter contents.
	 */
	private List<Daojian> mDaojianList;
	/**
	 * Record for the current scan, rebuilt by checkParams on every save; quryLocalData fills and
	 * saves it, and query/query2 capture it when they are called.
	 */
	private Daojian beanDaojian;
	/**
	 * Count record built by the latest successful remote lookup; it is inserted into the local
	 * database in nofityDaojianSuccess.
	 */
	private DaojianAndFajianCount daojianAndFajianCount;
	private List<DaojianAndFajianCount> mDaojianAndFajianCount;
	private ListView listViewDialog;
	private List<DialogShowList> dialogShowLists;
	private DialogShowListAdapter dialogShowListAdapter;
	private android.app.AlertDialog showListDialog;
	/**
	 * Sum of settlementWeight over the listed rows, reset and recomputed in initListData.
	 */
	private double weight = 0.0;
	private TextView tvWeightSum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daojian);
		initView();
		initListData();
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	private EditText etPreSite;
	private AutoCompleteTextView beforeNoEdit;
	private void initView(){
		imgScan = (ImageView) findViewById(R.id.img_daojian_scan);
		imgScan.setOnClickListener(this);
		etNumber = (EditText) findViewById(R.id.et_daojian_number);
		etPreSite = (EditText) findViewById(R.id.et_daojian_preSite);
		beforeNoEdit = (AutoCompleteTextView) findViewById(R.id.comeinedit_beforeno);
		initAutoSite();
		etClasses = (Spinner) findViewById(R.id.et_daojian_classes);
		initClasses();		
		lvDaojian = (ListView) findViewById(R.id.lv_daojian);
		tvUploadList = (Button) findViewById(R.id.tv_daojian_uploadeList);
		tvUploadList.setOnClickListener(this);
		// onResume replaces this label with the stored count returned by getTodoUploadNum.
		tvUploadList.setText(String.format("上传列表 待上传:%d",toUploadNum));
		tvSave = (TextView) findViewById(R.id.text_daojian_save);
		tvSave.setOnClickListener(this);
		selButton = (Button) findViewById(R.id.comeinbtn_sel);
		selButton.setOnClickListener(this);
		tvSiteShow = (TextView) findViewById(R.id.tv_daojian_siteShow);
		tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "")+"\n"+getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
		tvWeightSum = (TextView) findViewById(R.id.tv_weight_sum);
		lvDaojian.setOnItemLongClickListener(new OnItemLongClickListener() {

			// Returning true consumes the long press, so the row's click listener does not also
			// open the pieces dialog.
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Daojian bean = mDaojianList.get(position);
				showDeleteDialog(bean, position);
				return true;
			}
		});
		lvDaojian.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				Daojian bean = mDaojianList.get(position);
				// The dialog is shown before its list is filled; the adapter is cleared below so a
				// bill without a count record shows an empty list instead of the previous bill's
				// pieces.
				showListDialog.show();
				// Looks up the count record by the row's waybill first and then by subCode, which
				// holds the master bill code when the scanned code was a sub code.
				FindSql fs = SqlFactory.find(DaojianAndFajianCount.class)
						.where("scanType=0 and billCode=? ",
								new Object[] { bean.getWaybill() });
				mDaojianAndFajianCount = mDbExecutor.executeQuery(fs);
				if(mDaojianAndFajianCount.size() ==0){
					fs = SqlFactory.find(DaojianAndFajianCount.class)
							.where("scanType=0 and billCode=? ",
									new Object[] { bean.getSubCode() });
					
					mDaojianAndFajianCount = mDbExecutor.executeQuery(fs);
				}
				listViewDialog.setAdapter(null);
				if(mDaojianAndFajianCount.size() >0){
					String[] split = new String[0];
					dialogShowLists = new ArrayList<DialogShowList>();
					Boolean mainScanned = false;
					// saveBillCodeSub starts with ';', so split gives an empty first element and
					// the loop starts at 1. Example: ';A;A-2' becomes ["", "A", "A-2"], giving A
					// and A-2 as scanned entries (dataType 0).
					if(mDaojianAndFajianCount.get(0).getPieceNum()>0
							&&mDaojianAndFajianCount.get(0).getSaveBillCodeSub()!=""){
						split = mDaojianAndFajianCount.get(0).getSaveBillCodeSub().split(";");
						for (int j = 1; j < split.length; j++) {

							if(mDaojianAndFajianCount.get(0).getBillCode().equals(split[j])){
								mainScanned = true;
							}
							DialogShowList dialogShowList = new DialogShowList();
							dialogShowList.setBillCode(split[j].toString());
							dialogShowList.setDataType(0);
							dialogShowLists.add(dialogShowList);
							}
						
					}
					// Codes listed by the server in billCodeSub that are not yet saved are added
					// as unscanned entries (dataType 1); the master code is also added unless it
					// appeared among the saved codes. Example: billCodeSub ';A-1;A-2' with saved
					// ';A-2' adds only A-1.
					if(mDaojianAndFajianCount.get(0).getPieceNum()>0
							&&mDaojianAndFajianCount.get(0).getBillCodeSub()!=""){
						String s = mDaojianAndFajianCount.get(0).getBillCodeSub();
						String[] split2 = s.split(";");
						if(!mainScanned){
							DialogShowList dialogShowList = new DialogShowList();
							dialogShowList.setBillCode(mDaojianAndFajianCount.get(0).getBillCode());
							dialogShowList.setDataType(1);
							dialogShowLists.add(dialogShowList);
						}
						List<String> stringList = compare(split, split2);
						for (String sValue : stringList) {
							DialogShowList dialogShowList = new DialogShowList();
							dialogShowList.setBillCode(sValue);	
							dialogShowList.setDataType(1);
							dialogShowLists.add(dialogShowList);
						}
					}
					dialogShowListAdapter = new DialogShowListAdapter(getApplicationContext(), dialogShowLists);
					listViewDialog.setAdapter(dialogShowListAdapter);
					dialogShowListAdapter.notifyDataSetChanged();
				}
			}
		});
		View view = View.inflate(this, R.layout.dialog_show_list, null);
		
        showListDialog = new android.app.AlertDialog.Builder(this).create();
        showListDialog.setView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("到件");
        listViewDialog = (ListView) view.findViewById(R.id.dialig_list_view);
        
	}
	/**
	 * 比较两个数组的元素,并获取b[]数组在a[]数组中没有的元素内容并将results返回
	 * @param a 需要比较的数组1
	 * @param b 需要比较的数组2
	 * @return 返回b[]数组在a[]数组中没有的数组
	 */
	public static<T> List<T> compare(T[] a, T[] b) {
	    List<T> tempList = Arrays.asList(a);  //返回由指定数组支持的固定大小的列表
	    List<T> results = new ArrayList<T>();
	    for (T t : b) {
	        //如果tempList中不包含b[i]元素,则将该元素赋值给results数组
	        if (!tempList.contains(t)) {
	            results.add(t);
	        }
	    }
	    return results;
	}

	/**
	 * 显示删除的对话框
	 */
	private void showDeleteDialog(final Daojian dj,final int position) {
		final android.app.AlertDialog aDOalog = new android.app.AlertDialog.Builder(this)
				.create();
		aDOalog.setTitle("您确定要删除吗?");
		View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);
		Button btnOK = (Button) view.findViewById(R.id.btn_delok);
		Button btnCancel = (Button) view.findViewById(R.id.btn_delcancle);
		aDOalog.setView(view);
		aDOalog.show();
		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Listed rows are master rows (isSubCode 0), so subCode is the master bill code;
				// every pending (uploadResultCode 0) row whose waybill is in that bill's saved
				// code list is deleted before the row itself.
				FindSql fs = SqlFactory.find(DaojianAndFajianCount.class).where("scanType=0 and billCode =?",new Object[]{dj.getSubCode()});
				List<DaojianAndFajianCount> executeQuery = mDbExecutor.executeQuery(fs);
				if(executeQuery.size() > 0){
					String s = executeQuery.get(0).getSaveBillCodeSub();
					String[] split = s.split(";");
					for (String string : split) {
						WhereSql deleteonlyOneById = SqlFactory.delete(Daojian.class).where("waybill", "=", string).and("uploadResultCode","=", 0);
						mDbExecutor.execute(deleteonlyOneById);
					}
				}
				WhereSql deleteonlyOneById = SqlFactory.delete(Daojian.class).where("_id", "=", dj.get_id());
				mDbExecutor.execute(deleteonlyOneById);
				Toast.makeText(DaojianActivity.this, "您删除了单号:"+dj.getWaybill(), Toast.LENGTH_LONG).show();
				mDaojianList.remove(position);
				// Removes the bill's count record as well, so a later scan of the same bill goes
				// to the server again instead of being matched locally.
				WhereSql deleonlyOneById = SqlFactory.delete(DaojianAndFajianCount.class).where("billCode", "=", dj.getSubCode()).and("scanType", "=", 0);
				mDbExecutor.execute(deleonlyOneById);
				// Re-queries the list from the database, which also recomputes the weight total.
				initListData();
				aDOalog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				aDOalog.dismiss();
			}
		});
	}
	private void initClasses() {
		final List<String> typeList = new ArrayList<String>();
		List<ShiftClass> set3 = mDbExecutor.findAll(ShiftClass.class);
		// Blank entry first, so the spinner starts with no shift chosen and classes is the empty
		// string until the user picks one.
		typeList.add("");
		for (ShiftClass shiftClassSql : set3) {
			typeList.add(shiftClassSql.getClassName());
		}
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				R.layout.item_probtype_spinner, typeList);
		etClasses.setAdapter(arrayAdapter);
		etClasses.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long arg3) {
				classes = typeList.get(position);
				Log.i(TAG, "probtype:" + classes);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

	}

	public void query(final String billCode) {
		// Captures the current bean now, because another scan can replace beanDaojian before this
		// asynchronous callback runs.
		final Daojian scanDaojian = beanDaojian;
		QueryTabBillSubAsyncTask queryTabBillSubAsyncTask = new QueryTabBillSubAsyncTask<List<BillCodeSubEntity>>(
				new AbsHttpCallback<List<BillCodeSubEntity>>(this) {
					@Override
					public void onSuccess(JGFilter<List<BillCodeSubEntity>> data) {
						if(data.getDATABASE().size() >0){
							List<BillCodeSubEntity>database = data.getDATABASE();
							daojianAndFajianCount = new DaojianAndFajianCount();
							daojianAndFajianCount.setScanType(0);
							daojianAndFajianCount.setBillCode(database.get(0).getBILL_CODE());
							daojianAndFajianCount.setPieceNum(database.get(0).getPIECE_NUMBER());
							daojianAndFajianCount.setBillCodeSub(database.get(0).getBILL_CODE_SUB());
							daojianAndFajianCount.setSettlementWeight(database.get(0).getSETTLEMENT_WEIGHT());
							// Seeds the saved code list with a leading ';' so that later split
							// loops can skip the empty first element.
							daojianAndFajianCount.setSaveBillCodeSub(";"+billCode);
							int num = 0;
							// Counts sub codes from the server list. Example: ';A-1;A-2;A-3'
							// splits into four parts, so num becomes 3; this becomes the row's
							// difference.
							if(database.get(0).getBILL_CODE_SUB()!=""){
								num = database.get(0).getBILL_CODE_SUB().split(";").length;
								num = num-1;
							}
							scanDaojian.setWaybill(billCode);
							// Either way the stored row is a master row (isSubCode 0) whose
							// subCode is the master bill code; when the scanned code differs from
							// BILL_CODE, the master code comes from the server row.
							if(!billCode.equals(database.get(0).getBILL_CODE())){
								scanDaojian.setIsSubCode(0);  //输入的单号是子单号
								scanDaojian.setSubCode(database.get(0).getBILL_CODE());
							}else{
								scanDaojian.setIsSubCode(0);  //输入的单号是主单号
								scanDaojian.setSubCode(billCode);
							}  
							scanDaojian.setPieceNum(database.get(0).getPIECE_NUMBER());
							scanDaojian.setSettlementWeight(database.get(0).getSETTLEMENT_WEIGHT());
							scanDaojian.setDifference(num);
							scanDaojian.setScanPiece(1);
							saveWaybillDaojian(scanDaojian);
						}else{
							// Restores the captured bean so query2 captures and fills the same
							// record for the fallback lookup.
							beanDaojian = scanDaojian;
							query2(billCode);
						}
						
					}
					@Override
					public void onEndDoNext() {
						
					}
				});
		// 单引号转义，避免单号拼进SQL时被注入
		String safeBillCode = billCode.replace("'", "''");
		List<Map<String, Object>>  list = new ArrayList<Map<String,Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		// Selects the master bill whose tab_bill_sub entry has this code; the union with the
		// literal from dual also matches a bill whose own bill_code equals the input.
		map.put("SQL", String.format(" select bill_code, class, piece_number, SETTLEMENT_WEIGHT,a.bill_code_sub  from tab_bill a   where a.bill_code in (select s.bill_code from tab_bill_sub s where s.bill_code_sub = '%s'   union select '%s' from dual )",safeBillCode,safeBillCode));
		list.add(map);
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("DATABASE_QRY", list);
		String json = GsonTools.getGson().toJson(parms);
		// The query travels as a JSON body under DATABASE_QRY; the map passed to execute stays
		// empty.
		queryTabBillSubAsyncTask.setParms(json,"qryDATABASE_INTERFACE");
		Map<String, String> parm = new HashMap<String, String>();
		queryTabBillSubAsyncTask.execute(new Map[]{parm});
	}
	/**
	 * Fallback lookup by R_BILLCODE. A match is saved as a single-piece bill with weight "0" and
	 * difference 0, and its count record gets pieceNum 1 and an empty billCodeSub.
	 */
	public void query2(final String billCode) {
		final Daojian scanDaojian = beanDaojian;
		QueryTabBillSubAsyncTask queryTabBillSubAsyncTask = new QueryTabBillSubAsyncTask<List<BillCodeSubEntity>>(
				new AbsHttpCallback<List<BillCodeSubEntity>>(this) {
					@Override
					public void onSuccess(JGFilter<List<BillCodeSubEntity>> data) {
						if(data.getDATABASE().size() >0){
							List<BillCodeSubEntity>database = data.getDATABASE();
							daojianAndFajianCount = new DaojianAndFajianCount();
							daojianAndFajianCount.setScanType(0);
							daojianAndFajianCount.setBillCode(billCode);
							daojianAndFajianCount.setPieceNum(1);
							daojianAndFajianCount.setBillCodeSub("");
							daojianAndFajianCount.setSettlementWeight("0");
							daojianAndFajianCount.setSaveBillCodeSub(";"+billCode);
							int num = 0;
							if(database.get(0).getBILL_CODE_SUB()!=""){
								num = database.get(0).getBILL_CODE_SUB().split(";").length;
							}
							scanDaojian.setWaybill(billCode);
							scanDaojian.setIsSubCode(0);
							scanDaojian.setSubCode(billCode);
							scanDaojian.setPieceNum(1);
							scanDaojian.setSettlementWeight("0");
							scanDaojian.setDifference(0);
							scanDaojian.setScanPiece(1);
							saveWaybillDaojian(scanDaojian);
							
						}else{
							toast("未查询到单号或子单号，请先录单");
						}
						
					}
					@Override
					public void onEndDoNext() {
						
					}
				});
		// 单引号转义，避免单号拼进SQL时被注入
		String safeBillCode = billCode.replace("'", "''");
		List<Map<String, Object>>  list = new ArrayList<Map<String,Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("SQL", String.format(" select * from tab_bill where R_BILLCODE='%s'",safeBillCode));
		list.add(map);
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("DATABASE_QRY", list);
		String json = GsonTools.getGson().toJson(parms);
		queryTabBillSubAsyncTask.setParms(json,"qryDATABASE_INTERFACE");
		Map<String, String> parm = new HashMap<String, String>();
		queryTabBillSubAsyncTask.execute(new Map[]{parm});
	}

	private void initListData() {
		// The LIMIT sits inside the where text, so at most ten pending (uploadResultCode 0) master
		// (isSubCode 0) rows are listed; sub-piece rows never appear here.
		FindSql fs = SqlFactory.find(Daojian.class).where("uploadResultCode=? and isSubCode=? LIMIT 0, 10",
				new Object[] { 0 ,0});
		mDaojianList = mDbExecutor.executeQuery(fs);
		Log.i(TAG, "查到的收件长度<最大10>:" + mDaojianList.size());
		adapter = new ScanListDaoJianAdapter(this, mDaojianList, this);
		lvDaojian.setAdapter(adapter);
		weight=0.0;
		for (Daojian daojian : mDaojianList) {
			// Empty or null weights are skipped when totalling.
			if(!"".equals(daojian.getSettlementWeight()) && daojian.getSettlementWeight() != null){
				weight+=Double.valueOf(daojian.getSettlementWeight());
			}
		}
		tvWeightSum.setText("总重量："+weight);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the pending-upload label and the list each time the screen returns, for
		// example after the upload list screen.
		tvUploadList.setText(String.format("上传列表 待上传:%d",getTodoUploadNum()));
		initListData();
	}

	@Override
	public int getTodoUploadNum() {
		return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
	}

	@Override
	public void receiveScanStr(String s) {
		etNumber.setText(s);
		save();
	}

	@Override
	public void nofityDaojianSuccess(Daojian waybill) {
		initListData();
		// Runs after the list reload; it inserts the count record that the last remote query
		// callback built.
		mDbExecutor.insert(daojianAndFajianCount);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comeinbtn_sel:
			Intent c2Intent = new Intent(this,CommonSelectActivity.class);
			c2Intent.putExtra("extra_type", "stationid");
			// Request code 1 is handled in onActivityResult, which fills the previous-site code
			// and name.
			startActivityForResult(c2Intent,1);
			break;
		case R.id.img_daojian_scan:
			zxScan();
			break;
		case R.id.text_daojian_save:
			save();
			break;
		case R.id.tv_daojian_uploadeList:
			startActivity(new Intent(this, UploadListActivity.class));
			break;
		default:
			break;
		}
	}

	private void save() {
		// checkParams builds beanDaojian, which quryLocalData and the remote queries depend on; on
		// failure only the failure sound plays.
		if (checkParams()) {
			quryLocalData();
		} else {
			sm.playFailureSound();
		}
	}


	/**
	 * 查询本地数据库
	 */
	private void quryLocalData(){
		String billCode = etNumber.getText().toString().trim();
		// Pattern with no separators; it is used below only as a coarse pre-check against saved
		// code lists.
		String likeBillCode ="%"+ billCode+"%";
		// Matches a master code exactly, or a whole token of billCodeSub. Wrapping with ';' makes
		// ';A-1;A-12' into ';;A-1;A-12;', so '%;A-1;%' matches the A-1 token and not A-12.
		FindSql fs = SqlFactory.find(DaojianAndFajianCount.class).where("scanType=0 and (billCode=? or (';' || billCodeSub || ';') like ?)",new Object[]{billCode,"%;"+billCode+";%"});
		mDaojianAndFajianCount = mDbExecutor.executeQuery(fs);
		if(mDaojianAndFajianCount.size() >0){
			boolean repeated = false;
			// A sub-piece scan is accepted only while the master bill still has a pending master
			// row.
			FindSql fs1 = SqlFactory.find(Daojian.class).where("subCode", "=", mDaojianAndFajianCount.get(0).getBillCode()).and("uploadResultCode","=", 0).and("isSubCode", "=", 0);
			List<Daojian> executeQuery2 = mDbExecutor.executeQuery(fs1);
			if(executeQuery2.size() > 0){
				// The LIKE runs over any scanType 0 record; the exact token check then splits only
				// the saved list of the first record matched above.
				FindSql fs2 = SqlFactory.find(DaojianAndFajianCount.class).where("scanType=0 and saveBillCodeSub like ?",new Object[]{likeBillCode});
				List<DaojianAndFajianCount> executeQuery3 = mDbExecutor.executeQuery(fs2);
				if(executeQuery3.size() >0){
					String s = mDaojianAndFajianCount.get(0).getSaveBillCodeSub();
					String[] split = s.split(";");
					for (String string : split) {
						if(billCode.equals(string)){
							toast("此单号/子单号："+billCode+"重复扫描");
							repeated = true;
							sm.playFailureSound();
							break;
						}
					}
				}
				// The new sub row has zero pieces and weight and isSubCode 1, so it stays out of
				// the list. The master's scanPiece goes up by one and its difference down by one;
				// for example, 1 and 3 become 2 and 2.
				if(!repeated){
					beanDaojian.setPieceNum(0);
					beanDaojian.setSettlementWeight("0");
					beanDaojian.setDifference(0);
					beanDaojian.setScanPiece(0);
					beanDaojian.setIsSubCode(1); //是子单号
					beanDaojian.setWaybill(billCode);
					saveWaybillDaojian(beanDaojian);
					executeQuery2.get(0).setScanPiece(executeQuery2.get(0).getScanPiece()+1);
					executeQuery2.get(0).setDifference(executeQuery2.get(0).getDifference()-1);
					// The code is appended to the saved list so a second scan of it is caught as a
					// repeat.
					mDaojianAndFajianCount.get(0).setSaveBillCodeSub(mDaojianAndFajianCount.get(0).getSaveBillCodeSub()+";"+billCode);
					mDbExecutor.updateById(mDaojianAndFajianCount.get(0));
					mDbExecutor.updateById(executeQuery2.get(0));
					sm.playSuccessSound();
					initListData();
					adapter.notifyDataSetChanged();
				}
			}else{
				toast("此单号/子单号："+billCode+"的主单没有待上传的到件记录");
				sm.playFailureSound();
			}
		}else {
			//本地查不到，走网络请求
			query(billCode);
		}
	}
	
	@Override
	public void scanComplete(String code) {
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if(resultCode == RESULT_OK){
				String data_codeid = data.getStringExtra("data_codeid");
				String data_codename = data.getStringExtra("data_codename");
				beforeNoEdit.setText(data_codeid);
				etPreSite.setText(data_codename);
				if(TextUtils.isEmpty(data_codename)){ //没有站点名称时让输入框获取焦点
					beforeNoEdit.requestFocus();
				}
			}
			break;

		default:
			break;
		}
		// Checked outside the switch: request code 291 returns a scanned code in the "Code" extra,
		// which is fed to receiveScanStr.
		if (requestCode == 291 && resultCode == RESULT_OK && data != null) {
			receiveScanStr(data.getStringExtra("Code").trim());
		}
	}
	
	/**
	 * 初始上一站自动补全
	 */
	private void initAutoSite() {
		List<Destination> findAll = mDbExecutor.findAll(Destination.class);
		List<String> postionList = new ArrayList<String>();
		for (Destination destination : findAll) {
			// Entries are shown as 'code----name'; picking one splits on '----' to put the code in
			// the site field and the name in the previous-site field.
			String siteItem = destination.getSiteCode() + "----" + destination.getDestinationName();
			postionList.add(siteItem);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, postionList);
		beforeNoEdit.setAdapter(adapter);
		beforeNoEdit.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				String text = beforeNoEdit.getText().toString();
				String[] split = text.split("----");
				beforeNoEdit.setText(split[0]);
				etPreSite.setText(split[1]);
			}
		});

	}
	/**
	 * Like checkParams, but it also requires a shift and does not set the waybill.
	 */
	private boolean setValue() {
		String preSite = etPreSite.getText().toString().trim();
		if (TextUtils.isEmpty(preSite)) {
			toast("上一站没有填写");
			beforeNoEdit.requestFocus();
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			return false;
		}
		if (TextUtils.isEmpty(classes)) {
			toast("班次没有填写");
			return false;
		}
		beanDaojian = new Daojian();
		beanDaojian.setPreSite(preSite);
		beanDaojian.setShiftNum(classes);
		beanDaojian.setDateTime(JGDateUtils.convertString(System.currentTimeMillis()));
		beanDaojian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
		beanDaojian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
		return true;
	}
	
	/**
	 * 校验输入并生成到件记录
	 */
	private boolean checkParams() {
		String billCode = etNumber.getText().toString().trim();
		String preSite = etPreSite.getText().toString().trim();
		if (TextUtils.isEmpty(billCode)) {
			toast("运单号没有填写");
			return false;
		}
		// The code must fit the main-bill pattern or the return-bill pattern.
		if(!(checkMatchMainBill(billCode)||checkMatchReturnBill(billCode))){
			toast("运单编号不匹配!");
			return false;
		}
		if (TextUtils.isEmpty(preSite)) {
			toast("上一站没有填写");
			beforeNoEdit.requestFocus();
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			return false;
		}
		beanDaojian = new Daojian();
		beanDaojian.setWaybill(billCode);
		beanDaojian.setPreSite(preSite);
		// The shift is not checked here, so it may be empty or null when the record is saved.
		beanDaojian.setShiftNum(classes);
		beanDaojian.setDateTime(JGDateUtils.convertString(System.currentTimeMillis()));
		beanDaojian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
		beanDaojian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
		return true;
	}

}
