package com.bralaren.tiezhong.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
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

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.ScanListQianShouJianAdapter;
import com.bralaren.tiezhong.async.AbsHttpAsyncTask;
import com.bralaren.tiezhong.async.CheckIsDaoFuAsyncTask;
import com.bralaren.tiezhong.async.QueryYundanDetailAsyncTask;
import com.bralaren.tiezhong.async.SignFindAsyncTask;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.Sql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.dbframe.sql.WhereSql;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.Qianshoujian;
import com.bralaren.tiezhong.entity.YundanDetail;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.http.JGHttpUpload;
import com.bralaren.tiezhong.utils.BitmapTools;
import com.bralaren.tiezhong.utils.JGDateUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签收件扫描Activity
 */
public class QianShoujianActivity extends BaseRedScanActivity implements View.OnClickListener {
    private static String TAG = QianShoujianActivity.class.getSimpleName();
    private TextView tvSave;
    private InputMethodManager inputManager;
    private EditText etWayBill, etSignMan;
    private EditText beforeNoEdit, etDistination;
    private Button selButton;
    private ImageView imgScan;
    private ImageView imgCamera;
    private ImageView imgPicture, imgPicture2;
    private ListView lvSign;
    private ScanListQianShouJianAdapter adapter;
    private List<Qianshoujian> mSignList;
    private Button tvUploadList;
    /**
     * Path of the photo currently being captured or imported. startCamera sets it before launching
     * the camera, and the camera branch of onActivityResult reads it back, so the two calls must
     * pair up.
     */
    private String imagePath;
    /**
     * Two photo slots. An empty or null entry means the slot is free. putImagePathArray fills them
     * in order, checkParams needs at least one filled, and saveToDB clears both after a successful
     * insert.
     */
    private String[] imagePaths = new String[2];
    /**
     * MediaStore entry created for the camera on Android 10 and later; read again when the camera
     * returns with request code 0.
     */
    private Uri mCameraUri;
    /**
     * Cached copy of the pending-upload count. The stored preference is the authoritative value
     * and is re-read before each change.
     */
    private int count = 0;
    /**
     * Record being saved. checkParams builds it, and the save chain finishes and inserts it, so it
     * must exist before the asynchronous site check calls saveWaybill.
     */
    private Qianshoujian beanQianShou;
    private SignFindAsyncTask task = null;
    private CheckIsDaoFuAsyncTask ctask = null;
    private ProgressDialog pdDialog;
    private Button queryDaoFu;
    private String msg, msg2;
    private TextView tvResult, tvSiteShow;
    /**
     * Photo folder, used both as a File and by plain string concatenation, so the trailing slash
     * is needed for the gallery-built paths.
     */
    private String dirString = "/sdcard/JGExpress/qianShou/";
    private File dir;
    /**
     * Cleared in the callback's onEndDoNext once the request finishes.
     */
    private QueryYundanDetailAsyncTask<YundanDetail> checkSendSiteTask;
    private Dialog mDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qianshoujian);

        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // initView must run first, because initListData attaches the adapter to the list view that
        // initView looks up.
        initView();
        initListData();
    }

    /**
     * Posts the waybill to the to-pay query, takes the "monery" entry of the returned map as a
     * payment link, and opens the QR screen with request code 999, whose result onActivityResult
     * shows.
     */
    private void checkIsDaoFu() {

        AbsHttpCallback<Map<String, String>> callback = new AbsHttpCallback<Map<String, String>>(this, "正在生成二维码连接") {
            @Override
            public void onSuccess(JGFilter<Map<String, String>> result) {
                String url = result.getData().get("monery");
                Log.e("log", "url=" + url);

                Intent intent = new Intent(QianShoujianActivity.this, PayQRBarcodeActivity.class);
                // The field is read again when the response arrives, so the screen gets whatever
                // waybill the field holds at that moment.
                String waybill = etWayBill.getText().toString().trim();
                intent.putExtra("url", url);
                intent.putExtra("billCode", waybill);
                startActivityForResult(intent, 999);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        };

        // Local variable, separate from the task field of the same name.
        AbsHttpAsyncTask<Map<String, String>> task = new CheckIsDaoFuAsyncTask<>(callback);
        task.setURL(router.QueryTopayment());

        Map<String, String> map = new HashMap<String, String>();
        String waybill = etWayBill.getText().toString().trim();
        map.put("billCode", waybill);

        task.execute(map);
    }

    private void initView() {


        tvSave = (TextView) findViewById(R.id.text_qianshou_save);
        tvSave.setOnClickListener(this);
        tvUploadList = (Button) findViewById(R.id.tv_qianshou_uploadList);
        tvUploadList.setOnClickListener(this);
        // The label starts from toUploadNum; onResume replaces it with the stored preference
        // value.
        tvUploadList.setText(String.format("上传列表 待上传:%d", toUploadNum));

        queryDaoFu = (Button) findViewById(R.id.queryDaoFu);
        queryDaoFu.setOnClickListener(this);

        imgScan = (ImageView) findViewById(R.id.img_qianshou_scan);
        imgScan.setOnClickListener(this);
        imgCamera = (ImageView) findViewById(R.id.img_qianshou_camera);
        imgCamera.setOnClickListener(this);
        imgPicture = (ImageView) findViewById(R.id.img_qianshou_picture);
        imgPicture2 = (ImageView) findViewById(R.id.img_qianshou_picture2);

        etWayBill = (EditText) findViewById(R.id.et_qianshou_waybill);
        etSignMan = (EditText) findViewById(R.id.et_qianshou_signMan);

        selButton = (Button) findViewById(R.id.comeinbtn_sel);
        selButton.setOnClickListener(this);
        beforeNoEdit = (EditText) findViewById(R.id.comeinedit_beforeno);
        etDistination = (EditText) findViewById(R.id.et_qianshou_detination);
        // Site code and name default to the operator's login site; the site picker (request code
        // 1) can overwrite them.
        beforeNoEdit.setText(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        etDistination.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        initDistinationSite();
        lvSign = (ListView) findViewById(R.id.lv_qianshou);
        tvResult = (TextView) findViewById(R.id.tv_result);
        tvSiteShow = (TextView) findViewById(R.id.tv_qs_siteShow);
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        // Returning false leaves the long press unconsumed; the delete dialog opens either way.
        lvSign.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final Qianshoujian qianshoujian = mSignList.get(position);
                showDeleteDialog(qianshoujian.getWaybill(), position);
                return false;
            }

        });


        // Seeds the cached count from the stored preference.
        count = getTodoUploadNum();
    }

    private void checkIsCanSign() {
        task = new SignFindAsyncTask(); // 签收查询任务.
        task.setURL(router.getSignIsCan(), this);
        Map<String, String> map = new HashMap<String, String>();
        String waybill = etWayBill.getText().toString().trim();
        String scanSite = getSP().getString(JGConfig.LOGIN_SITE_NAME, ""); // 扫描网点.
        map.put("billCode", waybill);
        map.put("scanSite", scanSite);
        task.execute(map); // 执行外网异步任务.
    }


    private void showDeleteDialog(String waybill, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(QianShoujianActivity.this).create();
        dialog.setTitle("您确定要删除吗?");
        final String billCode = waybill;
        View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button btnOk = (Button) view.findViewById(R.id.btn_delok);
        Button btnCancel = (Button) view.findViewById(R.id.btn_delcancle);
        dialog.setView(view);
        dialog.show();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every pending row with this waybill, duplicates included, and removes
                // every list entry of that waybill.
                FindSql fsql = SqlFactory.find(Qianshoujian.class).where("waybill=? AND uploadResultCode=?", new Object[]{billCode, 0});
                List<Qianshoujian> pending = mDbExecutor.executeQuery(fsql);
                // Rows already uploaded (result code not 0) are kept.
                WhereSql delsql = SqlFactory.delete(Qianshoujian.class).where("waybill", "=", billCode).and("uploadResultCode", "=", 0);
                mDbExecutor.execute(delsql);
                // The shared pending count (all scan types) drops by this waybill's pending rows.
                count = getTodoUploadNum() - pending.size();
                saveTodoUploadNum(count);
                tvUploadList.setText(String.format("上传列表 待上传:%d", count));
                Toast.makeText(QianShoujianActivity.this, "您删除了单号:" + billCode, Toast.LENGTH_LONG).show();
                // Walks backwards so that removing an entry does not shift the next unchecked one
                // into an index already passed.
                for (int i = mSignList.size() - 1; i >= 0; i--) {
                    if (billCode.equals(mSignList.get(i).getWaybill())) {
                        mSignList.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void initListData() {
        // The LIMIT is appended inside the where text, so at most the first 10 pending rows are
        // shown. Later saves append to the same list object the adapter holds.
        FindSql fsql = SqlFactory.find(Qianshoujian.class).where("uploadResultCode=? LIMIT 0, 10", 0);
        mSignList = mDbExecutor.executeQuery(fsql);
        Log.i(TAG, "查到的收件长度<最多10>:" + mSignList.size());

        adapter = new ScanListQianShouJianAdapter(QianShoujianActivity.this, mSignList);
        lvSign.setAdapter(adapter);
    }

    /**
     * Refills the existing list in place instead of replacing it, because the adapter keeps a
     * reference to this list object. Called after returning from the upload list, so rows uploaded
     * there drop out.
     */
    private void notifyListData() {
        mSignList.clear();
        FindSql fsql = SqlFactory.find(Qianshoujian.class).where("uploadResultCode=? LIMIT 0, 10", 0);
        List<Qianshoujian> tmpList = mDbExecutor.executeQuery(fsql);
        if (tmpList != null) {
            mSignList.addAll(tmpList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the label whenever the screen returns, because other screens can change the
        // shared pending count.
        tvUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
    }

    @Override
    public int getTodoUploadNum() {
        // Defaults to 0 when nothing has been stored yet.
        return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
    }

    @Override
    public void receiveScanStr(String msg) {
        // A scanned code fills the waybill and moves focus to the signer field, so the next typed
        // input goes to the signer.
        etWayBill.setText(msg);
        etSignMan.requestFocus();
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_qianshou_scan:
                // 扫描条码
                zxScan();
                break;
            case R.id.img_qianshou_camera:
                // 拍照
                String camWayBillStr = etWayBill.getText().toString().trim();
                if (TextUtils.isEmpty(camWayBillStr)) {
                    toast("运单号没有填写");
                    return;
                }
                if (isMaxImageCount()) {
                    toast("照片数量最多只可2张");
                    return;
                }
                showSelectPic();
                break;
            case R.id.text_qianshou_save:
                // 存储签收数据到本地数据库,不上传
                if (!checkParams()) {// 检查表单参数
                    sm.playFailureSound();
                    return;
                }
                checkSendSite();
                break;
            case R.id.tv_qianshou_uploadList:
                Intent intentUploadList = new Intent(QianShoujianActivity.this, UploadListActivity.class);
                // Whatever the result code, returning with 2001 reloads the pending list.
                startActivityForResult(intentUploadList, 2001);
                break;
            case R.id.queryDaoFu:
                checkIsDaoFu();
                break;

            case R.id.comeinbtn_sel:
                // 选择网点
                Intent intent = new Intent(QianShoujianActivity.this, CommonSelectActivity.class);
                intent.putExtra("extra_type", "stationid");
                // The chosen site comes back under request code 1 and is handled at the end of
                // onActivityResult.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Re-checks the waybill, fetches its detail, and compares the first entry's sending site with
     * the login site name (by name, not code). An empty result only toasts. A match blocks
     * signing; any other site goes on to saveWaybill with the bean checkParams built.
     */
    public void checkSendSite() {
        final String waybillCode = etWayBill.getText().toString().trim();
        if (TextUtils.isEmpty(waybillCode)) {
            toast("运单号不能为空");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("billCode", waybillCode);
        checkSendSiteTask = new QueryYundanDetailAsyncTask<>(new AbsHttpCallback<YundanDetail>(this) {

            @Override
            public void onSuccess(JGFilter<YundanDetail> result) {
                List<?> detailList = (List<?>) result.getData();
                if (detailList == null || detailList.size() == 0) {
                    toast("未查找到相关数据");
                } else {
                    YundanDetail details = (YundanDetail) detailList.get(0);
                    String sendSite = details.getSendSite();
                    if (sendSite.equals(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""))) {
                        toast("签收网点与寄件网点一致,不可签收!");
                    } else {
                        saveWaybill();
                    }
                }
            }

            @Override
            public void onEndDoNext() {
                checkSendSiteTask = null;
            }

        });

        checkSendSiteTask.setURL(router.getYunDanDetail()); // 设置链接.
        checkSendSiteTask.execute(map); // 执行任务.

    }

    /**
     * 从手机本地选取，相机拍照
     */
    public void showSelectPic() {
        final AlertDialog.Builder AlertDialog = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_camera, null);
        AlertDialog.setView(view);
        mDialog = AlertDialog.create();
        Button btnAlbum = (Button) view.findViewById(R.id.btn_ablume);
        Button btnCamera = (Button) view.findViewById(R.id.btn_camera);
        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageFromAlbum();
                mDialog.dismiss();
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCamera();
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }


    /**
     * The photo file is named site code, user code and waybill. For example, site A01, user 007
     * and waybill 123 give /sdcard/JGExpress/qianShou/A01_007_123.jpg.
     */
    public void startCamera() {

        dir = new File(dirString);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定照片存储位置.这里是存储位置 [/sdcard/JGExpress/qianShou/网点_工号_运单号.jpg]
        // 运单号有可能没填写,但是不影响拍照,因为等下保存的时候,会判断一遍的.
        String opSiteCode = getSP().getString(JGConfig.LOGIN_SITE_CODE, "");// 操作员网点
        String opCode = getSP().getString(JGConfig.LOGIN_USER_CODE, "");// 操作工号
        String waybill = etWayBill.getText().toString().trim();
        String imageName = opSiteCode + "_" + opCode + "_" + waybill + ".jpg";
        imagePath = dir.getAbsolutePath() + "/" + imageName;
        // Android 10 and later get a new MediaStore entry; the photo is copied to imagePath when
        // the camera returns. Android 7 to 9 register imagePath through the DATA column and pass a
        // content URI, since a file URI given to another app is rejected from Android 7. Older
        // versions pass the file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//如果大于等于Android 10
            Uri imageUri = createImageUri();
            mCameraUri = imageUri;
            // If no entry could be created, the intent carries no output location.
            if (mCameraUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);//告诉系统文件的路径
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//授予写入的权限
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果大于等于安卓7
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, new File(imagePath).getAbsolutePath());
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
            }

        }
        startActivityForResult(intent, 0);
    }

    /**
     * Uses external media when it is mounted and internal media otherwise. The insert result can
     * be null, and startCamera checks for that.
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * 从相册中选择图片
     */
    public void getImageFromAlbum() {

        Intent getFromAlbum = new Intent(Intent.ACTION_PICK);
        getFromAlbum.setType("image/*");
        startActivityForResult(getFromAlbum, 2);
    }

    private boolean isMaxImageCount() {
        // True only when both slots hold a path; one filled slot still allows another photo.
        if (!TextUtils.isEmpty(imagePaths[0]) && !TextUtils.isEmpty(imagePaths[1])) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Puts the path into the first free slot and shows the bitmap in the matching preview. When
     * both slots are full, the photo is dropped without a message.
     */
    private void putImagePathArray(String path, Bitmap bm) {
        if (isMaxImageCount()) {
            return;
        }
        if (TextUtils.isEmpty(imagePaths[0])) {
            imagePaths[0] = path;
            imgPicture.setImageBitmap(bm);
        } else {
            imagePaths[1] = path;
            imgPicture2.setImageBitmap(bm);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//如果大于等于Android 10
                        Log.i("mCameraUri", mCameraUri.toString());
                        imgPicture.setImageURI(mCameraUri);
                        ParcelFileDescriptor pfd = null;
                        try {
                            // The camera wrote into the MediaStore entry, so the image is decoded
                            // from there, saved to imagePath with saveBitmapFile, and only then
                            // registered in a slot.
                            pfd = getApplication().getContentResolver().openFileDescriptor(mCameraUri, "r");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        FileDescriptor fd = pfd.getFileDescriptor();
                        Bitmap photoResized = BitmapFactory.decodeFileDescriptor(fd);
                        try {
                            pfd.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        JGHttpUpload.saveBitmapFile(photoResized,imagePath);
                        putImagePathArray(imagePath, photoResized);

                    } else {
                        // Before Android 10 the camera already wrote to imagePath; saveImage
                        // returns the bitmap used for the preview.
                        Bitmap saveBitmap = BitmapTools.saveImage(imagePath);
                        putImagePathArray(imagePath, saveBitmap);
                    }

                    break;
                case Activity.RESULT_CANCELED:
                    Toast.makeText(QianShoujianActivity.this, "取消拍摄", Toast.LENGTH_SHORT).show();
                    break;
                case Activity.RESULT_FIRST_USER:
                    break;
            }
        } else if (requestCode == 291) {
            // 扫描返回
            if (resultCode == Activity.RESULT_OK && data != null) {
                String waybill = data.getStringExtra("Code");
                // The scanner's code is trimmed before it fills the waybill field.
                scanComplete(waybill.trim());// 扫描完成
            }
        } else if (requestCode == 2) {

            // Only a null result is treated as no selection; the result code is not checked.
            if (data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                // Resolves the chosen item to a file path through the DATA column, then copies it
                // into the photo folder.
                Cursor c = this.getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                String sendFileString = c.getString(columnIndex);
                c.close();
                final Bitmap bitmap = BitmapFactory.decodeFile(sendFileString);

                String opSiteCode = getSP().getString(JGConfig.LOGIN_SITE_CODE, "");// 操作员网点
                String opCode = getSP().getString(JGConfig.LOGIN_USER_CODE, "");// 操作工号
                String waybill = etWayBill.getText().toString().trim();
                // A timestamp makes each gallery import name unique, e.g.
                // A01_007_123_1700000000000.jpg, unlike camera photos.
                imagePath = dirString + opSiteCode + "_" + opCode + "_" + waybill
                        + "_" + System.currentTimeMillis() + ".jpg";
                putImagePathArray(imagePath, bitmap);

                BitmapTools.copyFile(sendFileString, imagePath);
                BitmapTools.saveImage(imagePath);
            }

        } else if (requestCode == 999) {

            if (data != null) {
                // Shows the message returned by the payment QR screen and moves focus to the
                // signer field.
                msg2 = (String) data.getExtras().get("msg");
                Log.e("log", msg2);
                etSignMan.requestFocus();
                toast(msg2);
                tvResult.setText("该运单号：" + msg2);
            }
        } else if (requestCode == 2001) {
            notifyListData();
        } else if (requestCode == 909) {
            if (resultCode == Activity.RESULT_OK) {

                // 图片、音频、视频选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                if (selectList != null && selectList.size() > 0) {
                    LocalMedia media = selectList.get(0);


                    String opSiteCode = getSP().getString(JGConfig.LOGIN_SITE_CODE, "");// 操作员网点
                    String opCode = getSP().getString(JGConfig.LOGIN_USER_CODE, "");// 操作工号
                    String waybill = etWayBill.getText().toString().trim();
                    // The picked file is moved (renamed), or copied when the move fails, into the
                    // signing folder under the new name. Only the first selected item is used.
                    imagePath = dirString + opSiteCode + "_" + opCode + "_" + waybill
                            + "_" + System.currentTimeMillis() + ".jpg";

                    File file = new File(imagePath);
                    File lastFile = new File(media.getPath());
                    // Creates the photo folder first, so the rename or copy has a target
                    // directory.
                    file.getParentFile().mkdirs();
                    boolean isRenameResult = lastFile.renameTo(file);
                    if (!isRenameResult) {
                        BitmapTools.copyFile(media.getPath(), imagePath);
                    }
                    // A slot is filled only when the file actually reached the new path.
                    if (file.exists()) {
                        final Bitmap saveBitmap = BitmapTools.saveImage(imagePath);
                        putImagePathArray(imagePath, saveBitmap);
                    }
                }
                Log.e(TAG, "onActivityResult: " + selectList);
            }
        }

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String codeStr = data.getStringExtra("data_codeid");
            String nameStr = data.getStringExtra("data_codename");

            beforeNoEdit.setText(codeStr);
            etDistination.setText(nameStr);
            // An empty site name moves focus to the code field for manual entry.
            if (TextUtils.isEmpty(nameStr)) {
                beforeNoEdit.requestFocus();
            }
        }
    }

    /**
     * 检查表单参数
     */
    private boolean checkParams() {
        String waybill = etWayBill.getText().toString().trim();
        if (TextUtils.isEmpty(waybill)) {
            toast("运单号没有填写");
            return false;
        }
        String sign = etSignMan.getText().toString().trim();
        if (TextUtils.isEmpty(sign)) {
            toast("签收人没有填写");
            return false;
        }
        if (TextUtils.isEmpty(imagePaths[0]) && TextUtils.isEmpty(imagePaths[1])) {
            toast("必须正确拍照才能保存");
            return false;
        }
        String distination = etDistination.getText().toString().trim();
        if (TextUtils.isEmpty(distination)) {
            toast("目的地没有填写");
            return false;
        }
        beanQianShou = new Qianshoujian();

        beanQianShou.setWaybill(waybill);
        beanQianShou.setSignMan(sign);
        beanQianShou.setDistination(distination);

        if (!TextUtils.isEmpty(imagePaths[0])) {
            beanQianShou.setImagePath(imagePaths[0]);
        }
        if (!TextUtils.isEmpty(imagePaths[1])) {
            beanQianShou.setImagePath2(imagePaths[1]);
        }
        beanQianShou.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, "")); // 扫描网点.
        beanQianShou.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));// 扫描网点

        return true;
    }

    private void saveWaybill() {
        // bIsrepearScan selects between two save rules: with repeats allowed, earlier rows are
        // marked void and a new one is added; without, any earlier row blocks the save.
        if (bIsrepearScan) {
            // 重复扫描功能打开
            saveRepeatToDB();
        } else {
            // 重复扫描功能关闭
            saveNoRepeatToDB();
        }
    }

    /**
     * 重复扫描功能---->打开
     */
    private void saveRepeatToDB() {
        // The lookup ignores upload status, so rows already uploaded are marked too.
        Sql qsql = SqlFactory.find(Qianshoujian.class).where("waybill", "=", beanQianShou.getWaybill());

        System.out.println(TAG + ">" + qsql);
        System.out.println(TAG + ">" + qsql.getBindValues());
        List<Qianshoujian> checkList = mDbExecutor.executeQuery(qsql);
        // Each earlier row of this waybill becomes repeated and ineffective, so only the row
        // inserted next stays effective. The first failed update stops the save; rows updated
        // before it keep their changes.
        for (int i = 0; i < checkList.size(); i++) {
            Qianshoujian check = checkList.get(i);
            WhereSql usql = SqlFactory.update(Qianshoujian.class, new String[]{"isRepeat", "unEffective"}, new Object[]{1, 1})
                    .where("_id", "=", check.get_id());
            Log.i(TAG, "把单号设置无效:" + check.getWaybill());
            if (!mDbExecutor.execute(usql)) {
                sm.playFailureSound();
                toast("数据库更新重复单发生异常");
                return;
            }
        }
        // The new row is flagged as a repeat even when no earlier row existed.
        beanQianShou.setIsRepeat(1); // 重复件
        beanQianShou.setUnEffective(0); // 有效设置
        saveToDB(); // 保存到数据库
    }

    /**
     * 重复扫描功能---->关闭
     */
    private void saveNoRepeatToDB() {
        // 判断重复单
        FindSql checkSql = SqlFactory.find(Qianshoujian.class).where("waybill", "=", beanQianShou.getWaybill());
        // Any earlier row, uploaded or not, blocks the save.
        List<Qianshoujian> checkList = mDbExecutor.executeQuery(checkSql);
        if (checkList.size() > 0) {
            toast(beanQianShou.getWaybill() + "不能重复扫描");
            sm.playFailureSound();
            return;
        }
        // 字段设置
        beanQianShou.setIsRepeat(0); // 都不是重单
        beanQianShou.setUnEffective(0); // 都是有效单
        saveToDB(); // 保存到数据库
    }

    /**
     * 存储到数据库
     */
    private void saveToDB() {
        final long timestamps = System.currentTimeMillis();
        beanQianShou.setTimeStamps(timestamps); // 时间戳
        beanQianShou.setDateTime(JGDateUtils.convertString(timestamps)); // 时间字符串
        beanQianShou.setTodayTime(JGDateUtils.convertInt(timestamps)); // 时间int
        beanQianShou.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));// 扫描工号
        beanQianShou.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));// 扫描姓名

        if (mDbExecutor.insert(beanQianShou)) {
            Log.i(TAG, "单号:" + beanQianShou.getWaybill() + "=数据库保存成功");
            if (bIsrepearScan) {
                toast(beanQianShou.getWaybill() + "重复保存数据成功");
            } else {
                toast(beanQianShou.getWaybill() + "保存数据成功");
            }
            mSignList.add(beanQianShou);
            adapter.notifyDataSetChanged();
            etWayBill.setText("");
            imagePath = "";
            imagePaths[0] = "";
            imagePaths[1] = "";
            imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
            imgPicture2.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
            // The stored count is read, incremented and persisted. The label then reads the stored
            // value back.
            count = getTodoUploadNum() + 1;
            saveTodoUploadNum(count); //  保存上传数量
            tvUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
            sm.playSuccessSound();
        } else {
            sm.playFailureSound();
        }
    }

    /**
     * 保存上传数量
     *
     * @param count2 待上传数量
     */
    public void saveTodoUploadNum(int count2) {
        // commit writes synchronously, so a getTodoUploadNum call right after it returns the new
        // value.
        SharedPreferences.Editor edit = getEditor();
        edit.putInt(JGConfig.TODO_UPLOAD_NUM, count2);
        edit.commit();
    }

    @Override
    public void scanComplete(String code) {
        etWayBill.setText(code);
    }

    public void onDataBind(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // The "stauts" key is read as spelled. optInt gives 0 when the key is missing, so such
            // replies fall through to the final branch.
            int stauts = jsonObject.optInt("stauts");
            if (stauts == 5) { // 没有做到件,不能签收
                sm.playFailureSound();
                showAlertWarning("没有做到件不能做签收!");
            } else if (stauts == 4) { // 可以签收
                // Status 4 continues saving with the record checkParams built earlier.
                saveWaybill();
            } else if (stauts == 7) { // 内部信息错误
                sm.playFailureSound();
                showAlertWarning("java内部错误,请联系开发人员!");
            } else if (stauts == 2) { // 请求参数为空
                sm.playFailureSound();
                showAlertWarning("请求参数为空!");
            } else {
                sm.playFailureSound();
                showAlertWarning("数据扫描异常,请联系开发人员1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sm.playFailureSound();
            showAlertWarning("数据扫描异常,请联系开发人员2");
        }
    }

    public void showAlertWarning(String msg) {
        // The null listener means the button only closes the dialog.
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage(msg).setPositiveButton("确定", null).show();
    }

    private void initDistinationSite() {
    }
}
