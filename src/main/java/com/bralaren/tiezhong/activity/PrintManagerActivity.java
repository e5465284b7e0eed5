/*
 * Looks up a waybill by its code, shows its destination, piece count and weight, and prints a
 * chosen range of its labels on a Bluetooth LE printer. onCreate reads the bill code and reprint
 * flag from the intent, asks PrintManagerControler for the bill and starts a BLE connection
 * straight away. The controller's success callback stores the bill in billNumbel, and
 * BlePrintControler's connect callbacks show or hide the print button. Printing needs both: the
 * print button hands the BLE printer to the print controller, then a dialog picks the page range
 * that doPrint gets together with billNumbel and isReprint.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.controler.BlePrintControler;
import com.bralaren.tiezhong.controler.PrintManagerControler;
import com.bralaren.tiezhong.entity.BillNumbel;

/**
 * 打印管理
 * 
 * 1.联网获取运单信息和打印信息；2.连接设备；3.设置打印机；4.开始打印
 */
public class PrintManagerActivity<T> extends BaseRedScanActivity implements
		PrintManagerControler.OnPrintManagerControlerListener, BlePrintControler.OnBlePrintControlerListener {
	BlePrintControler blePrintControler;
	PrintManagerControler printManagerControler;
	private TextView ivBack;// 返回
	private String billCode;
	TextView tvBillCode;
	TextView tvSendSite;
	TextView tvArriveSite;
	TextView tvAcceptManAddress;
	TextView tvTransferCenter;

	Button btQryBillCode;
	String registerDate = "";
	String AcceptMan = "";
	/**
	 * Holds the bill from the last successful lookup and stays null until one succeeds; doPrint is
	 * given whatever this holds when the dialog button is pressed.
	 */
	BillNumbel billNumbel;
	private View buttonPrint;
	String AcceptPhone = "";
	String GoodsName = "";
	String SendWay = "";
	String TransWay = "";
	String PackType = "";
	private NumberPicker etStartPage;
	private NumberPicker etEndPage;
	TextView tvWeight;
	TextView tvPieceNumber;
	/**
	 * Upper bound for both page pickers, set to the shown piece count minus one; it keeps its
	 * previous value (0 at first) when the piece field is empty.
	 */
	private int number;
	ImageView ivScan;
	EditText etBillCode;
	private int startIndex;
	private int endindex;
	/**
	 * Set to true when a print is requested and back to false in printSuccess.
	 */
	private boolean isPrinting = false;
	/**
	 * Defaults to true here and again when the intent carries no isReprint extra.
	 */
	private boolean isReprint = true;
	Button btPrint;
	Button btConnect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reprint);
		billCode = getIntent().getStringExtra("BillCode");
		isReprint = getIntent().getBooleanExtra("isReprint", true);
		printManagerControler = new PrintManagerControler(this, this);
		blePrintControler = new BlePrintControler(this, this);
		initView();
		initEvent();
		etBillCode.setText(billCode);
		// Looks up the bill right away from the code passed in the intent, before the user has
		// typed or scanned anything.
		printManagerControler.getUrlBillMSG(etBillCode.getText().toString());
		blePrintControler.ConnectBlePrinter();
	}

	private void initUI(BillNumbel billNumber) {
		tvBillCode.setText(billNumber.getBillCode());
		tvArriveSite.setText(billNumber.getDestination());
		tvPieceNumber.setText("" + billNumber.getPieceNumber());
		tvWeight.setText("" + billNumber.getSettlementWeight());
	}

	private void initEvent() {
		ivScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zxScan();
			}
		});
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btQryBillCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				printManagerControler.getUrlBillMSG(etBillCode.getText()
						.toString());

			}
		});
		btPrint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The printer is handed over on every tap, so the print controller always gets the
				// one from the current BLE connection.
				printManagerControler.setPrinter(blePrintControler.getPritner());
				showDialogNumber();
			}
		});

		btConnect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One button toggles the link: it disconnects when a printer is connected and
				// connects otherwise.
				if (blePrintControler.getConnectStatus()) {
					blePrintControler.disConnectBlePrinter();
				} else {
					blePrintControler.ConnectBlePrinter();
				}
			}
		});
	}

	protected void showDialogNumber() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View inflate = View.inflate(this, R.layout.activity_main_express, null);
		AlertDialog dialog = builder.create();
		dialog.setView(inflate);
		dialog.show();
		initNumberPicker(inflate);
		// These first values are the picker defaults, 1 and number; the click handler reads them
		// again because the user may have scrolled the pickers.
		startIndex = etStartPage.getValue();
		endindex = etEndPage.getValue();
		buttonPrint = (Button) inflate.findViewById(R.id.buttonExpressPrint);
		buttonPrint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startIndex = etStartPage.getValue();
				endindex = etEndPage.getValue();
				// A reversed range such as start 4 and end 2 sends nothing, and the dialog stays
				// open for another choice.
				if (startIndex > endindex) {
					buttonPrint.setVisibility(View.VISIBLE);
					return;
				}
				printManagerControler.doPrint(billNumbel, startIndex, endindex,
						isReprint);
				// Stays disabled until printSuccess enables it again, so a second tap cannot
				// request another print while one is running.
				buttonPrint.setEnabled(false);
				isPrinting = true;
			}
		});
	}

	private void initNumberPicker(View view) {
		// For example, a piece field of "5" gives number 4, so both pickers span 1 to 4, with
		// start set to 1 and end set to 4.
		if (!"".equals(tvPieceNumber.getText().toString().trim())) {
			Log.i("cly", "number=" + tvPieceNumber.getText().toString().trim());
			number = Integer.parseInt(tvPieceNumber.getText().toString()
					.trim()) - 1;

		}

		etStartPage = (NumberPicker) view.findViewById(R.id.etStartPage);
		// Blocking descendant focus stops the keyboard from editing the picker's text, so values
		// can only be changed by scrolling.
		etStartPage.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		etStartPage.setMinValue(1);
		etStartPage.setMaxValue(number);
		etStartPage.setValue(1);
		etEndPage = (NumberPicker) view.findViewById(R.id.etEndPage);
		etEndPage.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		etEndPage.setMinValue(1);
		etEndPage.setMaxValue(number);
		etEndPage.setValue(number);

	}

	private void initView() {
		ivBack = (TextView) findViewById(R.id.tv_title_back);
		tvBillCode = (TextView) findViewById(R.id.tvBillCode);
		tvSendSite = (TextView) findViewById(R.id.tvSendSite);
		tvArriveSite = (TextView) findViewById(R.id.tvArriveSite);
		tvTransferCenter = (TextView) findViewById(R.id.tvTransferCenter);
		tvAcceptManAddress = (TextView) findViewById(R.id.tvAcceptManAddress);
		tvWeight = (TextView) findViewById(R.id.tvWeight);
		tvPieceNumber = (TextView) findViewById(R.id.tvPieceNumber);

		etBillCode = (EditText) findViewById(R.id.etBillCode);
		btQryBillCode = (Button) findViewById(R.id.btQryBillCode);
		ivScan = (ImageView) findViewById(R.id.ivScan);
		btPrint = (Button) findViewById(R.id.btPrint);
		btConnect = (Button) findViewById(R.id.btConnect);
	}

	private void clear() {
		tvBillCode.setText("");
		tvSendSite.setText("");
		tvAcceptManAddress.setText("");
		tvTransferCenter.setText("");
		tvPieceNumber.setText("");
		tvAcceptManAddress.setText("");
		tvWeight.setText("");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clear();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 291 with RESULT_OK carries a scanned code in its "Code" extra,
		// which replaces the bill field.
		if (requestCode == 291 && resultCode == RESULT_OK) {
			if (data != null) {
				String Code = data.getStringExtra("Code");
				etBillCode.setText(Code);
			}
		}

		// Every result, including the scan result above, is also passed to
		// BlePrintControler.setDevice.
		blePrintControler.setDevice(requestCode, resultCode, data);
	}

	@Override
	public void receiveScanStr(String data) {
		etBillCode.setText(data);

	}

	@Override
	public void scanComplete(String code) {
		etBillCode.setText(code);
	}

	@Override
	public void onGetBillMsgSuccess(BillNumbel billNumbel) {
		this.billNumbel = billNumbel;
		initUI(billNumbel);

	}

	@Override
	public void printSuccess() {

		// Enables the dialog's print button again so the next range can be sent.
		buttonPrint.setEnabled(true);
		isPrinting = false;

	}

	@Override
	public void onBlePrintConnected() {
		Log.i(getTag(this), "已连接");
		// The connect button's label and the print button's visibility follow the link state, so
		// printing is only offered while connected.
		btConnect.setText("取消连接");
		btPrint.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBlePrintNotConnected() {
		Log.i(getTag(this), "未连接");
		btConnect.setText("连接打印机");
		btPrint.setVisibility(View.GONE);
	}

	@Override
	public void testOkStartPrint() {
		Log.i(getTag(this), "验证成功可以开始打印");

	}
}
