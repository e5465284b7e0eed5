/*
 * Drives a waybill entry screen where the user fills sender, receiver, destination, piece count,
 * weight and insured value, then uploads the bill. The upload button runs checkValues, then
 * checkDestToFeiBao asks the server whether the destination belongs to one particular finance
 * centre, and only then RecordAsyncTask posts the form; a success reply stores the local
 * BillNumbel copy and opens its detail screen. Destination and receiver suggestions come from the
 * local database, while site details, provinces, electronic bill numbers and insurance formulas
 * come from remote SQL sent as JSON under DATABASE_QRY. The fields bean and sendStationName carry
 * the last address-match result and are cleared when the province or destination text changes.
 * Handler messages debounce insurance recalculation and close the screen after a refusal.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.async.CommonAbsHttpAsyncTask;
import com.bralaren.tiezhong.async.GetBillRuleAsyncTask;
import com.bralaren.tiezhong.async.MatchAddressTask;
import com.bralaren.tiezhong.async.QueryIsRecorderdAsyncTask;
import com.bralaren.tiezhong.async.QuerySiteInfoAsyncTask;
import com.bralaren.tiezhong.async.QuerySubTask;
import com.bralaren.tiezhong.async.RecordAsyncTask;
import com.bralaren.tiezhong.async.SaveRecInfoAsyncTask;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.Sql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.AcceptManMessageEntity;
import com.bralaren.tiezhong.entity.BillNumbel;
import com.bralaren.tiezhong.entity.BillRule;
import com.bralaren.tiezhong.entity.Destination;
import com.bralaren.tiezhong.entity.ErrorBean;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.SiteInfo;
import com.bralaren.tiezhong.entity.SiteInfoDetail;
import com.bralaren.tiezhong.entity.TheProvinceBean;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.http.JGHttpRequest;
import com.bralaren.tiezhong.utils.Calculator;
import com.bralaren.tiezhong.utils.EquipmentInfo;
import com.bralaren.tiezhong.utils.GsonTools;
import com.bralaren.tiezhong.utils.SQLMethEnum;
import com.bralaren.tiezhong.utils.ZtdHTTPUtils;
import com.bralaren.tiezhong.view.MyPopUpWindow;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录单
 */
public class RecordActivity extends BaseRedScanActivity implements
        OnClickListener {
    /**
     * Shows loginSiteName; initView fills it, so loginSiteName must already be read when initView
     * runs.
     */
    private TextView tvLoginSite;
    /**
     * The sub-bill dialog built by showBillDialogInfo; querySubBind dismisses it on success, so it
     * must have been created before that reply arrives.
     */
    AlertDialog dialog;
    /**
     * Holds the latest upload task; checkDestToFeiBao replaces it on each upload that passes the
     * remote destination check.
     */
    private RecordAsyncTask task;
    /**
     * Task started from onCreate that asks the server whether this device may enter bills at all.
     */
    private QueryIsRecorderdAsyncTask mRecordedTask;
    private Button upload;
    private CheckBox cbGetBillCode;
    private TextView recordScan;
    EditText etBillCode;
    EditText etGoodName;
    EditText etSendCustem;
    EditText etSendPhone;
    EditText etSendMan;
    EditText etSendAddress;
    EditText etSendCompany;
    AutoCompleteTextView etRecMan;
    EditText etRecPhone;
    EditText etRecAddress;
    EditText etRecCompany;
    AutoCompleteTextView etDistination;
    private EditText et_insurance;
    private EditText et_insure_value;
    EditText et_net_fee;
    private Button dest_auto;
    private Button address_match;
    private Button btn_customer;
    private Button btn_save_rec_info;
    EditText etNumbers;
    EditText etDaofuMoney;
    EditText etWeight;
    EditText etRetuBill;
    CheckBox etBillBack;
    Spinner SpPayWays;
    private Spinner SpServerType;
    private Spinner SpPackWays;
    private Spinner tranType;
    private TextView tvRecordBillSub;
    private TextView tvPrincipal;
    private TextView tvPhone;
    private TextView tvDispatchRange;
    private TextView tvNotDispatchRange;
    private TextView tvSpeDispatchRange;
    private TextView etSelectPro;
    private ImageView imgScan;
    private TextView tvCount;
    private TextView tvBillCodes;
    private TextView tvSendSite;
    /**
     * Adapter for destination suggestions; onResume rebuilds it over dests on every resume.
     */
    private ArrayAdapter<String> mAdapterDest;
    private ArrayAdapter<String> mAdapterRecInfo;
    /**
     * Backing list for mAdapterDest; loadDest clears and refills it, so each resume shows the
     * current destination table.
     */
    private List<String> dests = new ArrayList<String>();
    /**
     * Backing list for receiver-name suggestions, refilled by loadRecInfo from the local receiver
     * table.
     */
    private List<String> recInfoList = new ArrayList<String>();
    List<Destination> Destlist;
    List<AcceptManMessageEntity> acceptManMessageEntityList;
    /**
     * Message code that debounces insurance recalculation after the insured value is edited;
     * handled with countInsurance(0).
     */
    private static final int MSG_MYSEARCH = 0x49;
    /**
     * Message code that debounces insurance recalculation after the weight is edited; handled with
     * countInsurance(1), which also overwrites the insured value with the rule's minimum.
     */
    private static final int MSG_MYSEARCH2 = 0x4a;
    /**
     * Current pay-type spinner choice; stays empty until the spinner reports a selection, and
     * checkValues only enforces the to-pay rules when it is not empty.
     */
    private String mPayType = "";
    /**
     * Local copy of the bill being entered; created once in initEvents, overwritten field by field
     * on each upload click and finished with site data in onDataBind before the local insert.
     */
    private BillNumbel billNumbel = null;
    /**
     * Set to true when a sub-bill range is accepted in querySubBind and back to false on sub-bill
     * failures and after a successful upload.
     */
    private boolean billIsUsed = false;
    /**
     * Handler that background tasks post to, so view changes and finish() run on the thread that
     * owns the activity's views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0x124 only shows its text; 0x125 shows its text and also clears the bill
            // number, which in turn clears the sub-bill list through the bill-code watcher.
            if (msg.what == 0x124) {
                toast(msg.obj.toString());
            } else if (msg.what == 0x125) {// 更新单号
                toast(msg.obj.toString());
                etBillCode.setText("");
            } else if (msg.what == 0x126) {// 关闭录单
                // Message 0x126 is posted with a 3000 ms delay by showNotRecorded, so the refusal
                // toast is visible before the screen closes.
                RecordActivity.this.finish();
            } else if (msg.what == MSG_MYSEARCH) {//保价金额变化后计算保价费
                // isClick 0 keeps the insured value the user typed; isClick 1 replaces it with the
                // minimum from the matched rule.
                countInsurance(0);
            } else if (msg.what == MSG_MYSEARCH2) {//重量变化后计算保价费
                countInsurance(1);
            }
        }
    };

    // 获取系统商
    /**
     * 获取当前运单号的系统商
     */
    public class getCheckBillProvide extends
            AsyncTask<String, Void, String> {

        /**
         * Runs on a background thread, so the result is reported through mHandler; any reply whose
         * stauts is not 4 posts 0x125, which shows the server message and clears the bill number.
         * Network or JSON errors are only printed and the field is left as typed. Always returns
         * null.
         */
        @Override
        protected String doInBackground(String... params) {
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("billCode", params[0]);
            try {
                String result = JGHttpRequest
                        .getJson(router.checkBillProvide(), paramMap);
                Log.i("hxq", "checkBillProvide返回结果为:" + result);
                JSONObject object = new JSONObject(result);
                // The key is spelled stauts here and in every reply parser below, matching what
                // the server sends.
                if (object.getInt("stauts") != 4) {
                    Message msg = new Message();
                    msg.what = 0x125;
                    msg.obj = object.getString("msg");
                    mHandler.sendMessage(msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    // 检查目的地
    public class checkDestination extends AsyncTask<String, Void, String> {
        /**
         * Same request pattern as getCheckBillProvide, but takes destination and site name in that
         * order and a refusal only posts 0x124, which shows the message without clearing any
         * field.
         */
        @Override
        protected String doInBackground(String... params) {
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("destination", params[0]);
            paramMap.put("siteName", params[1]);
            try {
                String result = JGHttpRequest.getJson(router.checkDestation(),
                        paramMap);
                Log.i("hxq", "checkDestination返回结果为:" + result);
                JSONObject object = new JSONObject(result);
                if (object.getInt("stauts") != 4) {
                    Message msg = new Message();
                    msg.what = 0x124;
                    msg.obj = object.getString("msg");
                    mHandler.sendMessage(msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 查询是否可以录入
     */
    private void findIsCanRecorded() {
        // The map is empty because the URL alone selects the check; the task is given this
        // activity so the reply can be reported back to it.
        Map<String, String> paramMap = new HashMap<String, String>();
        mRecordedTask = new QueryIsRecorderdAsyncTask();
        mRecordedTask.setURL(router.getIsCanRecorderd(), RecordActivity.this);
        mRecordedTask.execute(paramMap);
    }

    private String loginSiteName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order here matters: the permission check is started first, loginSiteName must be read
        // before initView uses it for the label and the site lookup, and initEvents needs the
        // views that initView finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        findIsCanRecorded();
        loginSiteName = getSP().getString(JGConfig.LOGIN_SITE_NAME, "");
        initView();
        initEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lists and adapters are rebuilt on every resume, so rows added elsewhere, for example
        // through saveRecInfo, appear in the suggestions after returning to this screen.
        loadDest();
        // A threshold of 1 opens suggestions after the first typed character.
        etDistination.setThreshold(1);
        mAdapterDest = new ArrayAdapter<String>(RecordActivity.this, android.R.layout.simple_list_item_1, dests);
        etDistination.setAdapter(mAdapterDest);
        etDistination.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Looks up the tapped name in the local destination table and passes its site code
                // to querySiteInfo, which matches either site name or site code; only the first
                // matching row is used and no match does nothing.
                Sql sql = SqlFactory.makeSql(Destination.class, "select * " +
                        "from destination where destinationName = ?", new Object[]{((TextView) view).getText().toString()});
                List list = mDbExecutor.executeQuery(sql);
                if (list.size() > 0) {
                    String siteCode = ((Destination) list.get(0)).getSiteCode();
                    querySiteInfo(siteCode,"");
                }
            }
        });
        loadRecInfo();
        etRecMan.setThreshold(1);
        mAdapterRecInfo = new ArrayAdapter<String>(RecordActivity.this, android.R.layout.simple_list_item_1, recInfoList);
        etRecMan.setAdapter(mAdapterRecInfo);
        etRecMan.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggested receiver fills all receiver fields from the first local row
                // with that name, so duplicate names always resolve to the first row returned.
                Sql sql = SqlFactory.makeSql(AcceptManMessageEntity.class, "select * from tab_accept_man where ACCEPT_MAN = ?"
                        , new Object[]{((TextView) view).getText().toString()});
                List list = mDbExecutor.executeQuery(sql);
                if (list.size() > 0) {
                    etRecMan.setText(((AcceptManMessageEntity) list.get(0)).getACCEPT_MAN());
                    etRecCompany.setText(((AcceptManMessageEntity) list.get(0)).getACCEPT_MAN_COMPANY());
                    etRecPhone.setText(((AcceptManMessageEntity) list.get(0)).getACCEPT_MAN_PHONE());
                    etRecAddress.setText(((AcceptManMessageEntity) list.get(0)).getACCEPT_MAN_ADDRESS());
                    // Setting the destination fires the destination watcher, which drops any
                    // earlier address-match result unless blNoChangeDes is set.
                    etDistination.setText(((AcceptManMessageEntity) list.get(0)).getDESTINATION());
                    String dest = ((AcceptManMessageEntity) list.get(0)).getDESTINATION();
                }
            }
        });
    }

    /**
     * 从数据库加载目的地
     */
    private void loadDest(){
        // Clearing first keeps repeated resumes from appending the same names again.
        dests.clear();
        Destlist = mDbExecutor.findAll(Destination.class);
        if(Destlist != null && Destlist.size() > 0){
            for (int i = 0; i< Destlist.size(); i++){
                dests.add(Destlist.get(i).getDestinationName());
            }
        }else{
            // An empty or missing table only produces a toast; the suggestion list stays empty and
            // entry is still possible.
            Toast.makeText(this, "未查询到相关目的地信息，请检查更新数据库。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从数据库加载收件人信息
     */
    private void loadRecInfo() {
        // Same refill pattern as loadDest, reading receiver names for the receiver autocomplete.
        recInfoList.clear();
        acceptManMessageEntityList = mDbExecutor.findAll(AcceptManMessageEntity.class);
        if (acceptManMessageEntityList != null && acceptManMessageEntityList.size() > 0) {
            for (int i = 0; i < acceptManMessageEntityList.size(); i++) {
                recInfoList.add(acceptManMessageEntityList.get(i).getACCEPT_MAN());
            }
        } else {
            Toast.makeText(this, "未查询到相关收件人信息，请检查更新数据库。", Toast.LENGTH_SHORT).show();
        }
    }

    private void initEvents() {
        // Checking the box requests an electronic bill number, and getDzBillCode locks the bill
        // field and scan button once one arrives; unchecking clears the number and unlocks both.
        cbGetBillCode.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    getDzBillCode();
                } else {
                    etBillCode.setText("");
                    etBillCode.setEnabled(true);
                    recordScan.setEnabled(true);
                }
            }
        });
        // Created once here, so every upload reuses and overwrites the same BillNumbel instance.
        billNumbel = new BillNumbel();
        upload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("hxq", "strBillCodes:" + strBillCodes);
                // Nothing is sent unless every rule in checkValues passes; it stops at the first
                // failing rule.
                if (checkValues()) {
                    // 请求upload
                    long id = System.currentTimeMillis();
                    // The id comes from the current time in milliseconds and is written both to
                    // the request and to billNumbel, so the BillDetail screen opened after success
                    // can find the local row by the same value.
                    Map<String, String> siteMap = new HashMap<String, String>();
                    siteMap.put("id", "" + id);
                    siteMap.put("billCode", etBillCode.getText().toString()
                            .trim());
                    siteMap.put("goodsName", etGoodName.getText().toString()
                            .trim());
                    siteMap.put("sendManCustem", etSendCustem.getText()
                            .toString().trim());
                    siteMap.put("sendManCompany", etSendCompany.getText()
                            .toString().trim());
                    siteMap.put("sendManPhone", etSendPhone.getText()
                            .toString().trim());
                    siteMap.put("sendMan", etSendMan.getText().toString()
                            .trim());
                    siteMap.put("sendManAddress", etSendAddress.getText()
                            .toString().trim());
                    siteMap.put("acceptMan", etRecMan.getText().toString()
                            .trim());
                    siteMap.put("acceptManPhone", etRecPhone.getText()
                            .toString().trim());
                    siteMap.put("acceptManCompany", etRecCompany.getText()
                            .toString().trim());
                    siteMap.put("acceptManAddress", etRecAddress.getText()
                            .toString().trim());
                    siteMap.put("destination", etDistination.getText()
                            .toString().trim());
                    siteMap.put("pieceNumber", etNumbers.getText().toString()
                            .trim());
                    // Pay type, service type, transport type and pack type come from the spinner
                    // listeners, not from the spinner views directly.
                    siteMap.put("paymenType", mPayType);
                    siteMap.put("insure_value", et_insure_value.getText().toString().trim());
                    siteMap.put("insurance", et_insurance.getText().toString().trim());
                    siteMap.put("dispatchMode", mServerType);
                    siteMap.put("class", mTranType);
                    siteMap.put("soonPieceType", mPackType);
                    // Sent exactly as the sub-bill text view shows it, whether generated by
                    // productBillSub or filled by querySubBind.
                    siteMap.put("billCodeSub", tvBillCodes.getText().toString().trim());
                    siteMap.put("settlementWeight", etWeight.getText().toString().trim());
                    // An empty to-pay amount is sent as "0", while the local copy further down
                    // keeps the empty string.
                    if (TextUtils.isEmpty(etDaofuMoney.getText().toString().trim())) {
                        siteMap.put("topayment", "0");
                    } else {
                        siteMap.put("topayment", etDaofuMoney.getText()
                                .toString().trim());
                    }
                    siteMap.put("rBillcode", etRetuBill.getText().toString().trim());
                    // The return-bill checkbox becomes the flag "1" or "0".
                    if (etBillBack.isChecked()) {
                        siteMap.put("rBillback", "1");
                    } else {
                        siteMap.put("rBillback", "0");
                    }
                    // The login site is read again at send time; an empty name stops the upload
                    // after validation has already passed.
                    String siteName = getSP()
                            .getString(JGConfig.LOGIN_SITE_NAME, "");
                    if ("".equals(siteName)) {
                        Toast.makeText(RecordActivity.this, "没有录入网点，请点设置-更新数据-全部下载", Toast.LENGTH_LONG).show();
                        return;
                    }
                    siteMap.put("registerSite", siteName);
                    siteMap.put("deviceName", Build.MANUFACTURER);
                    // The device maker goes under deviceName and the IMEI from EquipmentInfo under
                    // phoneModel.
                    siteMap.put("phoneModel", EquipmentInfo.getIMEI(RecordActivity.this));
                    // sendStationName comes from the last successful address match and is empty if
                    // no match ran or the destination was edited afterwards.
                    siteMap.put("destinationZT", sendStationName);
                    // blEleMain is "1" when the bill number was fetched as an electronic number
                    // through the checkbox.
                    if (cbGetBillCode.isChecked()) {
                        siteMap.put("blEleMain", "1");
                    } else {
                        siteMap.put("blEleMain", "0");
                    }



                    //记录本地运单信息，录单成功后入库
                    billNumbel.setId("" + id);
                    billNumbel.setBillCode(etBillCode.getText().toString().trim());
                    billNumbel.setGoodName(etGoodName.getText().toString().trim());
                    billNumbel.setSendManCustomer(etSendCustem.getText().toString().trim());
                    billNumbel.setSendManCompany(etSendCompany.getText().toString().trim());
                    billNumbel.setSendManPhone(etSendPhone.getText().toString().trim());
                    billNumbel.setSendMan(etSendMan.getText().toString().trim());
                    billNumbel.setSendManAddress(etSendAddress.getText().toString().trim());
                    billNumbel.setAcceptMan(etRecMan.getText().toString().trim());
                    billNumbel.setAcceptManPhone(etRecPhone.getText().toString().trim());
                    billNumbel.setAcceptManCompany(etRecCompany.getText().toString().trim());
                    billNumbel.setAcceptManAddress(etRecAddress.getText().toString().trim());
                    billNumbel.setDestination(etDistination.getText().toString().trim());
                    billNumbel.setPieceNumber(etNumbers.getText().toString().trim());
                    // Taken from the request map so the uploaded and the locally stored sub-bill
                    // text are the same.
                    billNumbel.setBillCodeSub(siteMap.get("billCodeSub"));
                    billNumbel.setPaymenType(mPayType);
                    billNumbel.setSettlementWeight(etWeight.getText().toString().trim());
                    billNumbel.setTopayment(etDaofuMoney.getText().toString().trim());
                    if (etBillBack.isChecked()) {
                        billNumbel.setBillBack("1");
                    } else {
                        billNumbel.setBillBack("0");
                    }
                    // An empty return-bill field is stored as an empty string rather than null.
                    if (TextUtils.isEmpty(etRetuBill.getText())) {
                        billNumbel.setrBillcode("");
                    } else {
                        billNumbel.setrBillcode(etRetuBill.getText().toString().trim());
                    }
                    billNumbel.setDestinationZT(siteMap.get("destinationZT"));
                    // The upload itself is started only inside checkDestToFeiBao after its remote
                    // check returns.
                    checkDestToFeiBao(siteMap);
                }
            }
        });

        // Any change to the bill number, typed, scanned or cleared, empties the sub-bill list,
        // because sub codes are built from the main number.
        etBillCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvBillCodes.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取电子面单单号
     */
    private void getDzBillCode() {
        // Builds a remote query that calls a database function with the login site name and fills
        // the bill field with the returned code.
        showProgress();
        CommonAbsHttpAsyncTask<List<SiteInfoDetail>> task = new QuerySiteInfoAsyncTask<List<SiteInfoDetail>>(
                new AbsHttpCallback<List<SiteInfoDetail>>(this) {
                    @Override
                    public void onSuccess(JGFilter<List<SiteInfoDetail>> filter) {
                        // Only the first row is read; a fixed quota-shortage message returned in
                        // place of a code is shown as a toast and the field stays editable.
                        List<SiteInfoDetail> data = filter.getDATABASE();
                        if (data != null && data.size() > 0) {
                            String billCode = data.get(0).getELE_BILL_CODE();
                            if (billCode.equals("面单额度不够！")) {
                                toast(billCode);
                            } else {
                                etBillCode.setText(billCode);
                                etBillCode.setEnabled(false);
                                recordScan.setEnabled(false);
                            }
                        }
                    }

                    @Override
                    public void onFail(List<ErrorBean> errors) {
                        super.onFail(errors);
                        dismissProgress();
                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                    }
                });
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        // The login site name has its single quotes doubled before it goes into the literal; the
        // alias ELE_BILL_CODE is the column that getELE_BILL_CODE reads.
        map.put("SQL",
                "select F_GET_ELE_BILL_CODE('','" + escapeSqlValue(getSP().getString(JGConfig.LOGIN_SITE_NAME, "")) + "')as ELE_BILL_CODE from dual");
        list.add(map);
        Map<String, List<Map<String, String>>> parms = new HashMap<String, List<Map<String, String>>>();
        parms.put("DATABASE_QRY", list);
        // The request body is the JSON object {"DATABASE_QRY":[{"SQL":...}]} and the second
        // argument names the server method that runs it.
        task.setParms(GsonTools.getGson().toJson(parms), "qryDATABASE_INTERFACE");
        task.execute(new HashMap<String, String>());
    }

    /**
     * 录入前检查目的地是否属于飞豹财务中心，属于时须有派送站且不允许回单
     */
    private void checkDestToFeiBao(final Map<String, String> params) {
        // Progress stays shown until the upload path finishes or this query fails; the check reads
        // the destination from the request map, i.e. the value captured at click time.
        showProgress();
        String destStation = params.get("destination");
        CommonAbsHttpAsyncTask<List<SiteInfoDetail>> task = new QuerySiteInfoAsyncTask<List<SiteInfoDetail>>(
                new AbsHttpCallback<List<SiteInfoDetail>>(this) {
                    @Override
                    public void onSuccess(JGFilter<List<SiteInfoDetail>> filter) {
                        // A non-empty result means the destination belongs to the checked finance
                        // centre; such bills need a delivery station from the address match and
                        // must have no return bill, otherwise the upload is refused with a failure
                        // sound.
                        List<SiteInfoDetail> data = filter.getDATABASE();
                        if (data != null && data.size() > 0) {
                            // Read from the request map, so an edit made while this query runs
                            // cannot change what is checked or sent.
                            String sendStationName = params.get("destinationZT");
                            String rBillcode = params.get("rBillcode");
                            if (TextUtils.isEmpty(sendStationName)) {// 取不到派送站
                                dismissProgress();
                                sm.playFailureSound();
                                toast("当前收货地址为北京或四川，必须点击“地址匹配”后上传");
                            } else {
                                // rBillcode is always in the map because the upload click puts the
                                // trimmed return-bill text, empty or not.
                                if (!rBillcode.equals("")) {
                                    dismissProgress();
                                    sm.playFailureSound();
                                    toast("当前收货省份不允许录入回单");
                                } else {
                                    // Both branches start the same upload; the field keeps the
                                    // task so it stays referenced for the activity.
                                    RecordActivity.this.task = new RecordAsyncTask();
                                    RecordActivity.this.task.setURL(router.getUploadInsert(), RecordActivity.this);
                                    RecordActivity.this.task.execute(params);
                                }
                            }
                        } else {
                            // An empty or null result means the destination is outside that
                            // finance centre, so the upload goes ahead with no extra rules.
                            RecordActivity.this.task = new RecordAsyncTask();
                            RecordActivity.this.task.setURL(router.getUploadInsert(), RecordActivity.this);
                            RecordActivity.this.task.execute(params);
                        }
                    }

                    @Override
                    public void onFail(List<ErrorBean> errors) {
                        super.onFail(errors);
                        dismissProgress();
                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                    }
                });
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        // Joins destinations to sites by site name, filters on the finance centre and the escaped
        // destination name, and returns matching site names.
        map.put("SQL",
                "select t.SITE_NAME from TAB_DESTINATION t left join tab_site s on s.site_name = t.site_name where  \n" +
                        "s.superior_finance_center ='飞豹财务中心' AND T.DESTINATION_NAME='" + escapeSqlValue(destStation) + "'");
        list.add(map);
        Map<String, List<Map<String, String>>> parms = new HashMap<String, List<Map<String, String>>>();
        parms.put("DATABASE_QRY", list);
        task.setParms(GsonTools.getGson().toJson(parms), "qryDATABASE_INTERFACE");
        task.execute(new HashMap<String, String>());
    }

    /**
     * 弹框提示信息
     *
     * @param message
     */
    private void showAlert(String message) {
        // Modal notice with a single confirm button that just closes it.
        new AlertDialog.Builder(RecordActivity.this).setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("确定", null).show();
    }

    /**
     * Shows a dialog asking for a starting sub-bill code and a piece count, and sends both to the
     * server to reserve the sub-bill range; querySubBind handles the reply.
     */
    private void showBillDialogInfo() {
        dialog = new AlertDialog.Builder(RecordActivity.this).create();
        View view1 = View.inflate(RecordActivity.this,
                R.layout.dialog_getbill_info, null);
        dialog.setView(view1);
        dialog.show();
        final EditText etSubFrom = (EditText) view1
                .findViewById(R.id.et_get_billcode);
        final EditText etPicNumber = (EditText) view1
                .findViewById(R.id.et_get_picnumber);
        Button btnok = (Button) view1.findViewById(R.id.btn_get_ok);
        Button btnCancle = (Button) view1.findViewById(R.id.btn_get_cancle);
        btnok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both fields must be filled; an empty one toasts and keeps the dialog open.
                if (TextUtils.isEmpty(etSubFrom.getText().toString())) {
                    RecordActivity.this.toast("起始单号为空!");
                    return;
                }
                if (TextUtils.isEmpty(etPicNumber.getText().toString())) {
                    RecordActivity.this.toast("输入的件数为空!");
                    return;
                }
                QuerySubTask subTask = new QuerySubTask();
                Map<String, String> subParams = new HashMap<String, String>();
                subParams.put("subbill", etSubFrom.getText()
                        .toString().trim());
                subParams.put("picNum", etPicNumber.getText()
                        .toString().trim());
                subTask.setURL(
                        router.checkBillSubUsed(),
                        RecordActivity.this);
                subTask.execute(subParams);
                // The piece count is copied into the main form right away, before the server has
                // confirmed the range.
                etNumbers
                        .setText(etPicNumber.getText().toString().trim());
            }
        });
        btnCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 验证数据的合法性
     *
     * @return
     */
    private boolean checkValues() {
        // Each rule toasts its own message and returns false at once, so the user sees one problem
        // per attempt, in the order below.
        if (TextUtils.isEmpty(etBillCode.getText())) {
            toast("运单编号不能为空!");
            return false;
        }
        // checkMatchMainBill checks the trimmed bill number against the main-bill format.
        if (!checkMatchMainBill(etBillCode.getText().toString().trim())) {
            toast("运单编号不匹配!");
            return false;
        }
        // The bill number cannot equal the return-bill number; since the bill number is non-empty
        // here, an empty return bill never matches.
        if (etBillCode.getText().toString().trim().equals(etRetuBill.getText().toString().trim() + "")) {
            toast("运单编号不能输入回单号!");
            return false;
        }
        if (TextUtils.isEmpty(etGoodName.getText())) {
            toast("货物名称不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(etSendCustem.getText())) {
            toast("寄件客户不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(etSendCompany.getText())) {
            toast("寄件公司不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(etSendPhone.getText())) {
            toast("寄件电话不能为空!");
            return false;
        } else {
            // Only the trimmed length is checked: 10 to 12 characters pass, so an 11-digit mobile
            // number passes and a 9-character one fails; content is not checked.
            if (etSendPhone.getText().toString().trim().length() > 12
                    || etSendPhone.getText().toString().trim().length() < 10) {
                toast("寄件电话格式错误!");
                return false;
            }
        }
        if (TextUtils.isEmpty(etSendMan.getText())) {
            toast("寄件人不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(etSendAddress.getText())) {
            toast("寄件地址不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(etDistination.getText())) {
            toast("目的地不能为空!");
            return false;
        }// 添加目的地为空的判断
        else {
            // The destination must exist in the local destination table; if not, the field is
            // cleared and focused so the user retypes it.
            String destName = etDistination.getText().toString().trim();
            Sql sql = SqlFactory.makeSql(Destination.class, "select * " +
                    "from destination where destinationName = ?", new Object[]{destName});
            List list = mDbExecutor.executeQuery(sql);
            if (list.size() == 0) {
                etDistination.setText("");
                etDistination.requestFocus();
                toast("目的地" + destName + "无派送权限，请重新输入");
                return false;
            }
        }
        if (TextUtils.isEmpty(etRecMan.getText())) {
            toast("收件人不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(etRecPhone.getText())) {
            toast("收件电话不能为空!");
            return false;
        } else {
            String strRecPhone = etRecPhone.getText().toString().trim();
            if (strRecPhone.length() > 12 || strRecPhone.length() < 10) {
                toast("收件电话格式错误!");
                return false;
            }
        }
        if (TextUtils.isEmpty(etRecAddress.getText())) {
            toast("收件地址不能为空!");
            return false;
        }
        // Both the insurance fee and the insured value must be present; the fee is normally filled
        // by checkInsureValue.
        if (TextUtils.isEmpty(et_insurance.getText().toString().trim())) {
            toast("保价费不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(et_insure_value.getText().toString().trim())) {// 判断输入的保险金额是否为空
            toast("保价金额不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(etNumbers.getText())) {
            toast("件数不能为空!");
            return false;
        }
        // A count above 1 needs sub-bill codes and a count of 0 or less is rejected; text that is
        // not an integer, such as "2a", throws and gives the count error.
        try {
            int pieceNum = Integer.parseInt(etNumbers.getText().toString());
            if (pieceNum > 1
                    && TextUtils.isEmpty(tvBillCodes.getText())) {
                toast("件数大于1件时子单不能为空!");
                return false;
            }
            if (pieceNum <= 0) {
                toast("件数不能为0!");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast("件数异常!");
            return false;
        }
        if (TextUtils.isEmpty(etWeight.getText())) {
            toast("计费重量不能为空!");
            return false;
        }
        // For to-pay bills the to-pay amount is required; other pay types skip this.
        if (!TextUtils.isEmpty(mPayType)) {
            if (mPayType.equals("到付")) {
                if (TextUtils.isEmpty(etDaofuMoney.getText().toString())) {
                    toast("付款方式为到付，到付款不能为空!");
                    return false;
                }
            }
        }
        // The return-bill number is format-checked only while the return-bill box is ticked.
        if (etBillBack.isChecked()) {
            if (!checkMatchReturnBill(etRetuBill.getText().toString().trim())) {
                toast("回单编号不匹配!");
                return false;
            }
        }
        {
            // bean is the last address-match result; each permission flag must be the text "1", so
            // delivery, self-pickup, to-pay and return bills are refused when the matched area's
            // flag is anything else. With no match result these checks are skipped.
            if (bean != null) {
                if (bean.getResult() != null) {
                    if (!("1".equals(bean.getResult().getIfSend()))
                            && "派送".equals(mServerType)) {
                        toast("当前目的地不允许送货!");
                        return false;
                    }
                    if (!("1".equals(bean.getResult().getIfGet())) && "自提".equals(mServerType)) {
                        toast("当前目的地不允许自提!");
                        return false;
                    }
                    if (!("1".equals(bean.getResult().getIfDF())) && "到付".equals(mPayType)) {
                        toast("当前目的地不允许到付!");
                        return false;
                    }
                    if (!"1".equals(bean.getResult().getIfReturn())) {
                        if (!TextUtils.isEmpty(etRetuBill.getText().toString().trim())) {
                            toast("当前目的地不允许回单!");
                            return false;
                        }
                    }
                }
            }
            // For the province texts Beijing or Sichuan a return-bill number is refused, whether
            // or not an address match ran.
            if(etSelectPro.getText().toString().trim().equals("北京市")
                    ||etSelectPro.getText().toString().trim().equals("四川省")
                    ){
                if (!TextUtils.isEmpty(etRetuBill.getText().toString().trim())) {
                    toast("当前收件省份不允许回单!");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 根据收件地址查询目的地
     *
     * @param address
     */
    private void qryTieZhongHuiTuDestnation(final String address) {
        // Posts the address to a remote lookup on an IO thread and hands a Bundle to the main
        // thread: type 1 carries the destination name, type 0 a message. Type 1 sets the
        // destination and loads its site info; type 0 clears the destination and shows the
        // message.
        Observable.create(new ObservableOnSubscribe<Bundle>() {
            @Override
            public void subscribe(ObservableEmitter<Bundle> e) throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("address", address);
                String urlStr = "http://203.0.113.10:8613/HuiTu-Interface/ht/getHTData";
                Log.i("http", "url=" + urlStr);
                Log.i("http", "params=" + params);
                String result = ZtdHTTPUtils.sendPost(urlStr, params);
                Log.i("http", "result=" + result);
                JSONObject object = new JSONObject(result);
                Boolean success = object.getBoolean("success");
                String msg = object.getString("msg");
                Bundle bundle = new Bundle();
                if (success) {
                    JSONObject areaInfo = object.getJSONObject("areaInfo");
                    // A success reply whose area info lacks a name becomes type 0 with an
                    // unmaintained-address message; a reply with no areaInfo object throws outside
                    // this try and reaches the error consumer.
                    try {
                        String name = areaInfo.getString("name");
                        bundle.putString("name", name);
                        bundle.putInt("type", 1);
                    } catch (Exception exception) {
                        bundle.putInt("type", 0);
                        bundle.putString("msg", "该地址未维护，无法匹配出目的地");
                    }
                } else {
                    bundle.putInt("type", 0);
                    bundle.putString("msg", msg);
                }
                e.onNext(bundle);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) throws Exception {
                int type = bundle.getInt("type");
                String msg = bundle.getString("msg");
                if (type == 1) {
                    String name = bundle.getString("name");
                    etDistination.setText(name);
                    querySiteInfo(name, "");
                } else {
                    etDistination.setText("");
                    toast(msg);
                }
            }
        }, new Consumer<Throwable>() {
            // Errors from the lookup reach this empty consumer, so nothing is shown for them.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }

    private void initView() {
        // Views must be found here before initEvents and onResume use them; each spinner's init
        // method runs right after that spinner is found, since it sets the adapter on the field.
        cbGetBillCode = (CheckBox) findViewById(R.id.cbGetBillCode);// 获取电子面单
        et_net_fee = (EditText) findViewById(R.id.et_net_fee);
        dest_auto = (Button) findViewById(R.id.dest_auto);// 选择目的地
        address_match = (Button) findViewById(R.id.address_match);// 地址匹配
        // Opens the common selection screen in station mode with request code 1; onActivityResult
        // fills the destination from its result.
        dest_auto.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(RecordActivity.this,
                        CommonSelectActivity.class);
                intent.putExtra("extra_type", "stationid");
                startActivityForResult(intent, 1);
            }
        });
        address_match.setOnClickListener(new OnClickListener() {
            /**
             * 地址匹配
             */
            @Override
            public void onClick(View v) {
                // Address matching needs a province first; with a province but an empty receiver
                // address the tap does nothing.
                if (TextUtils.isEmpty(etSelectPro.getText().toString().trim())) {
                    toast("请先选择省份!");
                } else {
                    if (TextUtils.isEmpty(etRecAddress.getText())) {
                    } else {
                        // true selects the fenDanTwo endpoint, whose reply is parsed into
                        // TheProvinceBean by matchAddressTwo.
                        getAddress(etRecAddress.getText().toString().trim(), true);
                    }
                }

            }
        });
        etBillCode = (EditText) findViewById(R.id.recBillcode);// 运单编号
        etBillCode.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // When the bill field loses focus with text in it, the bill provider is checked; a
                // refusal clears the field through message 0x125.
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(etBillCode.getText().toString())) {
                        new getCheckBillProvide().execute(etBillCode.getText()
                                .toString().trim());
                    }
                }
            }
        });
        btn_customer = (Button) findViewById(R.id.btn_customer);
        btn_customer.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {
                Intent intent = new Intent(RecordActivity.this, CustomerActivity.class);
                // Request code 0x78; onActivityResult fills the receiver fields from the chosen
                // customer entity.
                startActivityForResult(intent, 0x78);
            }
        });
        btn_save_rec_info = (Button) findViewById(R.id.btn_save_rec_info);// 保存收件人信息
        btn_save_rec_info.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                saveRecInfo();
            }
        });
        etGoodName = (EditText) findViewById(R.id.etGoodName);// 货物名称
        etSendCustem = (EditText) findViewById(R.id.send_customer);// 寄件客户
        etSendPhone = (EditText) findViewById(R.id.send_phone);// 寄件电话
        etSendMan = (EditText) findViewById(R.id.send_man);// 寄件人
        etSendAddress = (EditText) findViewById(R.id.send_address);// 寄件地址
        etSendCompany = (EditText) findViewById(R.id.send_company);// 寄件公司
        etRecMan = (AutoCompleteTextView) findViewById(R.id.rec_man);// 收件人
        etRecPhone = (EditText) findViewById(R.id.rec_phone);// 收件电话
        etRecAddress = (EditText) findViewById(R.id.rec_address);// 收件地址
        etRecCompany = (EditText) findViewById(R.id.get_company);// 收件公司
        etDistination = (AutoCompleteTextView) findViewById(R.id.send_dest);// 目的地
        etNumbers = (EditText) findViewById(R.id.piece);// 件数
        SpPayWays = (Spinner) findViewById(R.id.pay_type);// 付款方式(现金，到付，月结)
        intiPayWay();
        SpServerType = (Spinner) findViewById(R.id.server_type);// 服务(派送，自提)
        initServerType();
        SpPackWays = (Spinner) findViewById(R.id.pack_type);// 包装类型(普通件)
        initPackWay();
        tranType = (Spinner) findViewById(R.id.tran_type);
        initTranType();
        etWeight = (EditText) findViewById(R.id.weight);// 计费重量
        etDaofuMoney = (EditText) findViewById(R.id.et_daofu_money);
        etRetuBill = (EditText) findViewById(R.id.r_bill_code);// 回单号
        etBillBack = (CheckBox) findViewById(R.id.r_bill_back);// 回单
        // The return-bill number can be typed only while the return-bill box is ticked; unticking
        // disables the field but keeps its text.
        etBillBack.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etRetuBill.setEnabled(true);
                } else {
                    etRetuBill.setEnabled(false);
                }
            }
        });
        recordScan = (TextView) findViewById(R.id.record_scan);
        recordScan.setOnClickListener(this);
        tvRecordBillSub = (TextView) findViewById(R.id.tv_record_billSub);// 子单
        tvRecordBillSub.setOnClickListener(this);
        tvPrincipal = (TextView) findViewById(R.id.tv_principal);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvDispatchRange = (TextView) findViewById(R.id.tv_dispatch_range);
        tvNotDispatchRange = (TextView) findViewById(R.id.tv_not_dispatch_range);
        tvSpeDispatchRange = (TextView) findViewById(R.id.tv_spe_dispatch_range);
        etSelectPro = (TextView) findViewById(R.id.etSelectPro);
        etSelectPro.setOnClickListener(this);
        imgScan = (ImageView) findViewById(R.id.img_record_scan);
        imgScan.setOnClickListener(this);
        upload = (Button) findViewById(R.id.upload);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvBillCodes = (TextView) findViewById(R.id.tv_billColde_info);// 子单显示
        tvLoginSite = (TextView) findViewById(R.id.tv_loginSite);
        tvLoginSite.setText(loginSiteName);
        tvSendSite = (TextView) findViewById(R.id.tv_sendSite);
        // Sending site: a second-level login site shows its superior site, any other type shows
        // the login site itself; with no local row the label is left unset.
        Sql sql = SqlFactory.makeSql(SiteInfo.class, "select * from siteinfo " +
                "where siteName = ?", new Object[]{loginSiteName});
        List list = mDbExecutor.executeQuery(sql);
        if (list != null && list.size() > 0) {
            if ("二级网点".equals(((SiteInfo) list.get(0)).getType())) {
                tvSendSite.setText(((SiteInfo) list.get(0)).getSuperiorSite());
            } else {
                tvSendSite.setText(loginSiteName);
            }
        }
        et_insure_value = (EditText) findViewById(R.id.et_insure_value);
        et_insurance = (EditText) findViewById(R.id.et_insurance);
        // On leaving the field the insured value must lie between 2000 and 50000; text that does
        // not parse counts as 0 and is cleared. For example 1500 is cleared, while 3000 goes to
        // checkInsureValue with isClick 0.
        et_insure_value.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(et_insure_value.getText().toString())) {// 判断输入的保险金额是否为空
                        double valueInsure;
                        try {
                            valueInsure = Double.parseDouble(et_insure_value.getText().toString());
                        } catch (NumberFormatException e) {
                            valueInsure = 0;
                        }
                        if (valueInsure < 2000 || valueInsure > 50000) {
                            toast("只能大于等于2000或小于等于50000");
                            et_insure_value.setText("");
                        } else {
                            checkInsureValue(valueInsure, 0);
                        }
                    }
                }
            }
        });
        et_insure_value.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels the pending message and schedules a new one 500 ms later, so
                // typing "3000" quickly leads to a single calculation.
                if (mHandler.hasMessages(MSG_MYSEARCH)) {
                    mHandler.removeMessages(MSG_MYSEARCH);
                }
                mHandler.sendEmptyMessageDelayed(MSG_MYSEARCH, 500);
            }
        });
        etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same debounce for weight; the delayed message recalculates with isClick 1.
                if (mHandler.hasMessages(MSG_MYSEARCH2)) {
                    mHandler.removeMessages(MSG_MYSEARCH2);
                }
                mHandler.sendEmptyMessageDelayed(MSG_MYSEARCH2, 500);
            }
        });
        // Tapping the count label and focusing the fee field both recalculate with isClick 1,
        // which resets the insured value to the rule's minimum.
        tvCount.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //计算保价费
                countInsurance(1);
            }
        });
        et_insurance.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //计算保价费
                    countInsurance(1);
                }
            }
        });
        // Changing the province drops the address-match result and clears the destination, since
        // both were chosen for the previous province.
        etSelectPro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                bean = null;
                etDistination.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        /**
         * 文字发生变化时，清空自动配置地址的数据
         */
        etDistination.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // getAddress sets blNoChangeDes to 1, so the first destination change after it,
                // the one written by the match reply, keeps bean and sendStationName and resets
                // the flag; any later change clears them.
                if (blNoChangeDes == 0) {
                    bean = null;
                    sendStationName = "";
                } else {
                    blNoChangeDes = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Does nothing when the insured value is empty; an out-of-range or unparsable value clears the
     * fee but, unlike the focus handler, keeps the value text.
     */
    private void countInsurance(int isClick) {
        if (!TextUtils.isEmpty(et_insure_value.getText().toString())) {// 判断输入的保险金额是否为空
            double valueInsure;
            try {
                valueInsure = Double.parseDouble(et_insure_value.getText().toString());
            } catch (NumberFormatException e) {
                valueInsure = 0;
            }
            if (valueInsure < 2000 || valueInsure > 50000) {
                toast("只能大于等于2000或小于等于50000");
                et_insurance.setText("");
            } else {
                checkInsureValue(valueInsure, isClick);
            }
        }
    }

    /**
     * 计算保价费
     */
    private void checkInsureValue(final Double insureValue, final int isClick) {
        // 根据保价金额和称重之后的重量自动匹配对应的费率
        String weight = etWeight.getText().toString().trim();
        // Weight is required because the rule is chosen by weight band.
        if (weight.equals("")) {
            toast("请输入重量");
            et_insurance.setText("");
            return;
        }
        final String weightValue;
        try {
            // BigDecimal both rejects non-numeric text and normalises the number written into the
            // SQL, for example "1e2" becomes "100".
            weightValue = new BigDecimal(weight).toPlainString();
        } catch (NumberFormatException e) {
            toast("请输入重量");
            et_insurance.setText("");
            return;
        }
        // Uses the first matching rule: INSURED is the minimum insured value and EXPRESSION a
        // formula in X. With isClick 1 the insured field is overwritten with INSURED, which also
        // fires its watcher and schedules a further calculation with isClick 0.
        CommonAbsHttpAsyncTask<List<BillRule>> task = new GetBillRuleAsyncTask<List<BillRule>>(
                new AbsHttpCallback<List<BillRule>>(this) {
                    @Override
                    public void onSuccess(JGFilter<List<BillRule>> filter) {
                        List<BillRule> data = filter.getDATABASE();
                        Double insureValueVlt = insureValue;
                        if (data != null && data.size() > 0) {
                            Double insuredInt = data.get(0).getINSURED();
                            if (isClick == 1) {
                                et_insure_value.setText(insuredInt + "");
                                if (!et_insure_value.getText().toString().trim().equals("")) {
                                    insureValueVlt = Double.parseDouble(et_insure_value.getText().toString().trim());
                                }
                            }
                            // Every X in the formula is replaced with the insured value's text;
                            // for a value of 3000.0 the formula sees "3000.0".
                            String insuredStr = data.get(0).getEXPRESSION();
                            // 对应的保险金额和对应公式
                            String str1 = insuredStr.replaceAll("X", insureValueVlt + "");
                            // A value below the rule minimum clears both fields; for example a
                            // minimum of 2000.0 with 1500.0 entered.
                            if (insureValueVlt < insuredInt) {
                                toast("保价金额必须大于等于" + insuredInt);
                                et_insure_value.setText("");
                                et_insurance.setText("");
                            } else {
                                double insured = 0;
                                try {
                                    // Calculator.conversion evaluates the substituted formula; on
                                    // success the fee is shown and the field disabled, on any
                                    // exception the fee is cleared.
                                    insured = Calculator.conversion(str1);
                                    et_insurance.setText(insured + "");
                                    et_insurance.setEnabled(false);
                                } catch (Exception e) {
                                    et_insurance.setText("");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(List<ErrorBean> errors) {
                        super.onFail(errors);
                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                    }
                });
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        // The band test is start_weight < weight <= end_weight, so a weight of 5 falls in a 0–5
        // band and not in a 5–10 band.
        map.put("SQL",
                "select t.INSURED,t.EXPRESSION from TAB_INSURANCE_EXPRESSION t where t.start_weight < " + weightValue + " and t.end_weight >= " + weightValue);
        list.add(map);
        Map<String, List<Map<String, String>>> parms = new HashMap<String, List<Map<String, String>>>();
        parms.put("DATABASE_QRY", list);
        task.setParms(GsonTools.getGson().toJson(parms), SQLMethEnum.qryDATABASE_INTERFACE.toString());
        task.execute(new HashMap<String, String>());
    }

    /**
     * 根据收件地址匹配目的地
     *
     * @param address     地址中文
     * @param matchDest   是否使用fenDanTwo接口
     */
    private void getAddress(final String address, final boolean matchDest) {
        // The flag is set first so that the destination text written by the match reply does not
        // clear the result stored with it; the old result is dropped before the request.
        blNoChangeDes = 1;
        showProgress();
        etRecAddress.requestFocus();
        bean = null;
        sendStationName = "";
        MatchAddressTask matchAddressTask = new MatchAddressTask();
        HashMap<String, String> params = new HashMap<String, String>();
        // The host comes from settings with a default, the address is URI-encoded, and matchDest
        // picks fenDanTwo.do or fenDan.do.
        matchAddressTask.setURL("http://" + getSP().getString(SettingsActivity.MATCH_ADDRESS_IP, SettingsActivity.MATCH_ADDRESS_IP_DEFAULT) + "/" + "TuHuiInterface/" + (matchDest ? "fenDanTwo.do?address=" : "fenDan.do?address=") + Uri.encode(address)
                , RecordActivity.this, matchDest);
        matchAddressTask.execute(params);
    }

    /**
     * Handles a fenDan-style reply: status 0 sets the destination and loads its site info,
     * anything else shows msg. optInt gives 0 when stauts is missing, so such a reply is handled
     * as a success with an empty destination name. Bad JSON is only printed.
     */
    public void matchAddress(String string) {
        dismissProgress();
        try {
            JSONObject object = new JSONObject(string);
            int status = object.optInt("stauts");
            String msg = object.optString("msg");
            if (status == 0) {
                String destinationName = object.optString("destinationName");
                etDistination.setText(destinationName);
                querySiteInfo(destinationName, "");
            } else {
                toast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //根据地址返回的信息做处理
    private TheProvinceBean bean = null;
    /**
     * 1 means the next destination text change comes from an address match and must not clear bean
     * and sendStationName; the watcher resets it to 0 on that change.
     */
    private int blNoChangeDes = 0;
    /**
     * Delivery station from the last fenDanTwo match; sent as destinationZT and required by
     * checkDestToFeiBao for destinations in the checked finance centre.
     */
    private String sendStationName = "";

    /**
     * Parses a fenDanTwo reply into bean; state 0 with a result sets the destination, the delivery
     * station and the remark, then loads site info with that remark. Any other state only toasts
     * the reply text, but bean keeps the parsed object, so checkValues skips its flag checks when
     * result is null.
     */
    public void matchAddressTwo(String string) {
        dismissProgress();
        try {
            bean = new Gson().fromJson(string, TheProvinceBean.class);
            if (bean.getState() == 0 && bean.getResult() != null) {
                String addremark;
                // The destination is set before sendStationName is assigned; the watcher runs
                // during setText and, with blNoChangeDes at 1, leaves bean and sendStationName
                // alone.
                etDistination.setText(bean.getResult().getAreaName() + "");
                sendStationName = bean.getResult().getSendStationName();
                addremark = bean.getResult().getAddRemark();
                // A missing remark or the literal text "null" becomes empty, so querySiteInfo
                // falls back to the site's own special range.
                if (addremark == null || addremark.equals("null")) {
                    addremark = "";
                }
                querySiteInfo(bean.getResult().getAreaName(), addremark);

            } else {
                toast(bean.getText() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存收件人信息到后台
     */
    private void saveRecInfo() {
        // All five receiver fields are required; a row with the same name, site, phone, address
        // and company already in the local table stops the save before any request.
        if (TextUtils.isEmpty(etRecCompany.getText().toString())) {
            toast("收件公司不能为空");
            return;
        }
        if (TextUtils.isEmpty(etRecMan.getText().toString())) {
            toast("收件人不能为空");
            return;
        }
        if (TextUtils.isEmpty(etRecPhone.getText().toString())) {
            toast("收件电话不能为空");
            return;
        }
        if (TextUtils.isEmpty(etRecAddress.getText().toString())) {
            toast("收件详细地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(etDistination.getText().toString())) {
            toast("目的地不能为空");
            return;
        }
        final AcceptManMessageEntity acceptManMessageEntity = new AcceptManMessageEntity();
        acceptManMessageEntity.setACCEPT_MAN_COMPANY(etRecCompany.getText().toString());
        acceptManMessageEntity.setACCEPT_MAN(etRecMan.getText().toString());
        acceptManMessageEntity.setACCEPT_MAN_PHONE(etRecPhone.getText().toString());
        acceptManMessageEntity.setACCEPT_MAN_ADDRESS(etRecAddress.getText().toString());
        acceptManMessageEntity.setDESTINATION(etDistination.getText().toString());
        // The use site comes from getUser_2(), and the same value is used in the duplicate check
        // and in the request.
        acceptManMessageEntity.setUSE_SITE(getUser_2().getSiteName());
        //防止重复数据入库
        FindSql findSql = SqlFactory.find(AcceptManMessageEntity.class).where("ACCEPT_MAN", "=", acceptManMessageEntity.getACCEPT_MAN())
                .and("USE_SITE", "=", acceptManMessageEntity.getUSE_SITE())
                .and("ACCEPT_MAN_PHONE", "=", acceptManMessageEntity.getACCEPT_MAN_PHONE())
                .and("ACCEPT_MAN_ADDRESS", "=", acceptManMessageEntity.getACCEPT_MAN_ADDRESS())
                .and("ACCEPT_MAN_COMPANY", "=", acceptManMessageEntity.getACCEPT_MAN_COMPANY());
        if (mDbExecutor.executeQuery(findSql).size() > 0) {
            toast("此收件人客户已在本网点录入！");
            return;
        }
        CommonAbsHttpAsyncTask<List<AcceptManMessageEntity>> task = new SaveRecInfoAsyncTask<>(
                new AbsHttpCallback<List<AcceptManMessageEntity>>(this) {
                    @Override
                    public void onSuccess(JGFilter<List<AcceptManMessageEntity>> filter) {
                        // The local row is inserted only after the server save succeeds; the
                        // autocomplete shows it from the next onResume.
                        if (mDbExecutor.insert(acceptManMessageEntity)) {
                            toast("保存本地成功！");
                        }
                    }

                    // Overridden with an empty body, so the base end handling is not called for
                    // this task.
                    @Override
                    public void onEndDoNext() {
                    }
                });
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("ACCEPT_MAN", etRecMan.getText().toString());
        map.put("ACCEPT_MAN_COMPANY", etRecCompany.getText().toString());
        map.put("ACCEPT_MAN_PHONE", etRecPhone.getText().toString());
        map.put("ACCEPT_MAN_ADDRESS", etRecAddress.getText().toString());
        map.put("USE_SITE", getUser_2().getSiteName());
        map.put("DESTINATION", etDistination.getText().toString());
        list.add(map);
        Map<String, List<Map<String, String>>> parms = new HashMap<String, List<Map<String, String>>>();
        // Rows are keyed by table name and sent with the saveTAB_TABLES method rather than as a
        // SQL query.
        parms.put("TAB_CUSTOMER_DISP_ADD", list);
        task.setParms(GsonTools.getGson().toJson(parms), SQLMethEnum.saveTAB_TABLES.toString());
        task.execute(new HashMap<String, String>());
    }

    /**
     * 初始化包装类型
     */
    protected String mPackType = "";

    /**
     * Only one pack type is offered; mPackType stays empty until the spinner reports the
     * selection.
     */
    private void initPackWay() {
        final List<String> typeList = new ArrayList<String>();
        typeList.add("普通件");
        ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(
                this, R.layout.item_probtype_spinner, typeList);
        SpPackWays.setAdapter(mAdapter);
        SpPackWays.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int position, long arg3) {
                mPackType = typeList.get(position);
                Log.i("RecordActivity", "mPackType:" + mPackType);
            }

            @Override
            public void onNothingSelected(
                    AdapterView<?> parent) {

            }
        });
    }

    /**
     * 初始化运输方式
     */
    protected String mTranType = "";

    /**
     * Only one transport type is offered; the choice is sent under the key "class".
     */
    private void initTranType() {
        final List<String> typeList = new ArrayList<String>();
        typeList.add("汽运");
        ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(
                this, R.layout.item_probtype_spinner, typeList);
        tranType.setAdapter(mAdapter);
        tranType.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                mTranType = typeList.get(position);
                Log.i("RecordActivity", "mTranType:" + mTranType);
            }

            @Override
            public void onNothingSelected(
                    AdapterView<?> parent) {

            }
        });
    }

    /**
     * 初始化服务类型
     */
    protected String mServerType = "";

    /**
     * The service type is compared in checkValues with the matched area's delivery and self-pickup
     * flags.
     */
    private void initServerType() {
        final List<String> typeList = new ArrayList<String>();
        typeList.add("派送");
        typeList.add("自提");
        ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(
                this, R.layout.item_probtype_spinner, typeList);
        SpServerType.setAdapter(mAdapter);
        SpServerType.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                mServerType = typeList.get(position);
                Log.i("RecordActivity", "payType:" + mServerType);
            }

            @Override
            public void onNothingSelected(
                    AdapterView<?> parent) {

            }
        });
    }

    /**
     * 初始化付款方式
     */
    private void intiPayWay() {
        // Choosing to-pay enables the to-pay amount; any other choice disables and clears it, so
        // an amount typed earlier is not sent.
        final List<String> typeList = new ArrayList<String>();
        typeList.add("现金");
        typeList.add("到付");
        typeList.add("月结");

        ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this, R.layout.item_probtype_spinner, typeList);
        SpPayWays.setAdapter(mAdapter);
        SpPayWays.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                mPayType = typeList.get(position);
                if (!TextUtils.isEmpty(mPayType) && mPayType.equals("到付")) {
                    etDaofuMoney.setEnabled(true);
                } else {
                    etDaofuMoney.setEnabled(false);
                    etDaofuMoney.setText("");
                }
                Log.i("RecordActivity", "payType:" + mPayType);
            }

            @Override
            public void onNothingSelected(
                    AdapterView<?> parent) {

            }
        });
    }

    // 处理录单结果
    public void onDataBind(String filter) {
        // Handles the upload reply. Status 4 shows msg, and only the exact success message clears
        // the form's match state, destination and bill number, then stores superiorSite and
        // destination in billNumbel, inserts it locally and opens its detail screen. Status 5
        // shows msg; any other status shows a failure alert and toast.
        dismissProgress();
        try {
            JSONObject object = new JSONObject(filter);
            int status = object.optInt("stauts");
            if (status == 4) {
                String msg = object.optString("msg");
                toast(msg);
                if (!TextUtils.isEmpty(msg)) {
                    if ("录单成功".equals(msg)) {
                        bean = null;
                        sendStationName = "";
                        etDistination.setText("");
                        // Clearing the bill number also clears the sub-bill list through the
                        // bill-code watcher.
                        etBillCode.setText("");
                        // A success reply without a data object throws here after the fields are
                        // already cleared, so no local row is stored.
                        JSONObject jsData = object.getJSONObject("data");
                        Log.i("hxq", "js=" + jsData);
                        String superiorSite = jsData.getString("superiorSite");//上级网点
                        String dest = jsData.getString("destination");//目的地
                        Log.i("hxq", "destination:" + dest + "superiorSite:" + superiorSite);
                        /**
                         * 上级网点和目的地
                         */
                        billNumbel.setStartStation(dest);
                        billNumbel.setSuperiorSite(superiorSite);
                        if (mDbExecutor.insert(billNumbel)) {
                            Intent intent = new Intent(this, BillDetail.class);
                            intent.putExtra("id", billNumbel.getId());
                            startActivity(intent);
                        } else {
                            toast("本地数据插入失败");
                        }
                        billIsUsed = false;
                    }
                }
            } else if (status == 5) {
                String msg = object.optString("msg");
                toast(msg);
            } else {
                showAlert("录单失败!");
                toast("录单失败!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取子单
     *
     * @param filter
     */
    public void querySubBind(String filter) {
        // Handles the sub-bill reservation reply. Status 4 with the usable message stores the
        // codes in billNumbel and the label and closes the dialog; status 4 with any other message
        // does nothing. Status 5 shows the server message; status 2 lists used codes when the
        // message says so, then always shows the failure messages.
        Log.e("querySubFrom", filter);
        try {
            JSONObject object = new JSONObject(filter);
            int status = object.optInt("stauts");
            if (4 == status) {
                String msg = object.optString("msg");
                if ("子单号可以使用".equals(msg)) {
                    toast("输入子单及件数信息正确!");
                    String sub = object.optString("data");
                    // The label gets a text prefix before the codes, and the upload click later
                    // overwrites billNumbel's sub-bill value with that label text.
                    billNumbel.setBillCodeSub(sub);
                    tvBillCodes.setText("您获取的子单有:" + sub);
                    dialog.dismiss();
                    billIsUsed = true;
                    showAlert("输入子单及件数信息正确!您已获取子单!");
                }
            } else if (5 == status) {
                String msg = object.optString("msg");
                toast(msg);
                showAlert(msg);
                billIsUsed = false;
            } else if (2 == status) {
                String msg1 = object.optString("msg");
                if ("有子单号被使用".equals(msg1)) {
                    String str = object.optString("data");
                    toast("有子单号被使用,已使用的子单为" + str);
                }
                toast("子单号未申请!验证失败!");
                showAlert("子单已经录入!验证失败!");
                billIsUsed = false;
            } else {
                showAlert("验证失败!");
                toast("验证失败!");
                billIsUsed = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receiveScanStr(String str) {
        // Scanner results replace the bill number, which also clears the sub-bill list through the
        // watcher.
        etBillCode.setText(str);
    }

    @Override
    public void scanComplete(String str) {
        etBillCode.setText(str);
    }

    @Override
    public void onClick(View view) {
        // The scan label forwards to the scan image's click, so both start zxScan.
        switch (view.getId()) {
            case R.id.record_scan:
                imgScan.performClick();
                break;
            case R.id.tv_record_billSub:
                productBillSub();
                break;
            case R.id.img_record_scan:
                zxScan();
                break;
            case R.id.etSelectPro:
                qryProvince();
                break;
            default:
                break;
        }
    }

    /**
     * Province names are cached after the first non-empty load and the popup is reused on later
     * taps.
     */
    private List<String> provinceList = new ArrayList<String>();
    private MyPopUpWindow mPopProType = null;

    private void qryProvince() {
        // The first tap loads tab_area and creates the popup from the names; if the query returns
        // no rows the list stays empty and the next tap queries again, so the else branch only
        // runs after the popup exists.
        if (provinceList.size() <= 0) {
            showProgress();
            CommonAbsHttpAsyncTask<List<SiteInfoDetail>> task = new QuerySiteInfoAsyncTask<List<SiteInfoDetail>>(
                    new AbsHttpCallback<List<SiteInfoDetail>>(this) {
                        @Override
                        public void onSuccess(JGFilter<List<SiteInfoDetail>> filter) {
                            List<SiteInfoDetail> data = filter.getDATABASE();
                            if (data != null && data.size() > 0) {
                                for (SiteInfoDetail detail : data) {
                                    provinceList.add(detail.getAREA_NAME());
                                }
                                if (mPopProType == null) {
                                    mPopProType = new MyPopUpWindow(RecordActivity.this, etSelectPro, provinceList);
                                }
                                mPopProType.showPopUpWindow(etSelectPro, etSelectPro, new MyPopUpWindow.ItemClick() {
                                    @Override
                                    public void getPos(int pos) {
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail(List<ErrorBean> errors) {
                            super.onFail(errors);
                        }

                        @Override
                        public void onEndDoNext() {
                            super.onEndDoNext();
                            // Progress is dismissed in onEndDoNext rather than in onSuccess.
                            dismissProgress();
                        }
                    });
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            Map<String, String> map = new HashMap<String, String>();
            map.put("SQL", "select * from tab_area ");
            list.add(map);
            Map<String, List<Map<String, String>>> parms = new HashMap<String, List<Map<String, String>>>();
            parms.put("DATABASE_QRY", list);
            task.setParms(GsonTools.getGson().toJson(parms), "qryDATABASE_INTERFACE");
            task.execute(new HashMap<String, String>());
        } else {
            mPopProType.showPopUpWindow(etSelectPro, etSelectPro, new MyPopUpWindow.ItemClick() {
                @Override
                public void getPos(int pos) {
                }
            });
        }
    }

    /**
     * Last list of generated sub-bill codes; the upload click logs it.
     */
    private String strBillCodes;

    /**
     * 生成子单
     */
    private void productBillSub() {
        // Builds piece count minus one sub codes from the bill number plus a three-digit suffix
        // running 2 to count. For bill "A1" and 3 pieces the result is "A1002,A1003"; 12 pieces
        // give suffixes 002 to 012. One piece, or zero or less, gives an empty list, more than 999
        // is refused, and a non-integer count toasts.
        if (TextUtils.isEmpty(etBillCode.getText())) {
            toast("运单编号不能为空!");
            return;
        }
        if (TextUtils.isEmpty(etNumbers.getText())) {
            toast("件数不能为空!");
            return;
        }
        try {
            StringBuffer sb = new StringBuffer();
            int num = Integer.parseInt(etNumbers.getText().toString().trim());
            if (num > 999) {
                toast("件数不能超过999件!");
            } else {
                for (int i = 1; i < num; i++) {
                    // Padding keeps the suffix three digits: i below 9 gives 002–009, below 99
                    // gives 010–099, below 999 gives 100–999.
                    if (i < 9) {
                        sb.append(etBillCode.getText().toString().trim() + "00" + (i + 1));//添加X00
                    } else if (i < 99) {
                        sb.append(etBillCode.getText().toString().trim() + "0" + (i + 1));//添加X0
                    } else if (i < 999) {
                        sb.append(etBillCode.getText().toString().trim() + (i + 1));//添加X
                    }
                    // A comma goes between codes but not after the last one.
                    if (i != num - 1) {
                        sb.append(",");
                    }
                }
                Log.i("hxq", sb.toString());
                strBillCodes = sb.toString();
                tvBillCodes.setText(strBillCodes);
            }
        } catch (Exception e) {
            toast("件数输入错误!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0x123 returns a scanned code under "Code", trimmed and handled like a scanner
        // result.
        if (requestCode == 0x123) {
            if (resultCode == RESULT_OK && data != null) {
                String code = data.getStringExtra("Code");
                scanComplete(code.trim());
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String dest_id = data.getStringExtra("data_codeid");
                String dest_name = data.getStringExtra("data_codename");
                etDistination.setText(dest_name);
                // The selection screen returns both an id and a name; the name is shown and the id
                // is passed to querySiteInfo, which matches site code as well as name.
                querySiteInfo(dest_id, "");
            }

        } else if (requestCode == 0x78) {
            if (resultCode == RESULT_OK) {
                // Request 0x78 returns a whole receiver entity; its fields fill the form and its
                // destination is resolved to a site code through the local table when present.
                AcceptManMessageEntity acceptManMessageEntity = (AcceptManMessageEntity) data.getSerializableExtra("acceptManMessageEntity");
                etRecMan.setText(acceptManMessageEntity.getACCEPT_MAN());
                etRecCompany.setText(acceptManMessageEntity.getACCEPT_MAN_COMPANY());
                etRecPhone.setText(acceptManMessageEntity.getACCEPT_MAN_PHONE());
                etRecAddress.setText(acceptManMessageEntity.getACCEPT_MAN_ADDRESS());
                etDistination.setText(acceptManMessageEntity.getDESTINATION());
                String dest = acceptManMessageEntity.getDESTINATION();
                if (dest != null) {
                    Sql sql = SqlFactory.makeSql(Destination.class, "select * from destination where destinationName = ?",
                            new Object[]{acceptManMessageEntity.getDESTINATION()});
                    List list = mDbExecutor.executeQuery(sql);
                    if (list.size() > 0) {
                        String siteCode = ((Destination) list.get(0)).getSiteCode();
                        querySiteInfo(siteCode, "");
                    }
                }
            }
        }
    }

    /**
     * 查询网点信息
     *
     * @param destName 网点名称或网点编码
     */
    private void querySiteInfo(final String destName, String remark) {
        // Shows the remark at once, then loads the site by name or code; the first row decides. A
        // site whose ENABLE_ACCOUNT_PURPOSE is not 1 clears the destination and toasts, otherwise
        // its contact and ranges are shown, and its special range only replaces an empty remark.
        tvSpeDispatchRange.setText(remark);
        CommonAbsHttpAsyncTask<List<SiteInfoDetail>> task = new QuerySiteInfoAsyncTask<List<SiteInfoDetail>>(
                new AbsHttpCallback<List<SiteInfoDetail>>(this) {
                    @Override
                    public void onSuccess(JGFilter<List<SiteInfoDetail>> filter) {
                        List<SiteInfoDetail> data = filter.getDATABASE();
                        if (data != null && data.size() > 0) {
                            int blPur = data.get(0).getENABLE_ACCOUNT_PURPOSE();
                            if (blPur != 1) {
                                // Clearing the destination fires its watcher, which also drops any
                                // address-match result unless blNoChangeDes is set.
                                etDistination.setText("");
                                toast("目的地" + destName + "无派送权限，请重新输入");
                            } else {
                                tvPhone.setText(data.get(0).getPHONE());
                                tvPrincipal.setText(data.get(0).getPRINCIPAL());
                                tvDispatchRange.setText(data.get(0).getDISPATCH_RANGE());
                                tvNotDispatchRange.setText(data.get(0).getNOT_DISPATCH_RANGE());
                                if (remark.equals("")) {
                                    tvSpeDispatchRange.setText(data.get(0).getSPECSERVICE_RANGE());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(List<ErrorBean> errors) {
                        super.onFail(errors);
                    }
                });
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        // The same escaped value fills both placeholders, so either a site name or a site code
        // finds the row.
        map.put("SQL", String.format("select * from tab_site where site_name='%s' or site_code='%s'", escapeSqlValue(destName), escapeSqlValue(destName)));
        list.add(map);
        Map<String, List<Map<String, String>>> parms = new HashMap<String, List<Map<String, String>>>();
        parms.put("DATABASE_QRY", list);
        task.setParms(GsonTools.getGson().toJson(parms), "qryDATABASE_INTERFACE");
        task.execute(new HashMap<String, String>());
    }

    // 转义拼入SQL字符串常量中的单引号
    private static String escapeSqlValue(String value) {
        // Doubles each single quote so the value stays inside a quoted SQL literal, e.g. "O'Hara"
        // becomes "O''Hara"; null is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 查询是否可以录单返回
     *
     * @param data
     */
    public void QueryIsRecorded(String data) {
        // Any status other than 4, including a reply without stauts where optInt gives 0, shows
        // the refusal and closes the screen; text that is not JSON is only printed and the screen
        // stays open.
        Log.e("queryIsRecorded:", data);
        try {
            JSONObject obj = new JSONObject(data);
            Log.i("a123", "jobj=" + obj);
            int status = obj.optInt("stauts");
            String msg = obj.optString("msg");
            if (status != 4) {
                showNotRecorded(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 提示不可录单信息
     */
    public void showNotRecorded(String msg) {
        // The toast shows first, then message 0x126 closes the screen 3000 ms later.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        mHandler.sendEmptyMessageDelayed(0x126, 3000);
    }
}
