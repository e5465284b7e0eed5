/*
 * Registers signed-for parcels (签收件) at the logged-in site. A waybill number is typed or scanned,
 * a sign photo is taken or picked, and the photo is compressed under a name that ends in the bill
 * code. Pressing save runs a fixed chain: local field checks, a remote waybill lookup that
 * compares send site with this site, a remote to-pay check, a local duplicate check, an image
 * upload retried once, and finally a local insert. Rows with uploadResultCode 0 are the pending
 * list shown in the RecyclerView and counted on the upload button. The field imagePath is the
 * shared state that links the photo flow to the save flow.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.QianShouAdapter2;
import com.bralaren.tiezhong.async.QueryTabBillSubAsyncTask;
import com.bralaren.tiezhong.async.QueryYundanDetailAsyncTask;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.dbframe.sql.WhereSql;
import com.bralaren.tiezhong.entity.BillCodeSubEntity;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.Qianshoujian;
import com.bralaren.tiezhong.entity.YundanDetail;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.http.JGHttpUpload;
import com.bralaren.tiezhong.http.RouteInterface;
import com.bralaren.tiezhong.utils.BitmapTools;
import com.bralaren.tiezhong.utils.GsonTools;
import com.bralaren.tiezhong.utils.JGDateUtils;
import com.bralaren.tiezhong.utils.UploadImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * 签收件
 */
public class QianShoujianActivity2 extends BaseRedScanActivity implements View.OnClickListener, QianShouAdapter2.QianShouItemClickListener {
    /**
     * Log tag used by the sign image upload.
     */
    private static final String TAG = "uploadSignImage";
    private TextView tv_qs_siteShow;// 本网点的签收显示
    private ImageView iv_scan;
    private ImageView iv_photo; // 单号照片

    private EditText et_bill_code; // 单号
    private TextView tv_save;
    private Button btn_upload;//上传按钮//更新按钮
    private TextView tv_destination;//到达网点
    private EditText et_man;//签收人员
    private QianShouAdapter2 adapter;
    /**
     * In-memory copy of the pending rows; the adapter holds this same list, so every change to it
     * must be followed by notifyDataSetChanged.
     */
    private List<Qianshoujian> datas;
    /**
     * Folder for camera shots and compressed images; uploadSignImage takes the fifth "/"-separated
     * piece of a path as the file name, so the path depth here matters.
     */
    private String dirString = "/sdcard/JGExpress/qianShou/";
    /**
     * Path of the current sign photo. It is set by startCamera or by compression, cleared after a
     * successful save or a bill-code mismatch, and set to null when compression fails.
     */
    private String imagePath;
    private File dir;
    /**
     * Content Uri that the camera writes into on Android Q and above; onActivityResult reads the
     * photo back from it.
     */
    private Uri mCameraUri;    //android10中拍照后的图片路径为uri路径
    /**
     * Start out as the login site's code and name; a result for request code 1 can replace both.
     */
    private String destinationCode;
    private String destinationName;// 到达网点
    private Dialog mDialog = null;
    /**
     * Current waybill lookup; onEndDoNext sets it back to null when the request ends.
     */
    private QueryYundanDetailAsyncTask<YundanDetail> checkSendSiteTask;

    private ProgressDialog pdDialog;
    private RecyclerView recyclerView;
    private RelativeLayout rl_select;

    /**
     * Builds the views first, because initData writes to the widgets and adapter that initView
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qianshoujian2);
        initView();
        initData();
    }

    /**
     * Looks up the widgets, routes their clicks to onClick, and hands the adapter the same datas
     * list that later code changes in place.
     */
    private void initView() {
        tv_qs_siteShow = findViewById(R.id.tv_qs_siteShow); // 签收网点 +签收人
        tv_save = findViewById(R.id.tv_save);
        tv_destination = findViewById(R.id.tv_destination);
        et_bill_code = findViewById(R.id.et_bill_code);
        et_man = findViewById(R.id.et_man);
        iv_scan = findViewById(R.id.iv_scan);
        iv_photo = findViewById(R.id.iv_photo);// 签收单号拍照
        rl_select = findViewById(R.id.rl_select);
        recyclerView = findViewById(R.id.recyclerView);// 上传列表
        btn_upload = findViewById(R.id.btn_upload);// 进入上传页面

        iv_scan.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        iv_photo.setOnClickListener(this);
        rl_select.setOnClickListener(this);
        btn_upload.setOnClickListener(this);

        datas = new ArrayList<>();
        adapter = new QianShouAdapter2(this);
        adapter.setItemClickListener(this);
        adapter.setData(datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the login site and user, makes the login site the default destination, and loads the
     * pending rows (uploadResultCode 0) from the local database.
     */
    private void initData() {
        tv_qs_siteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "")
                + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        destinationCode = getSP().getString(JGConfig.LOGIN_SITE_CODE, "");
        destinationName = getSP().getString(JGConfig.LOGIN_SITE_NAME, "");
        tv_destination.setText(destinationCode + "-" + destinationName);

        FindSql findSql = SqlFactory.find(Qianshoujian.class).where("uploadResultCode=?", 0);
        List<Qianshoujian> qianshoujians = mDbExecutor.executeQuery(findSql);
        datas.addAll(qianshoujians);
        adapter.notifyDataSetChanged();
        refreshUploadBtnText();
    }


    /**
     * 扫描二维码（条形码）之后执行的代码
     */
    @Override
    public void scanComplete(String remarkStr) {
        // A scan result only fills the bill field; saving still needs the save button.
        et_bill_code.setText(remarkStr);
    }

    /**
     * Opens the upload list with request code 2001 so the pending list can be reloaded on return.
     * A photo can only be taken after a bill code is filled in, because the photo file name is
     * built from that code.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_upload: // 上传列表
                Intent uploadIntent = new Intent(this, UploadListActivity.class);
                startActivityForResult(uploadIntent,2001);
                break;
            case R.id.iv_scan:
                zxScan();
                break;
            case R.id.iv_photo:
                if (TextUtils.isEmpty(et_bill_code.getText().toString())) {
                    toast("单号没有填写");
                    return;
                }
                showSelectPic();
                break;
            case R.id.tv_save:
                // Save is disabled while the check chain runs, so it cannot be pressed twice. Each
                // step that rejects the bill turns it back on.
                tv_save.setEnabled(false);
                if (checkParams()) {
                    checkSendSite();
                } else {
                    sm.playFailureSound();
                    tv_save.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Counts pending rows straight from the database, so the label stays correct even when datas
     * was not reloaded.
     */
    private void refreshUploadBtnText() {
        long count = mDbExecutor.count(Qianshoujian.class, "uploadResultCode=?", 0);//设置更新列表数量
        btn_upload.setText("上传列表 签收待上传:" + count);
    }

    @Override
    public void onQsItemClick() {

    }

    /**
     * A long press offers to delete the item by its waybill.
     */
    @Override
    public void onQsItemLongClick(Qianshoujian qianshoujian, int position) {
        showDeleteDialog(qianshoujian.getWaybill(), position);
    }

    @Override
    public void receiveScanStr(String strInfo) {

    }

    /**
     * Opens the viewer only when the stored path is non-null and the file exists on the device.
     */
    @Override
    public void onQsImageClick(int position) {
        if (isPhotoExit(datas.get(position).getImagePath())) {
            Intent showImageIntent = new Intent(this, ShowImageActivity.class);
            showImageIntent.putExtra("imgFlag", datas.get(position).getImagePath());
            startActivity(showImageIntent);
        } else {
            toast("本地找不到该单号图片");
        }
    }

    /**
     * Returns false for a null path, otherwise whether the file exists.
     */
    private boolean isPhotoExit(String imagePath) {
        if (imagePath == null) {
            return false;
        }
        try {
            File file = new File(imagePath);
            if (file.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Asks for confirmation with a custom layout. On OK it deletes only pending rows of that
     * waybill from the database, then removes every list entry with that waybill.
     */
    private void showDeleteDialog(final String waybill, final int position) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        dialog.setTitle("您确定要删除吗?");
        View root = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button btn_delok = root.findViewById(R.id.btn_delok);
        Button btn_delcancle = root.findViewById(R.id.btn_delcancle);
        dialog.setView(root);
        dialog.show();

        btn_delok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uploadResultCode = 0 condition keeps rows that are already uploaded out of
                // the delete.
                WhereSql where = SqlFactory.delete(Qianshoujian.class).where("waybill", "=", waybill).and("uploadResultCode", "=", 0);
                mDbExecutor.execute(where);
                Toast.makeText(QianShoujianActivity2.this, "您删除了单号:" + waybill, Toast.LENGTH_LONG).show();
                // Walks backwards so that remove(i) does not shift entries that have not been
                // checked yet.
                for (int i = datas.size() - 1; i >= 0; i--) {
                    if (waybill.equals(datas.get(i).getWaybill())) {
                        datas.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();
                refreshUploadBtnText();
                dialog.dismiss();
            }
        });

        btn_delcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * First remote step of the save chain. It fetches the waybill detail for the trimmed bill code
     * and, if the bill is found, goes on to checkDaofu.
     */
    public void checkSendSite() {
        String billCode = et_bill_code.getText().toString().trim();
        if (TextUtils.isEmpty(billCode)) {
            toast("运单号不能为空");
            tv_save.setEnabled(true);
            return;
        } else {
            shortToast("查询中..");
            Map<String, String> param = new HashMap<>();
            param.put("billCode", billCode);
            // The callback runs the next step, so checkDaofu starts only after this lookup returns
            // data.
            checkSendSiteTask = new QueryYundanDetailAsyncTask<YundanDetail>(new AbsHttpCallback<YundanDetail>(this) {
                @Override
                public void onSuccess(JGFilter<YundanDetail> result) {
                    List<YundanDetail> yundanDetails = (List<YundanDetail>) result.getData();
                    if (yundanDetails == null || yundanDetails.size() == 0) {
                        tv_save.setEnabled(true);
                        toast("未查找到相关数据");
                        return;
                    }
                    // The send site of the first result is compared by name with the login site
                    // name. When they are equal the bill was sent from this site, so signing is
                    // refused and save is turned back on.
                    String sendSite = yundanDetails.get(0).getSendSite();
                    String siteName = getSP().getString(JGConfig.LOGIN_SITE_NAME, "");
                    if (sendSite.equals(siteName)) {
                        tv_save.setEnabled(true);
                        toast("签收网点与寄件网点一致,不可签收!");
                    } else {
                        checkDaofu();//1.检查本网点是否允许到付。 2。检查运单的付款方式是否是到付。
                    }
                }

                @Override
                public void onEndDoNext() {
                    checkSendSiteTask = null;//将对象释放
                }
            });
            checkSendSiteTask.setURL(router.getYunDanDetail());
            checkSendSiteTask.execute(param);
        }
    }

    /**
     * Second remote step. It sends one SQL query that reads this site's BL_ALLOW_TOPAYMENT and the
     * bill's payment type, and refuses signing only when both hold: the flag is 0 and the type is
     * 到付.
     */
    private void checkDaofu() {

        QueryTabBillSubAsyncTask<List<BillCodeSubEntity>> mAsyncTask = new QueryTabBillSubAsyncTask<List<BillCodeSubEntity>>(new AbsHttpCallback<List<BillCodeSubEntity>>(this) {
            @Override
            public void onSuccess(JGFilter<List<BillCodeSubEntity>> result) {
                List<BillCodeSubEntity> data = result.getDATABASE();
                if (data.size() > 0) {
                    BillCodeSubEntity billCodeSubEntity = data.get(0);
                    // Example: a flag of 0 with type 到付 rejects the bill; a flag of 1, or any
                    // other payment type, goes on to the duplicate check.
                    if (billCodeSubEntity.getBL_ALLOW_TOPAYMENT() == 0 && "到付".equals(billCodeSubEntity.getPAYMENT_TYPE())) {
                        toast("签收网点不允许到付");
                        sm.playFailureSound();
                        tv_save.setEnabled(true);
                        return;
                    } else {
                        saveNoRepeatToDB();
                    }
                }
            }

            @Override
            public void onEndDoNext() {
            }
        });

        // The request body is {"DATABASE_QRY":[{"SQL":"..."}]} as JSON, sent with the name
        // qryDATABASE_INTERFACE. The SQL carries the values itself, so the params map executed
        // below is empty.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        // 单引号转义，防止拼接进SQL的值破坏语句
        String hql = String.format("select (select BL_ALLOW_TOPAYMENT from tab_site where site_code = '%s') as BL_ALLOW_TOPAYMENT,\n" +
                        "       (select t.payment_type from tab_bill t where t.bill_code = '%s') as payment_type\n" +
                        "  from dual",
                getSP().getString(JGConfig.LOGIN_SITE_CODE, "").replace("'", "''"),
                et_bill_code.getText().toString().trim().replace("'", "''"));
        map.put("SQL", hql);
        list.add(map);
        Map<String, List<Map<String, String>>> resultMap = new HashMap<>();
        resultMap.put("DATABASE_QRY", list);
        String jsonStringParm = GsonTools.getGson().toJson(resultMap);
        mAsyncTask.setParms(jsonStringParm, "qryDATABASE_INTERFACE");

        Map<String, String> params = new HashMap<>();
        mAsyncTask.execute(params);
    }

    /**
     * Third step, done locally. It refuses a waybill that already has any row in the table,
     * uploaded or not. Otherwise it builds the record from the form, the login data and the
     * current time.
     */
    private void saveNoRepeatToDB() {
        String billCode = et_bill_code.getText().toString().trim();
        FindSql findSql = SqlFactory.find(Qianshoujian.class).where("waybill", "=", billCode);
        List<Qianshoujian> qianshoujians = mDbExecutor.executeQuery(findSql);

        // The query is not limited to uploadResultCode 0, so a bill that was already uploaded also
        // counts as repeated.
        boolean isRepeat = qianshoujians.size() > 0;/*判断是否重复扫描*/
        if (isRepeat) {/*已经扫描过*/
            toast(billCode + "不能重复扫描");
            sm.playFailureSound();
            tv_save.setEnabled(true);
            return;
        }

        Qianshoujian qianshoujian = new Qianshoujian();
        qianshoujian.setWaybill(billCode);
        qianshoujian.setSignMan(et_man.getText().toString().trim());
        qianshoujian.setDistination(destinationName);
        qianshoujian.setImagePath(imagePath);
        qianshoujian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        qianshoujian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        // One timestamp fills all three time fields, so they always agree.
        long time = System.currentTimeMillis();
        qianshoujian.setTimeStamps(time);
        qianshoujian.setDateTime(JGDateUtils.convertString(time));
        qianshoujian.setTodayTime(JGDateUtils.convertInt(time));//设置当前时间数字
        qianshoujian.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
        qianshoujian.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        qianshoujian.setIsRepeat(0);
        qianshoujian.setUnEffective(0);
        // Save is turned back on here, before the upload, so a failed upload leaves the user free
        // to press save again.
        tv_save.setEnabled(true);
        // A record with a photo is saved only after its image upload succeeds; with an empty path
        // it is saved directly.
        if (!imagePath.equals("")) {//先把图片数据传给服务器
            uploadSignImage(qianshoujian, 1);
        } else {
            saveToDB(qianshoujian);
        }
    }

    // 上传签收图
    private void uploadSignImage(final Qianshoujian qianshoujian, int uploadNum) {
        // Uploads the photo file. uploadNum 1 means the first try and 2 the retry, so one failure
        // leads to exactly one more attempt. The OkHttp callbacks run off the UI thread, which is
        // why UI work is posted with runOnUiThread.
        showProgress();
        String uploadBillImageUrl = new RouteInterface(this).getSIGNPICTWO();
        // Example: "/sdcard/JGExpress/qianShou/S1_U1_123.jpg" split on "/" gives "", "sdcard",
        // "JGExpress", "qianShou", "S1_U1_123.jpg", so index 4 is the file name.
        String name = qianshoujian.getImagePath().split("/")[4];
        UploadImageUtil.uploadFile(uploadBillImageUrl, new File(qianshoujian.getImagePath()), name, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        sm.playFailureSound();
                        toast("图片上传失败:" + e.getMessage());
                    }
                });
                Log.e("result", "onFailure: " + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread; only the finished string is handed to
                // the UI thread.
                final String upResult = response.body().string();
                QianShoujianActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // An empty body, or a body that is not JSON, ends the attempt with a
                        // message and does not retry.
                        if (upResult.equals("")) {
                            toast("返回数据有误");
                            return;
                        }
                        Gson gson = new Gson();
                        JsonObject jo;
                        try {
                            jo = gson.fromJson(upResult, JsonObject.class);
                        } catch (RuntimeException e) {
                            toast("返回数据有误");
                            return;
                        }
                        // JsonElement text plus "" gives "0" for a numeric 0; a missing key gives
                        // "null", and a string value keeps its quotes, so neither counts as
                        // success.
                        String stauts = jo.get("stauts") + "";
                        Log.i("uploadSignImage:stauts:", stauts);
                        Log.i(TAG, "更新图片数据:" + stauts + "---" + qianshoujian.getWaybill());
                        // Only on success is the record marked as having an uploaded image before
                        // it is saved locally.
                        if ("0".equals(stauts)) {
                            qianshoujian.setImgIsUpload(true);
                            saveToDB(qianshoujian);
                        } else {
                            if (uploadNum == 1) {
                                uploadSignImage(qianshoujian, 2);// 再次上传一次
                                toast("图片再次上传中");
                            } else {
                                sm.playFailureSound();
                                toast("图片上传失败,请再次点保存上传");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Inserts the record. On success it appends the record to the list, clears the bill field and
     * the photo so the next scan starts fresh, and refreshes the pending count.
     */
    private void saveToDB(Qianshoujian qianshoujian) {
        boolean isSuccess = mDbExecutor.insert(qianshoujian);
        if (isSuccess) {
            Log.i("info", "单号:" + qianshoujian.getWaybill() + "=数据库保存成功");
            toast(qianshoujian.getWaybill() + "保存数据成功");
            datas.add(qianshoujian);
            adapter.notifyDataSetChanged();
            et_bill_code.setText("");
            imagePath = "";//图片路径清零
            iv_photo.setImageResource(R.drawable.ic_image);
            refreshUploadBtnText();//刷新按钮
            tv_save.setEnabled(true);
            sm.playSuccessSound();
        } else {
            tv_save.setEnabled(true);
            sm.playFailureSound();
        }
    }

    // 保存之前检查参数
    private boolean checkParams() {
        // Checks, in order, the bill code, the signer and the photo path. It then makes sure the
        // photo's file name ends with the current bill code, so a photo taken for another bill
        // cannot be saved.
        if (TextUtils.isEmpty(et_bill_code.getText().toString().trim())) {
            toast("运单号没有填写");
            return false;
        }
        if (TextUtils.isEmpty(et_man.getText().toString().trim())) {
            toast("签收人没有填写");
            return false;
        }
        if (TextUtils.isEmpty(imagePath)) {
            toast("必须正确拍照才能保存");
            return false;
        }
        Log.i("info", "图片名称:" + imagePath);
        Log.i("info", "_位置" + imagePath.lastIndexOf("_"));
        Log.i("info", ".位置" + imagePath.lastIndexOf("."));
        // Example: "/sdcard/JGExpress/qianShou/S1_U1_123.jpg" gives the text between the last "_"
        // and the last ".", which is "123".
        String cutCode = imagePath.substring(imagePath.lastIndexOf("_") + 1, imagePath.lastIndexOf("."));
        Log.i("info", "图片单号:" + cutCode);
        // On a mismatch the photo is dropped, so a new one must be taken for this bill.
        if (!et_bill_code.getText().toString().trim().equals(cutCode)) {
            toast("照片和单号不匹配请重拍");
            imagePath = "";//置空
            iv_photo.setImageResource(R.drawable.ic_image);
            return false;
        }
        return true;
    }

    /**
     * Makes sure the photo folder exists, then offers album (request 2) or camera (request 0).
     * Either button closes the dialog after starting its activity.
     */
    public void showSelectPic() {
        File dirFile = new File(dirString);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View root = View.inflate(this, R.layout.dialog_camera, null);
        mBuilder.setView(root);
        mDialog = mBuilder.create();

        Button btn_ablume = root.findViewById(R.id.btn_ablume);
        Button btn_camera = root.findViewById(R.id.btn_camera);

        //为按钮添加点击响应方法
        btn_ablume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageFromAlbum();//获取相册图片
                mDialog.dismiss();
            }
        });

        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCamera();//进入自带相机
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Fixes imagePath before the camera opens. The name is siteCode_userCode_billCode.jpg, which
     * checkParams later parses.
     */
    public void startCamera() {
        dir = new File(dirString);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoPath = getSP().getString(JGConfig.LOGIN_SITE_CODE, "") + "_"
                + getSP().getString(JGConfig.LOGIN_USER_CODE, "") + "_"
                + et_bill_code.getText().toString().trim() + ".jpg";
        imagePath = dir.getAbsolutePath() + "/" + photoPath;

        // On Q and above the camera writes to a new MediaStore Uri and the file is copied to
        // imagePath afterwards. On N up to P a MediaStore row whose DATA column points at
        // imagePath is passed. Older versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // 兼容Android Q和以上版本
            Uri photoUri = createImageUri();
            mCameraUri = photoUri;
            if (photoUri != null) {
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                imageCaptureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android 7.0及以上
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, new File(imagePath).getAbsolutePath());
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            Uri uri = Uri.fromFile(new File(imagePath));
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(imageCaptureIntent, 0);
    }

    /**
     * 兼容Android 10，创建图片的Uri
     */
    private Uri createImageUri() {
        // Inserts an empty image row, on external storage when it is mounted and on internal
        // storage otherwise. The insert can return null, in which case startCamera passes no
        // output Uri.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * 从相册中获取照片
     */
    private void getImageFromAlbum() {
        // The picked image comes back under request code 2 and is read through its DATA column.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    /*使用第三方工具进行图片的压缩*/
    private void compressImage(String oldImagePath) {
        // Compresses with Luban into the photo folder. Files under 100 KB are left as they are,
        // and empty or .gif paths are filtered out.
        Luban.with(this)
                .load(new File(oldImagePath))                     //传入要压缩的图片
                .ignoreBy(100)//忽略大小100k
                .setTargetDir(dirString)//转移文件地址
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Uses the same siteCode_userCode_billCode.jpg scheme as startCamera, so
                        // an album pick also passes the bill-code match in checkParams.
                        String fileName = getSP().getString(JGConfig.LOGIN_SITE_CODE, "") + "_"
                                + getSP().getString(JGConfig.LOGIN_USER_CODE, "") + "_"
                                + et_bill_code.getText().toString().trim() + ".jpg";
                        return fileName;
                    }
                })
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        imagePath = file.getPath();// 压缩完成后获取的路径
                        // The file name is the same for the same bill, so Glide's disk and memory
                        // caches are skipped to keep an older image from showing.
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true);
                        Glide.with(QianShoujianActivity2.this).load(file).apply(options).into(iv_photo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        toast("图片压缩失败");
                        // A null path fails the photo check in checkParams, so no record is saved
                        // without a compressed photo.
                        imagePath = null;// 置空
                    }
                }).launch();
    }

    /**
     * Dispatches on request code: 291 scan, 1 destination, 2 and 909 image picks, 2001 return from
     * the upload list, and 0 the camera, which is handled in a separate if after the chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) { // 带数据的返回
            toast((String) data.getExtras().get("msg"));
        } else if (requestCode == 291) { // 条形码扫描
            if (resultCode == RESULT_OK && data != null) { // 扫描成功
                String result = data.getStringExtra("Code");
                result = result.trim(); // 去除空格
                scanComplete(result);
            }
        } else if (requestCode == 1) { // 选择到达网点
            if (resultCode == RESULT_OK) { // 选择了到达网点
                // The destination changes only when both code and name come back non-empty.
                if (TextUtils.isEmpty(data.getStringExtra("data_codeid"))
                        || TextUtils.isEmpty(data.getStringExtra("data_codename")))
                    return;
                destinationCode = data.getStringExtra("data_codeid");
                destinationName = data.getStringExtra("data_codename");
                tv_destination.setText(destinationCode + "-" + destinationName);
            }
        } else if (requestCode == 2) { // 相册选择签收照片
            if (data != null) {
                Uri selectedImage = data.getData();
                // Reads the file path of the picked image from the DATA column; the cursor is
                // always closed, and a path is compressed only if one was found.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null,
                        null);
                if (cursor == null) {
                    return;
                }
                String imagePath = null;
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex >= 0) {
                            imagePath = cursor.getString(columnIndex);
                        }
                    }
                } finally {
                    cursor.close();
                }
                if (imagePath != null) {
                    compressImage(imagePath);// 返回图片路径
                }
            }
        } else if (requestCode == 909 && resultCode == RESULT_OK) { //从相册中选择签收图片返回
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (localMedias != null && localMedias.size() > 0) {
                LocalMedia localMedia = localMedias.get(0);
                // 压缩图片
                compressImage(localMedia.getPath());
            }
        }else if (requestCode == 2001) { //从UploadListActivity返回
            // The upload list may have changed pending rows, so the list is rebuilt from the
            // database rather than patched.
            datas.clear();
            adapter.notifyDataSetChanged();
            FindSql findSql = SqlFactory.find(Qianshoujian.class).where("uploadResultCode=?", 0);
            List<Qianshoujian> qianshoujians = mDbExecutor.executeQuery(findSql);
            datas.addAll(qianshoujians);
            adapter.notifyDataSetChanged();
            refreshUploadBtnText();
        }

        // On Q and above the shot is decoded from mCameraUri, written to imagePath and then
        // compressed. On older versions the camera has already written to imagePath, which is
        // loaded for display.
        if (requestCode == 0) { // 拍照请求
            if (resultCode == RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // 兼容Android Q和以上版本
                    Log.i("mCameraUri", mCameraUri.toString());
                    iv_photo.setImageURI(mCameraUri);
                    ParcelFileDescriptor parcelFileDescriptor = null;
                    try {
                        parcelFileDescriptor = getApplication().getContentResolver().openFileDescriptor(mCameraUri, "r");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (parcelFileDescriptor == null) {
                        toast("图片读取失败");
                        return;
                    }
                    // The descriptor is closed once the bitmap has been decoded, since the bitmap
                    // no longer needs it.
                    Bitmap bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
                    try {
                        parcelFileDescriptor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Writes the decoded image to imagePath so that compression and the bill-code
                    // check work on a normal file path.
                    JGHttpUpload.saveBitmapFile(bitmap, imagePath);
                    compressImage(imagePath);// 压缩图片
                } else {
                    // This branch does not compress, so imagePath stays the camera's file under
                    // the bill-code name.
                    Bitmap bitmap = BitmapTools.saveImage(imagePath);
                    iv_photo.setImageBitmap(bitmap);
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "取消拍摄", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
