/*
 * Records received parcels. The user enters or scans a waybill, attaches a photo from the camera
 * or the gallery, and saves a Shoujian row to the local database through mDbExecutor. The photo
 * must be taken or picked after the waybill is entered, because its stored file name ends in the
 * waybill and checkParams compares the two before saveWaybill runs. Saving takes the repeat or the
 * no-repeat path depending on the inherited bIsrepearScan flag. saveToDB then stamps times and
 * user data, appends the row to the on-screen list and raises the pending-upload count kept in
 * shared preferences, which a long-press delete lowers again.
 */
package com.bralaren.tiezhong.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.ScanListImgAdapter;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.Sql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.dbframe.sql.WhereSql;
import com.bralaren.tiezhong.entity.ShiftClass;
import com.bralaren.tiezhong.entity.Shoujian;
import com.bralaren.tiezhong.http.JGHttpUpload;
import com.bralaren.tiezhong.utils.BitmapTools;
import com.bralaren.tiezhong.utils.JGDateUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 收件Activity
 *
 */
public class ShoujianActivity extends BaseRedScanActivity implements View.OnClickListener {
    private static String TAG = ShoujianActivity.class.getSimpleName();
    private EditText etNumber;
    private Spinner etClasses;
    private ImageView imgScan, imgCamera, imgPicture;
    private TextView textSave;
    private Button textUploadList;
    private TextView tvSiteShow;
    /**
     * 待上传的个数
     */
    private int count = 0;
    private ListView mListView;
    /**
     * Backs the list adapter. saveToDB adds rows and the delete dialog removes them, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<Shoujian> shoujianList;
    private ScanListImgAdapter<List<Shoujian>, Shoujian> mAdapter;
    /**
     * Fixed directory for photos. startCamera creates it when absent, and gallery picks are copied
     * into it.
     */
    private String dirString = "/sdcard/JGExpress/Shoujian/";

    private File dir;

    /**
     * 拍照或从相册选取后保存的图片路径
     */
    private String imagePath;

    // 把扫描单号设置为服务器支持的对象
    private Shoujian beanShoujian;

    /**
     * Shift name chosen in the spinner. It stays null until the spinner reports a selection, and
     * the blank first entry sets it to an empty string.
     */
    private String classes;

    private String channel;

    /**
     * Media-store Uri the camera writes to on Android 10 and later; onActivityResult reads the
     * photo back from it.
     */
    private Uri mCameraUri;

    /**
     * Kept in a field so the dialog's own button handlers can dismiss it.
     */
    private Dialog mDialog = null;//提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoujian);
        // initView must run first, because initListData binds its adapter to the mListView found
        // there.
        initView();
        initListData();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        imgScan = (ImageView) findViewById(R.id.img_scan);

        imgScan.setOnClickListener(this);
        imgCamera = (ImageView) findViewById(R.id.img_camera);
        imgCamera.setOnClickListener(this);
        imgPicture = (ImageView) findViewById(R.id.img_picture);
        etNumber = (EditText) findViewById(R.id.et_waybill);
        etClasses = (Spinner) findViewById(R.id.et_classes);
        initClasses();
        textSave = (TextView) findViewById(R.id.text_shoujian_save);
        textUploadList = (Button) findViewById(R.id.tv_shoujian_uploadList);
        textSave.setOnClickListener(this);
        textUploadList.setOnClickListener(this);
        // Initial label only; onResume replaces it with the count stored in preferences.
        textUploadList.setText(String.format("上传列表 待上传:%d", toUploadNum));
        mListView = (ListView) findViewById(R.id.list_shoujian_bill);
        tvSiteShow = (TextView) findViewById(R.id.tv_site_show);
        // Shows the site name and the user name on two lines; a missing preference shows as an
        // empty line.
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n" +
                getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Shoujian currShoujian = shoujianList.get(position);
                String waybill = currShoujian.getWaybill();
                showDeleteDialog(waybill, position);
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        //获取保存的待上传个数
        count = getTodoUploadNum();

    }

    /**
     * 长按item，初始化删除dialog
     *
     * @param waybill
     * @param position
     */
    private void showDeleteDialog(final String waybill, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("您确定要删除吗?");
        final View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button delok = view.findViewById(R.id.btn_delok);
        Button delcancle = view.findViewById(R.id.btn_delcancle);
        dialog.setView(view);
        dialog.show();
        delok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every pending row with this waybill, including repeat rows, and then
                // drops every list entry of that waybill.
                FindSql pendingSql = SqlFactory.find(Shoujian.class)
                        .where("waybill=? AND uploadResultCode=?", new Object[]{waybill, 0});
                // Pending matches are counted first, because execute only reports success, not how
                // many rows went. Example: a stored count of 5 with two pending rows for the
                // waybill becomes 3.
                int pending = mDbExecutor.executeQuery(pendingSql).size();
                WhereSql whereSql = SqlFactory.delete(Shoujian.class)
                        .where("waybill", "=", waybill).and("uploadResultCode", "=", 0);
                // The stored count stays unchanged when nothing was pending or the delete reports
                // failure.
                if (mDbExecutor.execute(whereSql) && pending > 0) {
                    count = getTodoUploadNum() - pending;
                    saveTodoUploadNum(count);
                    textUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
                }
                // The toast and the list removal run even when the database delete failed.
                Toast.makeText(ShoujianActivity.this, "您删除了单号:" + waybill, Toast.LENGTH_LONG).show();
                // Walks backward so that removing an entry does not shift the indices still to be
                // checked.
                for (int i = shoujianList.size() - 1; i >= 0; i--) {
                    if (waybill.equals(shoujianList.get(i).getWaybill())) {
                        shoujianList.remove(i);
                    }
                }
                mAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        delcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void initClasses() {
        final List<String> typeList = new ArrayList<>();
        List<ShiftClass> shiftClasses = mDbExecutor.findAll(ShiftClass.class);
        // The blank first entry lets the user leave the shift empty; position 0 maps to "" in
        // classes.
        typeList.add("");
        for (ShiftClass shiftClass : shiftClasses) {
            typeList.add(shiftClass.getClassName());
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_probtype_spinner, typeList);
        etClasses.setAdapter(adapter);
        etClasses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes typeList directly because the adapter was built from that
                // same list.
                classes = typeList.get(position);
                Log.i(TAG, "probtype:" + classes);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 初始化控件的List的数据，只显示10条未上传的数据
     */
    private void initListData() {
        // The LIMIT clause rides inside the where string, so only the first 10 rows with
        // uploadResultCode 0 load. Rows saved later are appended to this list in memory.
        FindSql findSql = SqlFactory.find(Shoujian.class)
                .where("uploadResultCode" + "=?" + " LIMIT 0, 10", new Object[]{0});

        shoujianList = mDbExecutor.executeQuery(findSql);
        Log.i(TAG, "查到的收件长度<最多10>:" + shoujianList.size());
        mAdapter = new ScanListImgAdapter<List<Shoujian>, Shoujian>(this, shoujianList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the preference so that a count changed while this screen was hidden shows on
        // return.
        textUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
    }

    @Override
    public int getTodoUploadNum() {
        // Returns 0 when no count has been saved yet.
        return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
    }

    @Override
    public void receiveScanStr(String strWaybill) {
        etNumber.setText(strWaybill);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.img_scan://扫描
                zxScan();
                break;
            case R.id.img_camera:
                // The camera needs the waybill first, because the photo's file name is built from
                // it.
                if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
                    toast("运单号没有填写");
                    return;
                }
                showSelectPic();
                break;
            case R.id.text_shoujian_save:// 保存到数据库中
                // Disabled to block a second tap during the save. The failure branch below
                // re-enables it, as do saveRepeatToDB and saveNoRepeatToDB at their start.
                textSave.setEnabled(false);

                if (!checkParams()) {
                    sm.playFailureSound();
                    textSave.setEnabled(true);
                    return;
                }

                saveWaybill();
                break;
            case R.id.tv_shoujian_uploadList://上传列表
                startActivity(new Intent(this, UploadListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 启动camera
     */
    public void startCamera() {
        dir = new File(dirString);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Name pattern siteCode_userCode_waybill.jpg. Example: site S01, user U7 and waybill 12345
        // give S01_U7_12345.jpg, from which checkParams later reads back 12345.
        String imageName = getSP().getString(JGConfig.LOGIN_SITE_CODE, "") +
                "_" + getSP().getString(JGConfig.LOGIN_USER_CODE, "") +
                "_" + etNumber.getText().toString().trim() +
                ".jpg";
        imagePath = dir.getAbsolutePath() +
                "/" + imageName;
        //拍照后，默认保存目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {  //适配android 10
            // Create a new Media file URI
            mCameraUri = createImageUri();
            // If no entry could be created, EXTRA_OUTPUT is not set.
            if (mCameraUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 to 9, a media-store entry whose DATA column is imagePath gives the
            // camera a content Uri, since file Uris handed to other apps are rejected from Android
            // 7 on.
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, new File(imagePath).getAbsolutePath());
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            // Before Android 7 a plain file Uri to imagePath is passed.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(imagePath)));
        }
        // Request code 0 routes the result to the camera branch of onActivityResult.
        startActivityForResult(intent, 0);
    }

    /*
     * 创建保存图片用的Uri
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        // Uses external storage when it is mounted and internal storage otherwise.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * 从相册中获取图片
     */
    public void getImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        // Request code 2 routes the result to the gallery branch of onActivityResult.
        startActivityForResult(intent, 2);
    }

    /**
     * 展示选择图片方式dialog
     */
    public void showSelectPic() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = View.inflate(this, R.layout.dialog_camera, null);
        builder.setView(inflate);
        mDialog = builder.create();
        Button btnAlbum = inflate.findViewById(R.id.btn_ablume);
        Button btnCamera = inflate.findViewById(R.id.btn_camera);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code selects one branch: 0 for the camera, 291 for a scan and 2 for the
        // gallery.
        if (requestCode == 0) {  //拍照返回的数据 保存本地
            switch (resultCode) {
                case Activity.RESULT_OK:
                    //拍照后把图片保存并且显示
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {  //android 10
                        Log.i("mCameraUri", mCameraUri.toString());
                        imgPicture.setImageURI(mCameraUri);
                        ParcelFileDescriptor parcelFileDescriptor = null;
                        try {
                            parcelFileDescriptor =
                                    getApplication().getContentResolver().openFileDescriptor(mCameraUri, "r");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Decodes the full photo and writes it to imagePath, so a file whose name
                        // carries the waybill exists on disk.
                        Bitmap originBitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
                        try {
                            parcelFileDescriptor.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        JGHttpUpload.saveBitmapFile(originBitmap, imagePath); //把照片保存到本地路径
                    } else {
                        // Before Android 10 the camera already wrote to imagePath; the bitmap
                        // returned here is shown as the preview.
                        Bitmap bitmap = BitmapTools.saveImage(imagePath);
                        imgPicture.setImageBitmap(bitmap);
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    Toast.makeText(ShoujianActivity.this, "取消拍摄", Toast.LENGTH_SHORT).show();
                    break;
            }

        } else if (requestCode == 291 /*扫描后的返回请求码*/) {
            // A scan result arrives in the "Code" extra and is trimmed before it is passed to
            // scanComplete.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String stringExtra = data.getStringExtra("Code");
                scanComplete(stringExtra.trim());//拿到扫一扫的结果
            }
        } else if (requestCode == 2 && data != null) {   //相册
            // Resolves the picked Uri to a file path through its DATA column, then copies the file
            // into dirString.
            Uri originaUrl = data.getData();
            String[] filePathColunm = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(originaUrl, filePathColunm, null, null, null);
            cursor.moveToFirst();
            String imgPath = cursor.getString(cursor.getColumnIndex(filePathColunm[0]));
            cursor.close();
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            imgPicture.setImageBitmap(bitmap);
            // Built with the same siteCode_userCode_waybill.jpg pattern as startCamera, so
            // checkParams accepts a gallery photo the same way it accepts a camera photo.
            imagePath = dirString +
                    getSP().getString(JGConfig.LOGIN_SITE_CODE, "") +
                    "_" + getSP().getString(JGConfig.LOGIN_USER_CODE, "") +
                    "_" + etNumber.getText().toString().trim() +
                    ".jpg";
            BitmapTools.copyFile(imgPath, imagePath);
            BitmapTools.saveImage(imagePath);
        }
    }

    /**
     * 对字段进行检查
     *
     * @return
     */
    private boolean checkParams() {
        // The checks run in order: a waybill is present, checkMatchMainBill passes, a photo
        // exists, and the photo's name matches the waybill.
        String strWaybill = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(strWaybill)) {
            toast("运单号没有填写");
            return false;
        }

        //做一系列的检验
        if (!checkMatchMainBill(strWaybill)) {
            toast("运单编号不匹配!");
            return false;
        }

        //检查图片是否拍照，是否和运单号匹配
        if (imagePath == null || "".equals(imagePath)) {
            toast("必须正确拍照才能保持");
            return false;
        } else {
            Log.i(TAG, "图片名称:" + imagePath);
            Log.i(TAG, "_位置" + imagePath.lastIndexOf("_"));
            Log.i(TAG, ".位置" + imagePath.lastIndexOf("."));
            // Takes the text between the last "_" and the last ".". Example: .../S01_U7_12345.jpg
            // gives 12345. A waybill that itself contains "_" yields only the part after its last
            // underscore.
            String imageWaybill = imagePath.substring(imagePath.lastIndexOf("_") + 1, imagePath.lastIndexOf("."));
            Log.i(TAG, "图片单号:" + imageWaybill);

            if (strWaybill.equals(imageWaybill)) {
                //创建对象
                beanShoujian = new Shoujian();
                beanShoujian.setShiftNum(classes);
                beanShoujian.setWaybill(strWaybill);
                beanShoujian.setImagePath(imagePath);
                beanShoujian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
                beanShoujian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
            } else {
                toast("照片和单号不匹配请重拍");
                //把图片的提示回到初始状态
                imagePath = "";
                imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
                return false;
            }
        }
        return true;
    }

    /**
     * 把运单保存到数据库
     */
    private void saveWaybill() {
        // The inherited flag decides whether an existing row with the same waybill is marked as a
        // repeat or blocks the save.
        if (bIsrepearScan) {
            saveRepeatToDB();
        } else {
            saveNoRepeatToDB();
        }

    }


    /**
     * 保存运单到数据库
     */
    private void saveRepeatToDB() {
        //让保存按钮可用
        textSave.setEnabled(true);

        //查出已有的相同单号，把这些重复的数据置为无效
        Sql findSql = SqlFactory.find(Shoujian.class)
                .where("waybill", "=", beanShoujian.getWaybill());
        System.out.println(TAG + ">" + findSql);
        System.out.println(TAG + ">" + findSql.getBindValues());
        List<Shoujian> list = mDbExecutor.executeQuery(findSql);
        // Each existing row gets isRepeat 1 and unEffective 1, matched by _id. The first failed
        // update returns before the new row is inserted, and rows already updated stay updated.
        for (int i = 0; i < list.size(); i++) {
            Shoujian shoujian = list.get(i);
            WhereSql whereSql = SqlFactory.update(Shoujian.class,
                    new String[]{"isRepeat", "unEffective"},
                    new Object[]{1, 1}).where("_id", "=", shoujian.get_id());
            Log.i(TAG, "把单号设置无效:" + shoujian.getWaybill());
            if (!mDbExecutor.execute(whereSql)) {
                sm.playFailureSound();
                toast("数据库更新重复单发生异常");
                return;
            }

        }
        //把当前扫描的设置为重复单
        beanShoujian.setIsRepeat(1);
        // The new row stays effective, so among rows with this waybill only the latest scan is
        // effective.
        beanShoujian.setUnEffective(0);
        saveToDB();

    }

    private void saveNoRepeatToDB() {
        //让保存按钮可用
        textSave.setEnabled(true);

        //已有相同单号时，不能保存到数据库
        FindSql findSql = SqlFactory.find(Shoujian.class)
                .where("waybill", "=", beanShoujian.getWaybill());
        // Any existing row with the waybill blocks the save, whether uploaded or not.
        if (mDbExecutor.executeQuery(findSql).size() > 0) {
            sm.playFailureSound();
            toast(beanShoujian.getWaybill() + "不能重复扫描");
            return;
        }
        beanShoujian.setIsRepeat(0);
        beanShoujian.setUnEffective(0);
        saveToDB();
    }

    /**
     * 保存到数据库中
     */
    private void saveToDB() {
        // A single timestamp feeds all three time fields so that they agree.
        long currentTimeMillis = System.currentTimeMillis();
        // 设置时间戳
        beanShoujian.setTimeStamps(currentTimeMillis);
        beanShoujian.setDateTime(JGDateUtils.convertString(currentTimeMillis));
        // 存入今天的时间值
        beanShoujian.setTodayTime(JGDateUtils.convertInt(currentTimeMillis));
        beanShoujian.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
        beanShoujian.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        //把扫描单号，保存到数据库中
        if (mDbExecutor.insert(beanShoujian)) {
            Log.i(TAG, "单号:" + beanShoujian.getWaybill() + "=数据库保存成功");
            if (bIsrepearScan) {
                toast(beanShoujian.getWaybill() + "重复保存数据成功");
            } else {
                toast(beanShoujian.getWaybill() + "保存数据成功");
            }
            // Appended in memory, so the list can grow past the 10 rows loaded at start.
            shoujianList.add(beanShoujian);
            mAdapter.notifyDataSetChanged();
            // Clears the waybill and the photo so the next parcel starts fresh.
            etNumber.setText("");

            //把图片的提示回到初始状态
            imagePath = "";
            imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));

            //累计到待上传并保存
            count = getTodoUploadNum() + 1;
            // Adds one to the stored count, not to the field, so the preference stays the source
            // of the value.
            saveTodoUploadNum(count);
            sm.playSuccessSound();
            textUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
        } else {
            // On insert failure the waybill and photo are kept, so the user can retry.
            sm.playFailureSound();
        }
    }


    /**
     * 更新保存的待上传的个数
     *
     * @param num
     */
    public void saveTodoUploadNum(int num) {
        SharedPreferences.Editor edit = getEditor();
        edit.putInt(JGConfig.TODO_UPLOAD_NUM, num);
        // commit writes the value synchronously before returning.
        edit.commit();
    }


    @Override
    public void scanComplete(String stringExtra) {
        // The trimmed text replaces whatever waybill was typed.
        etNumber.setText(stringExtra.trim());
    }


}
