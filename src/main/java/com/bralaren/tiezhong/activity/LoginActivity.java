/*
 * Runs the app's login screen: it asks for every listed runtime permission first, and only after
 * they are all granted does it bind the views, register the version receiver, start the version
 * check and lock the status bar and home key. The login button reads the site code, user code and
 * password into the shared user field through checkParams, then takes one of two paths. Online
 * login posts them with the stored auth code through LoginAsyncTask and saves the returned user
 * locally. Offline login matches the typed password against the copy already stored in the local
 * database. Both paths record the current user, set the offline flag in SharedPreferences, rebuild
 * the global scan function list and open the next screen before finishing. The typed user code is
 * saved on pause and put back on resume with the site code, site name and any saved password.
 */
package com.bralaren.tiezhong.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.bralaren.tiezhong.JGApplication;
import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.async.AbsHttpAsyncTask;
import com.bralaren.tiezhong.async.LoginAsyncTask;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.HomeScan;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.User;
import com.bralaren.tiezhong.entity.VersionEntity;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.service.CheckVersionService;
import com.bralaren.tiezhong.utils.Broadcast;
import com.bralaren.tiezhong.utils.ClientUploadUtils;
import com.bralaren.tiezhong.utils.EquipmentInfo;
import com.bralaren.tiezhong.utils.Logs;
import com.bralaren.tiezhong.utils.PermissionUtil;
import com.bralaren.tiezhong.utils.UploadImageUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Also acts as the click listener for the login and settings buttons, which initView registers
 * once permissions are granted.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = LoginActivity.class.getSimpleName();
    private Button btnLogin, btnSettings;
    private CheckBox cbSavePassword, cbOffLogin;
    private TextView textSiteCode, tvVersionCode, tvDevicedId, tvSiteName;
    private EditText editUserCode, editPassword;
    /**
     * Filled by checkParams from the form, then replaced by the server's copy or the stored
     * database copy after a login; doLogin and offLineLogin read it, so checkParams must succeed
     * before either runs.
     */
    private User user;
    /**
     * Trimmed site code from the last checkParams call; saveUserToDB writes it back onto the user
     * returned by the server.
     */
    String sitecode;

    /**
     * Every entry must be granted; if any is refused, the activity shows a toast and finishes.
     */
    String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The views are bound only in the grant callback, so until then every view field is still
        // null.
        getPermission();
    }

    private void getPermission() {
        // The order of the four calls puts the views in place before anything else runs; the
        // version receiver is registered before the check service is started.
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                initView();
                registerVersionBroad();
                checkVersion();
                lockStatuBar();
            }

            @Override
            public void onRequestPermissionFailure(List<String> failedPermissions) {
                // "Please allow all permissions, otherwise the app cannot be used normally"; the
                // activity closes so no half-built screen is left open.
                toast("请允许所有权限,否则无法正常使用");
                finish();
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> failedPermissions) {

            }
        }, new RxPermissions(this), PermissionUtil.getRxErrorHandle(this), permissions);

    }

    /**
     * Starts CheckVersionService with the version-check URL from the router and a fromSource of 0;
     * its result comes back through the version receiver and showUpdateDialog.
     */
    private void checkVersion() {
        Intent intent = new Intent(this, CheckVersionService.class);
        intent.putExtra("url", router.getVERSIONCHECK());
        intent.putExtra("fromSource", 0);
        startService(intent);
    }

    /**
     * Binds the form and the info labels and hooks both buttons to onClick; it runs only from the
     * permission-success callback.
     */
    private void initView() {
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnSettings = (Button) findViewById(R.id.btn_settings);
        cbSavePassword = (CheckBox) findViewById(R.id.cbox_save_password);
        cbOffLogin = (CheckBox) findViewById(R.id.cbox_offline_login);
        btnLogin.setOnClickListener(this);
        btnSettings.setOnClickListener(this);
        textSiteCode = (TextView) findViewById(R.id.text_login_sitecode);
        editUserCode = (EditText) findViewById(R.id.edit_usercode);
        editPassword = (EditText) findViewById(R.id.edit_password);

        tvVersionCode = (TextView) findViewById(R.id.tv_verSionCode);
        tvVersionCode.setText("版本号:" + EquipmentInfo.getVersionName(this));
        tvDevicedId = (TextView) findViewById(R.id.tv_devicedId);
        // Two-line label, "设备:" followed by the maker, then after "\r\n" the "设备编号:" label and the
        // IMEI from EquipmentInfo.
        String devices = "设备:" + android.os.Build.MANUFACTURER + "\r\n设备编号:" + EquipmentInfo.getIMEI(this);
        tvDevicedId.setText(devices);
        tvSiteName = (TextView) findViewById(R.id.text_login_siteName);

    }

    /**
     * Refills the form from SharedPreferences on every return to this screen. The user code comes
     * from "userCodeShow", which onPause writes. The password is only non-empty if the
     * save-password box was ticked at the last successful login.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run before the permission callback has bound the views; the empty catch
        // lets it pass without filling anything in that case.
        try {
            textSiteCode.setText(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
            tvSiteName.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
            editUserCode.setText(getSP().getString("userCodeShow", ""));
            editPassword.setText(getSP().getString(JGConfig.LOGIN_PASSWORD, ""));
        } catch (Exception e) {
        }
    }

    /**
     * Uses the Broadcast helper to switch both the PDA status bar and the home key to "off" while
     * this screen is up.
     */
    private void lockStatuBar() {
        Log.e("ZS", "锁定");
        Broadcast b = Broadcast.getInstance(this);
        b.setPdaStatusbar("off");
        b.setHome("off");
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Keeps whatever user code is typed, even one never used to log in, so onResume can
            // show it again.
            getSP().edit().putString("userCodeShow", editUserCode.getText().toString()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void testUploadImage() {
        String urlValue = "http://";
        SharedPreferences sp = getSharedPreferences(JGConfig.SP_NAME, MODE_PRIVATE);
        urlValue += sp.getString(JGConfig.SERVER_IP_NAME, JGConfig.SERVER_IP);
        urlValue += "/AndroidServiceTieZhong/pic/uploadSignPicTwo.do";
        File file = new File("/storage/emulated/0/JGExpress/qianShou/000111_000111.001_1801623100.jpg");
        Log.e(TAG, "testUploadImage: " + file.length());
        UploadImageUtil.uploadFile(urlValue, file, "000111_000111.001_1801623100.jpg", null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: " + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e(TAG, "onResponse: " + response.body().string());
            }
        });
    }

    private void test(String s) {
        Flowable.just(s).map(new Function<String, ResponseBody>() {
            @Override
            public ResponseBody apply(String s) throws Exception {
                Log.e("Rxjava", "apply: " + s);
                File file = new File(s);
                ResponseBody rb = ClientUploadUtils.upload("http://203.0.113.12:5893/AndroidServiceTieZhong/pic/uploadSignPic.do", file.getPath(), file.getName());
                return rb;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                Log.e("Rxjava", "accept: " + responseBody.toString());
            }
        });
    }

    private void test2() {
        List<String> list = new ArrayList<>();
        list.add("11111");
        list.add("22222");
        list.add("33333");
        list.add("44444");
        list.add("55555");
        Flowable.fromIterable(list).map(new Function<String, ResponseBody>() {
            @Override
            public ResponseBody apply(String s) throws Exception {
                Log.e(TAG, "apply: " + s);
                String urlValue = "http://";
                SharedPreferences sp = getSharedPreferences(JGConfig.SP_NAME, MODE_PRIVATE);
                urlValue += sp.getString(JGConfig.SERVER_IP_NAME, JGConfig.SERVER_IP);
                urlValue += "/AndroidServiceTieZhong/pic/uploadSignPicTwo.do";
                File file = new File("/storage/emulated/0/JGExpress/qianShou/000111_000111.001_1801623100.jpg");
                return UploadImageUtil.uploadFile(urlValue, file, "000111_000111.001_1801623100.jpg", null);
            }
        }).map(new Function<ResponseBody, String>() {
            @Override
            public String apply(ResponseBody body) throws Exception {
                String json = body.string();
                return json;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Log.e(TAG, "accept: json:" + s);
            }
        });
    }

    private void testLogin() {
        String json = "{\"siteCode\":\"000111\",\"barPassword\":\"123456\",\"empCode\":\"000111.001\",\"autCode\":\"00011100\"}";
        Flowable.just(json).map(new Function<String, ResponseBody>() {
            @Override
            public ResponseBody apply(String s) throws Exception {
                Log.e("Rxjava", "apply: " + s);
                String url = "http://203.0.113.12:5893/AndroidServiceTieZhong/m8/login.do";
                ResponseBody rb = ClientUploadUtils.login(url, s);
                return rb;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                Log.e("Rxjava", "accept: " + responseBody.string());
            }
        });
    }

    /**
     * Login hides the soft keyboard and then validates the form. If validation fails it stops
     * there. Otherwise the offline checkbox decides between checking against the local database
     * and calling the server.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                KeyboardUtils.hideSoftInput(LoginActivity.this);
                if (!checkParams()) {
                    return;
                }
                if (cbOffLogin.isChecked()) {
                    offLineLogin();
                } else {
                    doLogin();
                }
                break;
            case R.id.btn_settings:
                startActivity(new Intent(LoginActivity.this, SettingsActivity.class));
                break;

            default:
                break;
        }

    }

    /**
     * Checks the fields in order and toasts only the first empty one, each value trimmed first. If
     * all are set it builds a new User whose empCode joins the site code and user code with a dot.
     * For example, site "000111" and user "001" give empCode "000111.001". Returns false without
     * touching the user field when any field is blank.
     */
    private boolean checkParams() {
        sitecode = textSiteCode.getText().toString().trim();
        String userCode = editUserCode.getText().toString().trim();
        String password = editPassword.getText().toString().trim();
        if (TextUtils.isEmpty(sitecode)) {
            toast("站点编码没有填写");
            return false;
        }
        if (TextUtils.isEmpty(userCode)) {
            toast("用户编码没有填写");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            toast("密码没有填写");
            return false;
        }
        user = new User();
        user.setSiteCode(sitecode);
        user.setEmpCode(sitecode + "." + userCode);
        user.setBarPassword(password);

        return true;
    }

    private void doLogin() {
        // The callback's onSuccess runs saveUserToDB first, which starts the next activity and
        // calls finish. The password preference is still committed afterwards, because finish does
        // not stop the method.
        AbsHttpAsyncTask<User> task = new LoginAsyncTask<User>(new AbsHttpCallback<User>(this) {
            @Override
            public void onException(int errorCode, String message) {
                super.onException(errorCode, message);
            }

            @Override
            public void onSuccess(JGFilter<User> jgFilter) {
                // The server's user replaces the form-built one, so saveUserToDB works on the
                // returned data.
                user = jgFilter.getData();
                saveUserToDB();//保存用户信息
                if (cbSavePassword.isChecked()) {
                    // A ticked save-password box stores the password returned by the server for
                    // onResume to show; an unticked box clears any earlier stored one.
                    getEditor().putString(JGConfig.LOGIN_PASSWORD, user.getBarPassword()).commit();
                } else {
                    getEditor().putString(JGConfig.LOGIN_PASSWORD, "").commit();
                }
            }

            @Override
            public void onEndDoNext() {
            }
        });
        task.setURL(router.getLOGIN());
        Log.i("登陆的iP:", "RouteInterface.LOGIN:" + router.getLOGIN());
        // Sends the site code, the dotted empCode, the password and the auth code from
        // preferences; the auth code is an empty string when none was ever stored.
        Map<String, String> params = new HashMap<>();
        params.put("siteCode", user.getSiteCode());
        params.put("empCode", user.getEmpCode());
        params.put("barPassword", user.getBarPassword());
        String autCode = getSP().getString(JGConfig.AuthyCode, "");
        params.put("autCode", autCode);
        task.execute(params);
    }

    /**
     * Writes the logged-in user to the local database. When searchUser finds no single row it
     * inserts a new one. Otherwise it reuses the row id so the existing record is overwritten.
     * Both branches rebuild the function list and set the site code from the form. It then records
     * the current user, marks the login as online and chooses the next screen.
     */
    private void saveUserToDB() {
        int id = searchUser(user);
        if (id == -1) {//该用户信息不在数据库中
            user.setUserFun(initUserFunction(user));
            user.setSiteCode(sitecode);
            mDbExecutor.insert(user);
        } else {
            user.setUserFun(initUserFunction(user));
            user.set_id(id);
            user.setSiteCode(sitecode);
            mDbExecutor.updateOrInsertById(user);
        }
        Log.i(TAG, user.toString());
        saveCurrentLoginUser(user);
        getEditor().putBoolean(JGConfig.IS_OFFLINE_LOGIN, false).commit();
        // NEED_INIT_DATA defaults to true, so a device that never stored the flag goes to
        // DownloadDataActivity first; once it is false the login goes straight to HomeActivity.
        if (getSP().getBoolean(JGConfig.NEED_INIT_DATA, true)) {
            startActivity(new Intent(LoginActivity.this, DownloadDataActivity.class));
        } else {
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
        }
        finish();
    }

    /**
     * Looks up users by empCode. It returns the stored _id only when exactly one row matches; zero
     * rows, or two or more rows, give -1.
     */
    private int searchUser(User user) {
        FindSql findSql;
        findSql = SqlFactory.find(User.class).where("empCode=?", user.getEmpCode());
        List<User> list = mDbExecutor.executeQuery(findSql);
        Log.i(TAG, "查到的user长度:" + list.size());
        if (list.size() == 1) {//存在该用户信息
            return list.get(0).get_id();
        }
        return -1;
    }

    /**
     * Offline login needs a record saved by an earlier online login. It looks the user up by
     * empCode, reloads the row by id and compares the typed password with the stored one.
     * TextUtils.equals treats two nulls as equal and one null as unequal. Failure at any step
     * shows a toast and leaves the screen open.
     */
    private void offLineLogin() {
        int id = searchUser(user);
        if (id == -1) {//不存在该用户信息
            toast("没有查到当前用户:" + user.getEmpCode());
            return;
        }
        User stored = mDbExecutor.findById(User.class, id);
        if (stored == null || !TextUtils.equals(user.getBarPassword(), stored.getBarPassword())) {
            toast("密码错误");
            return;
        }
        if (cbSavePassword.isChecked()) {
            getEditor().putString(JGConfig.LOGIN_PASSWORD, user.getBarPassword()).commit();
        } else {
            getEditor().putString(JGConfig.LOGIN_PASSWORD, "").commit();
        }
        // From here on the stored record is the session user, so its saved fields, not the bare
        // form values, go to saveCurrentLoginUser.
        user = stored;
        Log.i(TAG, user.toString());
        // Called for its side effect of rebuilding JGApplication.scanFunction; the returned string
        // is not stored on this path.
        initUserFunction(user);
        saveCurrentLoginUser(user);
        getEditor().putBoolean(JGConfig.IS_OFFLINE_LOGIN, true).commit();
        // Offline login always goes to HomeActivity and skips the data download, and
        // IS_OFFLINE_LOGIN is set to true just before.
        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
        finish();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered. That
     * happens if permissions were never granted, so registerVersionBroad never ran, or on a second
     * onStop. The catch keeps either case from crashing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            unregisterReceiver(versionReceiver);

        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Rebuilds the global home scan list from the fixed fns names. Each name that matches a branch
     * adds one HomeScan with its icon, title, type and type string, and sets its slot in aa. The
     * list is then sorted by type. The returned string is built from the first eleven slots of aa,
     * and saveUserToDB stores it with setUserFun.
     */
    private String initUserFunction(User u) {
        // A fresh list on each call keeps repeated logins in one process from adding duplicate
        // entries.
        JGApplication.scanFunction = new ArrayList<HomeScan>();
        // One flag per possible function slot, 0 to 13, all starting at 0.
        int[] aa = new int[14];
        for (int i = 0; i < aa.length; i++) {
            aa[i] = 0;
        }
        u.setOperationFunction("");
        String[] array = u.getOperationFunction().split(";");
        HomeScan homeScan;
        for (String a : array) {
            Logs.i("funs", a);
        }
        String[] fns = {"收件", "发件", "到件", "派件", "签收", "问题件", "录单", "标签补打", "打印", "派件预报"};
        //先将10功能默认,然后循环获得指定功能默认部显示
        for (int i = 0; i < fns.length; i++) {
            if (fns[i].equals("收件")) {
                aa[0] = 1;
                homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_shoujian);
                homeScan.setTitle("收件");
                homeScan.setType(1);
                homeScan.setTypeStr("收件");
                JGApplication.scanFunction.add(homeScan);

            } else if (fns[i].equals("发件")) {
                aa[1] = 1;
                homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_fajian);
                homeScan.setTitle("发件");
                homeScan.setType(2);
                homeScan.setTypeStr("发件");
                JGApplication.scanFunction.add(homeScan);

            } else if (fns[i].equals("到件")) {
                aa[2] = 1;
                homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_daojian);
                homeScan.setTitle("到件");
                homeScan.setType(3);
                homeScan.setTypeStr("到件");
                JGApplication.scanFunction.add(homeScan);

            } else if (fns[i].equals("派件")) {
                aa[3] = 1;
                homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_paijian);
                homeScan.setTitle("派件");
                homeScan.setType(4);
                homeScan.setTypeStr("派件");
                JGApplication.scanFunction.add(homeScan);
            } else if (fns[i].equals("问题件")) {
                aa[4] = 1;
                homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_wentijian);
                homeScan.setTitle("问题件");
                homeScan.setType(5);
                homeScan.setTypeStr("问题件");
                JGApplication.scanFunction.add(homeScan);
            } else if (fns[i].equals("装车")) {
                aa[5] = 1;
                homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_zhuangche);
                homeScan.setTitle("装车");
                homeScan.setType(6);
                homeScan.setTypeStr("装货上车");
                JGApplication.scanFunction.add(homeScan);
            } else if (fns[i].equals("留仓件")) {
                aa[6] = 1;
                homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_liucang);
                homeScan.setTitle("留仓件");
                homeScan.setType(7);
                homeScan.setTypeStr("留仓件");
                JGApplication.scanFunction.add(homeScan);
            } else if (fns[i].equals("签收")) {
                aa[7] = 1;
                homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_qianshou);
                homeScan.setTitle("签收");
                homeScan.setType(8);
                homeScan.setTypeStr("签收");
                JGApplication.scanFunction.add(homeScan);
            } else if (fns[i].equals("卸车")) {
                aa[8] = 1;
                homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_zhuangche);
                homeScan.setTitle("卸车");
                homeScan.setType(9);
                homeScan.setTypeStr("卸货下车");
                JGApplication.scanFunction.add(homeScan);
            } else if (fns[i].equals("留车")) {
                aa[9] = 1;
                homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_shoujian);
                homeScan.setTitle("留车");
                homeScan.setType(10);
                homeScan.setTypeStr("留在车上");
                JGApplication.scanFunction.add(homeScan);
            } else if (fns[i].equals("录单")) {
                aa[10] = 1;
                homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_shoujian);
                homeScan.setTitle("录单");
                homeScan.setType(11);
                homeScan.setTypeStr("录单");
                JGApplication.scanFunction.add(homeScan);
            } else if (fns[i].equals("标签补打")) {
                aa[11] = 1;
                homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_duibicha);
                homeScan.setTitle("标签补打");
                homeScan.setType(12);
                homeScan.setTypeStr("标签补打");
                JGApplication.scanFunction.add(homeScan);
            } else if (fns[i].equals("打印")) {
                aa[12] = 1;
                homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_print2);
                homeScan.setTitle("打印");
                homeScan.setType(13);
                homeScan.setTypeStr("打印");
                JGApplication.scanFunction.add(homeScan);
            } else if (fns[i].equals("派件预报")) {
                aa[13] = 1;
                homeScan = new HomeScan();
                homeScan.setIcon(R.drawable.icon_my_disp);
                homeScan.setTitle("派件预报");
                homeScan.setType(14);
                homeScan.setTypeStr("派件预报");
                JGApplication.scanFunction.add(homeScan);
            }
        }
        // 按类型升序排列
        Comparator com = new ScanFunComparator();
        // Entries are added in fns order, which puts 签收 (type 8) before 问题件 (type 5). After
        // sorting, the types run 1, 2, 3, 4, 5, 8, 11, 12, 13, 14.
        Collections.sort(JGApplication.scanFunction, com);
        String temp = "";
        for (int i = 0; i < 11; i++) {
            if (i == 9) {
                temp += aa[i];
            } else {
                temp += aa[i];
                temp += ",";
            }
        }
        return temp;
    }

    /**
     * Orders HomeScan entries by ascending type, comparing the boxed Integer values with
     * compareTo.
     */
    class ScanFunComparator implements Comparator<HomeScan> {
        @Override
        public int compare(HomeScan lhs, HomeScan rhs) {
            Integer int1 = lhs.getType();
            Integer int2 = rhs.getType();
            return int1.compareTo(int2);//升序
        }
    }

    @Override
    public void showUpdateDialog(VersionEntity version) {
        super.showUpdateDialog(version);
        updateApp(version);

    }
}
