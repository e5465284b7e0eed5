package com.bralaren.tiezhong.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.ScanListLiuCangJianAdapter;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.Sql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.dbframe.sql.WhereSql;
import com.bralaren.tiezhong.entity.Liucangjian;
import com.bralaren.tiezhong.utils.BitmapTools;
import com.bralaren.tiezhong.utils.JGDateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 留仓件：保存留仓件、进入上传列表、查询等操作
 */
public class LiuCangjianActivity extends BaseRedScanActivity implements OnClickListener{
	private static String TAG=LiuCangjianActivity.class.getSimpleName();
	private EditText etWayBill;//运单号
	private Spinner etReason;//原因
	private EditText etRemark;//备注
	private ListView lvLiuCang;//列表
	private TextView tvSave;//保存
	private TextView tvSiteShow;//站名
	private Button tvUploadList;//上传
	private ImageView imgScan;//扫描
	private ImageView imgCamera;//照相
	private ImageView imgPicture;//显示小图片
	/**
	 * Backing list of the adapter, so every add or remove here must be followed by
	 * notifyDataSetChanged to show on screen.
	 */
	private List<Liucangjian> mListLiuC;//已保存
	/**
	 * Set by startCamera or the album branch and cleared after a save or a waybill mismatch; while
	 * it is null or empty, checkParams refuses to save.
	 */
	private String imagePath;//大图存储的地址
	/**
	 * Built only by checkParams and read by the save methods, so checkParams must succeed before
	 * any of them runs; onClick keeps that order.
	 */
	private Liucangjian beanLCJian;//留仓件对象
	/**
	 * Changes only through the spinner listener, and it is copied into the bean unchanged.
	 */
	private String reason;//扫描原因
	private ScanListLiuCangJianAdapter adapter;
	// 输入框隐藏时时使用
	private InputMethodManager inputManager;
	private File dir;  //图片目录
	/**
	 * Absolute folder for photos; each file is named siteCode_userCode_waybill.jpg, and
	 * checkParams relies on that shape.
	 */
	private String dirString="/sdcard/JGExpress/LiuCangJian/";
	/**
	 * Holds the last counter value written to preferences; the button labels read preferences
	 * again and do not use it.
	 */
	private int count=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liucangjian);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//创建界面组件
		initView();
		//加载列表中的数据
		initListData();
		
	}
	/**
	 * 内容摘要：创立界面上的组件
	 */
	private void initView() {
		tvSave=(TextView)findViewById(R.id.text_liucangjian_save);
		tvSave.setOnClickListener(this);
		tvUploadList=(Button)findViewById(R.id.tv_liucangjian_uploadList);
		tvUploadList.setOnClickListener(this);
		tvUploadList.setText(String.format("上传列表  待上传:%d", toUploadNum));
		imgScan=(ImageView)findViewById(R.id.img_liucangjian_scan);
		imgScan.setOnClickListener(this);
		imgCamera=(ImageView)findViewById(R.id.img_liucangjian_camera);
		imgCamera.setOnClickListener(this);
		imgPicture=(ImageView)findViewById(R.id.img_liucangjian_pcture);
		etWayBill=(EditText)findViewById(R.id.et_liucangjian_waybill);
		etReason=(Spinner)findViewById(R.id.et_liucangjian_reason);
		initLiucangReason();
		etRemark=(EditText)findViewById(R.id.et_liucangjian_remark);
		lvLiuCang=(ListView)findViewById(R.id.lv_liucangjian);
		tvSiteShow=(TextView)findViewById(R.id.tv_lcj_siteShow);
		// Site name and user name on two lines; a missing key shows as an empty line.
		tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "")
				+ "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
		
		//长按列表项弹出删除框
		lvLiuCang.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes mListLiuC directly, which matches because the adapter was
				// built on this same list. Returning false reports the long press as not consumed.
				Liucangjian liukaItem=mListLiuC.get(position);
				String WayNoItem=liukaItem.getWaybill();
				showDeleteDialog(WayNoItem,position);
				return false;
			}
		});
		
		// Loads the stored pending counter into the local copy.
		count=getTodoUploadNum();
	}
	
	/**
	 * Asks for confirmation, then deletes the not-yet-uploaded rows for this waybill from the
	 * database and drops its entries from the on-screen list.
	 */
	private void showDeleteDialog(final String waybill, final int position) {
		final AlertDialog dialog=new AlertDialog.Builder(this).create();
		dialog.setTitle("您确定要删除吗?");
		//给弹出框设置布局
		View view=View.inflate(this, R.layout.dialog_delte_lvitem, null);
		Button btnDelOk=(Button)view.findViewById(R.id.btn_delok);
		Button btnDelCancle=(Button)view.findViewById(R.id.btn_delcancle);
		dialog.setView(view);
		dialog.show();
		btnDelOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete matches every pending row with this waybill, including repeat rows. All
				// entries with this waybill are removed from the list.
				FindSql pendingSql=SqlFactory.find(Liucangjian.class).where("waybill=? AND uploadResultCode=?", new Object[]{waybill, 0});
				// Counted before the delete runs, because the matching rows are gone afterwards.
				int pending=mDbExecutor.executeQuery(pendingSql).size();
				WhereSql sql=SqlFactory.delete(Liucangjian.class).where("waybill", "=", waybill).and("uploadResultCode", "=", 0);
				// The counter changes only when the delete reports success and at least one
				// pending row matched, so a waybill that was already uploaded leaves it as it is.
				if(mDbExecutor.execute(sql) && pending>0){
					// Example: a stored counter of 5 with 2 pending rows for this waybill gives 3.
					count=getTodoUploadNum()-pending;
					saveTodoUploadNum(count);
					tvUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
				}
				Toast.makeText(LiuCangjianActivity.this, "您删除了单号:"+waybill, Toast.LENGTH_LONG).show();
				// Walks backwards so that removing an item does not shift the indexes still to be
				// checked.
				for(int i=mListLiuC.size()-1;i>=0;i--){
					if(waybill.equals(mListLiuC.get(i).getWaybill())){
						mListLiuC.remove(i);
					}
				}
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		btnDelCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * 内容摘要：初始化原因下拉框
	 */
	private void initLiucangReason(){
		// Declared final so the listener can map a selected position back to the same list the
		// adapter shows.
		final List<String> reasonList=initReason();
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, R.layout.item_probtype_spinner, reasonList);
		etReason.setAdapter(adapter);
		//添加spinner的一个点击事件
		etReason.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				reason=reasonList.get(position);
				Log.i(TAG, "probtype:"+reason);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	/**
	 * 内容摘要：初始化原因下拉列表内容
	 * @return
	 */
	private List<String> initReason(){
		// The order here sets the spinner positions, and the chosen text is stored as the reason
		// as it stands.
		List<String> list=new ArrayList<String>();
		list.add("地址不详");
		list.add("异常到件");
		list.add("应到未到件");
		list.add("拒付代收货款");
		list.add("其他");
		list.add("超区");
		list.add("电话无人接听");
		list.add("客户要求重新派送");
		list.add("家中无人");
		list.add("贷款");
		list.add("客户双休，周一送");
		list.add("面单脱落");
		list.add("少件");
		list.add("班车晚点，未能转运");
		list.add("爆仓");
		list.add("查无此人");
		list.add("错发件");
		list.add("拒付到付款");
		list.add("破损件");
		list.add("违禁品");
		list.add("重量不符");
		list.add("转件");
		list.add("发件人要求改自取");
		list.add("假期中待安排出港");
		return list;
	}
	private void initListData() {
		// The LIMIT clause sits inside the where string, so only the first ten pending rows are
		// loaded.
		FindSql sql=SqlFactory.find(Liucangjian.class).where("uploadResultCode=? LIMIT 0, 10", new Object[]{0});
		mListLiuC=null;
		// The list comes back from the executor and is then handed to the adapter, which shares it
		// from then on.
		mListLiuC=mDbExecutor.executeQuery(sql);
		Log.i(TAG, "查到的收件长度<最多10>:"+mListLiuC.size());
		adapter=new ScanListLiuCangJianAdapter(this, mListLiuC);
		lvLiuCang.setAdapter(adapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//拍照返回
		if(requestCode==0){
			// Request code 0 comes from startCamera, which told the camera to write the photo to
			// imagePath.
			switch (resultCode) {
			case Activity.RESULT_OK:
				// The bitmap returned by BitmapTools.saveImage for that file becomes the preview.
				Bitmap bitmap=BitmapTools.saveImage(imagePath);
				imgPicture.setImageBitmap(bitmap);
				break;
			case Activity.RESULT_CANCELED:
				Toast.makeText(this, "取消拍摄", 0).show();
				break;
			default:
				break;
			}
		}else if(requestCode==291){//扫描
			// Request code 291 carries the scanned barcode in the "Code" extra; it is trimmed and
			// put in the waybill field.
			if(resultCode==RESULT_OK){
	            if(data!=null){
	            	String code=data.getStringExtra("Code").trim();
	        		scanComplete(code);
	            }
			}
		}else if(requestCode==2){//从相册选择
			if(data!=null){
				Uri uri=data.getData();
				String[] proj={MediaStore.Images.Media.DATA};
				// Looks up the file path of the picked image through the media store's DATA
				// column.
				Cursor cursor=getContentResolver().query(uri, proj, null, null, null);
		       // 将光标移至开头 ，获得照片的查询结构
		       cursor.moveToFirst();
		       //把上面查询完获得的路径赋给imgName
		       String imgName=cursor.getString(cursor.getColumnIndex(proj[0]));
		       //关闭数据库
		       cursor.close();
			            // 根据Sd卡的路径，获得选择图片的Bitmap然后赋值到imageview上
				Bitmap bitmap=BitmapFactory.decodeFile(imgName);  //从指定路径获取图片
				// The copy gets the same site_user_waybill.jpg name as a camera shot, built from
				// the waybill typed at this moment, so checkParams treats it like a photo.
				imgPicture.setImageBitmap(bitmap);
				//拼接字符串
				imagePath=dirString+getSP().getString(JGConfig.LOGIN_SITE_CODE, "")+"_"+
						getSP().getString(JGConfig.LOGIN_USER_CODE, "")+"_"+
						etWayBill.getText().toString().trim()+".jpg";
				//把这个从 相册复制到指定的路径去,这个方法传递的两个参数是两个路径
				BitmapTools.copyFile(imgName, imagePath);
				//同时把这个显示在界面的小图片压缩
				BitmapTools.saveImage(imagePath);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reads the counter again each time the screen comes back to the front, so the label shows
		// the stored value.
		tvUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
	}
	
	@Override
	public int getTodoUploadNum() {
		// Returns 0 when no counter has been stored yet.
		return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
	}
	
	//接受扫描的条码
	@Override
	public void receiveScanStr(String waybill) {
		// Scanner input only fills the field; nothing is saved until the user taps save.
		etWayBill.setText(waybill);
	}
	/**
	 * 内容摘要：处理点击事件
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_liucangjian_save://保存
			// checkParams shows its own toast, and a failure sound follows.
			if(!checkParams()){
				sm.playFailureSound();
				return;
			}
			saveWaybill();
			break;
		case R.id.img_liucangjian_scan://扫描
			zxScan();
			break;
		case R.id.img_liucangjian_camera://拍照
			//运单号为空时不能拍照
			if(TextUtils.isEmpty(etWayBill.getText().toString().trim())){
				// The photo name needs the waybill, so a photo cannot be taken before one is
				// entered.
				toast("运单号没有填写");
				return;
			}
			showSelectPic();
			break;
		case R.id.tv_liucangjian_uploadList://上传列表
			startActivity(new Intent(this, UploadListActivity.class));
			break;
		default:
			break;
		}

	}
	/**
	 * Rebuilt on every showSelectPic call; the button handlers dismiss whichever dialog was
	 * created last.
	 */
	private Dialog mDialog = null;
	/**
	 * 选择那种拍照方式
	 */
	public void showSelectPic() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.dialog_camera, null);
		builder.setView(view);
		mDialog = builder.create();
		Button btn_ablume = (Button) view.findViewById(R.id.btn_ablume);// 相册
		Button btn_camera = (Button) view.findViewById(R.id.btn_camera);// 拍照
		// 点击相册按钮
		btn_ablume.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Either choice closes the chooser after starting its activity; the result arrives
				// in onActivityResult with code 2 or 0.
				getImageFromAlbum();
				mDialog.dismiss();
			}
		});
		// 点击拍照按钮
		btn_camera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startCamera();
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}
	/**
	 * 从相册选择图片
	 */
	public void getImageFromAlbum(){  
		// Request code 2 is handled by the album branch of onActivityResult.
		Intent i = new Intent(Intent.ACTION_PICK);  
		i.setType("image/*");//相片类型  
		startActivityForResult(i, 2);  
	}
	/**
	 * 内容摘要：调用照相机拍照
	 * 图片保存在dirString目录下，名字为：站点编码_用户编码_单号.jpg
	 */
	public void startCamera() {
		// Sets imagePath before the camera starts, so a cancelled shot still leaves a path behind,
		// but no file exists at it.
		Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		//图片的存储目录
		dir=new File(dirString);
		// mkdirs creates any missing parent folders as well.
		if(!dir.exists()){
			dir.mkdirs();
		}
		//图片的名字：站点编码_用户编码_单号.jpg
		imagePath=dirString+
				getSP().getString(JGConfig.LOGIN_SITE_CODE, "")+"_"+
				getSP().getString(JGConfig.LOGIN_USER_CODE, "")+"_"+
				etWayBill.getText().toString().trim()+".jpg";
		// EXTRA_OUTPUT makes the camera write the full-size image to this file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
		startActivityForResult(intent, 0);//启动照相的界面
	}
	/**
	 * 内容摘要：检查运单号，原因,图片是否填写全
	 * @return
	 */
	private boolean checkParams() {
		// Trimmed so that surrounding spaces do not cause a false mismatch with the photo name.
		String waybill=etWayBill.getText().toString().trim();
		if(TextUtils.isEmpty(waybill)){
			toast("运单号没有填写");
			return false;
		}
		//照片名称格式：站点编码_用户编码_单号.jpg
		if(imagePath==null||"".equals(imagePath)){
			// Saving needs a photo path.
			toast("必须正确拍照才能保持");
			return false;
		}else if(imagePath!=null||!"".equals(imagePath)){
			//从照片名称取单号
			Log.i(TAG, "图片名称:"+imagePath);
			Log.i(TAG, "_位置"+imagePath.lastIndexOf("_"));
			Log.i(TAG, ".位置"+imagePath.lastIndexOf("."));
			// Takes the text between the last underscore and the last dot. Example:
			// /sdcard/JGExpress/LiuCangJian/S1_U2_123.jpg gives 123.
			String imgName=imagePath.substring(imagePath.lastIndexOf("_")+1, imagePath.lastIndexOf("."));
			Log.i(TAG, "图片单号:"+imgName);
			//如果照片名称和单号不匹配，提示重拍，清空path
			if(!waybill.equals(imgName)){
				toast("照片和单号不匹配请重拍");
				// Clearing the path and resetting the preview forces a new photo for the current
				// waybill.
				imagePath="";
				imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
				return false;
			}
		}
		
		// The remark is optional and may be empty.
		String remark=etRemark.getText().toString().trim();
		//把这些内容都封装到Bean对象中
		beanLCJian=new Liucangjian();
		// The bean takes the photo path, the waybill and the current reason, plus site name and
		// code from preferences; time and user fields are filled later in saveToDB.
		beanLCJian.setImagePath(imagePath);
		beanLCJian.setWaybill(waybill);
		beanLCJian.setReason(reason);
		beanLCJian.setRemark(remark);
		beanLCJian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
		beanLCJian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
		return true;
	}
	/**
	 * 内容摘要：保存到数据库，按是否允许重复扫描分别处理
	 */
	private void saveWaybill() {
		// bIsrepearScan is an inherited flag that picks which save rule applies.
		if(bIsrepearScan){
			saveRepeatToDB();
		}else{
			saveNoRepeatToDB();
		}
	}
	/**
	 * 内容摘要：重复扫描保存单号数据库的方法
	 */
	private void saveRepeatToDB() {
		// Finds every earlier row with this waybill, whether uploaded or not.
		Sql sql = SqlFactory.find(Liucangjian.class).where("waybill", "=",	beanLCJian.getWaybill());
		System.out.println(TAG + ">" + sql);
		System.out.println(TAG + ">" + sql.getBindValues());
		List<Liucangjian> mList = mDbExecutor.executeQuery(sql);
		// Each earlier row is marked as a repeat and as not effective. The first failed update
		// stops everything before the insert, so the new row is not saved.
		for (int i = 0; i < mList.size(); i++) {
			Liucangjian item = mList.get(i);
			WhereSql suSql = SqlFactory.update(Liucangjian.class,
							new String[] { "isRepeat", "unEffective" },
							new Object[] { 1, 1 }).where("_id", "=", item.get_id());
			Log.i(TAG, "把单号设置无效:" + item.getWaybill());
			if (!mDbExecutor.execute(suSql)) {
				sm.playFailureSound();
				toast("数据库更新重复单发生异常");
				return;
			}
		}
		// The new row is flagged as a repeat but stays effective, so it is the only effective row
		// for this waybill.
		beanLCJian.setIsRepeat(1);
		beanLCJian.setUnEffective(0);		
		saveToDB();
	}
	/**
	 * 内容摘要：未重复扫描保存单号到数据库的方法
	 */
	private void saveNoRepeatToDB() {
		// No filter on upload state, so any earlier row, uploaded or not, blocks the save.
		FindSql sql=SqlFactory.find(Liucangjian.class).where("waybill", "=", beanLCJian.getWaybill());
		List<Liucangjian>  list=mDbExecutor.executeQuery(sql);
		if(list.size()>0){
			sm.playFailureSound();
			toast(beanLCJian.getWaybill()+"不能重复扫描");
			return;
		}else{
			// A first scan is stored as not a repeat and effective.
			beanLCJian.setIsRepeat(0);
			beanLCJian.setUnEffective(0);
			saveToDB();//扫描或手工输入的单号，点击保存时都直接写入数据库
		}
	}
	/**
	 * 内容摘要：保存到数据库的共通
	 */
	private void saveToDB() {
		//真正的保存单号
		long timeStamps=System.currentTimeMillis();
		// All three time fields come from one clock reading, so they always agree.
		beanLCJian.setTimeStamps(timeStamps);
		beanLCJian.setDateTime(JGDateUtils.convertString(timeStamps));
		beanLCJian.setTodayTime(JGDateUtils.convertInt(timeStamps));
		beanLCJian.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
		beanLCJian.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
		
		// The UI and the counter change only after the insert reports success; on failure only a
		// sound plays and the form keeps its input.
		if(mDbExecutor.insert(beanLCJian)){
			Log.i(TAG, "单号:"+beanLCJian.getWaybill()+"=数据库保存成功");
			if(bIsrepearScan)
				toast(beanLCJian.getWaybill()+"重复保存数据成功");
			else
				toast(beanLCJian.getWaybill()+"保存数据成功");
			//清空界面
			mListLiuC.add(beanLCJian);
			// The new row is added to the displayed list even if that list already holds the ten
			// rows loaded at start.
			adapter.notifyDataSetChanged();
			etWayBill.setText("");
			// The waybill and the photo are cleared for the next parcel, while the reason and
			// remark are kept.
			imagePath="";
			imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
			//保存待上传（把这个保存到SP中去）
			count=getTodoUploadNum()+1;
			// Each successful insert adds one to the stored pending counter, for example 3 becomes
			// 4.
			saveTodoUploadNum(count);
			tvUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
			sm.playSuccessSound();
		}else{
			sm.playFailureSound();
		}
	}
	
	/**
	 * 内容摘要：保存待上传的数量
	 * @param newCount
	 */
	public void saveTodoUploadNum(int newCount){
		SharedPreferences.Editor editor=getEditor();
		editor.putInt(JGConfig.TODO_UPLOAD_NUM, newCount);
		// commit writes synchronously, so the getTodoUploadNum calls that follow read the new
		// value.
		editor.commit();
		
	}
	
	@Override
	public void scanComplete(String waybilnl) {
		// Same as receiveScanStr: the code only fills the field.
		etWayBill.setText(waybilnl);
	}
}
