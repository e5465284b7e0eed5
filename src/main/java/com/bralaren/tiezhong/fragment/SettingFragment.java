/*
 * Settings screen: shows the logged-in employee and site, the site balance, a repeat-scan switch,
 * version check, data update, password change and logout. Employee and site values are read from
 * the JGConfig.SP_NAME preferences. The balance is fetched by sending an SQL text in a JSON body
 * to the "qryDATABASE_INTERFACE" server interface. A password change is checked in a dialog, sent
 * by UpdatePassAsyncTask, and on a status of 4 written back to both the preferences and every
 * local User row with the same employee code. mContext has to be a BaseActivity, because its
 * getSP, getEditor and router are used.
 */
package com.bralaren.tiezhong.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.activity.LoginActivity;
import com.bralaren.tiezhong.activity.UpdateDataActivity;
import com.bralaren.tiezhong.async.QuerySiteBalanceAsyncTask;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.ErrorBean;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.SiteBalance;
import com.bralaren.tiezhong.entity.User;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.http.JGHttpRequest;
import com.bralaren.tiezhong.http.RouteInterface;
import com.bralaren.tiezhong.http.ServerException;
import com.bralaren.tiezhong.service.CheckVersionService;
import com.bralaren.tiezhong.utils.EquipmentInfo;
import com.bralaren.tiezhong.utils.GsonTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统设置界面
 */

public class SettingFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag used by this fragment's log calls.
     */
    private static String TAG = SettingFragment.class.getSimpleName();

    private View view;
    private TextView tvVersion; // 系统版本
    private TextView tvUpdateData; // 检查更新数据
    private TextView tvEmpname; // 员工编号
    private TextView tvSiteName; // 网点名
    private TextView tvSiteCode;
    private TextView tvSiteBalance; // 网点余额
    private TextView mQuitLogin;
    private CheckBox cbRepeatScan;
    /**
     * Host activity as BaseActivity. Preferences, the editor and the version-check URL come from
     * it.
     */
    private BaseActivity mContext;

    private TextView tvUpdatePass;// 修改密码
    /**
     * The most recent password-change task. A new one is created on every confirm.
     */
    private UpdatePassAsyncTask task;
    /**
     * Created in initView from the host activity. It supplies the password-update URL.
     */
    private RouteInterface inter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host is not a BaseActivity, the cast failure is only logged and mContext is
            // not assigned.
            mContext = (BaseActivity) activity;
        } catch (ClassCastException e) {
            Log.i(TAG, "app crash");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fra_setting, container, false);
        initView();
        return view;
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so a value stays inside its SQL string literal, for example
        // a'b becomes a''b. A null value is returned as null, and String.format then writes it as
        // the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 查询网点余额
     */
    private void querySiteBalance(String siteCode, String mSiteName) {
        // Callback for the balance query. Only the first returned row is shown.
        QuerySiteBalanceAsyncTask task = new QuerySiteBalanceAsyncTask<>(
                new AbsHttpCallback<List<SiteBalance>>(mContext) {
                    @Override
                    public void onSuccess(JGFilter<List<SiteBalance>> bean) {
                        List<SiteBalance> listBalance = bean.getDATABASE();
                        // A null or empty result leaves the balance label as it was.
                        if (listBalance != null && listBalance.size() > 0) {
                            SiteBalance sitebalance = listBalance.get(0);
                            tvSiteBalance.setText("网点余额:"
                                    + sitebalance.getCONFIRM_MONEY());
                        }
                    }

                    @Override
                    public void onFail(List<ErrorBean> err) {
                        super.onFail(err);
                    }
                });
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        // Selects balance rows whose centre is the site's superior finance centre and whose site
        // name matches. Both values are quote-escaped before they are put into the text.
        map.put("SQL", String.format(
                "select * from tab_balance_account  where  center_name="
                        + "(select SUPERIOR_FINANCE_CENTER from tab_site where site_code='%s') and site_name  = '%s'",
                escapeSql(siteCode), escapeSql(mSiteName)));
        list.add(map);
        Map<String, Object> query = new HashMap<String, Object>();
        // The request body is {"DATABASE_QRY":[{"SQL":"..."}]}, with one SQL entry in the list.
        query.put("DATABASE_QRY", list);
        String data = GsonTools.getGson().toJson(query);
        // The payload and interface name are set before execute. The single empty map passed to
        // execute carries no parameters.
        task.setParms(data, "qryDATABASE_INTERFACE");
        task.execute(new Map[]{new HashMap<String, String>()});
    }

    /**
     * 初始化控件
     */
    private void initView() {
        cbRepeatScan = (CheckBox) view.findViewById(R.id.cbox_repeat_scan);
        // The initial checked state comes from the IS_REPEAT_SCAN preference, which defaults to
        // false.
        cbRepeatScan.setChecked(mContext.getSP().getBoolean(
                JGConfig.IS_REPEAT_SCAN, false));
        cbRepeatScan
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        SharedPreferences.Editor editor = mContext.getEditor();
                        Log.i(TAG, "重复扫:" + isChecked);
                        editor.putBoolean(JGConfig.IS_REPEAT_SCAN, isChecked);
                        // commit writes synchronously, so the flag is stored before the listener
                        // returns.
                        editor.commit();
                    }
                });
        inter = new RouteInterface(getActivity());
        tvEmpname = (TextView) view.findViewById(R.id.text_set_empname);
        tvSiteName = (TextView) view.findViewById(R.id.text_set_sitename);
        tvSiteCode = (TextView) view.findViewById(R.id.text_set_sitecode);
        // This has to be assigned before initEmpInfo, because that method starts the balance query
        // and its callback writes to this view.
        tvSiteBalance = (TextView) view.findViewById(R.id.text_set_balance);

        initEmpInfo();

        mQuitLogin = (TextView) view.findViewById(R.id.tv_setQuitLogin);
        mQuitLogin.setOnClickListener(this);
        tvVersion = (TextView) view.findViewById(R.id.text_check_version);
        tvUpdateData = (TextView) view.findViewById(R.id.text_update_data);

        tvVersion.setOnClickListener(this);
        tvUpdateData.setOnClickListener(this);
        tvVersion.setText("版本更新     v"
                + EquipmentInfo.getVersionName(mContext));

        tvUpdatePass = (TextView) view.findViewById(R.id.text_update_pass);
        tvUpdatePass.setOnClickListener(this);
    }

    /**
     * 初始化员工信息
     */
    private void initEmpInfo() {
        SharedPreferences sp = mContext.getSharedPreferences(JGConfig.SP_NAME,
                Activity.MODE_PRIVATE);
        // Missing values default to empty strings, so the labels then show only their prefixes.
        String username = sp.getString(JGConfig.LOGIN_USER_NAME, "");
        String usercode = sp.getString(JGConfig.LOGIN_USER_CODE, "");
        String siteCode = sp.getString(JGConfig.LOGIN_SITE_CODE, "");
        String siteName = sp.getString(JGConfig.LOGIN_SITE_NAME, "");
        tvEmpname.setText("当前用户:" + username + usercode);
        tvSiteCode.setText("网点编码:" + siteCode);
        tvSiteName.setText("网点名称:" + siteName);
        // Site code and name are read again from the same preferences and passed to the balance
        // query.
        querySiteBalance(sp.getString(JGConfig.LOGIN_SITE_CODE, ""),
                sp.getString(JGConfig.LOGIN_SITE_NAME, ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_check_version:
                Intent service = new Intent(mContext, CheckVersionService.class);
                // The service receives the version-check URL from the host's router and fromSource
                // set to 1.
                service.putExtra("url", mContext.router.getVERSIONCHECK());
                service.putExtra("fromSource", 1);
                mContext.startService(service);
                break;
            case R.id.text_update_data:
                Intent intent = new Intent(mContext, UpdateDataActivity.class);
                startActivity(intent);
                break;
            case R.id.text_update_pass:
                showUpdatePass();
                break;
            case R.id.tv_setQuitLogin:
                // Opens the login screen and finishes the host activity. Control then falls into
                // default, which does nothing.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            default:
                break;
        }
    }

    /**
     * 修改密码
     */
    private void showUpdatePass() {
        // Builds and shows a custom dialog with three password fields. The confirm listener
        // validates them and starts the update request.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = View.inflate(getActivity(), R.layout.dialog_update_pass,
                null);
        dialog.setView(view);
        final EditText etOldPass = (EditText) view
                .findViewById(R.id.dialog_update_orinal);
        final EditText etPass = (EditText) view
                .findViewById(R.id.dialog_update_new1);
        final EditText etPassAgain = (EditText) view
                .findViewById(R.id.dialog_update_new2);
        Button cancelButton = (Button) view
                .findViewById(R.id.dialog_update_cancle);
        Button confirmButton = (Button) view
                .findViewById(R.id.dialog_update_confirm);
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: old password given, new
                // password given, confirmation given, old password matches, new and confirmation
                // match.
                if (TextUtils.isEmpty(etOldPass.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入旧密码!",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(etPass.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "输入内容不能为空!",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(etPassAgain.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "输入内容不能为空!",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // The trimmed old password is compared with LOGIN_USER_PASSWORD in preferences,
                // which defaults to an empty string when it is missing.
                if (!etOldPass
                        .getText()
                        .toString()
                        .trim()
                        .equals(getSP().getString(
                                JGConfig.LOGIN_USER_PASSWORD, ""))) {
                    Toast.makeText(getActivity(), "您输入的旧密码不正确!",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Comparison happens after trimming, so "abc " and "abc" count as equal.
                if (!etPass.getText().toString().trim()
                        .equals(etPassAgain.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "输入两次密码不一致!",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // The request carries the site code, the employee code and the trimmed new
                // password.
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("siteCode",
                        getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
                paramsMap.put("empCode",
                        getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
                paramsMap.put("barPassword", etPass.getText().toString().trim());

                task = new UpdatePassAsyncTask();
                // The URL has to be set before execute, because doInBackground uses it.
                task.setURL(inter.getUpLoaEmp());
                task.execute(paramsMap);
                // The dialog closes as soon as the request starts. The result is reported only by
                // a toast.
                dialog.dismiss();
            }
        });

    }

    /**
     * Reads the SP_NAME preferences through getActivity(), so it needs the fragment to be
     * attached.
     */
    public SharedPreferences getSP() {
        return getActivity().getSharedPreferences(JGConfig.SP_NAME,
                getActivity().MODE_PRIVATE);
    }

    /**
     * Sends the password change off the main thread. On success it stores the new password locally
     * for later logins.
     */
    public class UpdatePassAsyncTask extends
            AsyncTask<Map<String, String>, Integer, String> {
        private String url;
        /**
         * Saved in doInBackground so that onPostExecute can write the same value locally.
         */
        private String newPass;

        public void setURL(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
            // Only the first map is used. Its barPassword entry becomes the password that will be
            // stored.
            Map<String, String> params1 = params[0];
            newPass = params1.get("barPassword");
            String result = null;
            try {
                result = JGHttpRequest.getJson(url, params1);
                Log.e("修改密码", "修改密码的结果：" + result);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ServerException e) {
                e.printStackTrace();
            }
            // Stays null if any of the three caught exceptions occurs, and onPostExecute treats
            // null as failure.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // A failed request shows a toast only if the fragment is still attached.
            if (result == null) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "修改失败!",
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
            int status;
            try {
                // The status is read from the key "stauts". optInt returns 0 when that key is
                // missing or not numeric, and only 4 is treated as success.
                status = new JSONObject(result).optInt("stauts");
                if (status == 4) {
                    // Preferences and the local database are updated through mContext before the
                    // attachment check, so this update also runs after the fragment has left its
                    // activity.
                    SharedPreferences sp = mContext.getSharedPreferences(JGConfig.SP_NAME,
                            Activity.MODE_PRIVATE);
                    sp.edit().putString(JGConfig.LOGIN_USER_PASSWORD, newPass).commit();
                    // 离线登录核对本地用户表中的密码
                    DBExecutor db = DBExecutor.getInstance(mContext);
                    // Every local User row with the logged-in employee code gets the new password,
                    // so an offline login checks against it.
                    List<User> users = db.executeQuery(SqlFactory.find(User.class)
                            .where("empCode=?", sp.getString(JGConfig.LOGIN_USER_CODE, "")));
                    for (User user : users) {
                        user.setBarPassword(newPass);
                        db.updateById(user);
                    }
                }
                // From here on only toasts are shown, and they need an attached activity.
                if (getActivity() == null) {
                    return;
                }
                if (status == 4) {
                    Toast.makeText(getActivity(), "修改成功!",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "修改失败!",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A response that is not valid JSON ends here. The password is not stored, and a
                // parse-error toast appears if the fragment is attached.
                e.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "数据解析异常!", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }
}
