/*
 * Runs a camera barcode scanner screen. Each decoded waybill becomes a scan record whose kind
 * comes from the type in the incoming ZxingTrans, and ZXingBlankActivity is then started. The
 * camera opens once a preview surface exists, either in surfaceCreated or in onResume when the
 * surface survived a pause, and CaptureActivityHandler then drives decoding toward handleDecode.
 * For types 1 and 2, a local count table is checked first: a known bill or sub-code raises the
 * scanned pieces and lowers the outstanding difference, while an unknown one triggers a remote
 * query whose result is stored locally before the record is saved. The nofity*Success overrides
 * append numbered rows to the on-screen list.
 */
package com.bralaren.tiezhong.qrscan;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.activity.BaseScanActivity;
import com.bralaren.tiezhong.activity.ZXingBlankActivity;
import com.bralaren.tiezhong.async.QueryTabBillSubAsyncTask;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.BillCodeSubEntity;
import com.bralaren.tiezhong.entity.Daojian;
import com.bralaren.tiezhong.entity.DaojianAndFajianCount;
import com.bralaren.tiezhong.entity.Fajian;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.Liuche;
import com.bralaren.tiezhong.entity.Paijian;
import com.bralaren.tiezhong.entity.Xieche;
import com.bralaren.tiezhong.entity.Zhuangche;
import com.bralaren.tiezhong.entity.ZxingTrans;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.qrscan.camera.CameraManager;
import com.bralaren.tiezhong.qrscan.decoding.CaptureActivityHandler;
import com.bralaren.tiezhong.qrscan.decoding.InactivityTimer;
import com.bralaren.tiezhong.qrscan.view.ViewfinderView;
import com.bralaren.tiezhong.utils.GsonTools;
import com.bralaren.tiezhong.utils.JGDateUtils;
import com.bralaren.tiezhong.utils.SoundManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 1.发件 查询 保存 计数
 2.到件 查询 保存 计数
 3.派件 直接保存
 4.装车 直接保存
 5.卸车 直接保存
 6.留车 直接保存
 */

public class MipcaActivityCapture extends BaseScanActivity implements
        SurfaceHolder.Callback {

	/**
	 * Null until initCamera builds it after the camera opens, and set back to null in onPause, so
	 * the next initCamera creates a fresh handler instead of reusing a stopped one.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; onResume reads it to decide whether
	 * the camera can open at once or must wait for the surfaceCreated callback.
	 */
	private boolean hasSurface;
	/**
	 * Both this and characterSet are reset to null in every onResume and passed unchanged to the
	 * CaptureActivityHandler constructor.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Recomputed on every resume; false whenever the ringer mode is not normal, which also keeps
	 * initBeepSound from creating a player.
	 */
	private boolean playBeep;
	private boolean vibrate;
	/**
	 * Scan parameters read from the launching Intent; handleDecode writes the decoded text into
	 * its waybill, and every save path reads type, sites, shift and other fields from it.
	 */
	private ZxingTrans zt;
	private ListView mListView;
	private List<String> billList;
	private ArrayAdapter<String> adapter;
	/**
	 * 1-based running number put in front of each list row; it advances after every appended row,
	 * so the third row reads "3    " followed by its waybill.
	 */
	private int position=1;//list计数
	private SoundManager sm;
	/**
	 * This and beanFajian are partly filled in saveZxingToDB, then completed with waybill, pieces,
	 * weight and counts by the local lookups or the async query callbacks, so those paths need
	 * saveZxingToDB to have run first for the same scan.
	 */
	Daojian beanDaojian;
	Fajian beanFajian;

	/**
	 * Does nothing; this screen processes results in handleDecode.
	 */
	@Override
	public void scanComplete(String result) {

	}


	/**
	 * Used for both the left and right channel of the beep player in initBeepSound.
	 */
	private static final float BEEP_VOLUME = 0.1F;
	private static final long VIBRATE_DURATION = 200L;
	private static final String TAG = MipcaActivityCapture.class.getSimpleName();

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);

		// The Intent is read first so a missing ZxingTrans closes the screen; finish only
		// schedules the close, so the setup below still runs.
		getParams_2();
        initView();

		// 初始化 CameraManager
		CameraManager.init(getApplication());
        // CameraManager is initialised above before onResume can reach initCamera or onPause can
        // close the driver.
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        sm=SoundManager.getInstance(this);
	}


	/**
	 * 初始化单号列表
	 */
    private void initView() {
        mListView=(ListView) findViewById(R.id.list_zxing_waybill);
        billList=new ArrayList<String>();
        // The adapter wraps billList itself, so appending to billList and calling
        // notifyDataSetChanged is how every row reaches the screen.
        adapter=new ArrayAdapter<String >(MipcaActivityCapture.this, android.R.layout.simple_list_item_1, billList);
        mListView.setAdapter(adapter);
    }

	/**
	 * 用来接收外部传进来的对象
	 */
    private void getParams_2(){
        zt=(ZxingTrans) getIntent().getSerializableExtra("zxing_trans");
        // When the extra is absent, an error toast is shown and the activity finishes.
        if (zt==null){
            Toast.makeText(MipcaActivityCapture.this, "启动扫描出错", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Delegates unchanged to the base class.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// activity在paused时但不会stopped,因此surface仍旧存在；
			// surfaceCreated()不会调用，因此在这里初始化camera
			initCamera(surfaceHolder);
		} else {
			// 重置callback，等待surfaceCreated()来初始化camera
			surfaceHolder.addCallback(this);
			// Deprecated setting that newer Android versions ignore; older camera previews need
			// push buffers.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		// Beep is suppressed in silent or vibrate ringer modes, while vibration below stays
		// enabled in every mode.
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Decoding is stopped before the camera driver is closed, and the handler is dropped so
		// the next initCamera builds a new one.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the inactivity timer created in onCreate.
		inactivityTimer.shutdown();
	}

	/**
	 * 处理扫描结果
	 * 
	 * @param result
	 * @param barcode
	 *            void
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		// Each decode first resets the inactivity timer and gives beep and vibration feedback, and
		// only then inspects the text.
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		// An empty decoded string plays the failure sound and closes the scanner; any other text
		// becomes the waybill and is routed by scan type.
		if(result.getText().equals("")) {
			sm.playFailureSound();
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!",
					Toast.LENGTH_SHORT).show();
			finish();
		} else {
			sm.playqrCodeSound();
			Log.i(TAG,"扫描到:"+result);
			// The waybill must be stored in zt before saving, because the local lookups and the
			// remote query read it back from zt.
			zt.setWaybill(result.getText());
			saveZxingToDB(zt);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// After a stop and restart, reopens the camera and, if a handler exists, resumes preview
		// and decoding.
		continuePreview();
	}

	private void continuePreview() {
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		initCamera(surfaceHolder);
		if (handler != null) {
			handler.restartPreviewAndDecode();
		}
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// An I/O or runtime failure while opening returns silently, which leaves handler null, so
		// no decoding starts.
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// Only one handler is created; one that is still present from an earlier call is kept.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a repeated callback from opening the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume register for surface callbacks again instead
		// of opening the camera on a destroyed surface.
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		// Returns null before initCamera succeeds and after onPause.
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	private void initBeepSound() {
		// The player is created at most once per activity instance, and only while beeping is
		// allowed.
		if (playBeep && mediaPlayer == null) {
			// 使用音乐流播放提示音
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The descriptor may be closed as soon as setDataSource returns.
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// On an I/O error the player is dropped, so playBeepSoundAndVibrate skips the beep
				// without failing.
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for VIBRATE_DURATION milliseconds, 200 here.
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2313 with RESULT_OK is handled; the returned waybill is numbered like
		// the other rows, so position 4 and "AB1" give "4    AB1".
		if(requestCode==2313&&resultCode==RESULT_OK){
			String waybill=data.getStringExtra("waybill");
			waybill=position+"    "+waybill;
			position++;
			billList.add(waybill);
			adapter.notifyDataSetChanged();
		}
	}

	//存储扫描单号根据类型
	private void saveZxingToDB(ZxingTrans zxingTrans){
		// A single timestamp feeds the date string, the day value and the timestamps field, so all
		// three agree for one scan.
		long timestamp=System.currentTimeMillis();
		// Types 1 and 2 only prepare the record and pass control to the local-count lookup, which
		// decides whether to update counts or save; types 3 to 6 copy the waybill and save at
		// once; any other type saves nothing.
		switch (zxingTrans.getType()){
			case 1: //发件扫描
				beanFajian=new Fajian();
				beanFajian.setChannel(zxingTrans.getChannel());
				beanFajian.setNextSite(zxingTrans.getNextSite());
				beanFajian.setDateTime(JGDateUtils.convertString(timestamp));
				beanFajian.setTodayTime(JGDateUtils.convertInt(timestamp));
				beanFajian.setScanType(2);
				beanFajian.setShiftNum(zxingTrans.getShiftNum());
				beanFajian.setTimeStamps(timestamp);
				beanFajian.setUnEffective(0);
				// User code, name and site come from shared preferences and default to an empty
				// string when absent.
				beanFajian.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE,""));
				beanFajian.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME,""));
				beanFajian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME,""));

				quryLocalDataFajian();

				break;
			case 2://到件扫描
				beanDaojian=new Daojian();
				beanDaojian.setChannel(zxingTrans.getChannel());
				beanDaojian.setPreSite(zxingTrans.getPreSite());
				beanDaojian.setDateTime(JGDateUtils.convertString(timestamp));
				beanDaojian.setTodayTime(JGDateUtils.convertInt(timestamp));
				beanDaojian.setScanType(3);
				beanDaojian.setShiftNum(zxingTrans.getShiftNum());
				beanDaojian.setTimeStamps(timestamp);
				beanDaojian.setUnEffective(0);
				beanDaojian.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE,""));
				beanDaojian.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME,""));
				beanDaojian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME,""));

				quryLocalData();

				break;
			case 3://派件扫描
				Paijian paijian=new Paijian();
				paijian.setSalesMan(zxingTrans.getSalesMan());
				paijian.setDateTime(JGDateUtils.convertString(timestamp));
				paijian.setTodayTime(JGDateUtils.convertInt(timestamp));
				paijian.setScanType(4);
				// Unlike types 1 and 2, the scan site here comes from zxingTrans, not from the
				// login preferences.
				paijian.setScanSite(zxingTrans.getScanSite());
				paijian.setWaybill(zxingTrans.getWaybill());
				paijian.setTimeStamps(timestamp);
				paijian.setUnEffective(0);
				paijian.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE,""));
				paijian.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME,""));
				saveWaybillPaijian(paijian);

				break;
			case 4://装车扫描
				Zhuangche zhuangche=new Zhuangche();
				zhuangche.setNextSite(zxingTrans.getNextSite());
				zhuangche.setLoadSite(zxingTrans.getLoadSite());
				zhuangche.setShiftNum(zxingTrans.getShiftNum());
				zhuangche.setDateTime(JGDateUtils.convertString(timestamp));
				zhuangche.setTodayTime(JGDateUtils.convertInt(timestamp));
				zhuangche.setScanType(6);
				zhuangche.setWaybill(zxingTrans.getWaybill());
				zhuangche.setTimeStamps(timestamp);
				zhuangche.setUnEffective(0);
				zhuangche.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE,""));
				zhuangche.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME,""));
				saveWaybillZhuangChejian(zhuangche);
				
				break;
			case 5://卸车扫描
				Xieche xieche=new Xieche();
				xieche.setPreSite(zxingTrans.getPreSite());
				xieche.setUnloadSite(zxingTrans.getUnLoadSite());
				xieche.setShiftNum(zxingTrans.getShiftNum());
				xieche.setDateTime(JGDateUtils.convertString(timestamp));
				xieche.setTodayTime(JGDateUtils.convertInt(timestamp));
				xieche.setScanType(9);
				xieche.setWaybill(zxingTrans.getWaybill());
				xieche.setTimeStamps(timestamp);
				xieche.setUnEffective(0);
				xieche.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE,""));
				xieche.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME,""));

				saveWaybillXieChe(xieche);

				break;
			case 6://留车
				Liuche liuche=new Liuche();
				liuche.setLeaveCar(zxingTrans.getLeaveCar());
				liuche.setReason(zxingTrans.getReason());
				liuche.setRemark(zxingTrans.getRemark());
				liuche.setDateTime(JGDateUtils.convertString(timestamp));
				liuche.setTodayTime(JGDateUtils.convertInt(timestamp));
				liuche.setScanType(10);
				liuche.setWaybill(zxingTrans.getWaybill());
				liuche.setTimeStamps(timestamp);
				liuche.setUnEffective(0);
				liuche.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE,""));
				liuche.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME,""));

				saveWaybillLiuChe(liuche);

				break;
			default:
				break;
		}

		// Reached for every type, including unknown types and scans the lookups reject, and before
		// any remote query for types 1 and 2 has answered.
		Intent i=new Intent(MipcaActivityCapture.this,ZXingBlankActivity.class);
		startActivity(i);
	}

	@Override
	public void nofityFajianSuccess(Fajian fajian) {
		// Appends "<position>    <waybill>", refreshes the list and advances the counter; the five
		// notifiers below follow the same pattern.
		billList.add(position+"    "+fajian.getWaybill());
		adapter.notifyDataSetChanged();
		position++;
	}

	@Override
	public void nofityDaojianSuccess(Daojian daojian) {
		billList.add(position+"    "+daojian.getWaybill());
		adapter.notifyDataSetChanged();
		position++;
	}

	@Override
	public void nofityPaijianSuccess(Paijian paijian) {
		billList.add(position+"    "+paijian.getWaybill());
		adapter.notifyDataSetChanged();
		position++;
	}

	@Override
	public void nofityZhuangChejianSuccess(Zhuangche zhuangche) {
		billList.add(position+"    "+zhuangche.getWaybill());
		adapter.notifyDataSetChanged();
		position++;
	}

	@Override
	public void nofityXieCheSuccess(Xieche xieche) {
		billList.add(position+"    "+xieche.getWaybill());
		adapter.notifyDataSetChanged();
		position++;
	}

	@Override
	public void nofityLiuCheSuccess(Liuche liuche) {
		billList.add(position+"    "+liuche.getWaybill());
		adapter.notifyDataSetChanged();
		position++;
	}

	//到件设置录入
	private void quryLocalData(){
		// Looks up the scanned code among arrival rows (scanType=0) of the count table, matching
		// either the main bill code or one entry of its ';'-separated sub-code list.
		String billCode=zt.getWaybill();
		String sunCodeTo ="%"+zt.getWaybill()+"%";
		// Wrapping billCodeSub in ';' on both sides makes LIKE match whole entries only: with
		// billCodeSub "A1;A2", code "A1" matches ";A1;A2;" through "%;A1;%", while "A" does not.
		FindSql sql = SqlFactory.find(DaojianAndFajianCount.class).where("scanType=0 and (billCode=? or (';' || billCodeSub || ';') like ?)", new Object[]{billCode, "%;"+billCode+";%"});
		List<DaojianAndFajianCount> query = mDbExecutor.executeQuery(sql);
		if (query.size()>0){  //数据库中有信息
			String[] cs=null;
			if (query.get(0).getPieceNum()>0 && query.get(0).getBillCodeSub() !="" ){//已经录入单号
				cs=query.get(0).getBillCodeSub().split(";");
			}
			// Arrival records are keyed by the main bill code, so scanning a sub-code still finds
			// the parent record.
			FindSql sql1 = SqlFactory.find(Daojian.class).where("waybill", "=", query.get(0).getBillCode());
			List<Daojian> daojianList = mDbExecutor.executeQuery(sql1);
			// A difference of zero means nothing remains to scan for this bill, so the scan is
			// rejected with the failure sound.
			if (daojianList.size()>0 && daojianList.get(0).getDifference()==0){  //差异数为0
				toast("此单号/子单号："+billCode+"重复或无须再扫描！");
				sm.playFailureSound();
				return;
			}
			if (daojianList.size()>0){ //表示已扫描到件
				//先比较子单号是否有重复的
				FindSql sql2 = SqlFactory.find(DaojianAndFajianCount.class).where("scanType=0  and saveBillCodeSub like ?", new Object[]{sunCodeTo});
				List<DaojianAndFajianCount> cuQue = mDbExecutor.executeQuery(sql2);
				if (cuQue.size()>0){
					String[] codeSub = query.get(0).getSaveBillCodeSub().split(";");
					for (String c:codeSub){
					    if (billCode.equals(c)){  //表示已经跟 已经扫描过的比较
							toast("此单号/子单号："+billCode+"重复扫描");
							sm.playFailureSound();
							return;
						}
					}
				}
				// Counts one more scanned piece and one fewer outstanding, so scanPiece 2 and
				// difference 3 become 3 and 2; the scanned code is appended to the saved list and
				// both rows are written back.
				daojianList.get(0).setScanPiece(daojianList.get(0).getScanPiece()+1);
				daojianList.get(0).setDifference(daojianList.get(0).getDifference()-1);
				DaojianAndFajianCount dj = query.get(0);
				dj.setSaveBillCodeSub(dj.getSaveBillCodeSub() + ";" + billCode);
				mDbExecutor.updateById(dj);
				mDbExecutor.updateById(daojianList.get(0));
				sm.playSuccessSound();
				adapter.notifyDataSetChanged();
			}else{ //表示扫描表(到件) 没有此单号/子单号信息 保存录入表
				// First arrival scan of this bill: difference is set to the piece count and
				// scanPiece starts at 1.
				beanDaojian.setWaybill(query.get(0).getBillCode());
				beanDaojian.setPieceNum(query.get(0).getPieceNum());
				beanDaojian.setSettlementWeight(query.get(0).getSettlementWeight());
				beanDaojian.setDifference(query.get(0).getPieceNum());
				beanDaojian.setScanPiece(1);
				saveWaybillDaojian(beanDaojian);
			}
		}else{
			// Unknown locally, so the server is asked, with scanType 0 for arrival.
			query(zt.getWaybill(),0);
		}
	}

	//发件设置录入
	private void quryLocalDataFajian(){
		// Same flow as quryLocalData, but for dispatch rows (scanType=1) of the count table and
		// the Fajian table, with the remote fallback using scanType 1.
		String billCode=zt.getWaybill();
		String sunCodeTo ="%"+zt.getWaybill()+"%";
		FindSql sql = SqlFactory.find(DaojianAndFajianCount.class).where("scanType=1 and (billCode=? or (';' || billCodeSub || ';') like ?)", new Object[]{billCode, "%;"+billCode+";%"});
		List<DaojianAndFajianCount> query = mDbExecutor.executeQuery(sql);
		if (query.size()>0){  //数据库中有信息
			String[] cs=null;
			if (query.get(0).getPieceNum()>0 && query.get(0).getBillCodeSub() !="" ){//已经录入单号
				cs=query.get(0).getBillCodeSub().split(";");
			}
			FindSql sql1 = SqlFactory.find(Fajian.class).where("waybill", "=", query.get(0).getBillCode());
			List<Fajian> fajianList = mDbExecutor.executeQuery(sql1);
			if (fajianList.size()>0 && fajianList.get(0).getDifference()==0){  //差异数为0
				toast("此单号/子单号："+billCode+"重复或无须再扫描！");
				sm.playFailureSound();
				return;
			}
			if (fajianList.size()>0){ //表示已扫描发件
				//先比较子单号是否有重复的
				FindSql sql2 = SqlFactory.find(DaojianAndFajianCount.class).where("scanType=1  and saveBillCodeSub like ?", new Object[]{sunCodeTo});
				List<DaojianAndFajianCount> cuQue = mDbExecutor.executeQuery(sql2);
				if (cuQue.size()>0){
					String[] codeSub = query.get(0).getSaveBillCodeSub().split(";");
					for (String c:codeSub){
						if (billCode.equals(c)){  //表示已经跟 已经扫描过的比较
							toast("此单号/子单号："+billCode+"重复扫描");
							sm.playFailureSound();
							return;
						}
					}
				}
				fajianList.get(0).setScanPiece(fajianList.get(0).getScanPiece()+1);
				fajianList.get(0).setDifference(fajianList.get(0).getDifference()-1);
				DaojianAndFajianCount dj = query.get(0);
				dj.setSaveBillCodeSub(dj.getSaveBillCodeSub() + ";" + billCode);
				mDbExecutor.updateById(dj);
				mDbExecutor.updateById(fajianList.get(0));
				sm.playSuccessSound();
				adapter.notifyDataSetChanged();
			}else{ //表示扫描表(发件) 没有此单号/子单号信息 保存录入表
				beanFajian.setWaybill(query.get(0).getBillCode());
				beanFajian.setPieceNum(query.get(0).getPieceNum());
				beanFajian.setSettlementWeight(query.get(0).getSettlementWeight());
				beanFajian.setDifference(query.get(0).getPieceNum());
				beanFajian.setScanPiece(1);
				saveWaybillFajian(beanFajian);
			}
		}else{
			query(zt.getWaybill(),1);
		}
	}

	//单号拼入SQL字符串前转义单引号
	private static String escapeSqlLiteral(String value) {
		// Doubles each single quote so the value stays inside its quoted SQL literal, e.g. O'B
		// becomes O''B; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	//向网络查询数据保存到数据库 保存为到件
	public void fajianQuery(final String billCodeSub, final int scanType) {
		// Same remote lookup as query; on a hit the count row is stored with scanType 1, a success
		// toast is shown, and beanDaojian is completed and saved.
		QueryTabBillSubAsyncTask<List<BillCodeSubEntity>> task = new QueryTabBillSubAsyncTask<>(new AbsHttpCallback<List<BillCodeSubEntity>>(MipcaActivityCapture.this) {
			@Override
			public void onSuccess(JGFilter<List<BillCodeSubEntity>> result) {
				if (result.getDATABASE().size() > 0) {
					List<BillCodeSubEntity> book = result.getDATABASE();
					DaojianAndFajianCount tbc = new DaojianAndFajianCount();
					tbc.setScanType(1);
					tbc.setBillCode(book.get(0).getBILL_CODE());
					tbc.setPieceNum(book.get(0).getPIECE_NUMBER());
					tbc.setBillCodeSub(book.get(0).getBILL_CODE_SUB());
					tbc.setSettlementWeight(book.get(0).getSETTLEMENT_WEIGHT());
					tbc.setSaveBillCodeSub(";" + billCodeSub);
					String[] cc=null;
					int diff=0;
					if (book.get(0).getBILL_CODE_SUB()!=null && !"".equals(book.get(0).getBILL_CODE_SUB())) {
						cc= book.get(0).getBILL_CODE_SUB().split(";");
						// diff is the number of ';'-separated sub-codes minus one, so "A1;A2;A3"
						// gives 2, while a null or empty list leaves it at 0.
						diff=cc.length-1;
					}
					// The arrival record is saved only when the count row insert succeeds.
					if (mDbExecutor.insert(tbc)) {
						toast("保存成功");
						beanDaojian.setWaybill(book.get(0).getBILL_CODE());
						beanDaojian.setPieceNum(book.get(0).getPIECE_NUMBER());
						beanDaojian.setSettlementWeight(book.get(0).getSETTLEMENT_WEIGHT());
						beanDaojian.setDifference(diff);
						beanDaojian.setScanPiece(1);
						saveWaybillDaojian(beanDaojian);
					}
				} else {
					toast("未查询到单号或子单号，请先录单");
				}
			}

			@Override
			public void onEndDoNext() {

			}
		});

		String safeCode = escapeSqlLiteral(billCodeSub);
		List<Map<String, Object>> maps = new ArrayList<>();
		Map<String, Object> sql = new HashMap<>();
		// The subquery gives the parent bill of a matching sub-code, and the union with the raw
		// code itself lets a main bill code match directly too.
		sql.put("SQL", String.format(" select bill_code, class, piece_number, SETTLEMENT_WEIGHT,a.bill_code_sub " +
				" from tab_bill a " +
				"  where a.bill_code in (select s.bill_code from tab_bill_sub s where s.bill_code_sub = '%s' " +
				"  union select '%s' from dual )", safeCode, safeCode));
		maps.add(sql);
		Map<String, Object> map = new HashMap<>();
		map.put("DATABASE_QRY", maps);
		// The SQL is sent as JSON of the form {DATABASE_QRY: [{SQL: ...}]} under the interface
		// name qryDATABASE_INTERFACE.
		task.setParms(GsonTools.getGson().toJson(map), "qryDATABASE_INTERFACE");
		task.execute(new HashMap());
	}

	//按扫描类型(0到件 1发件) 向网络查询数据保存到数据库
	public void query(final String billCodeSub, final int scanType) {
		// Remote fallback for codes not found locally; on a hit it records the bill in the count
		// table under the given scanType, then completes and saves beanDaojian for 0 or beanFajian
		// for any other value.
		QueryTabBillSubAsyncTask<List<BillCodeSubEntity>> task = new QueryTabBillSubAsyncTask<>(new AbsHttpCallback<List<BillCodeSubEntity>>(MipcaActivityCapture.this) {
			@Override
			public void onSuccess(JGFilter<List<BillCodeSubEntity>> result) {
				// An empty result asks the user to enter the bill first, and nothing is stored.
				if (result.getDATABASE().size() > 0) {
					List<BillCodeSubEntity> book = result.getDATABASE();
					DaojianAndFajianCount tbc = new DaojianAndFajianCount();
					tbc.setScanType(scanType);
					tbc.setBillCode(book.get(0).getBILL_CODE());
					tbc.setPieceNum(book.get(0).getPIECE_NUMBER());
					tbc.setBillCodeSub(book.get(0).getBILL_CODE_SUB());
					tbc.setSettlementWeight(book.get(0).getSETTLEMENT_WEIGHT());
					// Saved codes start with ';' so later appends keep one shape, e.g. ";A1" and
					// then ";A1;A2".
					tbc.setSaveBillCodeSub(";" + billCodeSub);
					int diff=0;
					if (book.get(0).getBILL_CODE_SUB()!=null && !"".equals(book.get(0).getBILL_CODE_SUB())) {
						diff=book.get(0).getBILL_CODE_SUB().split(";").length-1;
					}
					// Records are saved only when the count row insert succeeds; a failed insert
					// shows no message.
					if (mDbExecutor.insert(tbc)) {
						if (scanType==0) {
							beanDaojian.setWaybill(book.get(0).getBILL_CODE());
							beanDaojian.setPieceNum(book.get(0).getPIECE_NUMBER());
							beanDaojian.setSettlementWeight(book.get(0).getSETTLEMENT_WEIGHT());
							beanDaojian.setDifference(diff);
							beanDaojian.setScanPiece(1);
							saveWaybillDaojian(beanDaojian);
						}else{
							beanFajian.setWaybill(book.get(0).getBILL_CODE());
							beanFajian.setPieceNum(book.get(0).getPIECE_NUMBER());
							beanFajian.setSettlementWeight(book.get(0).getSETTLEMENT_WEIGHT());
							beanFajian.setDifference(diff);
							beanFajian.setScanPiece(1);
							saveWaybillFajian(beanFajian);
						}
					}
				} else {
					toast("未查询到单号或子单号，请先录单");
				}
			}

			@Override
			public void onEndDoNext() {

			}
		});

		// The query text and its JSON envelope match fajianQuery, including the quote escaping.
		String safeCode = escapeSqlLiteral(billCodeSub);
		List<Map<String, Object>> maps = new ArrayList<>();
		Map<String, Object> sql = new HashMap<>();
		sql.put("SQL", String.format(" select bill_code, class, piece_number, SETTLEMENT_WEIGHT,a.bill_code_sub " +
				" from tab_bill a " +
				"  where a.bill_code in (select s.bill_code from tab_bill_sub s where s.bill_code_sub = '%s' " +
				"  union select '%s' from dual )", safeCode, safeCode));
		maps.add(sql);
		Map<String, Object> map = new HashMap<>();
		map.put("DATABASE_QRY", maps);
		task.setParms(GsonTools.getGson().toJson(map), "qryDATABASE_INTERFACE");
		task.execute(new HashMap());
	}


}
