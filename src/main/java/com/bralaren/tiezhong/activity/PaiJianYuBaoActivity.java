/*
 * Lists waybills for a dispatch forecast screen and prints the selected ones on a Bluetooth
 * printer. query builds one of three SQL texts, picked by the radio buttons, sends it as JSON
 * through QryPrintDataAsyncTask, and puts the rows into printList, which EB1Adapter shows. print
 * checks the selection, and startPrint opens an RFCOMM socket on a worker thread. It then runs
 * PrintTask, which writes text blocks through send. The chosen printer is kept in static fields
 * and in shared preferences, and printFailed carries a write error from the worker back to the UI
 * thread.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.CloseUtils;
import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.EB1Adapter;
import com.bralaren.tiezhong.async.CommonAbsHttpAsyncTask;
import com.bralaren.tiezhong.async.QryPrintDataAsyncTask;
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * 功    能:派件预报
 */
public class PaiJianYuBaoActivity extends BaseRedScanActivity implements View.OnClickListener {


    private ImageView imgBack, printScan, imgSave;
    private EditText etPrintNo, etStartTime, etEndTime;
    private LayoutEdiText leStartTime, leEndTime;
    private Button btnNotPrint, btnHavePrint, btnPrintQuery, btnPrintAll, btnPrintSearch;
    private WithHeaderExpandableListView lvPrint;
    private EB1Adapter adapter;
    /**
     * The same list instance is handed to EB1Adapter, so it is cleared and refilled in place and
     * followed by notifyDataSetChanged; replacing the reference would detach the adapter.
     */
    private List<PrintBean> printList = new ArrayList<>();
    /**
     * Staging list that holds every returned row, with its children split out, before duplicates
     * by bill code are removed into printList.
     */
    private List<PrintBean> tempPrintList = new ArrayList<>();

    private BluetoothAdapter btAdapter;
    /**
     * Static so the selected printer survives across instances of this screen; initBleConfig only
     * reloads it from preferences while it is null.
     */
    public static BluetoothDevice mDevice;
    /**
     * Service UUID passed to createRfcommSocketToServiceRecord when startPrint opens the printer
     * connection.
     */
    public UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Set by startPrint after a successful connect and used by send; it is only valid while
     * mmSocket is connected.
     */
    private OutputStream outputStream;
    private TextView tvDeviceName;
    /**
     * Static printer MAC address. An empty value blocks printing in onClick, and initBleConfig
     * resets it to empty whenever Bluetooth is off.
     */
    public static String strBtAddr;
    /**
     * Shared non-cancelable dialog that startPrint shows. It is dismissed either by the
     * connect-failure path or by PrintTask.onPostExecute.
     */
    private ProgressDialog dialog;
    private CheckBox cbArticleNumber, cbSub, cbMain, cbSelectAll;
    private BluetoothSocket mmSocket;
    private RadioGroup rg;
    private RadioButton rb1, rb2, rb3;
    private LinearLayout llSendCenter;
    private TextView tvSendCenter;
    private String siteCode;
    private static final int REQUEST_CONNECT_DEVICE = 1;

    private static final int REQUEST_ENABLE_BT = 2;
    private static final int SCAN_QUEST_CODE = 0;

    private final int CPCL = 4;

    int notPrint = 0;
    String noPrintBillCode = "";
    /**
     * Volatile because send writes it on the AsyncTask worker thread while onPostExecute reads it
     * on the UI thread.
     */
    private volatile boolean printFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paijian_yubao);
        initView();
        initData();
        initListener();


    }

    private PrintCpclTx printCpclTx;

    /**
     * The CPCL builder needs this Activity as context and must exist before PrintTask calls its
     * getPrint methods.
     */
    private void initData() {
        printCpclTx = new PrintCpclTx(this);
    }

    private void initListener() {
        // Fires on every change of the box, so unticking it also clears every row and child
        // checkbox.
        cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                selectAll();

            }
        });

        tvSendCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaiJianYuBaoActivity.this,CommonSelectActivity.class);
                intent.putExtra("extra_type","sendCenterSite");
                startActivityForResult(intent,123);
            }
        });
    }

    /**
     * 全选、全不选
     */
    private void selectAll() {

        // With no rows there is nothing to flag, and the adapter is left untouched.
        if (printList == null)
            return;
        if (printList.size() <= 0)
            return;

        if (cbSelectAll.isChecked()) {//选中
            for (int i = 0; i < printList.size(); i++) {
                // POST_FLAG 1 marks a row as selected; print counts these flags and PrintTask
                // prints only rows whose flag is 1.
                printList.get(i).setPOST_FLAG(1);

                // Child sub-bill checkboxes follow the parent, so printSubBill2 would see them all
                // as checked.
                for (SubCodeEntry subCodeEntry : printList.get(i).getChilds()) {
                    subCodeEntry.setChecked(true);
                }

            }

            adapter.notifyDataSetChanged();

        } else {
            for (int i = 0; i < printList.size(); i++) {
                printList.get(i).setPOST_FLAG(0);

                for (SubCodeEntry subCodeEntry : printList.get(i).getChilds()) {
                    subCodeEntry.setChecked(false);
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgSave = (ImageView) findViewById(R.id.img_save);
        etPrintNo = (EditText) findViewById(R.id.et_print_no);
        printScan = (ImageView) findViewById(R.id.printScan);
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

        rg = (RadioGroup) findViewById(R.id.rg);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        rb3 = (RadioButton) findViewById(R.id.rb3);

        llSendCenter = (LinearLayout) findViewById(R.id.llSendCenter);
        tvSendCenter = (TextView) findViewById(R.id.tvSendCenter);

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

        // Read once when the view is built, from the logged-in user returned by the base class.
        siteCode = getUser_2().getSiteCode();


        adapter = new EB1Adapter(this, printList, "派件预报");

        lvPrint.setAdapter(adapter);

        // getDefaultAdapter returns null on devices without Bluetooth, and initBleConfig calls
        // isEnabled on it right after.
        btAdapter = BluetoothAdapter.getDefaultAdapter();

        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);

        // Must run after tvDeviceName is bound, because it writes the printer name into that view.
        initBleConfig();

        initTimeData();
    }

    /**
     * Fills the range with the current day. The start is today at 00:00:00 and the end is today at
     * 23:59:59, both in the yyyy-MM-dd HH:mm:ss form that query parses.
     */
    private void initTimeData() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), calendar.get(java.util.Calendar.DATE), 0, 0, 0);
        String ST = simpleDateFormat.format(calendar.getTime());
        etStartTime.setText(ST);


        //时间默认一天(当前时间的24小时)
        SimpleDateFormat simpleDateFormatEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        java.util.Calendar endTime = java.util.Calendar.getInstance();
        endTime.set(endTime.get(java.util.Calendar.YEAR), endTime.get(java.util.Calendar.MONTH), endTime.get(java.util.Calendar.DAY_OF_MONTH), 23, 59, 59);


        String ET = simpleDateFormat.format(endTime.getTime());
        etEndTime.setText(ET);
    }


    private void initBleConfig() {

        // With Bluetooth off, any remembered printer is dropped and the system enable dialog is
        // shown; a RESULT_OK reply in onActivityResult then opens the device list.
        if (!btAdapter.isEnabled()) {
            mDevice = null;
            strBtAddr = "";
            Toast.makeText(this, "请打开蓝牙设备", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(i, REQUEST_ENABLE_BT);
        } else {
            if (mDevice == null) {
                // Restores the address saved by onActivityResult. Only a syntactically valid MAC
                // is turned into a device, otherwise the label shows "未连接".
                strBtAddr = getSP().getString("strBtAddr", "");
                if (!TextUtils.isEmpty(strBtAddr) && BluetoothAdapter.checkBluetoothAddress(strBtAddr)) {
                    mDevice = btAdapter.getRemoteDevice(strBtAddr);
                    tvDeviceName.setText("当前连接设备：" + mDevice.getName());
                } else {
                    tvDeviceName.setText("当前连接设备：未连接");
                }
            } else {
                tvDeviceName.setText("当前连接设备：" + mDevice.getName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.printScan:
                this.zxScan();//二维码扫描
                break;
            case R.id.img_back:
                this.finish();
                break;
            case R.id.btnHavePrint:
                //已打印
                query(1);
                break;
            case R.id.btnNotPrint:
                //未打印
                query(0);

                break;
            case R.id.btn_print_query:
                //查询打印
                query(2);

                break;
            case R.id.btn_print_all:
                //打印
                //验证


                if (printList != null && printList.size() > 0) {
                    // At least one copy type must be ticked, and strBtAddr must be non-empty,
                    // before any connection is tried.
                    if (!cbArticleNumber.isChecked() && !cbSub.isChecked() && !cbMain.isChecked()) {
                        sm.playFailureSound();
                        toast("请选择打印联");
                        return;
                    }
                    if (strBtAddr.equals("")) {
                        sm.playFailureSound();
                        toast("请选择打印机");
                        return;
                    }
                    print();

                } else {
                    toast("无可打印内容");
                }

                break;
            case R.id.btn_print_search:
                //选择打印机
                findDevice();


                break;
            case R.id.leStartTime:
                //起始时间
                if (!CommonUtils.isFastClick(500)) {
                    new DateTimePickerDialog(PaiJianYuBaoActivity.this, new DateTimePickerDialog.OnClickListener() {
                        @Override
                        public void selectClick() {
                            // Runs after a date is chosen and passes both current field values to
                            // CommonUtils.checkTime.
                            CommonUtils.checkTime(
                                    PaiJianYuBaoActivity.this,
                                    etStartTime.getText().toString().trim(),
                                    etEndTime.getText().toString().trim());
                        }
                    }).dateTimePicKDialog(etStartTime, -1);
                }
                break;
            case R.id.leEndTime:
                //结束时间
                if (!CommonUtils.isFastClick(500)) {
                    new DateTimePickerDialog(PaiJianYuBaoActivity.this, new DateTimePickerDialog.OnClickListener() {
                        @Override
                        public void selectClick() {
                            CommonUtils.checkTime(
                                    PaiJianYuBaoActivity.this,
                                    etStartTime.getText().toString().trim(),
                                    etEndTime.getText().toString().trim());
                        }
                    }).dateTimePicKDialog(etEndTime, -1);
                }
                break;
        }
    }

    /**
     * 打印操作(验证)
     */
    private void print() {

        List<PrintBean> tempMainList = new ArrayList<>();


        int sCheckedSize = 0;

        // Adding up POST_FLAG counts the selected rows, since selectAll only ever sets the flag to
        // 0 or 1.
        for (int i = 0; i < printList.size(); i++) {
            sCheckedSize += printList.get(i).getPOST_FLAG();

            if (printList.get(i).getPOST_FLAG() == 1) { //选中

                if (cbSub.isChecked()) {//子单

                    PrintBean printBean = new PrintBean();

                    printBean.setBILL_CODE(printList.get(i).getBILL_CODE());
                    printBean.setPRINT_NUM(printList.get(i).getPRINT_NUM());

                    tempMainList.add(printBean);

                }

            }


        }


        // Nothing selected means no connection is opened; the user gets a toast and the failure
        // sound.
        if (sCheckedSize == 0) {//选中个数
            toast("请选择打印数据");
            sm.playFailureSound();
            return;
        }


        startPrint();


    }


    /**
     * 打印
     */
    private void startPrint() {

        dialog.setMessage("正在打印");
        dialog.setCancelable(false);
        dialog.show();


        // connect() blocks, so the socket work runs on a plain thread and returns to the UI thread
        // before starting the AsyncTask, which must be executed from the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any socket left from an earlier print is closed before a new one is made, so
                // each print run uses a fresh connection.
                CloseUtils.closeIO(mmSocket);
                mmSocket = null;
                try {
                    mmSocket = mDevice.createRfcommSocketToServiceRecord(uuid);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Discovery is cancelled before connect because an active scan slows down or
                // disturbs RFCOMM connections.
                btAdapter.cancelDiscovery();
                try {
                    // A failed createRfcommSocketToServiceRecord leaves mmSocket null; throwing
                    // here sends that case down the same failure path as a failed connect.
                    if (mmSocket == null) {
                        throw new IOException("socket not created");
                    }
                    mmSocket.connect();
                    outputStream = mmSocket.getOutputStream();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // PrintTask gets its own copy of the list, so a query that clears
                            // printList during printing does not change the rows being iterated.
                            new PrintTask(new ArrayList<PrintBean>(printList)).execute();
                        }
                    });
                } catch (Exception e) {
                    // On failure the user is told, the half-open socket is closed, and the
                    // progress dialog is dismissed; otherwise the non-cancelable dialog would stay
                    // up.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toast("连接失败，请检查相关设备");
                            try {
                                if (mmSocket != null) {
                                    mmSocket.close();
                                    mmSocket = null;
                                }
                            } catch (Exception e2) {
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        }).start();


    }


    @Override
    public void receiveScanStr(String result) {
        query(2);
    }

    @Override
    public void scanComplete(String code) {
        query(2);
    }

    /***
     * 查找可用设备
     */
    private void findDevice() {
        // 检查设备是否在手机中打开
        if (!btAdapter.isEnabled()) {
            Toast.makeText(this, "请打开蓝牙设备", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(i, REQUEST_ENABLE_BT);
        } else {
            // 启动另一个活动，显示结果
            Intent serverIntent = new Intent(this, DeviceListActivityNew.class);
            // 回传结果
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE://打印机连接
                // A returned address is used only if checkBluetoothAddress accepts it. It is then
                // saved with commit, which writes synchronously, so initBleConfig can restore it
                // next time.
                if (resultCode == RESULT_OK) {
                    // 获取设备的mac地址
                    strBtAddr = data.getExtras().getString(
                            DeviceListActivityNew.EXTRA_DEVICE_ADDRESS);
                    if (BluetoothAdapter.checkBluetoothAddress(strBtAddr)) {
                        mDevice = btAdapter.getRemoteDevice(strBtAddr);
                        if (mDevice == null) {
                            toast("设备不可用");
                            return;
                        }
                        tvDeviceName.setText("当前连接设备：" + mDevice.getName());
                        getSP().edit().putString("strBtAddr", strBtAddr)
                                .commit();
                    }
                }

                break;
            case REQUEST_ENABLE_BT://启用蓝牙
                if (resultCode == RESULT_OK) {
                    // 成功启用蓝牙，选择打印设备
                    Intent serverIntent = new Intent(this,
                            DeviceListActivityNew.class);
                    startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);

                } else {
                    // 用户不允许启用蓝牙或错误发生了
                    Log.e("ZS", "BT not enabled");
                    Toast.makeText(this, "未能打开蓝牙，请到设置界面打开", Toast.LENGTH_SHORT).show();
                }
                break;
            // Result code used for a scan screen. The code from the "Code" extra fills the bill
            // number field and runs query(2).
            case 291://扫码结果

                if (resultCode == RESULT_OK) {

                    if (data == null)
                        return;
                    String resultStr = data.getStringExtra("Code");
                    etPrintNo.setText(resultStr);
                    query(2);

                }

                break;

            // Matches the request started from tvSendCenter. The chosen site name becomes rt in
            // query, which filters by scan site or previous station in the first two query modes.
            case 123:
                if (resultCode == RESULT_OK){
                    String site = data.getStringExtra("data_codename");

                    tvSendCenter.setText(site);
                }
                break;
        }

    }


    /**
     * 按所选类型和时间段查询数据
     */
    private void query(int flag) {
        // 单引号转义，防止拼入SQL时被注入
        String s = etPrintNo.getText().toString().trim().replace("'", "''");
        // Doubling single quotes keeps user text inside the SQL string literals built below; both
        // text fields go through this before concatenation.
        String rt = tvSendCenter.getText().toString().trim().replace("'", "''");

        String startTime = etStartTime.getText().toString().replace("'", "''");
        String endTime = etEndTime.getText().toString().replace("'", "''");
        //日期验证
        long day = JGDateUtils.convertLong(endTime, "yyyy-MM-dd HH:mm:ss") - JGDateUtils.convertLong(
                startTime, "yyyy-MM-dd HH:mm:ss");
        // Hours left over after whole days, used only in the log. For a 26 hour span, 26 total
        // hours minus 24 times 1 whole day gives 2.
        long hour = day / (1000 * 60 * 60) - 24 * (day / (1000 * 60 * 60 * 24));
        Log.i("zs", "day=" + day / (1000 * 60 * 60 * 24) + "hour=" + hour);
        // Only whole days are compared. A span of 3 days 23:59:59 gives 3 and is allowed, while 4
        // days gives 4 and is rejected; an end before the start gives a negative value and passes.
        if (day / (1000 * 60 * 60 * 24) > 3) {
            toast("查询时间不允许超过3天");
            return;
        }


        // The progress shown here is dismissed in onEndDoNext, which the callback runs after
        // either success or failure.
        showProgress();//进度显示*************************************************
        CommonAbsHttpAsyncTask<List<PrintBean>> task = new QryPrintDataAsyncTask<List<PrintBean>>(new AbsHttpCallback<List<PrintBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<PrintBean>> result) {
                List<PrintBean> list = result.getDATABASE();
                if (list != null && list.size() > 0) {
                    printList.clear();
                    tempPrintList.clear();

                    for (PrintBean printBean : list) {

                        String billCodeSub = printBean.getBILL_CODE_SUB();

                        // Sub-bill codes come as one semicolon-separated string. For example,
                        // "S1;;S2;" splits into "S1", "" and "S2"; the empty piece is skipped,
                        // leaving two child entries.
                        if (billCodeSub != null && !"".equals(billCodeSub)) {
                            String[] temp = billCodeSub.split(";");

                            for (int j = 0; j < temp.length; j++) {
                                if (TextUtils.isEmpty(temp[j]))
                                    continue;
                                SubCodeEntry subCodeEntry = new SubCodeEntry();
                                subCodeEntry.setSubBillCode(temp[j]);

                                printBean.getChilds().add(subCodeEntry);
                            }

                        }

                        tempPrintList.add(printBean);

                    }

                    // Rows can repeat for one bill, for example several scan records that join to
                    // the same bill, so only one bean per BILL_CODE is kept.
                    printList.addAll(removeDuplicateCase(tempPrintList));

                    adapter.notifyDataSetChanged();
                } else {
                    printList.clear();
                    tempPrintList.clear();
                    adapter.notifyDataSetChanged();
                    toast("未查询到数据");
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);

            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                dismissProgress();//进度消失**************************************************
            }
        });
        List<Map<String, String>> MAPS = new ArrayList<Map<String, String>>();
        Map<String, String> m = new HashMap<String, String>();

        // First mode: send scans in the time range made at sites whose TYPE contains "中心", where
        // the previous or next station is the logged-in site. A chosen send center narrows this to
        // that scan site.
        if (rb1.isChecked()) {

            m.put("SQL",

                    "SELECT B.*,S.BILL_CODE,ts.Phone as REC_PHONE\n" +

                            "  FROM TAB_SCAN_SEND S\n" +

                            "  LEFT JOIN TAB_BILL B\n" +

                            "    ON S.BILL_CODE = B.BILL_CODE\n" +
                            "  LEFT JOIN TAB_SITE TS\n" +
                            "    on ts.site_name = B.send_site\n" +

                            " WHERE 1 = 1\n" +

                            "   AND S.SCAN_DATE BETWEEN\n" +

                            "       TO_DATE('" + startTime + "', 'yyyy-mm-dd hh24:mi:ss') AND\n" +

                            "       TO_DATE('" + endTime + "', 'yyyy-mm-dd hh24:mi:ss')\n" +

                            "   AND S.SCAN_SITE IN\n" +

                            "       (SELECT SITE_NAME FROM TAB_SITE S WHERE INSTR(S.TYPE, '中心') > 0)\n" +

                            "   AND S.PRE_OR_NEXT_STATION = '" + getSP().getString(JGConfig.LOGIN_SITE_NAME, "").replace("'", "''") + "'\n" +
                            "    and B.BILL_CODE is not null" + billFilter("B", s, flag)
                            + ("".equals(rt) ? "" : "\n   AND S.SCAN_SITE = '" + rt + "'"));

        } else if (rb2.isChecked()) {

            // Second mode: arrival scans at the logged-in site in the time range. A chosen send
            // center narrows this to scans whose previous or next station is that site.
            m.put("SQL",
                    "select b.*,C.BILL_CODE,ts.Phone as REC_PHONE\n" +

                            "  from tab_scan_come c\n" +

                            "  left join tab_bill b\n" +

                            "    on c.bill_code = b.bill_code\n" +

                            "  LEFT JOIN TAB_SITE TS\n" +
                            "    on ts.site_name = B.send_site\n" +

                            " where c.scan_date between\n" +

                            "       TO_DATE('" + startTime + "', 'yyyy-mm-dd hh24:mi:ss') AND\n" +

                            "       TO_DATE('" + endTime + "', 'yyyy-mm-dd hh24:mi:ss')\n" +

                            "   and c.scan_site = '" + getSP().getString(JGConfig.LOGIN_SITE_NAME, "").replace("'", "''") + "'\n" +
                            "   and B.BILL_CODE is not null" + billFilter("b", s, flag)
                            + ("".equals(rt) ? "" : "\n   and c.PRE_OR_NEXT_STATION = '" + rt + "'")
            );

        } else {

            // Third mode: bills sent in the range with the logged-in site as dispatch site and no
            // BL_SIGNS_MARKING, that have no dispatch scan at that site. The send center selection
            // is not used here.
            m.put("SQL",

                    "SELECT A.*,ts.Phone as REC_PHONE \n"

                            + "  FROM TAB_BILL A \n"

                            + "  LEFT JOIN TAB_SITE TS\n" +
                            "    on ts.site_name = A.send_site\n"
                            +

                            " WHERE 1 = 1\n" +

                            "   AND A.SEND_DATE BETWEEN\n" +

                            "       TO_DATE('" + startTime + "', 'yyyy-mm-dd hh24:mi:ss') AND\n" +

                            "       TO_DATE('" + endTime + "', 'yyyy-mm-dd hh24:mi:ss')\n" +

                            "   AND A.DISPATCH_SITE = '" + getSP().getString(JGConfig.LOGIN_SITE_NAME, "").replace("'", "''") + "'\n" +

                            "   AND NVL(A.BL_SIGNS_MARKING, 0) = 0\n" +

                            "   AND NOT EXISTS (SELECT 1\n" +

                            "          FROM TAB_SCAN_DISP S\n" +

                            "         WHERE S.BILL_CODE = A.BILL_CODE\n" +

                            "           AND S.SCAN_SITE = A.DISPATCH_SITE)" + billFilter("A", s, flag));

        }

        // The server receives one SQL entry inside a DATABASE_QRY array, serialised as
        // {"DATABASE_QRY":[{"SQL":"..."}]}.
        MAPS.add(m);

        Map<String, List<Map<String, String>>> MAP = new HashMap<String, List<Map<String, String>>>();

        MAP.put("DATABASE_QRY", MAPS);


        String params = GsonTools.getGson().toJson(MAP);

        task.setParms(params, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE));
        task.execute(new HashMap<String, String>());
    }


    /**
     * 单号和打印状态(0 未打印, 1 已打印, 2 全部)的条件, t 为运单表的别名
     */
    private String billFilter(String t, String billCode, int flag) {
        // For example, billFilter("A", "X1", 0) adds "AND A.BILL_CODE = 'X1'" and "AND
        // NVL(A.PRINT_NUM, 0) = 0". An empty code with flag 2 returns "", and any flag other than
        // 0 or 2 gives "> 0".
        return ("".equals(billCode) ? "" : "\n   AND " + t + ".BILL_CODE = '" + billCode + "'")
                + (flag == 2 ? "" : "\n   AND NVL(" + t + ".PRINT_NUM, 0) " + (flag == 0 ? "= 0" : "> 0"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the printer socket when the screen is destroyed, so the connection is not held
        // past the Activity.
        CloseUtils.closeIO(mmSocket);
        mmSocket = null;
    }

    //发送数据
    public void send(String printText, byte[] code) {

        try {
            // Text is encoded as GBK before writing so the printer receives Chinese characters in
            // that encoding. outputStream must already be open from startPrint.
            byte[] buffer = printText.getBytes("gbk");
            outputStream.write(buffer, 0, buffer.length);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // The flag is not thrown back to the caller; PrintTask checks it after each row and
            // onPostExecute reports it.
            printFailed = true;
        }
    }


    /**
     * 去重操作
     *
     * @param oldList 原始List
     * @return 去重后的List
     */
    private List<PrintBean> removeDuplicateCase(List<PrintBean> oldList) {

        //使用TreeSet去重
        Set<PrintBean> set = new TreeSet<PrintBean>(new Comparator<PrintBean>() {

            @Override
            public int compare(PrintBean important, PrintBean other) {

                return important.getBILL_CODE().compareTo(other.getBILL_CODE());

            }

        });


        // 向TreeSet中添加自定义对象
        set.addAll(oldList);

        //创建一个新的集合，将去除重复元素的对象元素放进去
        List<PrintBean> newList = new ArrayList<PrintBean>(set);


        return newList;
    }


    /**
     * 异步打印任务（签收单）
     */
    private class PrintTask extends AsyncTask<Integer, String, String> {

        /**
         * A copy of printList taken when the connection succeeded. The beans themselves are shared
         * with the on-screen list.
         */
        private List<PrintBean> recEntities;

        public PrintTask(List<PrintBean> recEntities) {
            this.recEntities = recEntities;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... params) {

            // Both fields are reset before each run, so a failure from a previous print does not
            // stop this one.
            noPrintBillCode = "";
            printFailed = false;

            for (int i = 0; i < recEntities.size(); i++) {

                PrintBean printBean = recEntities.get(i);

                // Only rows flagged as selected (POST_FLAG 1) produce output.
                if (printBean.getPOST_FLAG() != 1) { //未选中
                    continue;
                }

                // Each selected bill gets two blocks, and both sends are made even if the first
                // fails. The loop stops after the first bill whose writes failed.
                send(printCpclTx.getPrintQianshou(printBean), null);
                send(printCpclTx.getPrintQianshou2(printBean), null);

                if (printFailed) {
                    break;
                }

            }

            return null;
        }

        private void printSubBill2(PrintBean printBean) {
            // With no sub-bill string the method returns without printing.
            String billSub = printBean.getBILL_CODE_SUB();

            if (billSub == null || "".equals(billSub)) {
                Log.i("ZS", printBean.getBILL_CODE() + "没有子单");
                return;
            }

            for (int i = 0; i < printBean.getChilds().size(); i++) {

                if (printBean.getChilds().get(i).isChecked()) {

                    // BILL_CODE_SUB is overwritten with each checked child's code before that
                    // label is built, so afterwards it holds the last checked code rather than the
                    // joined list.
                    printBean.setBILL_CODE_SUB(printBean.getChilds().get(i).getSubBillCode());

                    send(printCpclTx.getPrintSub(printBean, i), null);

                }

            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Runs on the UI thread after doInBackground, closing the dialog that startPrint
            // opened.
            dialog.dismiss();

            // After a failure the rows stay on screen, so the user can retry once the printer is
            // fixed.
            if (printFailed) {
                toast("打印失败，请检查相关设备");
                return;
            }

            printList.clear();
            adapter.notifyDataSetChanged();
            // After a successful run the list is cleared and reloaded with the not-printed filter,
            // using the current radio mode and field values.
            query(0);

        }
    }


}
