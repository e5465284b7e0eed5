/*
 * Records problem parcels: the user scans or types a waybill, picks a problem type and receiving
 * site, writes a remark and, while the checkbox is ticked, must attach one photo copied into a
 * fixed folder. On save, checkParams validates the form and builds beanWenTiJian. saveRepeatToDB
 * then marks every stored row with the same waybill as repeat and ineffective, and saveToDB
 * inserts the new row. A pending-upload counter in SharedPreferences is raised on each insert and
 * lowered when pending rows are deleted by long-pressing the list, which shows up to ten rows
 * whose uploadResultCode is 0.
 */
package com.bralaren.tiezhong.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.ScanListWentiJianAdapter;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.Sql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.dbframe.sql.WhereSql;
import com.bralaren.tiezhong.entity.ProblemType;
import com.bralaren.tiezhong.entity.WenTijian;
import com.bralaren.tiezhong.utils.JGDateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WenTijianActivity  extends BaseRedScanActivity implements View.OnClickListener {

    /**
     * Built by checkParams and read by the save chain, so checkParams must return true before
     * saveWaybill runs.
     */
    private WenTijian beanWenTiJian;
    private EditText etWebSite;
    private EditText etRemark;
    private ListView mListView;
    private TextView tvFilePath, //图片本地路径
                     tvOpenPath, //点击打开相册
                     tvSave,    //保存
                     tvSiteShow; //登录站点
    private CheckBox cb;
    private Button selButton, //获取返回的值
                   tvUploadList; //问题件列表 方便做提醒
    private ImageView imgScan, //扫码
                      imgCamera, //拍照
                      imgPicture; //显示拍照的图片
    private EditText etWayBill; //问题件运单号
    private Spinner etType; //问题件类型
    private EditText beforeNoEdit; //进出港单号
    private String type;
    private  InputMethodManager inputManager;
    private ScanListWentiJianAdapter wentiAdapter;
    private static String TAG = WenTijianActivity.class.getSimpleName();

    /**
     * Backs the list adapter; saved rows are appended to it, so it can grow past the ten loaded at
     * start.
     */
    private List<WenTijian> wentiList ;
    /**
     * Mirrors the stored pending counter after each change; the label always re-reads the stored
     * value.
     */
    private int count = 0;
    /**
     * Target folder for copied photos; it is created on demand before the picker opens from the
     * camera icon.
     */
    private String dirString = "/sdcard/JGExpress/WenTijian/" ;
    //这里视文件夹存放地址而定
    private File dir;
    /**
     * Path of the copied photo; null or empty means no usable photo, which blocks saving while the
     * checkbox is ticked.
     */
    private String imagePath ;

    /**
     * Holds the picker result; it is cleared before each result is added, so index 0 is always the
     * current pick.
     */
    List<LocalMedia> listLocalMedia = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wentijian);

        inputManager = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // initView must run first because initListData attaches its adapter to mListView, which
        // initView assigns.
        initView();

        initListData();
    }

    /**
     * The LIMIT clause rides inside the where text, so at most ten not-yet-uploaded rows
     * (uploadResultCode 0) are loaded.
     */
    private void initListData() {
        Sql sql = SqlFactory.find(WenTijian.class)
                .where("uploadResultCode=? LIMIT 0, 10", new Object[]{0});

        wentiList = mDbExecutor.executeQuery(sql);
        Log.i(TAG, "查到的收件长度<最多10>:" +wentiList.size());
        wentiAdapter = new ScanListWentiJianAdapter(this, wentiList);
        mListView.setAdapter(wentiAdapter);
    }

    private void initView() {

        tvSave = (TextView) findViewById(R.id.text_wentijian_save);
        tvSave.setOnClickListener(this);

        imgScan  = (ImageView) findViewById(R.id.img_wentijian_scan);
        imgScan.setOnClickListener(this);

        imgCamera  = (ImageView) findViewById(R.id.img_wentijian_camera);
        imgCamera.setOnClickListener(this);

        imgPicture = (ImageView) findViewById(R.id.img_wentijian_picture);

        etWayBill = (EditText) findViewById(R.id.et_wentijian_wayBill);

        etType = (Spinner) findViewById(R.id.et_wentijian_type);
        initProType();
        beforeNoEdit = (EditText) findViewById(R.id.comeinedit_beforeno);
        selButton = (Button) findViewById(R.id.comeinbtn_sel);
        selButton.setOnClickListener(this);

        etWebSite = (EditText) findViewById(R.id.et_wentijian_website);

        initRecSite();
        etRemark = (EditText) findViewById(R.id.et_wentijian_remark);

        tvFilePath = (TextView) findViewById(R.id.tvFilePath);
        tvOpenPath = (TextView) findViewById(R.id.tvOpenPath);
        tvOpenPath.setOnClickListener(this);

        tvUploadList = (Button) findViewById(R.id.tv_wentijian_uploadList);
        // toUploadNum comes from the base class; onResume overwrites this text with the stored
        // counter.
        tvUploadList.setText(String.format("上传列表 待上传:%d", toUploadNum));
        tvUploadList.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.lv_wentijian);
        tvSiteShow = (TextView) findViewById(R.id.tv_wtj_siteShow);
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "")
                + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));

        cb = (CheckBox) findViewById(R.id.cbChecked);

        // A photo is required by default; the user must untick this box to save without one.
        cb.setChecked(true);

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {

                // The position indexes wentiList directly because the adapter was built on that
                // same list.
                WenTijian item = wentiList.get(position);
                final String waybill = item.getWaybill();
                final int position2 = position;

                // 弹出删除对话框
                showDeleteDialog(waybill, position2);

                return false;
            }

        });

        // Seeds the mirror field from SharedPreferences.
        count = getTodoUploadNum();

    }

    /**
     * Deletes only rows of this waybill that are still pending (uploadResultCode 0). It then drops
     * every list entry with that waybill, including ones that were not deleted from the database.
     */
    private void showDeleteDialog(final String waybill, final int position) {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("您确定要删除吗?");
        View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button btn_ok = (Button) view.findViewById(R.id.btn_delok);
        Button btn_cancle = (Button) view.findViewById(R.id.btn_delcancle);
        dialog.setView(view);
        dialog.show();

        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 删除数据库中的数据
                FindSql pendingSql = SqlFactory.find(WenTijian.class)
                        .where("waybill=? AND uploadResultCode=?", new Object[]{waybill, 0});
                // Counted before the delete because afterwards the rows are gone. With a stored
                // counter of 5 and 2 pending rows, the counter becomes 3.
                int pending = mDbExecutor.executeQuery(pendingSql).size();
                WhereSql sql  = SqlFactory.delete(WenTijian.class).
                        where("waybill", "=", waybill).and("uploadResultCode", "=", 0);

                // The counter is only lowered when the delete reports success and something
                // pending existed, so it never drops for a waybill with no pending rows.
                if (mDbExecutor.execute(sql) && pending > 0) {
                    count = getTodoUploadNum() - pending;
                    saveTodoUploadNum(count);
                    tvUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
                }
                // 给个toast提示一下
                Toast.makeText(WenTijianActivity.this, "您删除了单号:" + waybill,
                        Toast.LENGTH_LONG).show();
                // 更新UI界面
                for (int i = wentiList.size() - 1; i >= 0; i--) {
                    // Walking backward lets remove(i) run without skipping the element that slides
                    // into slot i.
                    if (waybill.equals(wentiList.get(i).getWaybill())) {
                        wentiList.remove(i);
                    }
                }
                wentiAdapter.notifyDataSetChanged();

                dialog.dismiss();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Fills the spinner with the problem names of all ProblemType rows. typeList is final so the
     * listener below can map a position back to its name.
     */
    private void initProType() {
        final List<String>typeList = new ArrayList<String>();
        List<ProblemType> problemTypes = mDbExecutor.findAll(ProblemType.class);
        for(ProblemType type : problemTypes)
        {
            String code = type.getProblem();
            typeList.add(code);
        }

       ArrayAdapter<String> siteAdapter =
                new ArrayAdapter<String>(this,R.layout.item_probtype_spinner,typeList);

        etType.setAdapter(siteAdapter);

        etType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // type is only set here, so it stays null until the spinner reports a selection,
                // for example when the table is empty.
                type = typeList.get(position);
                Log.i(TAG, "probtype:"+type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Re-reads the stored counter each time the screen returns to the front, so the label matches
     * what SharedPreferences holds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 更新待上传的数量
        tvUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
    }

    @Override
    public int getTodoUploadNum() {
        String siteCode  = JGConfig.TODO_UPLOAD_NUM;
        int iValue = getSP().getInt(siteCode, 0);

        return iValue;
    }



    /**
     * Fills the waybill field with the scanned text, then moves focus to the remark so the user
     * can type straight away.
     */
    @Override
    public void receiveScanStr(String retString) {
        // 扫码成功后,更新页面
        etWayBill.setText(retString);

        etRemark.requestFocus();

        // 切换软键盘
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Dispatches every click registered in initView; the camera and save cases enforce the photo
     * rules tied to the checkbox.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.comeinbtn_sel:
                Intent intent = new Intent(this,
                        CommonSelectActivity.class);

                // Request code 1 is matched in onActivityResult, which fills the before-number
                // field with the returned code and the site field with the returned name.
                intent.putExtra("extra_type", "stationid");

                startActivityForResult(intent, 1);
                break;
            case R.id.img_wentijian_camera:
                // The waybill is required first because it becomes part of the copied photo's file
                // name.
                if(cb.isChecked()){
                        String way_Bill = etWayBill.getText().toString().trim();
                        if(TextUtils.isEmpty(way_Bill)){
                            toast("运单号没有填写");
                            return;
                        }
                        // The folder is created here because copyFile writes into it and does not
                        // create directories itself.
                        dir  = new File(dirString);
                        if (!dir.exists())// 判断文件夹是否存在
                        {
                            dir.mkdirs();// 创建文件夹
                        }

                        getFile();

                }
                else{
                    toast("请在拍照前面打上勾的状态下进行操作");
                    return;
                }


                break;
            case R.id.img_wentijian_scan:
                zxScan();
                break;
            case R.id.text_wentijian_save:
                // Disabled to stop repeated taps; every failure path re-enables it, and saveToDB
                // re-enables it at its start.
                tvSave.setEnabled(false);

                // Checked here as well as in checkParams so a missing photo is reported before any
                // other field.
                if (cb.isChecked()){
                    if(imagePath == null || "".equals(imagePath)){
                        toast("必须正确拍照才能保存");

                        tvSave.setEnabled(true);
                        return;
                    }
                }

                // 检验参数
                if (!checkParams()) {
                    sm.playFailureSound();
                    tvSave.setEnabled(true);
                    return;
                }


                // 保存数据信息
                saveWaybill();
                break;
            case R.id.tvOpenPath:
                getFile();
                break;
            case R.id.tv_wentijian_uploadList:

                Intent intent2 = new Intent(this, UploadListActivity.class);
                startActivity(intent2);
                break;
                default:
                    break;
        }
    }

    /**
     * Opens the picker for exactly one image (min and max are both 1), with a camera tile and
     * compression on. The result arrives in onActivityResult under PictureConfig.CHOOSE_REQUEST,
     * and the compressed path is used from there.
     */
    private void getFile() {

        // 打开图片选择器(可拍照), 最多选择一张
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .previewEggs(true)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Handles the photo pick, a scan result under request code 291 and the site selection under
     * request code 1. The last check is a separate if, so it runs after whichever branch of the
     * chain matched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 0) {
            switch (resultCode) {
                case RESULT_OK://照相成功
                    listLocalMedia.clear();
                    listLocalMedia.addAll(PictureSelector.obtainMultipleResult(data));
                    File file = new  File(listLocalMedia.get(0).getCompressPath());

                    // 图片和视频的一些选中效果处理
                    Glide.with(WenTijianActivity.this).load(file).into(imgPicture);

                    tvFilePath.setText(listLocalMedia.get(0).getCompressPath());

                    // The name is fixed when the photo is chosen. For site code A1, user code U7
                    // and waybill 123 it is /sdcard/JGExpress/WenTijian/A1_U7_123.jpg. An existing
                    // file with that name is overwritten.
                    String pathName = dirString +
                            getSP().getString(JGConfig.LOGIN_SITE_CODE, "") + "_" +
                            getSP().getString(JGConfig.LOGIN_USER_CODE, "") + "_" +
                            etWayBill.getText().toString().trim() + ".jpg";

                    boolean copied = copyFile(listLocalMedia.get(0).getCompressPath(), pathName);



                    // imagePath is set only when copyFile succeeded.
                    imagePath = copied ? pathName : "";
                    break;

                case RESULT_CANCELED://取消拍照
                    Toast.makeText(this, "取消拍摄", Toast.LENGTH_SHORT).show();
                    break;

            }
        }else if(requestCode == PictureConfig.CHOOSE_REQUEST){//图片选择结果回调
            if (resultCode == RESULT_OK) {

                if(requestCode == PictureConfig.CHOOSE_REQUEST){
                    listLocalMedia.clear();
                }

                // Only the first selected item is used; maxSelectNum(1) in getFile keeps the list
                // to one entry.
                listLocalMedia.addAll(PictureSelector.obtainMultipleResult(data));

                File file = new  File(listLocalMedia.get(0).getCompressPath());

                // 图片和视频的一些选中效果处理
                Glide.with(WenTijianActivity.this).load(file).into(imgPicture);

                tvFilePath.setText(listLocalMedia.get(0).getCompressPath());

                String pathName = dirString +
                        getSP().getString(JGConfig.LOGIN_SITE_CODE, "") + "_" +
                        getSP().getString(JGConfig.LOGIN_USER_CODE, "") + "_" +
                        etWayBill.getText().toString().trim() + ".jpg";

                boolean copied = copyFile(listLocalMedia.get(0).getCompressPath(), pathName);



                // A failed copy leaves imagePath empty, so a ticked save is refused until a new
                // photo copies successfully.
                imagePath = copied ? pathName : "";
            }
            else{
                Toast toast =   Toast.makeText(this, "取消选择", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
        else if(requestCode == 291){
            if(resultCode == RESULT_OK && data != null){
                String result = data.getStringExtra("Code");

                Log.e("zs", "扫描结果：" + result);
                scanComplete(result.trim());
            }
        }

        // If the returned name is empty, focus goes to the code field so the user can fill in what
        // is missing.
        if(requestCode ==1 && resultCode == RESULT_OK){
            String recCode = data.getStringExtra("data_codeid");//station
            String recName = data.getStringExtra("data_codename");

            beforeNoEdit.setText(recCode);
            etWebSite.setText(recName);
            if(TextUtils.isEmpty(recName)){
                beforeNoEdit.requestFocus();
            }
        }
    }

    /**
     * 复制文件, 成功返回true, 源文件不存在或复制出错返回false
     */
    public boolean copyFile(String oldPath, String newPath) {
        // Returns true only when the source exists and every byte was written. The nested finally
        // blocks close the output and then the input even if the copy throws, and any exception
        // yields false.
        try {
            //如果文件存在
            if ( new File(oldPath).exists()) {
                //创建输入文件流
                InputStream inputStream = new FileInputStream(oldPath);
                try {
                    //创建输出文件流
                    FileOutputStream fileOutputStream = new FileOutputStream(newPath);
                    try {
                        //设置一次读取大小
                        byte[] bytes = new byte[1444];
                        //使用length记录读取大小
                        int length;
                        int byteSum = 0;//文件总字节数初始值
                        // Copies in 1444-byte chunks; a 3000-byte file is read as 1444, 1444 and
                        // 112, and read returns -1 after that.
                        while ((length = inputStream.read(bytes)) != -1) {
                            //计算文件字节数
                            byteSum +=length;
                            //打印文件大小
                            System.out.println(byteSum);
                            // 写入到新的文件内
                            fileOutputStream.write(bytes,0,length);
                        }
                    } finally {
                        //关闭输出流
                        fileOutputStream.close();
                    }
                } finally {
                    //关闭输入流
                    inputStream.close();
                }
                //操作成功
                return true;
            } }
        catch (Exception e) {
            //打印输出到控制台
            e.printStackTrace();
        }
        //操作失败
        return false;


    }


    /**
     * Overwrites the waybill field without moving focus, unlike receiveScanStr.
     */
    @Override
    public void scanComplete(String way_Bill) {
        etWayBill.setText(way_Bill);
    }

    /**
     *保存数据之前检验参数的方法
     */
    private boolean checkParams() {

        //需要拍照
        if (cb.isChecked()){

            // Photo branch: the checks run in order (waybill, photo, receiving site, remark), and
            // the first failure shows its toast and stops.
            String way_Bill = etWayBill.getText().toString().trim();
            if(TextUtils.isEmpty(way_Bill)){
                toast("运单号没有填写");
                return false;
            }

            // Repeats the check made in onClick, so callers other than the save button also need a
            // copied photo.
            if(imagePath == null || "".equals(imagePath)){
                toast("必须正确拍照才能保持");
                return false;
            }
            Log.i(TAG, "图片名称:"+imagePath);
            Log.i(TAG, "_位置"+imagePath.lastIndexOf("_"));
            Log.i(TAG, ".位置"+imagePath.lastIndexOf("."));

            String recSite = etWebSite.getText().toString().trim();
            if(TextUtils.isEmpty(recSite)){
                toast("接收网点没有填写");
                return false;
            }
            String remark = etRemark.getText().toString().trim();
            if(TextUtils.isEmpty(remark)){
                toast("备注没有填写");
                return false;
            }

            // 如果参数检验成功,则构造问题件对象
            beanWenTiJian =  new WenTijian();
            // Both branches build the bean the same way; only the photo check differs between
            // them.
            beanWenTiJian.setWaybill(way_Bill);
            beanWenTiJian.setProblemType(type);
            beanWenTiJian.setReceiveSite(recSite);
            beanWenTiJian.setRemark(remark);
            beanWenTiJian.setImagePath(imagePath);
            // 补充数据
            beanWenTiJian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
            beanWenTiJian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));

        }else{//不需要拍照

            // No-photo branch: the same checks as above except the photo.
            String way_Bill = etWayBill.getText().toString().trim();
            if(TextUtils.isEmpty(way_Bill)){
                toast("运单号没有填写");
                return false;
            }


            String recSite = etWebSite.getText().toString().trim();
            if(TextUtils.isEmpty(recSite)){
                toast("接收网点没有填写");
                return false;
            }
            String remark = etRemark.getText().toString().trim();
            if(TextUtils.isEmpty(remark)){
                toast("备注没有填写");
                return false;
            }

            // 如果参数检验成功,则构造问题件对象
            beanWenTiJian =  new WenTijian();
            beanWenTiJian.setWaybill(way_Bill);
            beanWenTiJian.setProblemType(type);
            beanWenTiJian.setReceiveSite(recSite);
            beanWenTiJian.setRemark(remark);
            // imagePath is stored as it stands, so it may be null, empty or a path copied earlier.
            beanWenTiJian.setImagePath(imagePath);
            // 补充数据
            beanWenTiJian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
            beanWenTiJian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));

        }




        // Reaching here means beanWenTiJian has been replaced with a fully validated object.
        return true;
    }

    /**
     * 保存数据
     */

    private void  saveWaybill(){

        // Always takes the repeat path; each earlier row of the same waybill is superseded, not
        // rejected.
        saveRepeatToDB();


    }

    /**
     * Marks every stored row with this waybill as isRepeat 1 and unEffective 1, then inserts the
     * new row as the one effective copy. If any update fails, the method stops before inserting
     * and re-enables the save button.
     */
    private void saveRepeatToDB() {
        Sql sql  = SqlFactory.find(WenTijian.class).
                where("waybill", "=", beanWenTiJian.getWaybill());
        System.out.println(TAG + ">"+sql);
        System.out.println(TAG + ">"+sql.getBindValues());
        List<WenTijian> wentijians = mDbExecutor.executeQuery(sql);

        // 遍历列表,更新重复单,无效件字段
        for(int i = 0; i < wentijians.size(); i++){
            // Each row is updated by its own _id, so a failure part way leaves the earlier rows
            // already marked.
            WenTijian recpt = wentijians.get(i);

            // 更新重复单字段
            WhereSql updSql = SqlFactory.update(WenTijian.class,
                    new String[]{"isRepeat", "unEffective"}, new Object[]{1, 1}).
                    where("_id", "=", recpt.get_id());

            Log.i(TAG, "把单号设置无效:"+recpt.getWaybill());

            boolean updRet = mDbExecutor.execute(updSql);
            // Rows marked before this failure stay marked; nothing is rolled back.
            if(!updRet){

                sm.playFailureSound();
                toast("数据库更新重复单发生异常");
                tvSave.setEnabled(true);

                return;

            }
        }

        // 插入相同数据的重复单
        beanWenTiJian.setIsRepeat(1);
        // isRepeat is set to 1 even when no earlier rows were found; unEffective 0 keeps this row
        // effective.
        beanWenTiJian.setUnEffective(0);

        // 保存数据库
        saveToDB();
    }

    /**
     * 保存对象到数据库中
     */
    private void saveNoRepeatToDB() {

        FindSql sql = SqlFactory.find(WenTijian.class).
                where("waybill", "=", beanWenTiJian.getWaybill());

        List<WenTijian> list = mDbExecutor.executeQuery(sql);

        if(list.size() > 0){

            sm.playFailureSound();

            toast(beanWenTiJian.getWaybill() + "不能重复扫描");
            return;
        }
        // 插入不是重复单
        beanWenTiJian.setIsRepeat(0);
        beanWenTiJian.setUnEffective(0);

        saveToDB();

    }

    /**
     * 公共的保存对象到数据库的方法
     */
    private void saveToDB() {
        // Re-enabled first so the button is usable again on both the success and the failure
        // paths.
        tvSave.setEnabled(true);
        // 生成一个时间戳
        long currentTimeMillis = System.currentTimeMillis();
        beanWenTiJian.setTimeStamps(currentTimeMillis);
        beanWenTiJian.setDateTime(JGDateUtils.convertString(currentTimeMillis));
        beanWenTiJian.setTodayTime(JGDateUtils.convertInt(currentTimeMillis));

        beanWenTiJian.setScanUserCode(getSP().getString(JGConfig.LOGIN_USER_CODE, ""));
        beanWenTiJian.setScanUserName(getSP().getString(JGConfig.LOGIN_USER_NAME, ""));

        // A random GUID gives each saved row its own identifier, even when rows share a waybill.
        beanWenTiJian.setGuid(UUID.randomUUID().toString());
        boolean saveRet = mDbExecutor.insert(beanWenTiJian);

        if(saveRet){

            Log.i(TAG, "单号:" + beanWenTiJian.getWaybill() + "=数据库保存成功");

            if(bIsrepearScan){
                toast(beanWenTiJian.getWaybill() + "重复保存数据成功");
            }else {
                toast(beanWenTiJian.getWaybill() + "保存数据成功");
            }

            // 更新ListView
            wentiList.add(beanWenTiJian);
            // The new row shows in the list at once, without re-querying the database.
            wentiAdapter.notifyDataSetChanged();

            // 重新初始化为空
            etWayBill.setText("");
            // Clearing imagePath forces a new photo for the next ticked save. Remark, site and
            // problem type are kept for the next entry.
            imagePath = "";
            imgPicture.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
            // 要增加待上传的代码
            count = getTodoUploadNum() + 1;
            // The counter always goes up by one per successful insert, read fresh from storage
            // rather than from the field.
            saveTodoUploadNum(count);

            // 保存代码成功
            sm.playSuccessSound();
            // 待上传从1开始,直接递增即可
            tvUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));


        }else{
            sm.playFailureSound();
        }

    }

    /**
     *保存待上传的数量
     */
    public void saveTodoUploadNum(int length){

        SharedPreferences.Editor edit = getEditor();
        String siteCode  = JGConfig.TODO_UPLOAD_NUM;
        edit.putInt(siteCode, length);
        // commit writes synchronously, so a read straight after (as the label update does) sees
        // the new value.
        edit.commit();
    }

    private void initRecSite(){

    }

}
