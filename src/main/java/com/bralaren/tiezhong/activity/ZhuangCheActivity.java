/*
 * Records loading scans: the user picks a next site (from the autocomplete list or a selector
 * screen), a load site and a shift, then enters or scans a waybill. The checked values become a
 * Zhuangche bean that is passed to saveWaybillZhuangChejian. setValue and checkParams both rebuild
 * the shared beanZhuangChe from the form fields, so the bean matches the form as of the last
 * successful check. The list shows rows still pending upload (uploadResultCode 0); it is reloaded
 * from the database on each resume and extended in memory by nofityZhuangChejianSuccess. At start
 * the line-car dictionary is downloaded and replaces the local lineCar table.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.content.Context;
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
import com.bralaren.tiezhong.adapter.ScanListZhuangCheAdapter;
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
import com.bralaren.tiezhong.entity.Zhuangche;
import com.bralaren.tiezhong.entity.ZxingTrans;
import com.bralaren.tiezhong.http.AbsHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhuangCheActivity extends BaseRedScanActivity implements View.OnClickListener {

    private static String TAG = ZhuangCheActivity.class.getSimpleName();

    private ImageView ivSan;


    /**
     * Next-site code field; the matching site name goes into etNextSite.
     */
    private AutoCompleteTextView beforeNoEdit;

    private EditText etWayBill;
    private ListView lvZhuangChe;
    /**
     * Rows shown in lvZhuangChe; replaced by a fresh query on each initListData call and appended
     * to after each successful save.
     */
    private List<Zhuangche> zcList;
    private Spinner etClasses;
    /**
     * Bean built by the last successful setValue or checkParams; the camera and save paths read it
     * right after that call.
     */
    private Zhuangche beanZhuangChe;
    /**
     * Shift name chosen in the spinner; stays null until the spinner reports a selection.
     */
    private String classes;

    private EditText etLoadSite;
    private Button btnsel;
    private TextView tvSave;
    private Button tvUploadList;

    private ScanListZhuangCheAdapter adapter;
    private InputMethodManager inputManager;


    /**
     * Load-site code field, paired with etLoadSite for the name.
     */
    private EditText beforeNoEdit2;
    private Button btnselSite;

    private TextView tvSiteShow;

    private EditText etNextSite;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuangche);
        initView();
        // initListData sets the adapter on lvZhuangChe, so it must run after initView has looked
        // that view up.
        initListData();
        initLinearCar();

        // Assigned after initView. This works because inputManager is only used from click and
        // validation callbacks, and those run after onCreate returns.
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initView() {
        tvSave = (TextView) findViewById(R.id.text_zhuangche_save);
        tvSave.setOnClickListener(this);
        ivSan = (ImageView) findViewById(R.id.img_zhuangche_scan);
        ivSan.setOnClickListener(this);

        beforeNoEdit = (AutoCompleteTextView) findViewById(R.id.comeinedit_beforeno);
        beforeNoEdit2 = (EditText) findViewById(R.id.comeineditzc_beforeno);

        etWayBill = (EditText) findViewById(R.id.et_zhuangche_waybill);

        etNextSite = (EditText) findViewById(R.id.et_zhuangche_nextSite);
        initAutoSite();

        btnsel = (Button) findViewById(R.id.comeinbtn_sel);
        btnsel.setOnClickListener(this);

        btnselSite = (Button) findViewById(R.id.comeinbtnzc_sel);
        btnselSite.setOnClickListener(this);

        etLoadSite = (EditText) findViewById(R.id.et_zhuangche_site);
        initZhuangcheSite();

        etClasses = (Spinner) findViewById(R.id.et_zhuangche_classes);
        initClasses();

        lvZhuangChe = (ListView) findViewById(R.id.lv_zhuangche);
        tvUploadList = (Button) findViewById(R.id.tv_zhuangche_uploadList);
        tvUploadList.setOnClickListener(this);
        // The count starts from toUploadNum; onResume overwrites it with the stored value from
        // getTodoUploadNum.
        tvUploadList.setText(String.format("上传列表 待上传:%d", toUploadNum));

        tvSiteShow = (TextView) findViewById(R.id.tv_zc_siteShow);
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n" +
                getSP().getString(JGConfig.LOGIN_USER_NAME, ""));

        lvZhuangChe.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

                final Zhuangche beanAtItem = zcList.get(position);

                showDeleteDialog(beanAtItem.getWaybill(), position);

                return false;
            }
        });
    }

    /**
     * 初始化线车表字典
     */
    public void initLinearCar(){
        // Downloads the line-car dictionary with an empty parameter map. On success the local
        // lineCar table is emptied first, so the response replaces earlier rows instead of adding
        // to them, and the table stays empty if no data came back.
        AbsHttpAsyncTask task = new QueryLineCarAsyncTask(
                new AbsHttpCallback<List<LineCar>>(ZhuangCheActivity.this) {
                    @Override
                    public void onSuccess(JGFilter<List<LineCar>> filter) {
                        LineCar item = (LineCar) filter.getData();
                        //清空线车查询表
                        String sql = "delete from lineCar ";
                        Sql linecarSql = SqlFactory.makeSql(LineCar.class, sql);
                        if (mDbExecutor.execute(linecarSql)) {
                            Log.i(TAG, "线车查询表数据清空");
                        }
                        if (item != null) {
                            if (mDbExecutor.insert(item)){
                                toast("线车表下载成功");
                            }else{
                                toast("保存站点数据异常");
                            }

                            Log.i(TAG, "线车表集合插入完毕");
                        }
                    }

                    @Override
                    public void onEndDoNext() {

                    }
                });

        task.setURL(router.getsearchLineCar());
        task.execute(new Map[]{new HashMap<String, Object>()});
    }


    /**
     * 删除订单提示
     *
     * @param waybill
     * @param position
     */
    private void showDeleteDialog(final String waybill, final int position) {
        final AlertDialog deleteDig = new AlertDialog.Builder(this).create();
        deleteDig.setTitle("您确定要删除吗?");
        View deleteDigView = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button btnok = (Button) deleteDigView.findViewById(R.id.btn_delok);
        Button btncancle = (Button) deleteDigView.findViewById(R.id.btn_delcancle);
        deleteDig.setView(deleteDigView);
        deleteDig.show();
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes every pending row with this waybill and removes every list entry of that
                // waybill from the screen.
                WhereSql sql = SqlFactory.delete(Zhuangche.class).where("waybill", "=", waybill).and("uploadResultCode", "=", 0);
                mDbExecutor.execute(sql);
                Toast.makeText(ZhuangCheActivity.this, "您删除了单号:" + waybill, Toast.LENGTH_LONG).show();
                // Walks backwards so a removal never shifts an index still to be visited: with
                // matches at 1 and 3, removing 3 first leaves entry 1 where the loop expects it.
                for (int i = zcList.size() - 1; i >= 0; i--) {
                    if (waybill.equals(zcList.get(i).getWaybill())) {
                        zcList.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();
                deleteDig.dismiss();
            }
        });

        btncancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDig.dismiss();
            }
        });
    }

    /**
     * 初始化班次类型
     */
    private void initClasses() {
        // Entries come from the local ShiftClass table. If that table is empty, nothing can be
        // selected and classes stays null, so setValue refuses the camera scan.
        final List<String> typeList = new ArrayList<String>();
        List<ShiftClass> findAll = mDbExecutor.findAll(ShiftClass.class);
        for (ShiftClass sc : findAll) {
            typeList.add(sc.getClassName());
        }
        final ArrayAdapter<String> localArrayAdapter = new ArrayAdapter<String>(this,
                R.layout.item_probtype_spinner, typeList);
        etClasses.setAdapter(localArrayAdapter);
        etClasses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i maps straight into typeList because the adapter was built from that same
                // list.
                classes = typeList.get(i);
                Log.i(TAG, "probtype:" + classes);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void initAutoSite() {
        List<Destination> destList = mDbExecutor.findAll(Destination.class);
        List<String> nameList = new ArrayList<String>();
        for (Destination des : destList) {
            // Each entry joins code and name with "----", which the item-click listener below
            // splits apart again.
            nameList.add(des.getSiteCode() + "----" + des.getDestinationName());
        }

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, nameList);
        beforeNoEdit.setAdapter(adapter);
        // 设置一个监听，以让列表框的文字能在下拉后赋给控件本身
        beforeNoEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking "1001----SiteA", for example, leaves "1001" in the code field and puts
                // "SiteA" in the next-site name field.
                String[] keyAndValue =  beforeNoEdit.getText().toString().split("----");
                beforeNoEdit.setText(keyAndValue[0]);
                etNextSite.setText(keyAndValue[1]);

                // Focus moves on to the load-site code field so entry continues there.
                beforeNoEdit2.requestFocus( );
                inputManager.toggleSoftInput(0, 2);
            }
        });
    }


    /**
     * 初始化listview
     */
    private void initListData() {
        // LIMIT is appended inside the where text, so at most the first 10 pending rows are
        // loaded.
        FindSql findSql = SqlFactory.find(Zhuangche.class).where("uploadResultCode=? LIMIT 0, 10",
                new Object[]{0});
        zcList = mDbExecutor.executeQuery(findSql);
        Log.i(TAG, "查到的收件长度<最多10>:" + zcList.size());
        adapter = new ScanListZhuangCheAdapter(this, zcList);
        lvZhuangChe.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
        // On first launch onCreate and onResume both run this, so the list is queried twice. Each
        // run builds a new list and adapter, so rows added in memory beyond the first 10 disappear
        // at the next resume.
        initListData();
    }

    @Override
    public int getTodoUploadNum() {
        // Pending-upload count kept in shared preferences, 0 when never written.
        return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
    }

    @Override
    public void receiveScanStr(String str) {
        // Scanner path: the string becomes the waybill and is saved at once if checkParams passes;
        // unlike the save button, no failure sound is played here.
        etWayBill.setText(str);
        if (!checkParams()) {
            return;
        }
        saveWaybillZhuangChejian(beanZhuangChe);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comeinbtn_sel://目的地站点查询
                Intent ii = new Intent(this, CommonSelectActivity.class);
                ii.putExtra("extra_type", "stationid");
                // Request code 1 is matched in onActivityResult to fill the next-site fields;
                // request code 2 below fills the load-site fields.
                startActivityForResult(ii, 1);
                break;
            case R.id.comeinbtnzc_sel://装车站点查询
                Intent lineintent = new Intent(this, CommonSelectActivity.class);
                lineintent.putExtra("extra_type", "searchLineCar");
                startActivityForResult(lineintent, 2);
                break;
            case R.id.img_zhuangche_scan:
                // The camera path needs next site, load site and shift but no waybill, since
                // waybills come from the scans; those three values travel in the ZxingTrans handed
                // to zxMutilScan.
                if(!setValue()){
                    sm.playFailureSound();
                    return;

                }
                ZxingTrans zxingTrans = new ZxingTrans();
                zxingTrans.setNextSite(beanZhuangChe.getNextSite());
                zxingTrans.setLoadSite(beanZhuangChe.getLoadSite());
                zxingTrans.setShiftNum(beanZhuangChe.getShiftNum());
                zxingTrans.setType(4);
                zxMutilScan(4, zxingTrans);
                break;
            case R.id.text_zhuangche_save:
                if (!checkParams()) {
                    sm.playFailureSound();
                    return;
                }
                saveWaybillZhuangChejian(beanZhuangChe);
                break;
            case R.id.tv_zhuangche_uploadList:
                startActivity(new Intent(this, UploadListActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both selector results carry data_codeid and data_codename; when the name comes back
        // empty, focus returns to the code field so it can be entered by hand.
        if (requestCode == 1) {//站点
            if (resultCode == RESULT_OK) {
                String codeId = intent.getStringExtra("data_codeid");
                String codename = intent.getStringExtra("data_codename");
                beforeNoEdit.setText(codeId);
                etNextSite.setText(codename);
                if (TextUtils.isEmpty(codename)) {
                    beforeNoEdit.requestFocus();
                }
            }

        } else if (requestCode == 2) {//线车
            if (resultCode == RESULT_OK) {
                String codeId = intent.getStringExtra("data_codeid");
                String codename = intent.getStringExtra("data_codename");
                beforeNoEdit2.setText(codeId);
                etLoadSite.setText(codename);
                if (TextUtils.isEmpty(codename)){
                    beforeNoEdit2.requestFocus();
                }
            }
        }
    }

    /**
     * 设置值
     **/
    private boolean setValue() {
        // Checks next site, load site, then shift, and stops at the first empty one with a toast;
        // the bean built here has no waybill.
        String nextSite = etNextSite.getText().toString().trim();
        String loadSite = etLoadSite.getText().toString().trim();
        if(TextUtils.isEmpty(nextSite)){
            toast("下一站没有填写");
            return false;
        }
        if(TextUtils.isEmpty(loadSite)){
            toast("装车站点没有填写");
            return false;
        }
        if(TextUtils.isEmpty(classes)){
            toast("班次没有填写");
            return false;
        }
        beanZhuangChe = new Zhuangche();
        beanZhuangChe.setNextSite(nextSite);
        beanZhuangChe.setShiftNum(classes);
        beanZhuangChe.setLoadSite(loadSite);
        beanZhuangChe.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        beanZhuangChe.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        return true;
    }

    /**
     * 检查更新参数
     **/
    private boolean checkParams() {
        // Validates waybill, next site and load site in that order. For a missing site it focuses
        // the matching code field and toggles the soft keyboard. The shift is copied from classes
        // without a check.
        String waybill = etWayBill.getText().toString().trim();
        if (TextUtils.isEmpty(waybill)) {
            toast("运单号没有填写");
            return false;
        }

        String nextSite = etNextSite.getText().toString().trim();
        String loadSite = etLoadSite.getText().toString().trim();

        if(TextUtils.isEmpty(nextSite)){
            toast("下一站没有填写");
            beforeNoEdit.requestFocus();
            inputManager.toggleSoftInput(0, 2);
            return false;
        }
        if(TextUtils.isEmpty(loadSite)){
            toast("装车站点没有填写");
            beforeNoEdit2.requestFocus();
            inputManager.toggleSoftInput(0, 2);
            return false;
        }


        beanZhuangChe = new Zhuangche();
        beanZhuangChe.setWaybill(waybill);
        beanZhuangChe.setNextSite(nextSite);
        beanZhuangChe.setLoadSite(loadSite);
        beanZhuangChe.setShiftNum(classes);

        beanZhuangChe.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        beanZhuangChe.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        return true;
    }


    /**
     * 装车单保存成功回调
     **/
    @Override
    public void nofityZhuangChejianSuccess(Zhuangche zche) {
        // Appends the saved bean to the shown list without re-querying, so the list can grow past
        // 10 until initListData runs again.
        zcList.add(zche);
        adapter.notifyDataSetChanged();
    }


    private void initZhuangcheSite() {

    }

    @Override
    public void scanComplete(String r) {

    }
}
