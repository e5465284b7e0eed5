/*
 * Lists waybills for the logged-in user and prints the selected ones to a Bluetooth printer as
 * CPCL text. query builds an SQL string from either the bill number or the date range plus a
 * print-status filter, then sends it through QryPrintDataAsyncTask. The results refill printList,
 * and each bill's semicolon-separated sub codes become child rows for EB1Adapter. print checks the
 * selection and, when sub-bill labels are chosen, first uploads incremented print counts;
 * startPrint then opens an RFCOMM socket on a worker thread, and PrintTask streams every copy
 * through the shared outputStream. The chosen printer lives in static fields and in shared
 * preferences, so it carries across instances and restarts.
 */
package com.bralaren.tiezhong.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.CloseUtils;
import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.EB1Adapter;
import com.bralaren.tiezhong.async.QryPrintDataAsyncTask;
import com.bralaren.tiezhong.async.SaveRecInfoAsyncTask;
import com.bralaren.tiezhong.entity.AcceptManMessageEntity;
import com.bralaren.tiezhong.entity.ErrorBean;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.PrintBean;
import com.bralaren.tiezhong.entity.SubCodeEntry;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.CommonUtils;
import com.bralaren.tiezhong.utils.GsonTools;
import com.bralaren.tiezhong.utils.JGDateUtils;
import com.bralaren.tiezhong.utils.SQLMethEnum;
import com.bralaren.tiezhong.utils.cpclPrint.PrintCpclTx;
import com.bralaren.tiezhong.view.DateTimePickerDialog;
import com.bralaren.tiezhong.view.LayoutEdiText;
import com.bralaren.tiezhong.view.WithHeaderExpandableListView;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PrintActivityNew extends BaseRedScanActivity implements View.OnClickListener {
	/**
	 * Request codes matched in onActivityResult; code 291 is also handled there and carries a
	 * scanned bill number.
	 */
	private static final int REQUEST_CONNECT_DEVICE=1;
	private static final int REQUEST_ENABLE_BT=2;
	private static final int SCAN_QUEST_CODE=0;
	private ImageView imgBack,imgSave,printScan;
    private EditText etPrintNo,etStartTime,etEndTime;
    private LayoutEdiText leStartTime,leEndTime;
    private Button btnNotPrint,btnHavePrint,btnPrintQuery,
            btnPrintAll,btnPrintSearch;
    private WithHeaderExpandableListView lvPrint;
    private EB1Adapter adapter;
    private TextView tvDeviceName;
    private CheckBox cbArticleNumber,cbSub,cbMain,cbSelectAll;
    /**
     * Static, so a device chosen in one instance is reused by the next; initBleConfig only reads
     * preferences when mDevice is still null.
     */
    public static BluetoothDevice mDevice;
    /**
     * The print button refuses to print while this is the empty string; initBleConfig and
     * onActivityResult are the only places in this code that assign it.
     */
    public static String strBtAddr;		//全局变量，地址
    private String siteCode;
    /**
     * Shared by reference with the adapter and never reassigned, so it is always changed in place
     * with clear/add followed by notifyDataSetChanged.
     */
    private List<PrintBean> printList = new ArrayList<>();
    private BluetoothAdapter btAdapter;
    private ProgressDialog dialog;
    
    private PrintCpclTx printCpclTx;
    /**
     * Replaced on every print run in startPrint, with the previous socket closed first; onDestroy
     * closes the last one.
     */
    private BluetoothSocket mmSocket;//蓝牙连接
    private OutputStream outputStream;//打印输出队列
    /**
     * Written by send on the PrintTask worker thread and read on the UI thread in onPostExecute;
     * onPreExecute resets it before each run.
     */
    private volatile boolean sendFailed;//打印发送失败标记
    /**
     * Service record UUID passed to createRfcommSocketToServiceRecord when the printer socket is
     * opened.
     */
    public UUID uuid=UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    
    private final int CPCL = 4;
    /**
     * Set to 1 only by the launching intent; query then pre-selects every returned bill and every
     * sub-bill child.
     */
    private int recordPrint;	//记录打印标记
    int notPrint = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_new);

        initView();
        initData();
        initListener();

        // Must come after initView, because it fills etPrintNo and the checkboxes and immediately
        // calls query(0), which reads those views.
        recordPrint = getIntent().getIntExtra("recordPrint", 0);
        if (recordPrint==1) {
            String billCode = getIntent().getStringExtra("BillCode");
            etPrintNo.setText(billCode);
            cbSub.setChecked(true);
            cbMain.setChecked(true);
            query(0);
        }
    }

    private void initData() {
    	printCpclTx = new PrintCpclTx(this);
	}

	private void initListener() {
		// Fires on every change, including programmatic ones, and copies the checkbox state onto
		// all bills and children.
		cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				selectAll();
			}
		});
	}

	/**
	 * POST_FLAG 1 marks a bill as selected, and print sums these flags. With an empty list nothing
	 * happens, although the checkbox still toggles.
	 */
	private void selectAll() {
		if(printList != null && printList.size() > 0){
			if(cbSelectAll.isChecked()){
				for (int i=0;i<printList.size();i++){
					printList.get(i).setPOST_FLAG(1);
					for (SubCodeEntry entry:printList.get(i).getChilds()){
						entry.setChecked(true);
					}
				}
				adapter.notifyDataSetChanged();
			}else {
				for (int i=0;i<printList.size();i++){
					printList.get(i).setPOST_FLAG(0);
					for (SubCodeEntry entry:printList.get(i).getChilds()){
						entry.setChecked(false);
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgSave = (ImageView) findViewById(R.id.img_save);
        etPrintNo = (EditText) findViewById(R.id.et_print_no);
        printScan = (ImageView)findViewById(R.id.printScan);
        etStartTime = (EditText) findViewById(R.id.etStartTime);
        leStartTime = (LayoutEdiText) findViewById(R.id.leStartTime);
        etEndTime = (EditText) findViewById(R.id.etEndTime);
        leEndTime = (LayoutEdiText) findViewById(R.id.leEndTime);
        btnNotPrint = (Button) findViewById(R.id.btnNotPrint);
        btnHavePrint = (Button) findViewById(R.id.btnHavePrint);
        btnPrintQuery = (Button) findViewById(R.id.btn_print_query);
        lvPrint = (WithHeaderExpandableListView) findViewById(R.id.lv_print);
        tvDeviceName = (TextView) findViewById(R.id.tv_deviceName);
        cbArticleNumber = (CheckBox) findViewById(R.id.cb_article_number);
        cbSub = (CheckBox) findViewById(R.id.cbSub);
        cbMain = (CheckBox) findViewById(R.id.cbMain);
        cbSelectAll = (CheckBox) findViewById(R.id.cbSelectAll);
        btnPrintSearch = (Button) findViewById(R.id.btn_print_search);
        btnPrintAll = (Button) findViewById(R.id.btn_print_all);

        imgBack.setOnClickListener(this);
        imgSave.setOnClickListener(this);
        printScan.setOnClickListener(this);
        leStartTime.setOnClickListener(this);
        leEndTime.setOnClickListener(this);
        btnNotPrint.setOnClickListener(this);
        btnHavePrint.setOnClickListener(this);
        btnPrintQuery.setOnClickListener(this);
        btnPrintSearch.setOnClickListener(this);
        btnPrintAll.setOnClickListener(this);

        // Read once at creation and sent later as PRINT_SITE when print counts are uploaded.
        siteCode = getUser_2().getSiteCode();
        adapter = new EB1Adapter(this,printList,"打印");
        lvPrint.setAdapter(adapter);

        btAdapter = BluetoothAdapter.getDefaultAdapter();

        // One dialog is reused for every print run. It cannot be cancelled, so it stays up until
        // PrintTask.onPostExecute or the connection-failure path dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        // Runs after the views are bound, because it writes tvDeviceName.
        initBleConfig();
        initTimeData();
    }

    /**
     * 初始化默认的起始时间
     */
    private void initTimeData() {
        // Defaults the range to today: the start becomes the current date at 00:00:00 and the end
        // the same date at 23:59:59. The pattern matches the to_date mask that query uses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(y, m, d, 0, 0, 0);
        String st1 = sdf.format(calendar.getTime());
        etStartTime.setText(st1);

        SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar0 = Calendar.getInstance();
        int y0 = calendar0.get(Calendar.YEAR);
        int m0 = calendar0.get(Calendar.MONTH);
        int d0 = calendar0.get(Calendar.DAY_OF_MONTH);
        calendar0.set(y0, m0, d0, 23, 59, 59);
        String st2 = sdf.format(calendar0.getTime());
        etEndTime.setText(st2);
    }

    /**
     * 初始化蓝牙配置
     */
    private void initBleConfig() {
        // With Bluetooth off, the device is forgotten and enabling is requested; a successful
        // REQUEST_ENABLE_BT result then opens the device list.
        if (!btAdapter.isEnabled()) {
            mDevice = null;
            strBtAddr = "";
            Toast.makeText(this, "请打开蓝牙设备", Toast.LENGTH_SHORT).show();
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else {
            if (mDevice==null) {
                // Restores the address saved under the key "strBtAddr" by onActivityResult; an
                // empty or malformed address leaves the label showing no connection.
                strBtAddr = getSP().getString("strBtAddr", "");
                if (!TextUtils.isEmpty(strBtAddr)) {
                    if (BluetoothAdapter.checkBluetoothAddress(strBtAddr)) {
                        mDevice = btAdapter.getRemoteDevice(strBtAddr);
                        tvDeviceName.setText("当前连接设备：" + mDevice.getName());
                    } else {
                        tvDeviceName.setText("当前连接设备：未连接");
                    }
                } else {
                    tvDeviceName.setText("当前连接设备：未连接");
                }
            }else {
                tvDeviceName.setText("当前连接设备：" + mDevice.getName());
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.printScan:
                zxScan();
                break;
            case R.id.leStartTime:
                // Returns early when CommonUtils.isFastClick(500) reports a repeat tap, so a
                // second picker is not opened.
                if (CommonUtils.isFastClick(500)) {
                    return;
                }
                new DateTimePickerDialog(this, new DateTimePickerDialog.OnClickListener() {
                    @Override
                    public void selectClick() {
                        // Runs after a date is picked and checks the start/end pair again,
                        // whichever field was edited.
                        CommonUtils.checkTime(PrintActivityNew.this,etStartTime.getText().toString().trim(),
                                etEndTime.getText().toString().trim());
                    }
                }).dateTimePicKDialog(etStartTime,-1);
                break;
            case R.id.leEndTime:
                if (CommonUtils.isFastClick(500)) {
                    return;
                }
                new DateTimePickerDialog(this, new DateTimePickerDialog.OnClickListener() {
                    @Override
                    public void selectClick() {
                        CommonUtils.checkTime(PrintActivityNew.this,etStartTime.getText().toString().trim(),
                                etEndTime.getText().toString().trim());
                    }
                }).dateTimePicKDialog(etEndTime,-1);
                break;
            case R.id.btnNotPrint:
                query(0);
                break;
            case R.id.btnHavePrint:
                query(1);
                break;
            case R.id.btn_print_query:
                query(2);
                break;
            case R.id.btn_print_search:
                findDevice();
                break;
            case R.id.btn_print_all:
                // Printing needs three things, checked in this order: a non-empty list, at least
                // one copy type, and a chosen printer address.
                if (printList.size() > 0) {
                	if(!cbArticleNumber.isChecked() && !cbSub.isChecked() && !cbMain.isChecked()) {	//3个都不选择
                		sm.playFailureSound();
                        toast("请选择打印联");
                        return;
                	}
                    if (strBtAddr.equals("")) {
                        sm.playFailureSound();
                        toast("请选择打印机");
                        return;
                    } else {
                        print();
                    }
                } else {
                    toast("无可打印内容");
                }
                break;
            default:
                break;
        }
    }
    /**
     * 点击全部打印
     */
	private void print() {
		// total counts the selected bills. Only when sub-bill labels are ticked are those bills
		// copied into tabTableUpt, with their code and current PRINT_NUM. For example, with three
		// bills, two flagged and cbSub checked, total is 2 and both go to the upload before
		// printing.
		int total = 0;
        List<PrintBean> tabTableUpt = new ArrayList<>();
        for (int i=0;i<printList.size();i++){
            int post_flag = printList.get(i).getPOST_FLAG();
            total+=post_flag;

            if (post_flag==1){
            	if(cbSub.isChecked()){
            		PrintBean bean = new PrintBean();
            		bean.setBILL_CODE(printList.get(i).getBILL_CODE());
            		bean.setPRINT_NUM(printList.get(i).getPRINT_NUM());
            		tabTableUpt.add(bean);
            	}
            }
        }

        // Nothing is sent if no bill is flagged, even when some sub-bill children are ticked.
        if (total==0){
            toast("请选择打印数据");
            sm.playFailureSound();
            return;
        }
        
        // With rows to record, printing starts only from the upload's onSuccess; otherwise it
        // starts at once and no count is stored.
        if (tabTableUpt.size() > 0) {
        	uploadPrintStuast(tabTableUpt);
        } else {
        	startPrint();
        }
	}
    /**
     * 打印
     */
    private void startPrint() {
    	// The dialog is shown on the UI thread before the blocking connect moves to a worker
    	// thread.
    	dialog.setMessage("正在打印");
        dialog.setCancelable(false);
        dialog.show();
    	
    	new Thread(new Runnable() {
			@Override
			public void run() {
				
				try {
	                // The field is cleared before the old socket is closed. If
	                // createRfcommSocketToServiceRecord throws, mmSocket stays null and the check
	                // below sends the run down the failure path.
	                BluetoothSocket oldSocket=mmSocket;
	                mmSocket=null;
	                if(oldSocket!=null) oldSocket.close();
	                mmSocket=mDevice.createRfcommSocketToServiceRecord(uuid);
	             } catch (IOException e) {
	                 e.printStackTrace();
	             }
	             // Any stream from the previous socket is closed; a new one is taken from the
	             // newly connected socket.
	             if(outputStream!=null){
	                 try {
	                     outputStream.close();
	                 } catch (IOException e) {
	                     e.printStackTrace();
	                 }
	             }
	             // Discovery is stopped before connect(), because an active scan slows down an
	             // RFCOMM connection.
	             btAdapter.cancelDiscovery();
	             try {
	                 if(mmSocket!=null){
	                     mmSocket.connect();
	                     outputStream=mmSocket.getOutputStream();
	                 } else {
	                     throw new IOException();
	                 }
					PrintActivityNew.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// PrintTask gets a new ArrayList copy, so the clear() in onPostExecute
							// does not change what it iterates. The PrintBean objects are still
							// shared with printList.
							PrintTask printTask = new PrintTask(new ArrayList<PrintBean>(printList));
							printTask.execute();
						}						
					});
	             } catch (Exception e) {
					// Connection errors are reported on the UI thread. There the half-open socket
					// is closed and the dialog dismissed, so the user can try again.
					PrintActivityNew.this.runOnUiThread(new Runnable() {						
						@Override
						public void run() {
							toast("连接失败，请检查相关设备");
							try {
								if(mmSocket!=null){
		                        mmSocket.close();
		                        mmSocket=null;
			                    }
							}catch (Exception e1) {
							}
							if(dialog.isShowing()) dialog.dismiss();
						}
					});
	             }
			}
		}).start();
  	
    }
    
    /**
     * 上传打印结果
     * @param tabTableUpt
     */
    private void uploadPrintStuast(List<PrintBean> tabTableUpt) {
    	// Only onSuccess starts printing, so a failed upload means nothing is printed.
    	SaveRecInfoAsyncTask<List<AcceptManMessageEntity>> task = new SaveRecInfoAsyncTask<List<AcceptManMessageEntity>>(new AbsHttpCallback<List<AcceptManMessageEntity>>(this) {
            @Override
            public void onSuccess(JGFilter<List<AcceptManMessageEntity>> object) {
            	startPrint();
            }
            @Override
            public void onEndDoNext() {
            }
        });
        List<Map<String,Object>> tab = new ArrayList<>();
        for (int i=0;i<tabTableUpt.size();i++) {
            PrintBean rei = tabTableUpt.get(i);
            Map<String,Object> bd = new HashMap<>();
            // Sends the count after this print, as a string: a bill with PRINT_NUM 2 is stored as
            // "3".
            bd.put("PRINT_NUM", (rei.getPRINT_NUM()+1) + "");
            bd.put("PRINTER",getUser_2().getEmpName()+"/APP");
            bd.put("PRINT_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
            bd.put("PRINT_SITE", siteCode);
            bd.put("BILL_CODE_OLDE", rei.getBILL_CODE());
            tab.add(bd);
        }
        // The payload is {"TAB_BILL_UPT":[row,...]} serialized with Gson and sent with the
        // saveTAB_TABLES method.
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("TAB_BILL_UPT", tab);

        task.setParms(GsonTools.getGson().toJson(stringObjectMap), String.valueOf(SQLMethEnum.saveTAB_TABLES));
        task.execute(new HashMap<String, String>());
    }
	@Override
    public void receiveScanStr(String scanResult) {
        // scanResult is not read here; it re-runs an all-status query with whatever etPrintNo
        // currently holds.
        query(2);
    }

	@Override
    public void scanComplete(String scanResult) {
        query(2);
    }
	
	/**
	 * Sends the CPCL strings on the AsyncTask worker thread, reading the copy checkboxes from that
	 * thread.
	 */
	private class PrintTask extends AsyncTask<Integer, String, String>{
        private List<PrintBean> recEntities;
        public PrintTask(List<PrintBean> recEntities) {
            this.recEntities = recEntities;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sendFailed = false;
        }

        @Override
        protected String doInBackground(Integer... params) {
        	// For each bill the order is: the main pair, then the sign-for pair, then the sub
        	// labels. The first two are sent only for bills with POST_FLAG 1, while sub labels
        	// depend only on the checked children. A failed send sets sendFailed, but the loop
        	// keeps going.
        	for(PrintBean bean:recEntities) {    			
    			if (cbMain.isChecked() && bean.getPOST_FLAG() == 1) {	//主单正联+副联
	    			send(printCpclTx.getPrintCunGen(bean),null);
	    			send(printCpclTx.getPrintCunGen2(bean),null);	    				
	    	     }
	             if (cbArticleNumber.isChecked() && bean.getPOST_FLAG() == 1) {	//签收标签与凭证
	    			send(printCpclTx.getPrintQianshou(bean),null);
	    			send(printCpclTx.getPrintQianshou2(bean),null);	    				
	             }
	             if (cbSub.isChecked()) {		//子单
	            	 printSubBill2(bean);
	             }
    		}
            return null;
        }

        //循环打印子单
        private void printSubBill2(PrintBean bean) {
        	// Overwrites the bean's BILL_CODE_SUB with each checked child's code before building
        	// that label, and passes the child index. For "A;B" with both children checked, two
        	// labels go out, with index 0 and 1, and the field ends as "B".
        	String subCode = bean.getBILL_CODE_SUB();
	        if (subCode==null||"".equals(subCode)) {
	            Log.i("ZS",bean.getBILL_CODE() +"没有子单");
	        }else{
	            for (int i=0;i< bean.getChilds().size();i++){
	            	if(bean.getChilds().get(i).isChecked()) {
	            		bean.setBILL_CODE_SUB(bean.getChilds().get(i).getSubBillCode());
	            		send(printCpclTx.getPrintSub(bean, i),null);
	            	}
	            }
	        }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            notPrint=0;
            dialog.dismiss();
            if (sendFailed) {
                toast("打印失败，请检查相关设备");
                return;
            }
            printList.clear();
            adapter.notifyDataSetChanged();
            query(0);
        }
    }
    /**
     * If Bluetooth is off, the device list is opened later from the REQUEST_ENABLE_BT result
     * instead of here.
     */
    private void findDevice() {
        if (!btAdapter.isEnabled()) {
            Toast.makeText(this, "请打开蓝牙设备", Toast.LENGTH_SHORT).show();
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            return;
        }
        Intent serverIntent = new Intent(this, DeviceListActivityNew.class);
        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == RESULT_OK)
                {
                    // Only an address that passes checkBluetoothAddress is adopted and saved under
                    // "strBtAddr", the key initBleConfig reads on the next launch.
                    strBtAddr = data.getExtras().getString(DeviceListActivityNew.EXTRA_DEVICE_ADDRESS);
                    if (BluetoothAdapter.checkBluetoothAddress(strBtAddr))
                    {
                        mDevice = btAdapter.getRemoteDevice(strBtAddr);
                        if (mDevice==null){
                            toast("设备不可用");
                            return;
                        }
                        tvDeviceName.setText("当前连接设备："+ mDevice.getName());
                        getSP().edit().putString("strBtAddr", strBtAddr).commit();
                    }
                }
                break;
            case REQUEST_ENABLE_BT: //蓝牙打开后进入设备选择界面
                if (resultCode == RESULT_OK) {
                    Intent serverIntent = new Intent(this, DeviceListActivityNew.class);
                    startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                } else {
                    Log.e("ZS","BT not enabled");
                    Toast.makeText(this, "未能打开蓝牙，请到设置界面打开", Toast.LENGTH_SHORT).show();
                }
                break;
            case 291:
                // Fills the bill number from the "Code" extra and runs an all-status query.
                if (resultCode==RESULT_OK) {
                    if (data!=null) {
                        String number = data.getStringExtra("Code");
                        etPrintNo.setText(number);
                        query(2);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * A non-empty bill number filters by bill code alone and ignores the dates; otherwise
     * SEND_DATE must fall between the two fields. Both forms restrict rows to the logged-in user's
     * name from preferences. For type 0 the query gets " and nvl(t.PRINT_NUM, 0) = 0" appended,
     * and for type 1 "> 0".
     */
    private void query(int type) {
        // 单引号转义，防止拼入SQL时被注入
        final String printNo = etPrintNo.getText().toString().trim().replace("'", "''");

        // Unlike the bill number, the date text is not trimmed, so it must match the to_date mask
        // exactly.
        final String startTime = etStartTime.getText().toString().replace("'", "''");
        final String endTime = etEndTime.getText().toString().replace("'", "''");

        QryPrintDataAsyncTask<List<PrintBean>> printDataAsyncTask = new QryPrintDataAsyncTask<List<PrintBean>>(new AbsHttpCallback<List<PrintBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<PrintBean>> schedulerFloatingEntiy) {
                // A null or empty result clears the list and shows a toast. Otherwise the list is
                // replaced by the new bills.
                List<PrintBean> printBeans = schedulerFloatingEntiy.getDATABASE();
                if (printBeans!=null && printBeans.size() > 0) {
                    printList.clear();
                    for (PrintBean pe : printBeans) {
                        String subCodes = pe.getBILL_CODE_SUB();
                        if (subCodes!=null && !"".equals(subCodes)) {
                            // Empty pieces are skipped, so "S1;;S2;" gives two children, S1 and
                            // S2.
                            String[] split2 = subCodes.split(";");
                            for (int j = 0; j < split2.length; j++) {
                                if (TextUtils.isEmpty(split2[j]))
                                    continue;
                                SubCodeEntry sce = new SubCodeEntry();
                                sce.setSubBillCode(split2[j]);
                                if (recordPrint == 1)	//默认选中子单
                                	sce.setChecked(true);
                                pe.getChilds().add(sce);
                            }
                        }
                        if (recordPrint == 1) {	//默认选中
                        	pe.setPOST_FLAG(1);
                        }
                        // Destinations containing "分拨中心" are also copied into DESTINATION_CENTER;
                        // other bills leave that field as returned.
                        if (pe.getDESTINATION().contains("分拨中心"))
                        	pe.setDESTINATION_CENTER(pe.getDESTINATION());
                        printList.add(pe);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    printList.clear();
                    adapter.notifyDataSetChanged();
                    toast("未查询到数据");
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorMsg) {
                super.onFail(errorMsg);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });
        List<Map<String,String>> database = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        String sql;
        if (!printNo.equals("")) {
            // tab_site is joined twice: by destination to supply SUPERIOR_SITE and PHONE, and by
            // send site to supply REC_PHONE.
            sql = "select s.SUPERIOR_SITE,s.PHONE, ts.Phone as REC_PHONE, t.*  from tab_bill t  " +
                    "left join tab_site s    on s.site_name = t.destination " +
                    " left join tab_site ts    on ts.site_name = t.send_site where t.bill_code = '" + printNo + "' and t.take_piece_employee='" +getSP().getString(JGConfig.LOGIN_USER_NAME,"").replace("'", "''")+ "'";
        } else {
            sql = "select s.SUPERIOR_SITE,s.PHONE, ts.Phone as REC_PHONE, t.*  from tab_bill t  " +
                    "left join tab_site s    on s.site_name = t.destination " +
                    " left join tab_site ts    on ts.site_name = t.send_site where t.SEND_DATE between to_date('"
                    + startTime + "','yyyy-mm-dd hh24:mi:ss') "
                    + " and to_date('" + endTime + "','yyyy-mm-dd hh24:mi:ss') and t.take_piece_employee='" +getSP().getString(JGConfig.LOGIN_USER_NAME,"").replace("'", "''")+ "'";
        }
        // 打印状态: 0 未打印, 1 已打印, 2 全部
        if (type != 2) {
            sql += " and nvl(t.PRINT_NUM, 0) " + (type == 0 ? "= 0" : "> 0");
        }
        Log.i("zs",sql);//sql语句是否正确写入，要看log日志
        // The request body is {"DATABASE_QRY":[{"SQL": sql}]}, sent with the qryDATABASE_INTERFACE
        // method.
        map.put("SQL", sql);
        database.add(map);
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("DATABASE_QRY", database);
        printDataAsyncTask.setParms(GsonTools.getGson().toJson(stringObjectMap),String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE));
        printDataAsyncTask.execute(new HashMap<String,String>());
    }
    
    /**
     * Requires outputStream from a successful startPrint. The text is encoded as GBK, then written
     * and flushed at once; an IOException only sets sendFailed. fontsize is not read.
     */
    public void send(String content,byte[] fontsize) {
        try {
        	byte[] data1 = content.getBytes("gbk");
            outputStream.write(data1,0,data1.length);
            outputStream.flush();
        } catch (IOException e) {
            sendFailed = true;
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the last printer socket when the screen goes away; the static device and address
        // stay for the next instance.
        CloseUtils.closeIO(mmSocket);
        mmSocket = null;
    }
    
}
