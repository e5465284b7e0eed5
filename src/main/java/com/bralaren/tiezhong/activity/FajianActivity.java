/*
 * Records dispatch scans of waybills in a local database and lists the ones still waiting for
 * upload. A scanned or typed number goes through checkParams, which builds the fajian field. Then
 * quryLocalData looks for a local scanType=1 count record that owns the number. On a hit it saves
 * a sub-code row and advances the main row and the record. On a miss, query and then query2 ask
 * the server and fill fajian and daojianAndFajianCount from the reply. nofityFajianSuccess later
 * inserts that record and reloads the list; each new scan replaces these shared fields.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.DialogShowListAdapter;
import com.bralaren.tiezhong.adapter.ScanListFaJianAdapter;
import com.bralaren.tiezhong.async.QueryTabBillSubAsyncTask;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.dbframe.sql.WhereSql;
import com.bralaren.tiezhong.entity.BillCodeSubEntity;
import com.bralaren.tiezhong.entity.DaojianAndFajianCount;
import com.bralaren.tiezhong.entity.Destination;
import com.bralaren.tiezhong.entity.DialogShowList;
import com.bralaren.tiezhong.entity.Fajian;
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

public class FajianActivity extends BaseRedScanActivity implements View.OnClickListener {


    private static String TAG = FajianActivity.class.getSimpleName();
    private EditText etNumber, etNextSite;
    private EditText beforeNameEdit;
    private AutoCompleteTextView beforeNoEdit;
    private Button selButton;   // 选择按钮
    private Spinner etClasses;
    private TextView tvSave;
    private ListView lvFajian;
    /**
     * Row under construction for the current scan; checkParams replaces it with a fresh object on
     * every save attempt, so query and query2 copy it into a local before their callbacks run.
     */
    private Fajian fajian;
    private Button tv_uploadList;
    private List<Fajian> fajianList;
    /**
     * Shift name picked in the spinner; it is null until the spinner listener first fires, and the
     * blank first entry sets it to an empty string.
     */
    private String classes, channel;
    private ScanListFaJianAdapter adapter;
    /**
     * Count records from the latest lookup, shared by the list item click and quryLocalData; only
     * element 0 is ever used.
     */
    private List<DaojianAndFajianCount> mDaojianAndFajianCount;
    /**
     * Count record built from a server reply in query or query2, held until nofityFajianSuccess
     * inserts it.
     */
    private DaojianAndFajianCount daojianAndFajianCount;
    private AlertDialog shouListDialog;  // 显示单号列表
    private List<DialogShowList> dialogShowLists;
    private DialogShowListAdapter dialogShowListAdapter;
    private ListView listViewDialog;
    private ImageView imgScan;
    private TextView tvSiteShow;
    private TextView tvWeightSum;
    private int count = 0;
    /**
     * Running total of settlement weights for the shown rows, reset and summed again on each
     * initListData call.
     */
    double weight = 0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fajian);
        initView();
        initListData();
    }

    /**
     * Reloads the pending rows and the weight total; called after every change so the list and
     * total match the database.
     */
    private void initListData() {
        // 查询未上传的发件数据
        FindSql sql = SqlFactory.find(Fajian.class).where("uploadResultCode=? and isSubCode=? LIMIT 0, 10", 0, 0);
        fajianList = mDbExecutor.executeQuery(sql);
        Log.i(TAG, "查到的收件长度<最大10>:" + fajianList.size());
        adapter = new ScanListFaJianAdapter(this, fajianList);
        lvFajian.setAdapter(adapter);

        // Example: weights "1.5", "2" and "" give 1.5 + 2 = 3.5 and show 总重量：3.5. Null and empty
        // weights are skipped, but a text Double.valueOf cannot parse throws
        // NumberFormatException.
        weight = 0.00;
        for (Fajian fajian : fajianList) {
            if (!"".equals(fajian.getSettlementWeight()) && fajian.getSettlementWeight() != null) {
                weight = weight + Double.valueOf(fajian.getSettlementWeight());
            }
        }
        tvWeightSum.setText("总重量：" + weight);
    }

    private void initView() {
        imgScan = (ImageView) findViewById(R.id.img_scan);
        imgScan.setOnClickListener(this);
        etNumber = (EditText) findViewById(R.id.et_number);
        selButton = (Button) findViewById(R.id.comeinbtn_sel);
        selButton.setOnClickListener(this);
        beforeNoEdit = (AutoCompleteTextView) findViewById(R.id.comeinedit_beforeno);
        etNextSite = (EditText) findViewById(R.id.et_nextSite);
        //设置适配器
        initAutoSite();
        // 初始化班次
        etClasses = (Spinner) findViewById(R.id.et_classes);
        initClasses();
        // 保存按钮
        tvSave = (TextView) findViewById(R.id.text_fajian_save);
        tvSave.setOnClickListener(this);
        // 上传列表按钮
        lvFajian = (ListView) findViewById(R.id.lv_fajian);
        tv_uploadList = (Button) findViewById(R.id.tv_fajian_upLoadList);
        tv_uploadList.setOnClickListener(this);
        // toUploadNum comes from the base class; onResume later replaces this text with the stored
        // count from getTodoUploadNum.
        tv_uploadList.setText(String.format("上传列表 待上传:%d", toUploadNum));

        // 显示站点信息
        tvSiteShow = (TextView) findViewById(R.id.tv_fajian_site_show);
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        // 显示重量汇总
        tvWeightSum = (TextView) findViewById(R.id.tv_weight_sum);

        lvFajian.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list position indexes fajianList directly because the adapter was built on
                // that same list object.
                final Fajian fj = fajianList.get(i);
                final int position = i;
                showDeleteDialog(fj, position);

                return true;
            }
        });

        lvFajian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Fajian fj = fajianList.get(position);
                // The dialog is shown before its list is filled; the adapter set at the end of
                // this handler populates it while it is open.
                shouListDialog.show();
                // Looks the record up by the row's waybill first, then by its subCode, because a
                // row's waybill can be a sub code while its subCode holds the main bill code.
                FindSql sqlQuery = SqlFactory.find(DaojianAndFajianCount.class).where("scanType=1 and billCode=? ", fj.getWaybill());
                mDaojianAndFajianCount = mDbExecutor.executeQuery(sqlQuery);
                if (mDaojianAndFajianCount.size() == 0) {
                    FindSql sqlQueryDiff = SqlFactory.find(DaojianAndFajianCount.class).where("scanType=1 and billCode=? ", fj.getSubCode());
                    mDaojianAndFajianCount = mDbExecutor.executeQuery(sqlQueryDiff);
                }

                dialogShowLists = new ArrayList<>();
                /*************加入数据*************/
                if (mDaojianAndFajianCount.size() > 0) {
                    // Starts empty so compare still works when no saved codes are split below;
                    // then every sub code is listed as unscanned.
                    String[] quchong = new String[0];
                    mDaojianAndFajianCount.get(0).getSaveBillCodeSub();
                    dialogShowLists = new ArrayList<>();
                    Boolean idCode = false;
                    if (mDaojianAndFajianCount.get(0).getPieceNum() > 0 && mDaojianAndFajianCount.get(0).getSaveBillCodeSub() != "") {
                        quchong = mDaojianAndFajianCount.get(0).getSaveBillCodeSub().split(";");
                        // Starts at 1 because saveBillCodeSub always begins with ";" so element 0
                        // is empty. Example: ";A-1;A-2" yields A-1 and A-2, both added as dataType
                        // 0 (already dispatched).
                        for (int i = 1; i < quchong.length; i++) {
                            if (mDaojianAndFajianCount.get(0).getBillCode().equals(quchong[i])) {
                                idCode = true;
                            }

                            DialogShowList dialogShowList = new DialogShowList();
                            dialogShowList.setBillCode(quchong[i].toString());
                            dialogShowList.setDataType(0);
                            dialogShowLists.add(dialogShowList);
                        }
                    }

                    // Example: billCode A, billCodeSub "A-1;A-2;A-3", saved ";A-1;A-2". The main
                    // code A was not saved, so it is added as dataType 1, and compare then adds
                    // only A-3 as dataType 1 (still to scan).
                    if (mDaojianAndFajianCount.get(0).getPieceNum() > 0 && mDaojianAndFajianCount.get(0).getBillCodeSub() != "") {
                        String[] billCodeSubs = mDaojianAndFajianCount.get(0).getBillCodeSub().split(";");
                        if (!idCode) {
                            DialogShowList dialogShowList = new DialogShowList();
                            dialogShowList.setBillCode(mDaojianAndFajianCount.get(0).getBillCode());
                            dialogShowList.setDataType(1);
                            dialogShowLists.add(dialogShowList);
                        }

                        // 未扫描的子单号
                        for (String so : compare(quchong, billCodeSubs)) {
                            DialogShowList dialogShowList = new DialogShowList();
                            dialogShowList.setBillCode(so);
                            dialogShowList.setDataType(1);
                            dialogShowLists.add(dialogShowList);
                        }
                    }
                }

                dialogShowListAdapter = new DialogShowListAdapter(getApplicationContext(), dialogShowLists);
                listViewDialog.setAdapter(dialogShowListAdapter);
                dialogShowListAdapter.notifyDataSetChanged();
            }
        });

        // 单号列表dialog
        View shouListDialogView = View.inflate(this, R.layout.dialog_show_list, null);
        shouListDialog = new AlertDialog.Builder(this).create();
        shouListDialog.setView(shouListDialogView);
        TextView tv_dialog_title = (TextView) shouListDialogView.findViewById(R.id.tv_title);
        tv_dialog_title.setText("发件");
        listViewDialog = (ListView) shouListDialogView.findViewById(R.id.dialig_list_view);
    }


    // 返回t2中不在t1里的元素
    public static <T> List<T> compare(T[] t1, T[] t2) {
        List<T> list1 = Arrays.asList(t1);
        List<T> diff = new ArrayList<T>();
        for (T t : t2) {
            // 找出不重复的
            if (!list1.contains(t)) {
                diff.add(t);
            }
        }
        return diff;
    }

    /**
     * Deletes a listed row together with the sub-code rows scanned under it and their count
     * record, then reloads the list.
     */
    private void showDeleteDialog(final Fajian fj, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("您确定要删除吗?");
        View dialogView = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button btn_ok = (Button) dialogView.findViewById(R.id.btn_delok);
        Button btn_cancle = (Button) dialogView.findViewById(R.id.btn_delcancle);
        dialog.setView(dialogView);
        dialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count record is found by the row's subCode, which holds the main bill code
                // that the record is keyed by.
                FindSql sqlDiff = SqlFactory.find(DaojianAndFajianCount.class).
                        where("scanType=1 and billCode =?", fj.getSubCode());
                List<DaojianAndFajianCount> daojianAndFajianCountsDel = mDbExecutor.executeQuery(sqlDiff);
                if (daojianAndFajianCountsDel.size() > 0) {
                    // Each code ever saved under this bill has its pending row removed; rows
                    // already uploaded (uploadResultCode not 0) are kept. This must run before
                    // sql2 deletes the record that lists these codes.
                    for (String s : daojianAndFajianCountsDel.get(0).getSaveBillCodeSub().split(";")) {
                        WhereSql whereSql = SqlFactory.delete(Fajian.class).where("waybill", "=", s)
                                .and("uploadResultCode", "=", 0);
                        mDbExecutor.execute(whereSql);
                    }
                }

                WhereSql sql = SqlFactory.delete(Fajian.class).where("_id", "=", fj.get_id());
                mDbExecutor.execute(sql);
                // Keeps the in-memory list in step before initListData replaces it with a fresh
                // query.
                fajianList.remove(position);
                WhereSql sql2 = SqlFactory.delete(DaojianAndFajianCount.class).where("billCode", "=", fj.getSubCode()).and("scanType", "=", 1);
                mDbExecutor.execute(sql2);
                dialog.dismiss();
                initListData();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 初始化班次数据
     */
    private void initClasses() {
        // A blank first entry lets the spinner start with no shift chosen.
        final List<String> typeList = new ArrayList<String>();
        List<ShiftClass> propShiftClassList = mDbExecutor.findAll(ShiftClass.class);
        typeList.add("");
        for (ShiftClass shiftClass : propShiftClassList) {
            typeList.add(shiftClass.getClassName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_probtype_spinner, typeList);
        etClasses.setAdapter(adapter);
        etClasses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classes = typeList.get(position);
                Log.i(TAG, "probtype:" + classes);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 更新下一站自动匹配
     */
    private void initAutoSite() {
        List<Destination> destinationList = mDbExecutor.findAll(Destination.class);
        List<String> sites = new ArrayList<String>();
        for (Destination destination : destinationList) {
            // Each entry joins code and name with "----" so one pick can fill both fields; the
            // click handler splits them back.
            sites.add(destination.getSiteCode() + "----" + destination.getDestinationName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, sites);
        beforeNoEdit.setAdapter(adapter);
        beforeNoEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: picking "S01----NorthHub" sets the code field to S01 and the next-site
                // field to NorthHub; if the name itself contains "----", only the part before it
                // reaches the next-site field.
                String content = beforeNoEdit.getText().toString();
                String[] split = content.split("----");
                beforeNoEdit.setText(split[0]);
                etNextSite.setText(split[1]);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes both the pending count and the list when returning from the upload list or the
        // station picker.
        tv_uploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
        initListData();
    }


    @Override
    public int getTodoUploadNum() {
        return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
    }

    @Override
    public void receiveScanStr(String scanStr) {
        etNumber.setText(scanStr);
        save();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comeinbtn_sel:
                Intent intent = new Intent(this, CommonSelectActivity.class);
                intent.putExtra("extra_type", "stationid");  // 站点id
                // Request code 1 pairs with the first case in onActivityResult, which reads the
                // chosen station back.
                startActivityForResult(intent, 1);
                break;
            case R.id.text_fajian_save:
                save();
                break;
            case R.id.tv_fajian_upLoadList:
                Intent intent2 = new Intent(this, UploadListActivity.class);
                startActivity(intent2);
                break;
            case R.id.img_scan:
                zxScan();
                break;
            default:
                break;
        }
    }

    /**
     * 保存运单号/下一站
     */
    private void save() {
        // 判空
        if (!checkParams()) {
            tvSave.setEnabled(true);
            sm.playFailureSound();
            return;
        }
        // 核对运单号等是否已经存在
        quryLocalData();
    }


    // 减去离件时扫描的单号+扫描件数，记录发件时间+单号
    private void quryLocalData() {
        final String trim = etNumber.getText().toString().trim();
        // Substring pattern used only as a first test for a possible repeat; the exact check
        // splits the saved list below.
        String times = "%" + trim + "%";

        // Wrapping billCodeSub in ";" on both sides makes the first and last codes match as whole
        // tokens. Example: "A-1;A-2" becomes ";A-1;A-2;", which matches "%;A-2;%" but not
        // "%;A-;%".
        FindSql sqlQuery = SqlFactory.find(DaojianAndFajianCount.class).where("scanType=1 and (billCode=? or (';' || billCodeSub || ';') like ?)", trim, "%;" + trim + ";%");
        mDaojianAndFajianCount = mDbExecutor.executeQuery(sqlQuery);
        if (mDaojianAndFajianCount.size() > 0) {
            // A sub-code scan needs a pending main row for the same bill (subCode equal to the
            // record's billCode, not uploaded, isSubCode 0); otherwise the scan is refused.
            FindSql sqlDiff = SqlFactory.find(Fajian.class).where("subCode", "=", mDaojianAndFajianCount.get(0).getBillCode()).
                    and("uploadResultCode", "=", 0).and("isSubCode", "=", 0);
            List<Fajian> difftanare = mDbExecutor.executeQuery(sqlDiff);
            if (difftanare.size() > 0) {
                FindSql sqlDiff2 = SqlFactory.find(DaojianAndFajianCount.class).where("scanType=1 and saveBillCodeSub like ?", times);
                // The LIKE test can hit any record with a similar code, so the exact token
                // comparison on this record decides whether it is really a repeat.
                if (mDbExecutor.executeQuery(sqlDiff2).size() > 0) {
                    String[] words = mDaojianAndFajianCount.get(0).getSaveBillCodeSub().split(";");
                    for (String s : words) {
                        if (trim.equals(s)) {
                            toast("此单号/子单号：" + trim + "重复扫描");
                            sm.playFailureSound();
                            return;
                        }
                    }
                }
                // The sub-code row carries no pieces, weight or difference of its own; those stay
                // on the main row, and isSubCode 1 keeps it out of the list.
                fajian.setPieceNum(0);
                fajian.setSettlementWeight("0");
                fajian.setDifference(0);
                fajian.setScanPiece(0);
                fajian.setIsSubCode(1);

                fajian.setWaybill(trim);
                saveWaybillFajian(fajian);
                // 单号减扫
                difftanare.get(0).setScanPiece(difftanare.get(0).getScanPiece() + 1);
                difftanare.get(0).setDifference(difftanare.get(0).getDifference() - 1);
                // 记录曾经保存过的单号
                mDaojianAndFajianCount.get(0).setSaveBillCodeSub(mDaojianAndFajianCount.get(0).getSaveBillCodeSub() + ";" + trim);

                mDbExecutor.updateById(mDaojianAndFajianCount.get(0));
                mDbExecutor.updateById(difftanare.get(0));

                sm.playSuccessSound();
                // 更新发件列表
                initListData();
                adapter.notifyDataSetChanged();

            } else {
                toast("此单号/子单号：" + trim + "的主单没有待上传的发件记录");
                sm.playFailureSound();
            }
        } else {
            // No local record owns this number, so the server is asked which bill it belongs to.
            query(trim);
        }
    }

    // 请求网络
    public void query(final String s) {
        // Captured now so the callback fills the row for this scan even if a later scan replaces
        // the fajian field first.
        final Fajian scanFajian = fajian;
        QueryTabBillSubAsyncTask queryTabBillSubAsyncTask = new QueryTabBillSubAsyncTask(new AbsHttpCallback<List<BillCodeSubEntity>>(this) {
            @Override
            public void onEndDoNext() {
            }

            @Override
            public void onSuccess(JGFilter<List<BillCodeSubEntity>> res) {
                if (!(res.getDATABASE().size() > 0)) {
                    // Restores the field before query2 because query2 captures fajian again as its
                    // own row.
                    fajian = scanFajian;
                    query2(s);
                } else {
                    List<BillCodeSubEntity> database = res.getDATABASE();
                    //存单号信息网络信息错误保存部分离件扫描
                    daojianAndFajianCount = new DaojianAndFajianCount();
                    daojianAndFajianCount.setScanType(1);
                    daojianAndFajianCount.setBillCode(database.get(0).getBILL_CODE());
                    daojianAndFajianCount.setPieceNum(database.get(0).getPIECE_NUMBER());
                    daojianAndFajianCount.setBillCodeSub(database.get(0).getBILL_CODE_SUB());
                    daojianAndFajianCount.setSettlementWeight(database.get(0).getSETTLEMENT_WEIGHT());
                    // Starts the saved list with this scan, in the ";code" form the rest of the
                    // class splits on.
                    daojianAndFajianCount.setSaveBillCodeSub(";" + s);
                    int subBillLength = 0;
                    if (database.get(0).getBILL_CODE_SUB() != "") {
                        String[] words = database.get(0).getBILL_CODE_SUB().split(";");
                        // One code is counted as already scanned. Example: BILL_CODE_SUB
                        // "A-1;A-2;A-3" gives 3 tokens, so difference is 2.
                        subBillLength = words.length - 1;
                    }

                    scanFajian.setWaybill(s);
                    // Both branches give isSubCode 0 and end with subCode equal to BILL_CODE,
                    // since in the else branch s equals BILL_CODE.
                    if (!s.equals(database.get(0).getBILL_CODE())) {
                        scanFajian.setIsSubCode(0);
                        scanFajian.setSubCode(database.get(0).getBILL_CODE());
                    } else {
                        scanFajian.setIsSubCode(0);
                        scanFajian.setSubCode(s);
                    }
                    scanFajian.setPieceNum(database.get(0).getPIECE_NUMBER());
                    scanFajian.setSettlementWeight(database.get(0).getSETTLEMENT_WEIGHT());
                    scanFajian.setDifference(subBillLength);
                    scanFajian.setScanPiece(1);
                    saveWaybillFajian(scanFajian);
                }

            }
        });

        // 转义单引号，避免拼接进SQL时被注入
        String safeCode = s.replace("'", "''");
        List<Map<String, Object>> parms = new ArrayList<Map<String, Object>>();
        Map<String, Object> sql = new HashMap<String, Object>();
        // The server query returns tab_bill rows whose bill_code owns sub code s, plus the row
        // whose bill_code is s itself through the union with dual; only the first row is used.
        sql.put("SQL", String.format(" select bill_code, class, piece_number, SETTLEMENT_WEIGHT," +
                "a.bill_code_sub  from tab_bill a   where a.bill_code in (select s.bill_code from tab_bill_sub s " +
                "where s.bill_code_sub = '%s'   union select '%s' from dual )", safeCode, safeCode));
        parms.add(sql);
        Map<String, Object> dbParms = new HashMap<String, Object>();
        dbParms.put("DATABASE_QRY", parms);


        // Sends {"DATABASE_QRY":[{"SQL":...}]} as JSON to the qryDATABASE_INTERFACE endpoint; the
        // execute argument is a single empty map.
        queryTabBillSubAsyncTask.setParms(GsonTools.getGson().toJson(dbParms), "qryDATABASE_INTERFACE");
        queryTabBillSubAsyncTask.execute(new Map[]{new HashMap()});

    }

    // 请求网络
    public void query2(final String s) {
        // Captured like in query so the callback writes into the row for this scan.
        final Fajian scanFajian = fajian;
        QueryTabBillSubAsyncTask queryTabBillSubAsyncTask = new QueryTabBillSubAsyncTask(new AbsHttpCallback<List<BillCodeSubEntity>>(this) {
            @Override
            public void onEndDoNext() {
            }

            @Override
            public void onSuccess(JGFilter<List<BillCodeSubEntity>> res) {
                if (!(res.getDATABASE().size() > 0)) {
                    toast("未查询到单号或子单号，请先录单");
                } else {
                    List<BillCodeSubEntity> database = res.getDATABASE();
                    daojianAndFajianCount = new DaojianAndFajianCount();
                    daojianAndFajianCount.setScanType(1);
                    // The scanned number becomes its own bill code with one piece and an empty
                    // sub-code list, so a later scan of the same number finds this record by
                    // billCode.
                    daojianAndFajianCount.setBillCode(s);
                    daojianAndFajianCount.setPieceNum(1);
                    daojianAndFajianCount.setBillCodeSub("");
                    daojianAndFajianCount.setSettlementWeight("0");
                    daojianAndFajianCount.setSaveBillCodeSub(";" + s);
                    int subBillLength = 0;
                    if (database.get(0).getBILL_CODE_SUB() != "") {
                        String[] words = database.get(0).getBILL_CODE_SUB().split(";");
                        subBillLength = words.length;
                    }

                    scanFajian.setWaybill(s);
                    scanFajian.setIsSubCode(0);
                    scanFajian.setSubCode(s);
                    scanFajian.setPieceNum(1);
                    scanFajian.setSettlementWeight("0");
                    // Difference 0 and scanPiece 1 mark the only piece as already scanned.
                    scanFajian.setDifference(0);
                    scanFajian.setScanPiece(1);
                    saveWaybillFajian(scanFajian);
                }

            }
        });

        // 转义单引号，避免拼接进SQL时被注入
        String safeCode = s.replace("'", "''");
        List<Map<String, Object>> parms = new ArrayList<Map<String, Object>>();
        Map<String, Object> sql = new HashMap<String, Object>();
        sql.put("SQL", String.format(" select * from tab_bill where R_BILLCODE='%s'", safeCode));
        parms.add(sql);
        Map<String, Object> dbParms = new HashMap<String, Object>();
        dbParms.put("DATABASE_QRY", parms);


        queryTabBillSubAsyncTask.setParms(GsonTools.getGson().toJson(dbParms), "qryDATABASE_INTERFACE");
        queryTabBillSubAsyncTask.execute(new Map[]{new HashMap()});

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Station picker result from request code 1: the code fills the autocomplete
                    // field and the name fills the next-site field.
                    String stationId = data.getStringExtra("data_codeid");  // 站点id
                    String stationName = data.getStringExtra("data_codename");  // 站点name
                    beforeNoEdit.setText(stationId);
                    etNextSite.setText(stationName);
                    // With no name returned, focus goes to the code field so it can be typed or
                    // picked from the suggestions.
                    if (TextUtils.isEmpty(stationName)) {
                        beforeNoEdit.requestFocus();
                    }
                }
                break;
            case 0x123:
                // Scanner result carrying a "Code" extra; it is trimmed and passed into the normal
                // save path.
                if (resultCode == RESULT_OK && data != null) {
                    String scanString = data.getStringExtra("Code").trim();
                    receiveScanStr(scanString);
                }
                break;
        }
    }

    /**
     * 初始化参数
     *
     * @return
     */
    private boolean setValue() {
        String nextSite = etNextSite.getText().toString().trim();
        if (TextUtils.isEmpty(nextSite)) {
            toast("下一站没有填写");
            return false;
        }

        if (TextUtils.isEmpty(classes)) {
            toast("班次没有填写");
            return false;
        }

        fajian = new Fajian();
        fajian.setNextSite(nextSite);
        fajian.setShiftNum(classes); // 班次号
        fajian.setDateTime(JGDateUtils.convertString(System.currentTimeMillis()));
        fajian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        fajian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        return true;
    }

    /**
     * 参数检查
     */
    private boolean checkParams() {
        String nextSite = etNextSite.getText().toString().trim();
        String waybillNo = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(waybillNo)) {
            toast("运单号没有填写");
            return false;
        }

        // The number must be accepted by checkMatchMainBill or by checkMatchReturnBill; failing
        // both stops the save.
        if (!checkMatchMainBill(waybillNo) && !checkMatchReturnBill(waybillNo)) {
            toast("运单编号不匹配!");
            return false;
        }

        if (TextUtils.isEmpty(nextSite)) {
            toast("下一站没有填写");
            return false;
        }

        fajian = new Fajian();
        fajian.setWaybill(waybillNo);
        fajian.setNextSite(nextSite);
        // Unlike setValue, the shift is not required here, so the row may get an empty or null
        // shift.
        fajian.setShiftNum(classes); // 班次号
        fajian.setDateTime(JGDateUtils.convertString(System.currentTimeMillis()));
        fajian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        fajian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        return true;
    }

    @Override
    public void scanComplete(String s) {

    }

    // 发件保存成功，刷新数据并记录单号信息
    @Override
    public void nofityFajianSuccess(Fajian fajian) {
        // The list is reloaded before the pending count record from query or query2 is written to
        // the database.
        initListData();
        mDbExecutor.insert(daojianAndFajianCount);
    }

}
