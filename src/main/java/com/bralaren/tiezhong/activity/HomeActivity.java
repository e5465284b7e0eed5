/*
 * Main screen that hosts three tab fragments (scan, search, settings) and refreshes reference data
 * at start-up. Tapping a tab label lazily creates its fragment, then switchContent hides the
 * current one and adds or shows the new one, so each fragment keeps its state between switches.
 * onCreate also starts two background services and a DownloadDataControler site download behind a
 * progress dialog, which downLoadDataSuccess dismisses. In parallel, getBillRule queries the
 * server for the online-bill reconciliation rule and saves it to the "configRule"
 * SharedPreferences.
 */
package com.bralaren.tiezhong.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.async.CommonAbsHttpAsyncTask;
import com.bralaren.tiezhong.async.GetBillRuleAsyncTask;
import com.bralaren.tiezhong.controler.DownloadDataControler;
import com.bralaren.tiezhong.entity.BillRule;
import com.bralaren.tiezhong.entity.ErrorBean;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.fragment.ScanHomeFragment;
import com.bralaren.tiezhong.fragment.SearchFragment;
import com.bralaren.tiezhong.fragment.SettingFragment;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.service.DelectDataService;
import com.bralaren.tiezhong.service.DeleteImageServices;
import com.bralaren.tiezhong.utils.GsonTools;
import com.bralaren.tiezhong.utils.SQLMethEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity implements View.OnClickListener, DownloadDataControler.DownLoadDataListener{

    /**
     * Tab labels, recoloured by changeText to mark the selected tab.
     */
    private TextView tvScan, tvSearch, tvSetting;
    private ScanHomeFragment scanFragment;
    private SearchFragment searchFragment;
    private SettingFragment settingFragment;
    private FragmentManager fragmentManager;
    /**
     * Fragment currently on screen, compared by reference in switchContent; null until the first
     * switch.
     */
    private Fragment fragment;
    /**
     * Update dialog shown in onCreate and dismissed either when the download reports success or in
     * onDestroy.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        initView();
        initFragment();

        registerVersionBroad();

        //启动删除数据库的服务
        startService(new Intent(this, DelectDataService.class));
        //启动删除图片数据库的服务
        startService(new Intent(this, DeleteImageServices.class));

        // The activity is passed as the DownLoadDataListener, so the controller reports back
        // through downLoadDataSuccess.
        DownloadDataControler controler = new DownloadDataControler(this, this);
        pd = new ProgressDialog(this);
        pd.setMessage("正在更新资料");
        pd.show();
        //下载网点
        controler.initSite();
        //保存网上订单对账规则
        getBillRule();
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        fragmentManager = getFragmentManager();//获取fragment管理器
        scanFragment = new ScanHomeFragment();//创建扫描fragment
        // The scan tab is the default page, so it is shown and highlighted (index 0) before any
        // click.
        switchContent(scanFragment);//切换fragment
        changeText(0);
    }

    private void initView() {
        tvScan = (TextView)findViewById(R.id.fra_tv_scan);
        tvSearch = (TextView)findViewById(R.id.fra_tv_search);
        tvSetting = (TextView)findViewById(R.id.fra_tv_setting);

        tvScan.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
    }

    /**
     * 替换fragment
     * @param newFragment 目标fragment
     */
    public void switchContent(Fragment newFragment) {
        // Re-selecting the fragment already on screen is a no-op, which avoids adding it twice.
        if (this.fragment != newFragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // A fragment is added only on its first display; afterwards it is just shown, so its
            // view and state survive tab switches.
            if (!newFragment.isAdded()) {
                // On the very first switch there is nothing to hide, and hide(null) would fail.
                if (null == fragment) {
                    transaction.add(R.id.fragment_content, newFragment).commit();
                } else {
                    transaction.hide(this.fragment).add(R.id.fragment_content, newFragment)
                            .commit();
                }
            } else {
                transaction.hide(this.fragment).show(newFragment).commit();
            }
            // Recorded only after the transaction is built, because the branches above need the
            // previous fragment.
            this.fragment = newFragment;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab fragment is created on first click and then reused; scanFragment is already
            // set by initFragment, so its null check only matters if it was cleared.
            case R.id.fra_tv_scan://扫描界面
                if (scanFragment == null)
                    scanFragment = new ScanHomeFragment();
                switchContent(scanFragment);
                changeText(0);
                break;
            case R.id.fra_tv_search://查询界面
                if (searchFragment == null)
                    searchFragment = new SearchFragment();
                switchContent(searchFragment);
                changeText(1);
                break;
            case R.id.fra_tv_setting://设置界面
                if (settingFragment == null)
                    settingFragment = new SettingFragment();
                switchContent(settingFragment);
                changeText(2);
                break;
            default:
                break;
        }
    }

    //----------获取网上账单对账规则----------------------------------
    private void getBillRule() {
        // Response rows are parsed as BillRule; only onSuccess adds behaviour, while failure and
        // end handling defer to AbsHttpCallback.
        CommonAbsHttpAsyncTask task = new GetBillRuleAsyncTask<>(new AbsHttpCallback<List<BillRule>>(this) {
            @Override
            public void onSuccess(JGFilter<List<BillRule>> filter) {
                List<BillRule> ruleList = filter.getDATABASE();

                // An empty or missing result returns early, leaving any previously saved rule in
                // place.
                if (null == ruleList || ruleList.size() <= 0)
                    return;

                // Only the first matching row is used; further rows are ignored.
                BillRule rule = ruleList.get(0);
                String ruleStr = rule.getSHARE_VALUE();

                // Saved under file "configRule", key "allBill"; commit writes synchronously on the
                // UI thread, overwriting the old value.
                SharedPreferences sharedPreferences = HomeActivity.this.getSharedPreferences("configRule", MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("allBill", ruleStr);
                editor.commit();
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

        // The request body becomes {"DATABASE_QRY":[{"SQL":"select ..."}]}, a list of SQL strings
        // the server runs for this query interface.
        List<Map<String, String>> qryList = new ArrayList<>();
        Map<String, String> sql_param = new HashMap<>();
        sql_param.put("SQL", String.format("select * from tab_share_set where SHARE_NAME='AllBill'"));
        qryList.add(sql_param);

        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("DATABASE_QRY", qryList);

        String params = GsonTools.getGson().toJson(mapParams);
        task.setParms(params, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE));
        // The map passed to execute is empty; the actual request travels in the parameters set
        // just above.
        task.execute(new Map[]{new HashMap()});
    }

    //改变字体颜色
    private void changeText(int i) {
        // All three labels are reset to grey first, so exactly one is highlighted for 0–2 and none
        // for any other index.
        tvScan.setTextColor(Color.parseColor("#666666"));
        tvSearch.setTextColor(Color.parseColor("#666666"));
        tvSetting.setTextColor(Color.parseColor("#666666"));

        switch (i){
            case 0:
                tvScan.setTextColor(Color.parseColor("#208CE7"));
                break;
            case 1:
                tvSearch.setTextColor(Color.parseColor("#208CE7"));
                break;
            case 2:
                tvSetting.setTextColor(Color.parseColor("#208CE7"));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, to avoid a leaked-window error if
        // the activity is destroyed mid-download.
        if (pd != null && pd.isShowing())
            pd.dismiss();
        super.onDestroy();

        // Undoes the receiver registration made by registerVersionBroad in onCreate.
        if (versionReceiver != null)
            unregisterReceiver(versionReceiver);
    }

    @Override
    public void downLoadDataSuccess() {
        // Ends the "updating data" dialog; the bill-rule request does not affect it.
        pd.dismiss();
    }
}
