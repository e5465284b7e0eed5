/*
 * Runs the unloading scan screen, where the user sets a previous site, an unload site and a shift,
 * then saves waybills by scanning or by typing them. setValue (before a scan) or checkParams
 * (before a save) builds a new Xieche in the shared field beanXieChe from those inputs. That bean
 * is then passed to saveWaybillXieChe, or is checked for repeats and inserted by saveToDB. The
 * list shows up to ten local records with uploadResultCode 0 and is reloaded on every resume. A
 * long press deletes one row from the database and the list, and onCreate also downloads the
 * line-car table into the local database.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.bralaren.tiezhong.adapter.ScanListXIeCheAdapter;
import com.bralaren.tiezhong.async.AbsHttpAsyncTask;
import com.bralaren.tiezhong.async.QueryLineCarAsyncTask;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.Sql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.dbframe.sql.WhereSql;
import com.bralaren.tiezhong.entity.Destination;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.LineCar;
import com.bralaren.tiezhong.entity.ShiftClass;
import com.bralaren.tiezhong.entity.Xieche;
import com.bralaren.tiezhong.entity.ZxingTrans;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.JGDateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 卸车界面
 * */
public class XieCheActivity extends BaseRedScanActivity implements View.OnClickListener{
	
	/**
	 * Used as the log tag and as the prefix for the SQL printed in saveRepeatToDB.
	 */
	private static String TAG = XieCheActivity.class.getSimpleName();

	private ImageView ivSan;
	private EditText etWayBill;
	private EditText etPreSite;
	private EditText etXieCheSite;
	private Button selBtn;
	private Button selxcSite;
	private TextView tvSave;
	private Button tvUploadList;
	private ListView lvXieChe;
	private TextView tvSiteShow;
	private Spinner etClasses;
	/**
	 * Holds the previous-site code, while etPreSite holds its name; both are filled by
	 * auto-complete or by the result of request 1.
	 */
	private AutoCompleteTextView beforeNoEdit;//上一站筛选
	/**
	 * Holds the unload-site code, while etXieCheSite holds its name; both are filled by the result
	 * of request 2.
	 */
	private EditText beforeNoEdit2;
	private InputMethodManager inputManager;
	
	private List<Xieche> mXCList;
	private ScanListXIeCheAdapter adapter;
	
	/**
	 * Rebuilt by setValue or checkParams before each scan or save; the save methods read and
	 * change this object, so it must be built first.
	 */
	private Xieche beanXieChe;
	/**
	 * Shift name from the latest spinner selection; it stays null until onItemSelected runs, and
	 * setValue rejects it when empty.
	 */
	private String classes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xieche);
		// initView must run before initListData, because initListData sets the adapter on
		// lvXieChe, which initView looks up.
		initView();
		initListData();	
		initLinearCar();
		// Fetched after the views are set up; only validation in click and scan handlers uses it,
		// and those run later.
		inputManager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}
	
	private void initView(){
		tvSave = (TextView) findViewById(R.id.text_xieche_save);
		tvSave.setOnClickListener(this);
		
		tvUploadList = (Button) findViewById(R.id.tv_xieche_uploadList);
		tvUploadList.setOnClickListener(this);
		// Shows the count available at creation; onResume replaces it with the value held in
		// shared preferences.
		tvUploadList.setText(String.format("上传列表 待上传:%d", toUploadNum));
		
		ivSan = (ImageView) findViewById(R.id.img_xieche_scan);
		ivSan.setOnClickListener(this);
		
		beforeNoEdit = (AutoCompleteTextView) findViewById(R.id.comeinedit_beforeno);
		
		beforeNoEdit2 = (EditText) findViewById(R.id.comeineditxc_beforeno);
		
		selBtn = (Button) findViewById(R.id.comeinbtn_sel);//上一站筛选
		selBtn.setOnClickListener(this);
		
		selxcSite = (Button) findViewById(R.id.comeinbtnxc_sel);
		selxcSite.setOnClickListener(this);

		etWayBill = (EditText) findViewById(R.id.et_xieche_bilway);
		etPreSite = (EditText) findViewById(R.id.et_xieche_preSite);
		initAutoSite();
		
		etXieCheSite = (EditText) findViewById(R.id.et_xieche_site);
		etClasses = (Spinner) findViewById(R.id.et_xieche_classes);
		initClasses();//初始化班次下拉
		
		lvXieChe = (ListView) findViewById(R.id.lv_xieche);
		tvSiteShow = (TextView) findViewById(R.id.tv_xc_siteShow);
		tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "")+
				"\n"+getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
		//给listview添加长按删除事件
		lvXieChe.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes mXCList directly, because the adapter was built on this same
				// list.
				Xieche bean=mXCList.get(position);
				String waybill=bean.getWaybill();
				showDeleteDialog(waybill, position);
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
				WhereSql sql = SqlFactory.delete(Xieche.class).where("_id", "=", mXCList.get(position).get_id());
				mDbExecutor.execute(sql);
				Toast.makeText(XieCheActivity.this, "您删除了单号:"+waybill, Toast.LENGTH_LONG).show();
				//移除
				mXCList.remove(position);
				//刷新界面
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
	/**初始化班次下拉*/
	private void initClasses() {
		// Final so the selection listener can map a spinner position back to a shift name; the
		// order is whatever findAll returns.
		final List<String> typeList = new ArrayList<String>();
        //从本地查询list数据
        List<ShiftClass> typeslist = mDbExecutor.findAll(ShiftClass.class);
        for (ShiftClass bean : typeslist) {
			typeList.add(bean.getClassName());
		}
        //as the data source
        ArrayAdapter<String> quesTypeAdapter = new ArrayAdapter<String>(
                this, R.layout.item_probtype_spinner, typeList);

        //获得并加载下拉框显示的列表
        etClasses.setAdapter(quesTypeAdapter);
        //选中班次
	    etClasses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// With shifts [A, B], choosing the second entry sets classes to "B".
				classes = typeList.get(position);
				Log.i(TAG, "probtype:"+classes);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	
	}
	/**上一站自动补全**/
	private void initAutoSite() {
		List<Destination> list= mDbExecutor.findAll(Destination.class);
		List<String> sites = new ArrayList<String>();
		
		for (Destination bean : list) {
			// Each suggestion is the code and the name joined by "----", for example
			// "S1----North".
			sites.add(bean.getSiteCode() + "----" + bean.getDestinationName());
		}
		 // 创建ArrayAdapter对象
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,sites);
        beforeNoEdit.setAdapter(adapter);
        beforeNoEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String s =beforeNoEdit.getText().toString();
				// Splits the chosen text, so "S1----North" puts "S1" back into this field and
				// "North" into etPreSite.
				String [] aStrings = s.split("----");
				beforeNoEdit.setText(aStrings[0]);
				etPreSite.setText(aStrings[1]);
			}
		});
	}
	/**查找最多10条未上传数据, 给listview填充数据*/
	private void initListData(){
		// The LIMIT is written into the where text, so only the first ten not-uploaded rows load;
		// the bound 0 fills the placeholder.
		Sql sql = SqlFactory.find(Xieche.class)
				.where("uploadResultCode=? LIMIT 0, 10", new Object[]{0});
		
		mXCList =null;
		// A new list and adapter are made on every call, so saveToDB and nofityXieCheSuccess
		// append to whichever list is current.
		mXCList = mDbExecutor.executeQuery((FindSql)sql);
		Log.i(TAG, "查到的收件长度<最多10>:"+mXCList.size());
		adapter = new ScanListXIeCheAdapter(this, mXCList);
		lvXieChe.setAdapter(adapter);
	}
	/**刷新界面的待上传记录*/
	@Override
	protected void onResume() {
		super.onResume();
		tvUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
		
		//刷新从界面删除的记录
		initListData();
	}
	/**计数器接口实现*/
	@Override
	public int getTodoUploadNum() {
		return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
	}
	/***************************以下接受扫描后的处理***************************/
	@Override
	public void receiveScanStr(String scanStr) {
		// The scanned text goes into the waybill field first, because checkParams reads the
		// waybill from that field; if validation fails, nothing is saved.
		etWayBill.setText(scanStr);
		if(!checkParams()){
			return;
		}
		saveWaybillXieChe(beanXieChe);
	}
	/**扫描完成后接口回调**/
	@Override
	public void scanComplete(String code) {

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {//上一站筛选
		case R.id.comeinbtn_sel:
			// Request code 1 routes the selection to the previous-site branch of onActivityResult.
			Intent it =new Intent(XieCheActivity.this,CommonSelectActivity.class);
			it.putExtra("extra_type", "stationid");
			startActivityForResult(it, 1);//跳转回调
			break;
		case R.id.comeinbtnxc_sel://卸车筛选
			Intent it2 =new Intent(XieCheActivity.this,CommonSelectActivity.class);
			it2.putExtra("extra_type", "xiecheLine");
			// Request code 2 routes the selection to the unload-site branch.
			startActivityForResult(it2, 2);//跳转回调
			break;
		case R.id.img_xieche_scan://扫描
			// A scan needs both sites and a shift first; if any is missing, the failure sound
			// plays and no scan starts.
			if(!setValue()){
				sm.playFailureSound();
				return;
			}
			// Copies the site and shift fields of the bean just built into the object passed to
			// the multi-scan call.
			ZxingTrans transXieChe =new ZxingTrans();
			transXieChe.setPreSite(beanXieChe.getPreSite());
			transXieChe.setUnLoadSite(beanXieChe.getUnloadSite());
			transXieChe.setShiftNum(beanXieChe.getShiftNum());
			transXieChe.setType(5);
			zxMutilScan(5, transXieChe);
			break;
		case R.id.text_xieche_save://保存
			// A manual save validates the waybill and both sites; unlike setValue, it does not
			// require a shift.
			if(!checkParams()){
				sm.playFailureSound();//播放失败声音
				return;
			}
			saveWaybillXieChe(beanXieChe);
			break;
		case R.id.tv_xieche_uploadList:
			startActivity(new Intent(this,UploadListActivity.class));
			break;
		default:
			break;
		}
	}
	/**
	 * 更新本地线车数据库
	 */
	public void initLinearCar() {
		
		// On success, every local lineCar row is deleted, then the returned data is inserted; the
		// delete runs even when the data is null, which leaves the table empty.
		AbsHttpAsyncTask task = new QueryLineCarAsyncTask<>(new AbsHttpCallback<List<LineCar>>(this) {

			@Override
			public void onSuccess(JGFilter<List<LineCar>> t) {
				LineCar bean =(LineCar) t.getData();
				Sql sql=SqlFactory.makeSql(LineCar.class, "delete from lineCar ");
				if (mDbExecutor.execute(sql))
					Log.i(TAG, "线车查询表数据清空");
				if(bean!=null){
					if (mDbExecutor.insert(bean))
						toast("线车表下载成功");
					else
						toast("保存站点数据异常");
					Log.i(TAG, "线车表集合插入完毕");
				}
			}

			@Override
			public void onEndDoNext() {
			}
		});
		task.setURL(router.getsearchLineCar());
		// The request is sent with an empty parameter map.
		task.execute(new Map[]{new HashMap<String, String>()});
	}
	/**扫描时设置单号**/
	private boolean setValue(){
		// No waybill is checked here, since the scanner supplies it; the checks run in order
		// (previous site, unload site, shift), and the first missing field shows a toast and
		// returns false.
		String preSite = etPreSite.getText().toString().trim();
		String unloadSite = etXieCheSite.getText().toString().trim();
		
		if(TextUtils.isEmpty(preSite)){
			 toast("上一站没有填写");
			 // Focus goes to the code field, not to the name field that was checked.
			 beforeNoEdit.requestFocus();
			 inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			return false;
		}
		
		if(TextUtils.isEmpty(unloadSite)){
			toast("卸车没有填写");
			beforeNoEdit2.requestFocus();
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			return false;
		}
		
		if(TextUtils.isEmpty(classes)){
			toast("班次没有填写");
			return false;
		}
		
		// The bean built here carries no waybill.
		beanXieChe= new Xieche();
		beanXieChe.setPreSite(preSite);//上一站
		beanXieChe.setUnloadSite(unloadSite);
		beanXieChe.setShiftNum(classes);
		beanXieChe.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
		beanXieChe.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, "")); 
		
		return true;
	}
	/**
	 * 设置选择卸车 及回调响应过程
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both requests return data_codeid and data_codename; the code fills the code field and
		// the name fills the name field, and an empty name moves focus to the code field.
		switch (requestCode) {
		case 1://点击上一站选择响应
			if(resultCode==RESULT_OK){
				String comeSiteCode=data.getStringExtra("data_codeid");
				String comeSite=data.getStringExtra("data_codename");
				
				beforeNoEdit.setText(comeSiteCode);
				etPreSite.setText(comeSite);
				
				if(TextUtils.isEmpty(comeSite)){
					beforeNoEdit.requestFocus();
				}
				
			}
			break;
		case 2://点击卸车筛选响应
			if(resultCode==RESULT_OK){
				String unloadSiteCode=data.getStringExtra("data_codeid");
				String unloadSite=data.getStringExtra("data_codename");
				beforeNoEdit2.setText(unloadSiteCode);
				etXieCheSite.setText(unloadSite);
				
				if(TextUtils.isEmpty(unloadSite)){
					beforeNoEdit2.requestFocus();
				}
			}
			break;

		default:
			break;
		}
		
	}
	/** 手工输入判断
	 * 保存，数据校验
	 * */
	private boolean checkParams(){
		// The checks run in order (waybill, previous site, unload site); the shift is copied into
		// the bean unchecked.
		String waybill = etWayBill.getText().toString().trim();
		//运单号不能为空
		if(TextUtils.isEmpty(waybill)){
			toast("运单号没有填写");
			return false;
		}
		String preSite = etPreSite.getText().toString().trim();
		if(TextUtils.isEmpty(preSite)){
			beforeNoEdit.requestFocus();
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			toast("上一站没有填写");
			return false;
		}
		
		String unloadSite = etXieCheSite.getText().toString().trim();
		if(TextUtils.isEmpty(unloadSite)){
			beforeNoEdit2.requestFocus();
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			toast("卸车站点没有填写");
			return false;
		}
		
		beanXieChe = new Xieche();
		beanXieChe.setWaybill(waybill);
		beanXieChe.setPreSite(preSite);//上一站
		beanXieChe.setUnloadSite(unloadSite);
		beanXieChe.setShiftNum(classes);
		beanXieChe.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
		beanXieChe.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
		
		return true;
	}
	/**保存到数据库**/
	private void saveWaybill() {
		
		// bIsrepearScan decides whether a waybill already stored may be saved again.
		if (bIsrepearScan) {
			//可以重复扫描
			saveRepeatToDB();
		} else {
			saveNoRepeatToDB();
		}
	}

	/*
	 * 保存
	 * 存在重复订单号保存--重复扫描
	 */
	private void saveRepeatToDB() {
		Sql sql;
		// Finds every earlier row with this waybill, whatever its upload or effective state.
		sql = SqlFactory.find(Xieche.class).where("waybill", "=", beanXieChe.getWaybill());
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());

		List<Xieche> beans = mDbExecutor.executeQuery((FindSql) sql);

		for (int i = 0; i < beans.size(); i++) {
			Xieche bean = beans.get(i);
			// 自己重复扫描，设置自己的重复--设置原来的无效
			WhereSql wsql = SqlFactory.update(Xieche.class,
					new String[] { "isRepeat", "unEffective" }, new Object[] { 1, 1 }).where("_id", "=", bean.get_id());
			Log.i(TAG,"把单号设置无效:"+bean.getWaybill());
			if(mDbExecutor.execute(wsql))
				continue;
			
			toast("数据库更新重复单发生异常");
			return;
		}

		// 当前的设置：重复，有效
		beanXieChe.setIsRepeat(1);
		beanXieChe.setUnEffective(0);
		saveToDB();
	}

	/*
	 * 保存
	 * 不存在重复订单号保存
	 */
	private void saveNoRepeatToDB() {

		
		Sql sql;
		sql = SqlFactory.find(Xieche.class).where("waybill", "=", beanXieChe.getWaybill());
		List<Xieche> beans = mDbExecutor.executeQuery((FindSql) sql);
		// 本地查到有，不可以再次保存
		if (beans.size() > 0) {
			toast(beanXieChe.getWaybill() + "不能重复扫描");
			return;
		}

		// 当前的设置：不重复，有效
		beanXieChe.setIsRepeat(0);
		beanXieChe.setUnEffective(0);
		saveToDB();
	}

	/** 数据库保存方法 */
	private void saveToDB() {
		// One timestamp feeds timeStamps, dateTime and todayTime, so the three fields agree.
		long curT = System.currentTimeMillis();
		beanXieChe.setTimeStamps(curT);
		String datetime = JGDateUtils.convertString(curT);
		int todayTime = JGDateUtils.convertInt(curT);
		beanXieChe.setDateTime(datetime);
		beanXieChe.setTodayTime(todayTime);
		beanXieChe.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
		beanXieChe.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));

		// If the insert fails, there is no toast and the list is left unchanged.
		boolean result = mDbExecutor.insert(beanXieChe);
		if (result) {
			Log.i(TAG, "单号:" + beanXieChe.getWaybill() + "=数据库保存成功");

			if (bIsrepearScan) {
				toast(beanXieChe.getWaybill() + "重复保存数据成功");
			}else {
				toast(beanXieChe.getWaybill() + "保存数据成功");
			}
			/*更新界面*/
			mXCList.add(beanXieChe);
			adapter.notifyDataSetChanged();
		}
	}
	/**卸车记录保存成功，加入列表并刷新*/
	@Override
	public void nofityXieCheSuccess(Xieche bean) {
		// Appends the given bean to the current list and redraws it.
		mXCList.add(bean);
		adapter.notifyDataSetChanged();
	}
}
