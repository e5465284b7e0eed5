/*
 * Shows one stored waybill record, looked up in the local database by the "id" extra, and manages
 * a Bluetooth printer connection for it. The connect button either reconnects to the saved printer
 * address or opens DeviceListActivityNew, and the chosen address flows through onActivityResult
 * into connect2BlueToothdevice. That method pairs the device first if needed, using
 * boundDeviceReceiver, and then opens the connection on connectThread. Status codes posted to
 * mHandler update the static isConnected flag, GlobalContants, the button text and the progress
 * dialog. initPrinter, runnableReadData and handlerReadData form a handshake chain that ends in
 * doPrint, while the print button hands the bill code to PrintActivityNew.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.printer.sdk.PrinterInstance;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.dbframe.sql.Sql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.BillNumbel;
import com.bralaren.tiezhong.print.global.GlobalContants;
import com.bralaren.tiezhong.print.utils.PrefUtils;
import com.bralaren.tiezhong.print.utils.PrintLabel100New0323;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BillDetail extends BaseActivity implements View.OnClickListener {
    /**
     * Static default; overwritten by connect2BlueToothdevice and by the device-list result, and
     * copied into GlobalContants.DEVICENAME on status 101 and 103.
     */
    public static String devicesName = "未知设备";
    private BluetoothAdapter mBtAdapter;
    PrinterInstance mPritner;
    private Button btPrint;
    EditText etBillCode, etGoodName, etSendCustem, etSendPhone, etSendMan, etSendAddress, etSendCompany,
            etRecMan, etRecPhone, etRecAddress, etRecCompany, etDistination, etNumbers, SpPayWays,
            etWeight, etRetuBill, etBillBack;
    private TextView tvBirThBill;
    /**
     * Static, last device resolved in connect2BlueToothdevice; both receivers compare broadcasts
     * against it to ignore other Bluetooth devices.
     */
    private static BluetoothDevice mDevice;
    private Button btConnect;
    public static final int CONNECT_DEVICE = 1;
    private static final int SCANNIN_GREQUEST_CODE = 2;
    protected static final String TAG = "BillDetail";
    private static boolean isFirst = true;
    /**
     * Static, so shared by every instance of this activity; restored from the "connectState"
     * preference in getSaveState, then set by mHandler and connectThread.
     */
    public static boolean isConnected;
    /**
     * Static; holds either the saved "deviceAddress" preference or the address returned by the
     * device list.
     */
    private static String devicesAddress;
    private IntentFilter bluDisconnectFilter;
    /**
     * Per instance, since each instance registers its own receiver.
     */
    private boolean hasRegDisconnectReceiver = false;
    private static final String ACTION_USB_PERMISSION = "com.android.usb.USB_PERMISSION";
    boolean isError;
    private ProgressDialog dialog;

    private Context mContext = this;
    /**
     * Read from the "interfacetype" preference; receiver registration and the device-list result
     * are only handled for value 0.
     */
    private int interfaceType = 0; // 0:bluetooth interface
    private List<BillNumbel> billList;
    /**
     * Set once a handshake reply containing "OK" is read; after that, initPrinter posts success
     * directly instead of starting another reader thread.
     */
    boolean isOk = false;
    boolean isSucess = false;
    /**
     * Loop flag for runnableReadData; cleared only when the "OK" reply arrives.
     */
    boolean startReading = true;
    /**
     * Runs on the main thread and receives status codes from the printer instance it is handed to,
     * and from myReceiver. -3, -2 and -1 are printer alerts with sound, 0 is normal, and 101 to
     * 104 are connection states. Every message, including unknown codes, ends by refreshing the
     * button and dismissing the spinner.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -3:
                    Toast.makeText(mContext, "打印机开盖!", Toast.LENGTH_SHORT).show();
                    vibrator();
                    break;
                case -2:
                    Toast.makeText(mContext, "打印机缺纸!", Toast.LENGTH_SHORT).show();
                    vibrator();
                    break;
                case -1:
                    Toast.makeText(mContext, "打印机通信异常常，请检查蓝牙连接!", Toast.LENGTH_SHORT).show();
                    vibrator();
                    break;
                case 102:
                    // 连接失败
                    isConnected = false;
                    Toast.makeText(mContext, R.string.conn_failed, Toast.LENGTH_SHORT).show();
                    Log.i(TAG, "连接失败!");
                    break;
                case 101:
                    // After a successful connection the address is persisted, so the "connect
                    // last" dialog option can reuse it, and the disconnect receiver is registered.
                    isConnected = true;
                    GlobalContants.ISCONNECTED = isConnected;
                    GlobalContants.DEVICENAME = devicesName;
                    if (interfaceType == 0) {
                        PrefUtils.setString(BillDetail.this.mContext, "deviceAddress", devicesAddress);
                        bluDisconnectFilter = new IntentFilter();
                        bluDisconnectFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                        mContext.registerReceiver(myReceiver, bluDisconnectFilter);
                        hasRegDisconnectReceiver = true;
                    }
                    break;
                case 0:
                    Toast.makeText(mContext, "打印机通信正常!", Toast.LENGTH_SHORT).show();
                    break;
                case 103:
                    // 连接关闭
                    isConnected = false;
                    GlobalContants.ISCONNECTED = isConnected;
                    GlobalContants.DEVICENAME = devicesName;

                    Toast.makeText(mContext, R.string.conn_closed, Toast.LENGTH_SHORT).show();
                    Log.i(TAG, "连接关闭!");
                    break;
                case 104:
                    // 无法连接
                    isConnected = false;

                    Toast.makeText(mContext, R.string.conn_no, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            // Called for every code, so a disconnected state also writes false into the
            // "connectState" preference.
            updateButtonState(isConnected);

            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    };
    /**
     * Number of alerts played, persisted under "count3" each time vibrator runs.
     */
    int count = 0;
    private boolean hasRegBondReceiver = false;
    /**
     * One shared listener frees each MediaPlayer after its sound ends, so the two players created
     * per alert are released.
     */
    private final MediaPlayer.OnCompletionListener releaseOnCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            player.release();
        }
    };
    /**
     * Registered only while a pairing is pending. It unregisters itself on BOND_NONE, where
     * pairing was refused or failed, so the spinner is hidden. It also unregisters on BOND_BONDED,
     * where the spinner is reshown and the connection is opened. BOND_BONDING is only logged.
     */
    private BroadcastReceiver boundDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bond broadcasts for any other device are ignored; mDevice is assigned in
                // connect2BlueToothdevice before this receiver is registered.
                if (!mDevice.equals(device)) {
                    return;
                }
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_NONE:
                        mContext.unregisterReceiver(boundDeviceReceiver);
                        hasRegBondReceiver = false;
                        dialog.dismiss();
                        Log.i(TAG, "bound cancel");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.i(TAG, "bounding......");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.i(TAG, "bound success");
                        mContext.unregisterReceiver(boundDeviceReceiver);
                        hasRegBondReceiver = false;
                        dialog.show();
                        if (mPritner != null) {
                            new connectThread().start();
                        }
                        break;
                }
            }
        }
    };

    /**
     * Runs openConnection off the UI thread; its boolean result is written straight into the
     * static isConnected, alongside whatever status messages mHandler receives.
     */
    private class connectThread extends Thread {
        @Override
        public void run() {
            if (mPritner != null) {
                isConnected = mPritner.openConnection();
            }
        }
    }

    /**
     * Registered after status 101. It closes the printer when the printer's own Bluetooth link
     * drops and posts 103, so the UI update runs in mHandler on the main thread.
     */
    public BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // 当监听蓝牙设备的断开时：
            if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                // 判断广播的蓝牙设备是否是当前连接的蓝牙设备
                if ((null != device) && (null != mPritner) && isConnected && device.equals(mDevice)) {
                    mPritner.closeConnection();
                    mHandler.obtainMessage(103).sendToTarget();
                }
            }
        }
    };
    /**
     * Polls the printer into a 512-byte buffer. A positive count is copied into an exact-length
     * array and decoded with the default charset. A read of zero or less sleeps 500 ms and tries
     * again. For example, a 4-byte reply containing "OK" posts Sucess and ends the loop, while any
     * other reply posts fail and keeps polling.
     */
    Runnable runnableReadData = new Runnable() {
        @Override
        public void run() {
            byte[] buff = new byte[512];
            int rawReadDataLength;
            while (startReading) {
                rawReadDataLength = mPritner.read(buff);

                if (rawReadDataLength > 0) {
                    byte[] readData = new byte[rawReadDataLength];
                    for (int i = 0; i < rawReadDataLength; ++i) {
                        readData[i] = buff[i];
                    }
                    String message = new String(readData);

                    // The success message is posted before the loop flag is cleared, and the
                    // handler runs it on the main thread.
                    if (message.contains("OK")) {
                        handlerReadData.sendEmptyMessage(Sucess);
                        startReading = false;
                        isOk = true;
                    } else {
                        handlerReadData.sendEmptyMessage(fail);
                    }
                } else {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Message codes shared by runnableReadData and handlerReadData: 0 for success, -1 for failure.
     */
    public final int Sucess = 0;
    public final int fail = -1;
    /**
     * Overrides dispatchMessage rather than handleMessage, so every message lands here. Success
     * prints and failure shows a toast, and both re-show the print button.
     */
    Handler handlerReadData = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case Sucess:
                    doPrint();
                    break;
                case fail:
                    toast("打印机 连接失败");
                    break;
            }
            btPrint.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_billdetail);
        initView();
        initData();
    }

    public void backToRecordActivity(View view) {
        startActivity(new Intent(this, RecordActivity.class));
    }

    /**
     * Looks up the row whose id matches the "id" extra and fills every field from the first
     * result. A non-null but empty list makes get(0) throw; the catch swallows it, so the fields
     * stay blank.
     */
    private void initData() {
        try {
            String ids = getIntent().getStringExtra("id");
            Sql sql = SqlFactory.makeSql(BillNumbel.class, "select * from billnumber where id = ?", new Object[]{ids});
            // 从数据库获取票据号
            List<BillNumbel> list = mDbExecutor.executeQuery(sql);
            if (list != null) {
                billList = list;
                etBillCode.setText(billList.get(0).getBillCode());
                etGoodName.setText(billList.get(0).getGoodName() + "");
                etSendCustem.setText(billList.get(0).getSendManCustomer());
                etSendPhone.setText(billList.get(0).getSendManPhone());
                etSendMan.setText(billList.get(0).getSendMan());
                etSendAddress.setText(billList.get(0).getSendManAddress());
                etSendCompany.setText(billList.get(0).getSendManCompany());
                etRecMan.setText(billList.get(0).getAcceptMan());
                etRecPhone.setText(billList.get(0).getAcceptManPhone());
                etRecAddress.setText(billList.get(0).getAcceptManAddress());
                etRecCompany.setText(billList.get(0).getAcceptManCompany());
                etDistination.setText(billList.get(0).getDestination());
                etNumbers.setText(billList.get(0).getPieceNumber());
                SpPayWays.setText(billList.get(0).getPaymenType());
                etWeight.setText(billList.get(0).getSettlementWeight());
                etRetuBill.setText(billList.get(0).getrBillcode());
                etBillBack.setText(billList.get(0).getBillBack());
                tvBirThBill.setText(billList.get(0).getBillCodeSub());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Increments and persists the alert counter, then plays two raw sounds, each player freeing
     * itself through releaseOnCompletion.
     */
    public void vibrator() {

        count++;
        PrefUtils.setInt(mContext, "count3", count);
        Log.e(TAG, count + "");

        // Each alert plays both the test and beep sounds at once.
        //根据资源文件地址构造MediaPlay
        MediaPlayer mp = MediaPlayer.create(mContext, R.raw.test);

        //根据资源文件地址构造MediaPlay
        MediaPlayer beep = MediaPlayer.create(mContext, R.raw.beep);
        mp.setOnCompletionListener(releaseOnCompletion);
        beep.setOnCompletionListener(releaseOnCompletion);
        mp.start();
        beep.start();
    }

    /**
     * Binds the views and takes the SDK's shared printer instance. It builds a non-cancelable
     * spinner that is reused for every connect attempt. getSaveState must run before
     * updateButtonState so the button text reflects the restored flag.
     */
    private void initView() {
        etBillCode = (EditText) findViewById(R.id.recBillcode);
        etGoodName = (EditText) findViewById(R.id.etGoodName);
        etSendCustem = (EditText) findViewById(R.id.send_customer);
        etSendPhone = (EditText) findViewById(R.id.send_phone);
        etSendMan = (EditText) findViewById(R.id.send_man);
        etSendAddress = (EditText) findViewById(R.id.send_address);
        etSendCompany = (EditText) findViewById(R.id.send_company);
        etRecMan = (EditText) findViewById(R.id.rec_man);
        etRecPhone = (EditText) findViewById(R.id.rec_phone);
        etRecAddress = (EditText) findViewById(R.id.rec_address);
        etRecCompany = (EditText) findViewById(R.id.get_company);
        etDistination = (EditText) findViewById(R.id.send_dest);
        etNumbers = (EditText) findViewById(R.id.piece);
        SpPayWays = (EditText) findViewById(R.id.pay_type);
        etWeight = (EditText) findViewById(R.id.weight);
        etRetuBill = (EditText) findViewById(R.id.r_bill_code);
        etBillBack = (EditText) findViewById(R.id.r_bill_back);

        tvBirThBill = (TextView) findViewById(R.id.tv_birth_bill);

        btConnect = (Button) findViewById(R.id.bt_connect);
        btConnect.setOnClickListener(this);
        btPrint = (Button) findViewById(R.id.bt_print);
        btPrint.setOnClickListener(this);


        // Later replaced in connect2BlueToothdevice and set to null when the user disconnects.
        mPritner = PrinterInstance.mPrinter; // 获取打印机连接实例
        isFirst = false;
        mBtAdapter = BluetoothAdapter.getDefaultAdapter(); // 初始化蓝牙适配器
        // setCancelable(false) means the spinner only goes away when mHandler or
        // boundDeviceReceiver dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle(getString(R.string.connecting));
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        getSaveState();
        updateButtonState(isConnected);
    }

    /**
     * Each unregister is guarded by its flag, because Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interfaceType == 0) {
            if (hasRegDisconnectReceiver) {
                mContext.unregisterReceiver(myReceiver);
                hasRegDisconnectReceiver = false;
            }
        }
        if (hasRegBondReceiver) {
            mContext.unregisterReceiver(boundDeviceReceiver);
            hasRegBondReceiver = false;
        }
    }

    /**
     * Defaults to not connected and interface type 0 when nothing has been stored yet.
     */
    private void getSaveState() {
        isConnected = PrefUtils.getBoolean(this, "connectState", false);
        interfaceType = PrefUtils.getInt(mContext, "interfacetype", 0);
    }

    /**
     * Only the disconnected case is persisted; the connected state is never written to
     * "connectState" here.
     */
    private void updateButtonState(boolean state) {
        if (state) {
            btConnect.setText("已连接");
        } else {
            btConnect.setText("未连接");
            PrefUtils.setBoolean(this, "connectState", state);
        }
    }

    /**
     * The connect button toggles. When connected, it closes the printer, drops the reference and
     * removes the disconnect receiver; isConnected itself is not reset on that path. When not
     * connected, it offers reconnecting or choosing a new device.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_connect:
                if (isConnected) {
                    if (mPritner != null) {
                        mPritner.closeConnection(); // 断开连接
                        mPritner = null;
                        Log.i(TAG, "已经断开");
                        if (interfaceType == 0) {
                            if (hasRegDisconnectReceiver) {
                                mContext.unregisterReceiver(myReceiver);
                                hasRegDisconnectReceiver = false;
                            }
                        }
                    }
                } else {
                    // The positive button reuses the stored printer address, and the negative
                    // button opens the device list for a new choice.
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.str_message)
                            .setMessage(R.string.str_connlast)
                            .setPositiveButton(R.string.yesconn, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mBtAdapter != null) {
                                        // When Bluetooth is off, only the enable request is made,
                                        // and the user must tap connect again after it is on.
                                        if (!mBtAdapter.isEnabled()) {
                                            Intent enableIntent = new Intent(
                                                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                            startActivity(enableIntent);
                                        } else {
                                            devicesAddress = PrefUtils.getString(mContext, "deviceAddress", "");
                                            // An empty or missing stored address means no printer
                                            // has ever connected successfully, because the address
                                            // is saved only on status 101.
                                            if (devicesAddress != null && devicesAddress.length() > 0) {
                                                connect2BlueToothdevice();
                                            } else {
                                                Toast.makeText(BillDetail.this, "您是第一次启动程序，请选择重新搜索连接！",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(R.string.str_resel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mBtAdapter != null) {
                                        // Here the device list opens in either case, right after
                                        // the enable request when Bluetooth is off.
                                        if (!mBtAdapter.isEnabled()) {
                                            Intent enableIntent = new Intent(
                                                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                            startActivity(enableIntent);
                                            Intent serverIntent = new Intent(mContext, DeviceListActivityNew.class);
                                            BillDetail.this.startActivityForResult(serverIntent,
                                                    CONNECT_DEVICE);
                                        } else {
                                            Intent serverIntent = new Intent(mContext, DeviceListActivityNew.class);
                                            BillDetail.this.startActivityForResult(serverIntent,
                                                    CONNECT_DEVICE);
                                        }
                                    }
                                }
                            }).show();
                }
                break;
            // Printing from this screen is delegated: PrintActivityNew receives recordPrint=1, the
            // trimmed bill code and isReprint=false.
            case R.id.bt_print:
                Intent intent = new Intent(this, PrintActivityNew.class);
                intent.putExtra("recordPrint", 1);
                intent.putExtra("BillCode", etBillCode.getText().toString().trim());
                intent.putExtra("isReprint", false);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * Prints one label per sub bill code taken from the stored record. Each label gets the record,
     * its index and the full code list.
     */
    private void doPrint() {

        Integer integer = null;
        try {
            // A piece number that is not a valid integer, such as an empty string, falls back to
            // 1; "3" parses to 3.
            integer = Integer.valueOf(Integer.parseInt(billList.get(0).getPieceNumber()));
        } catch (Exception e) {
            e.printStackTrace();
            integer = 1;
        }

        List<String> billcode = new ArrayList<>();
        String s = billList.get(0).getBillCodeSub();
        // Sub codes are ";"-separated. For "A;B;C" the list has three entries, and the loop below
        // runs for indices 0 and 1, so two labels are printed.
        String[] strings1 = s.split(";");
        for (int i = 0; i < strings1.length; i++) {
            billcode.add(strings1[i]);
        }

        for (int i = 0; i < billcode.size() - 1; i++) {
            PrintLabel100New0323 printLabel100New0323 = new PrintLabel100New0323(this, mPritner,
                    billList.get(0), i, billcode, false);
            printLabel100New0323.doPrint(mPritner);
        }


    }

    /**
     * Any result other than RESULT_OK returns at once, so a cancelled device list leaves the
     * connection state unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }

        // For a device-list pick over Bluetooth, the chosen address and name come from the extras
        // and the connection starts right away.
        if ((requestCode == CONNECT_DEVICE) && (interfaceType == 0)) {
            devicesAddress = data.getExtras().getString(DeviceListActivityNew.EXTRA_DEVICE_ADDRESS);
            devicesName = data.getExtras().getString(
                    DeviceListActivityNew.EXTRA_DEVICE_NAME);
            Log.i("fdh", "设备名：" + devicesName + "设备地址:" + devicesAddress);
            connect2BlueToothdevice();
        }
        if (requestCode == SCANNIN_GREQUEST_CODE) {
            devicesAddress = data.getExtras().getString(
                    DeviceListActivityNew.EXTRA_DEVICE_ADDRESS);
            Log.i(TAG, "devicesAddress:" + devicesAddress);
            // A scanned address is only used if checkBluetoothAddress accepts its format;
            // otherwise the raw value is shown in a toast.
            if (BluetoothAdapter.checkBluetoothAddress(devicesAddress)) {
                connect2BlueToothdevice();
            } else {
                Toast.makeText(mContext, "蓝牙mac:" + devicesAddress + "不合法",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the spinner, resolves the device and takes a printer instance bound to mHandler. An
     * unbonded device is paired first, with the bond receiver registered before createBond runs; a
     * bonded device connects straight away.
     */
    private void connect2BlueToothdevice() {
        dialog.show();
        mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(devicesAddress);
        devicesName = mDevice.getName();
        mPritner = PrinterInstance.getPrinterInstance(mDevice, mHandler);
        // Only BOND_NONE triggers pairing; a device still in BOND_BONDING goes straight to the
        // connect path.
        if (mDevice.getBondState() == BluetoothDevice.BOND_NONE) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            if (!hasRegBondReceiver) {
                mContext.registerReceiver(boundDeviceReceiver, filter); // 监听配对广播
                hasRegBondReceiver = true;
            }
            PairOrConnect(true);
        } else {
            PairOrConnect(false);
        }
    }


    /**
     * With isPair true, createBond is invoked by reflection and any reflection failure leaves
     * result false; the outcome arrives later through boundDeviceReceiver, which then starts
     * connectThread. With isPair false, the connection opens immediately.
     */
    private void PairOrConnect(boolean isPair) {
        if (isPair) {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            // The flag check avoids registering the receiver twice, since connect2BlueToothdevice
            // has already registered it before calling here.
            if (!hasRegBondReceiver) {
                mContext.registerReceiver(boundDeviceReceiver, filter); // 监听配对广播
                hasRegBondReceiver = true;
            }
            boolean result = false;
            try {
                Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                result = (Boolean) createBondMethod.invoke(mDevice);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            Log.i(TAG, "createBond is success? : " + result);
        } else {
            new connectThread().start();
        }
    }

    /**
     * Sends the printer handshake command and waits for its "OK" reply.
     */
    private void initPrinter() {
        byte[] bt = new byte[12];
        bt[0] = 0x1B;
        bt[1] = (byte) 0xFB;
        bt[2] = (byte) 0x73;
        bt[3] = (byte) 0x75;
        bt[4] = (byte) 0x74;
        bt[5] = (byte) 0x35;
        bt[6] = (byte) 0x36;
        bt[7] = (byte) 0x69;
        bt[8] = (byte) 0x74;
        bt[9] = (byte) 0x7a;
        bt[10] = (byte) 0x78;
        bt[11] = (byte) 0x00;
        // The fixed 12-byte command is sent on every call, before checking whether the handshake
        // has already succeeded.
        mPritner.sendBytesData(bt);
        // The first call starts the polling reader; once isOk is set, later calls post Sucess at
        // once, so doPrint runs without waiting for another reply.
        if (!isOk) {
            new Thread(runnableReadData).start();
        } else {
            handlerReadData.sendEmptyMessage(Sucess);
        }
    }
}
