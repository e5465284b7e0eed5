package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.ScanListQianShouJianAdapter;
import com.bralaren.tiezhong.async.SignFindAsyncTask;
import com.bralaren.tiezhong.dbframe.sql.Sql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.dbframe.sql.WhereSql;
import com.bralaren.tiezhong.entity.Qianshoujian;
import com.bralaren.tiezhong.utils.BitmapTools;
import com.bralaren.tiezhong.utils.JGDateUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses inherited members (mDbExecutor, sm, router, toast, getSP, getEditor, zxScan, bIsrepearScan,
 * toUploadNum) together with its own fields, so those members must be ready before onCreate runs
 * initView and initListData.
 */
public class QianShoujian_DaoFuActivity extends BaseRedScanActivity implements View.OnClickListener {
    private static String TAG = QianShoujian_DaoFuActivity.class.getSimpleName();
    private TextView tvSave, tvSiteShow;
    private Button tvUploadList, selButton;
    private ListView lvSign;
    private EditText etWayBill, etSignMan, etDistination, beforeNoEdit;
    private ImageView imgScan, imgCamera, imgPicture;
    private List<Qianshoujian> mSignList;
    private ScanListQianShouJianAdapter adapter;
    private Qianshoujian beanQianShou;
    /**
     * Local copy of the pending-upload count; the copy in shared preferences is the one read back
     * for display.
     */
    private int count = 0;
    private InputMethodManager inputManager;
    private SignFindAsyncTask task = null;
    /**
     * Full path of the photo for the current waybill; it is empty or null when no valid photo is
     * attached, and checkParams requires it.
     */
    private String imagePath;
    /**
     * Both camera and album photos go into this folder, so every saved picture path shares this
     * prefix.
     */
    private String dirString = "/sdcard/JGExpress/qianShou/";
    private File dir;
    /**
     * The camera/album chooser is kept in a field so both button handlers can dismiss it after
     * starting their intent.
     */
    private Dialog mDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qianshoujian_daofu);
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();                 // 载入界面控件
        // Must run after initView, because it attaches the adapter to lvSign, which initView looks
        // up.
        initListData();             // 载入list列表数据
    }


    private void initView() {
        tvSave = (TextView) findViewById(R.id.text_qianshou_save);
        tvSave.setOnClickListener(this);
        tvUploadList = (Button) findViewById(R.id.tv_qianshou_uploadList);
        tvUploadList.setOnClickListener(this);

        // The label is first filled from the inherited toUploadNum; onResume replaces it with the
        // value from shared preferences.
        tvUploadList.setText(String.format("上传列表 待上传:%d", toUploadNum));

        imgScan = (ImageView) findViewById(R.id.img_qianshou_scan);
        imgScan.setOnClickListener(this);
        imgCamera = (ImageView) findViewById(R.id.img_qianshou_camera);
        imgCamera.setOnClickListener(this);
        imgPicture = (ImageView) findViewById(R.id.img_qianshou_picture);

        etWayBill = (EditText) findViewById(R.id.et_qianshou_waybill);
        etSignMan = (EditText) findViewById(R.id.et_qianshou_signMan);
        // 设置目的地站点
        selButton = (Button) findViewById(R.id.comeinbtn_sel);
        selButton.setOnClickListener(this);
        beforeNoEdit = (EditText) findViewById(R.id.comeinedit_beforeno);
        etDistination = (EditText) findViewById(R.id.et_qianshou_detination);
        // Destination defaults to the login site's code and name until the site picker (request
        // code 1) returns another one.
        beforeNoEdit.setText(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        etDistination.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        initDistinationSite();

        lvSign = (ListView) findViewById(R.id.lv_qianshou);
        tvSiteShow = (TextView) findViewById(R.id.tv_qs_siteShow);
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n" +
                getSP().getString(JGConfig.LOGIN_USER_NAME, ""));

        lvSign.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Qianshoujian item = mSignList.get(position);
                showDeleteDialog(item.getWaybill(), position);
                // Returning false leaves the long press unconsumed; the delete dialog is still
                // shown first.
                return false;
            }
        });
        // Copies the stored pending count into the field when the screen is built.
        count = getTodoUploadNum();


    }

    /**
     * 获取 待上传数量
     * @return
     */
    @Override
    public int getTodoUploadNum() {
        // Defaults to 0 when nothing has been stored yet.
        return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
    }

    /**
     * 保存 待上传数量
     */
    public void saveTodoUploadNum(int toUploadNum) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(JGConfig.TODO_UPLOAD_NUM, toUploadNum);
        // commit() writes synchronously, so the getTodoUploadNum calls that follow see the new
        // value right away.
        editor.commit();
    }

    private void initDistinationSite() {
    }

    // 为了更新调用onResume方法
    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, so after returning from the upload list the label
        // shows the count stored there.
        tvUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
    }

    @Override
    public void receiveScanStr(String scanResult) {
        etWayBill.setText(scanResult);
        etSignMan.requestFocus();
        // After a scan the waybill is filled and focus moves to the signer field, so the keyboard
        // is toggled for typing the name.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 检查此单号是否可以签收
    private void checkIsCanSign() {
        task = new SignFindAsyncTask();
        // Sends billCode and the login site name to the sign-check URL; the task receives this
        // activity along with the URL.
        task.setURL(router.getSignIsCan(), QianShoujian_DaoFuActivity.this);

        Map data = new HashMap();
        data.put("billCode", etWayBill.getText().toString().trim());
        data.put("scanSite", getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        task.execute(data);

    }

    private void showDeleteDialog(final String waybill, final int pos) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("您确定要删除吗?");
        View contentView = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button btn_delete = (Button) contentView.findViewById(R.id.btn_delok);
        Button btn_cancle = (Button) contentView.findViewById(R.id.btn_delcancle);
        dialog.setView(contentView);
        dialog.show();

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every pending row with this waybill, including rows flagged by a repeat save,
                // and every list entry of that waybill is removed.
                WhereSql ws = SqlFactory.delete(Qianshoujian.class).where("waybill", "=", waybill).and("uploadResultCode", "=", 0);
                // The pending rows are counted before the delete, because after it runs the query
                // would find none to subtract.
                Sql pendingSql = SqlFactory.find(Qianshoujian.class).where("waybill=? AND uploadResultCode=?", new Object[]{waybill, 0});
                List<Qianshoujian> pending = mDbExecutor.executeQuery(pendingSql);
                if (mDbExecutor.execute(ws)) {
                    // Example: stored count 5 and two pending rows for this waybill gives 3; the
                    // count changes only if the delete succeeds.
                    count = getTodoUploadNum() - pending.size();
                    saveTodoUploadNum(count);
                    tvUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
                }
                Toast.makeText(QianShoujian_DaoFuActivity.this, "您删除了单号:" + waybill, Toast.LENGTH_LONG).show();
                // The list is walked backwards so that removing an index does not shift entries
                // still to be checked.
                for (int i = mSignList.size() - 1; i >= 0; i--) {
                    if (waybill.equals(mSignList.get(i).getWaybill())) {
                        mSignList.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // 载入未上传的签收数据(最多10条)
    private void initListData() {
        // LIMIT is appended to the where text, so at most ten rows with uploadResultCode 0 are
        // loaded, starting from offset 0.
        Sql sql = SqlFactory.find(Qianshoujian.class).where("uploadResultCode=? LIMIT 0, 10", new Object[]{0});
        mSignList = mDbExecutor.executeQuery(sql);
        Log.i(TAG, "查到的收件长度<最多10>:" + mSignList.size());

        // The adapter shares mSignList, so later add/remove calls on that list followed by
        // notifyDataSetChanged update the view.
        adapter = new ScanListQianShouJianAdapter(QianShoujian_DaoFuActivity.this, mSignList);
        lvSign.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comeinbtn_sel:
                Intent intent = new Intent(this, CommonSelectActivity.class);
                intent.putExtra("extra_type", "stationid");
                // Request code 1 is handled in onActivityResult and fills the destination code and
                // name.
                startActivityForResult(intent, 1);
                break;
            case R.id.img_qianshou_scan:
                zxScan();
                break;
            case R.id.img_qianshou_camera:
                // The photo name is built from the waybill, so a waybill is required before a
                // picture can be taken or chosen.
                if (TextUtils.isEmpty(etWayBill.getText().toString().trim())) {
                    toast("运单号没有填写");
                    return;
                }
                showSelectPic();
                break;
            case R.id.tv_qianshou_uploadList:
                startActivity(new Intent(QianShoujian_DaoFuActivity.this, UploadListActivity.class));
                break;
            case R.id.text_qianshou_save:
                // checkParams also builds beanQianShou, which the save methods below depend on.
                if (!checkParams()) {
                    sm.playFailureSound();
                    return;
                }
                saveWaybill();
                break;
            default:
                break;
        }
    }

    /*
    弹框选择相机操作or相册操作
     */
    public void showSelectPic() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View mView = View.inflate(this, R.layout.dialog_camera, null);
        builder.setView(mView);
        mDialog = builder.create();
        Button albumeButton = (Button) mView.findViewById(R.id.btn_ablume);
        Button cameraButton = (Button) mView.findViewById(R.id.btn_camera);
        /*
        相册
         */
        albumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageFromAlbum();
                mDialog.dismiss();
            }
        });
        /*
        启动相机
         */
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCamera();
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /*
    启动相机功能
     */
    public void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        dir = new File(dirString);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Example: site code S01, user code U02, waybill 123456 gives
        // /sdcard/JGExpress/qianShou/S01_U02_123456.jpg; checkParams later reads the waybill back
        // from this name.
        imagePath = dirString + getSP().getString(JGConfig.LOGIN_SITE_CODE, "") + "_" + getSP().getString(JGConfig.LOGIN_USER_CODE, "") + "_" + etWayBill.getText().toString().trim() + ".jpg";
        // The camera writes its full image to this file URI, so onActivityResult reads the photo
        // from imagePath rather than from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
        startActivityForResult(intent, 0);
    }

    /*
    从相册选择图片
     */
    public void getImageFromAlbum() {
        Intent intentPic = new Intent(Intent.ACTION_PICK);
        intentPic.setType("image/*");
        startActivityForResult(intentPic, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes used: 0 camera, 0x123 scan result, 2 album pick, 1 destination site
        // picker.
        if (requestCode == 0) {
            switch (resultCode) {
                // 拍照返回
                case RESULT_OK:
                    // imagePath must still hold the path set in startCamera; the picture is
                    // reloaded from that file and shown as a preview.
                    Bitmap bitmap = BitmapTools.saveImage(imagePath);
                    imgPicture.setImageBitmap(bitmap);
                    break;
                case RESULT_CANCELED:
                    Toast.makeText(QianShoujian_DaoFuActivity.this, "取消拍摄", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (requestCode == 0x123) {
            if (resultCode == RESULT_OK && data != null) {
                // The scanned code comes back in the Code extra and is trimmed before it fills the
                // waybill field.
                scanComplete(data.getStringExtra("Code").trim());
            }
        } else if (requestCode == 2) {  //  相册
            // This branch checks only that data is present, not resultCode, so any result that
            // carries an intent is handled as a picked image.
            if (null != data) {
                Uri photoUri = data.getData();
                String[] pojo = {MediaStore.Images.Media.DATA};
                ContentResolver resolver = getContentResolver();
                // The content URI is turned into a file path through the MediaStore DATA column;
                // the first row of the cursor supplies it.
                Cursor cursor = resolver.query(photoUri, pojo, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(pojo[0]);
                String picPath = cursor.getString(columnIndex);
                cursor.close();
                Bitmap iconPhoto = BitmapFactory.decodeFile(picPath);
                imgPicture.setImageBitmap(iconPhoto);
                // The chosen picture is copied under the same site_user_waybill name as a camera
                // shot, so the waybill check in checkParams works the same way for both sources.
                imagePath = dirString + getSP().getString(JGConfig.LOGIN_SITE_CODE, "") + "_" +
                        getSP().getString(JGConfig.LOGIN_USER_CODE, "") + "_"
                        + etWayBill.getText().toString().trim() + ".jpg";
                // 拷贝picPath中的文件到imagePath中去
                BitmapTools.copyFile(picPath, imagePath);
                // 重新计算后保存新的文本到imagePath中去
                BitmapTools.saveImage(imagePath);
            }

        }

        // 选择目的地站点返回
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String codeId = data.getStringExtra("data_codeid");
            String codeName = data.getStringExtra("data_codename");
            beforeNoEdit.setText(codeId);
            etDistination.setText(codeName);
            // If the picker returns no name, focus moves to the code field so it can be entered by
            // hand.
            if (TextUtils.isEmpty(codeName)) {
                beforeNoEdit.requestFocus();
            }
        }
    }

    // ------------------------------| check
    private boolean checkParams() {

        // Checks run in this order: waybill, signer, photo present, photo matching the waybill,
        // destination; the first failure shows a toast and returns false.
        String ewb = etWayBill.getText().toString().trim();
        if (TextUtils.isEmpty(ewb)) {
            toast("运单号没有填写");
            return false;
        }

        String signMan = etSignMan.getText().toString().trim();
        if (TextUtils.isEmpty(signMan)) {
            toast("签收人没有填写");
            return false;
        }

        /**
         * 拍照
         */
        if (imagePath != null && !"".equals(imagePath)) {
            Log.i(TAG, "图片名称:" + imagePath);
            Log.i(TAG, "_位置" + imagePath.lastIndexOf("_"));
            Log.i(TAG, ".位置" + imagePath.lastIndexOf("."));
            // The text between the last underscore and the last dot is taken as the photo's
            // waybill; for .../S01_U02_123456.jpg that is 123456.
            String tag = imagePath.substring(imagePath.lastIndexOf("_") + 1, imagePath.lastIndexOf("."));
            Log.i(TAG, "图片单号:" + tag);
            // A mismatch clears the photo path and preview, so a new photo is needed before saving
            // again.
            if (!ewb.equals(tag)) {
                toast("照片和单号不匹配请重拍");
                imagePath = "";
                imgPicture.setImageDrawable(getResources().getDrawable(
                        R.drawable.ic_launcher));
                return false;
            }

            String detinaton = etDistination.getText().toString().trim();
            if (TextUtils.isEmpty(detinaton)) {
                toast("目的地没有填写");
                return false;
            }
            // The bean is built only after every check passes, so saveWaybill always works on
            // input that was just validated.
            beanQianShou = new Qianshoujian();
            beanQianShou.setWaybill(ewb);
            beanQianShou.setSignMan(signMan);
            beanQianShou.setDistination(detinaton);
            beanQianShou.setImagePath(imagePath);
            beanQianShou.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
            beanQianShou.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
            return true;
        } else {
            // Reached when imagePath is null or empty; the method then returns false below.
            toast("必须正确拍照才能保持");
        }
        return false;
    }

    // ------------------------------| save
    // 保存运单信息
    private void saveWaybill() {
        // bIsrepearScan is inherited and decides whether an existing row for the waybill is
        // superseded or blocks the save.
        if (bIsrepearScan) {
            saveRepeatToDB();
        } else {
            saveNoRepeatToDB();
        }

    }

    // 保存重复运单到数据库
    private void saveRepeatToDB() {
        // Finds every stored row with this waybill, whatever its upload state.
        Sql sql = SqlFactory.find(Qianshoujian.class).where("waybill", "=", beanQianShou.getWaybill());
        System.out.println(TAG + ">" + sql);
        System.out.println(TAG + ">" + sql.getBindValues());
        List<Qianshoujian> list = mDbExecutor.executeQuery(sql);
        for (int i = 0; i < list.size(); i++) {
            Qianshoujian sf = list.get(i);
            // Each earlier row is set to isRepeat=1 and unEffective=1, so only the new row stays
            // effective.
            WhereSql sql1 = SqlFactory.update(Qianshoujian.class, new String[]{"isRepeat", "unEffective"}, new Object[]{1, 1}).where("_id", "=", sf.get_id());
            Log.i(TAG, "把单号设置无效:" + sf.getWaybill());
            // If one update fails, the rows updated before it keep their new flags, and the new
            // row is not inserted.
            if (!mDbExecutor.execute(sql1)) {
                sm.playFailureSound();
                toast("数据库更新重复单发生异常");
                return;
            }
        }
        beanQianShou.setIsRepeat(1);
        beanQianShou.setUnEffective(0);
        // The new row is saved with isRepeat=1 and unEffective=0.
        saveToDB();
    }

    // 保存不重复数据到数据库
    private void saveNoRepeatToDB() {
        Sql sql = SqlFactory.find(Qianshoujian.class).where("waybill", "=", beanQianShou.getWaybill());
        List<Qianshoujian> list = mDbExecutor.executeQuery(sql);
        // In normal mode any existing row for the waybill, uploaded or not, stops the save.
        if (list.size() > 0) {
            toast(beanQianShou.getWaybill() + "不能重复扫描");
            sm.playFailureSound();
            return;
        } else {
            beanQianShou.setIsRepeat(0);
            beanQianShou.setUnEffective(0);
            saveToDB();
        }
    }

    // 保存到数据库
    private void saveToDB() {
        long now = System.currentTimeMillis();
        // One timestamp feeds all three time fields, so they describe the same instant.
        beanQianShou.setTimeStamps(now);
        beanQianShou.setDateTime(JGDateUtils.convertString(now));
        beanQianShou.setTodayTime(JGDateUtils.convertInt(now));
        beanQianShou.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
        beanQianShou.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));

        // On a failed insert only the failure sound plays; the form is kept so the operator can
        // try again.
        if (mDbExecutor.insert(beanQianShou)) {        // 保存成功
            Log.i(TAG, "单号:" + beanQianShou.getWaybill() + "=数据库保存成功");
            if (bIsrepearScan) {
                toast(beanQianShou.getWaybill() + "重复保存数据成功");
            } else {
                toast(beanQianShou.getWaybill() + "保存数据成功");
            }
            // The saved bean is added to the shown list even when it already holds ten entries.
            mSignList.add(beanQianShou);
            adapter.notifyDataSetChanged();
            // Only the waybill and photo are cleared; the signer and destination stay for the next
            // parcel.
            etWayBill.setText("");              // 清空运单号内容
            imagePath = "";
            imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
            // Adds one to the stored count rather than the field, so a value changed elsewhere,
            // such as in the upload list, is respected.
            count = getTodoUploadNum() + 1;
            saveTodoUploadNum(count);           // 强制重新保存当前待上传数据
            tvUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
            sm.playSuccessSound();
        } else {
            sm.playFailureSound();
        }
    }


    @Override
    public void scanComplete(String ewb) {
        etWayBill.setText(ewb);
    }

    /*
     * stauts: 2 请求参数为空, 4 可以签收并保存, 5 没有做到件, 7 java内部错误
     */
    public void onDataBind(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The key is read as stauts, exactly as spelled; optInt gives 0 for a missing key,
            // which falls into the final else branch.
            int stauts  = jsonObject.optInt("stauts");
            if (stauts == 5) {
                sm.playFailureSound();
                showAlertWarning("没有做到件不能做签收!");
            } else if (stauts == 4) {
                // Status 4 saves through saveWaybill, which expects beanQianShou to have been
                // built by an earlier checkParams call.
                saveWaybill();
            } else if (stauts == 7) {
                sm.playFailureSound();
                showAlertWarning("java内部错误,请联系开发人员!");
            } else if (stauts == 2) {
                sm.playFailureSound();
                showAlertWarning("请求参数为空!");
            } else {
                sm.playFailureSound();
                showAlertWarning("数据扫描异常,请联系开发人员1");
            }


        } catch (JSONException e) {
            // Text that cannot be parsed as JSON gets its own message, ending in 2, so it can be
            // told apart from an unknown status, which ends in 1.
            e.printStackTrace();
            sm.playFailureSound();
            showAlertWarning("数据扫描异常,请联系开发人员2");
        }

    }

    public void showAlertWarning(String msg) {
        // The OK button has no listener; it only closes the dialog.
        new AlertDialog.Builder(QianShoujian_DaoFuActivity.this).setTitle("温馨提示").setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

}
