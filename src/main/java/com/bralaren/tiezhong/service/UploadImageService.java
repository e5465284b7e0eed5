/*
 * Uploads the photos of locally stored records on the IntentService worker thread, one intent at a
 * time. Each intent resets the failure counts, then runs four stages in a fixed chain, each
 * calling the next at its end: Shoujian, WenTijian, Liucangjian and Qianshoujian records. The
 * first three stages query pending rows, upload each file synchronously and write back either the
 * uploaded flag or a retry count by id. Qianshoujian rows go one at a time through an asynchronous
 * request, and the thread handling its response marks the row and starts the next pass.
 */
package com.bralaren.tiezhong.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.CloseUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.Liucangjian;
import com.bralaren.tiezhong.entity.Qianshoujian;
import com.bralaren.tiezhong.entity.Shoujian;
import com.bralaren.tiezhong.entity.WenTijian;
import com.bralaren.tiezhong.http.JGHttpUpload;
import com.bralaren.tiezhong.http.RouteInterface;
import com.bralaren.tiezhong.utils.CommonUtils;
import com.bralaren.tiezhong.utils.UploadImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 用于上传图片
 */
public class UploadImageService extends IntentService {
    /**
     * 上传失败
     */
    public static final int UPDATE_FAIL = 0x01;
    /**
     * 上传成功
     */
    public static final int UPDATE_SUCCESS = 0x02;
    /**
     * 失败信息
     */
    public static final int UPDATE_FAIL_MSG = 0x03;

    /**
     * Holds the Qianshoujian row of the current pass; the copy step and the non-copy path read the
     * image path from it.
     */
    Qianshoujian nowQianshoujian;
    private static final String TAG = UploadImageService.class.getSimpleName();

    /**
     * 创建一个upload ImageService
     * 必须实现这个IntentService的无参构造方法
     */
    public UploadImageService() {

        // The name passed here becomes the name of the IntentService worker thread.
        super(TAG);
    }

    /**
     * Reassigned at the start of every intent and shared by all stages and by the response threads
     * of the Qianshoujian pass.
     */
    public DBExecutor mDbExecutor;


    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG,"照片上传service");

        // A fresh map per intent, so failure counts start from zero for every intent; only the
        // isRetry value written to the database outlives it.
        imgReload = new HashMap<Integer, Integer>();
        mDbExecutor = DBExecutor.getInstance(this);
        // 依次上传收件、问题件、留仓件、签收件的照片
        uploadShoujianImage();
    }

    // 记录每条记录的上传失败次数
    private Map<Integer, Integer> imgReload;

    /**
     * 上传收件照片
     */
    private void uploadShoujianImage() {
        try {
            // Only the imgIsUpload placeholder is bound; rows whose isRetry has reached 2 or more
            // fall outside the filter and are not picked up again.
            FindSql sql = SqlFactory.find(Shoujian.class).where("imgIsUpload=? and (isRetry=1 or isRetry=0)", new Object[]{false});
            // Any exception here or in the later stages, which all run inside this try, ends the
            // whole chain and is only printed.
            List<Shoujian> shoujianList = mDbExecutor.executeQuery(sql);
            for (Shoujian imgDB : shoujianList) {
                String routeStr2 = new RouteInterface(this).getRecPIC();
                Log.i(TAG, "收件照片上传数量:" + shoujianList.size());
                Log.i(TAG, "收件照片上传数量@更新:" + shoujianList.size());
                Log.i(TAG, "修改前" + imgDB.toString());

                // Blocks until the upload finishes and reports success as a boolean, so rows are
                // sent strictly one after another.
                boolean bResult = JGHttpUpload.uploadFile(imgDB.getImagePath(), routeStr2);
                if (bResult) {
                    if (imgReload.containsKey(imgDB.get_id())) {
                        imgReload.remove(imgDB.get_id());
                    }
                    imgDB.setImgIsUpload(true);
                    Log.i(TAG, "循环内长度:" + shoujianList.size());
                } else {
                    Log.i(TAG, "id:" + imgDB.get_id());
                    // The count comes from the map, not from the row: a first failure in this
                    // intent gives 1, stored as isRetry 1; a second failure under the same id
                    // gives 2, which is stored and then dropped from the map.
                    int reCount = 0;
                    if (imgReload.containsKey(imgDB.get_id())) {
                        reCount = imgReload.get(imgDB.get_id());
                    }
                    reCount++;
                    imgReload.put(imgDB.get_id(), reCount);
                    imgDB.setIsRetry(reCount);
                    if (reCount == 2) {
                        imgReload.remove(imgDB.get_id());
                    }
                }
                // Written back on both branches, so either the uploaded flag or the new retry
                // count is saved.
                if (mDbExecutor.updateById(imgDB)) {
                    Log.i(TAG, "更新图片数据:" + imgDB.getWaybill());
                } else {
                    Log.i(TAG, "更新图片数据失败");
                }
            }
            // Called only after the loop, so the WenTijian stage starts once every Shoujian row
            // has had its attempt.
            uploadWentiImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传问题件照片
     */
    private void uploadWentiImage() {
        // Unlike the other stages, the filter has no isRetry condition, so a failing row is tried
        // again on every run whatever its count.
        FindSql sql = SqlFactory.find(WenTijian.class).where("uploadResultCode=? and imgIsUpload=?", new Object[]{1, false});
        List<WenTijian> wentiList = mDbExecutor.executeQuery(sql);
        for (WenTijian imgDB : wentiList) {
            String routeStr2 = new RouteInterface(this).getPROBLEMPIC();
            Log.i(TAG, "收件照片上传数量:" + wentiList.size());
            Log.i(TAG, "收件照片上传数量@更新:" + wentiList.size());
            Log.i(TAG, "修改前" + imgDB.toString());

            // Besides the path and route, this variant also receives the row itself and its guid.
            boolean bResult = JGHttpUpload.uploadFile2(imgDB, imgDB.getImagePath(), routeStr2, imgDB.getGuid());
            if (bResult) {
                if (imgReload.containsKey(imgDB.get_id())) {
                    imgReload.remove(imgDB.get_id());
                }
                imgDB.setImgIsUpload(true);
                Log.i(TAG, "循环内长度:" + wentiList.size());
            } else {
                // Same counting as the Shoujian stage: the map value plus one becomes isRetry, and
                // reaching 2 removes the id from the map.
                int reCount = 0;
                if (imgReload.containsKey(imgDB.get_id())) {
                    reCount = imgReload.get(imgDB.get_id());
                }
                reCount++;
                imgReload.put(imgDB.get_id(), reCount);
                imgDB.setIsRetry(reCount);
                if (reCount == 2) {
                    imgReload.remove(imgDB.get_id());
                }
            }
            if (mDbExecutor.updateById(imgDB)) {
                Log.i(TAG, "更新图片数据:" + imgDB.getWaybill());
            } else {
                Log.i(TAG, "更新图片数据失败");
            }
        }
        uploadLiucangImage();
    }

    /**
     * 上传留仓件照片
     */
    private void uploadLiucangImage() {
        // Needs uploadResultCode 1 as well as the isRetry limit of 0 or 1 used by the Shoujian
        // stage.
        FindSql sql = SqlFactory.find(Liucangjian.class).where("uploadResultCode=? and imgIsUpload=? and (isRetry=1 or isRetry=0)", new Object[]{1, false});
        List<Liucangjian> liucangList = mDbExecutor.executeQuery(sql);
        for (Liucangjian imgDB : liucangList) {
            String routeStr2 = new RouteInterface(this).getLIUCANGPIC();
            Log.i(TAG, "收件照片上传数量:" + liucangList.size());
            Log.i(TAG, "收件照片上传数量@更新:" + liucangList.size());
            Log.i(TAG, "修改前" + imgDB.toString());

            boolean bResult = JGHttpUpload.uploadFile(imgDB.getImagePath(), routeStr2);
            if (bResult) {
                if (imgReload.containsKey(imgDB.get_id())) {
                    imgReload.remove(imgDB.get_id());
                }
                imgDB.setImgIsUpload(true);
                Log.i(TAG, "循环内长度:" + liucangList.size());
            } else {
                int reCount = 0;
                if (imgReload.containsKey(imgDB.get_id())) {
                    reCount = imgReload.get(imgDB.get_id());
                }
                reCount++;
                imgReload.put(imgDB.get_id(), reCount);
                // Saving a count of 2 excludes the row from this query on later runs.
                imgDB.setIsRetry(reCount);
                if (reCount == 2) {
                    imgReload.remove(imgDB.get_id());
                }
            }
            if (mDbExecutor.updateById(imgDB)) {
                Log.i(TAG, "更新图片数据:" + imgDB.getWaybill());
            } else {
                Log.i(TAG, "更新图片数据失败");
            }
        }
        // The Qianshoujian stage used by the chain is this asynchronous one.
        uploadSignImage2();
    }

    /**
     * 上传签收件的照片
     */
    private void uploadSignImage() {
        Log.i("图片上传时间签收1:",""+new Date());
        Log.i("图片上传时间签收2:",""+new Date());
        FindSql sql = SqlFactory.find(Qianshoujian.class).where("uploadResultCode=? and imgIsUpload=? and (isRetry=1 or isRetry=0)", new Object[]{1, false});
        List<Qianshoujian> signList = mDbExecutor.executeQuery(sql);
        if (signList.size() > 0) {
            Log.i(TAG, "收件照片上传数量:" + signList.size());
            Log.i(TAG, "收件照片上传数量@更新:" + signList.size());
            Qianshoujian imgDB = signList.get(0);

            Log.i(TAG, "修改前" + imgDB.toString());

            RouteInterface ri = new RouteInterface(this);
            String url = ri.getSIGNPIC();
            // 上传第一张图片
            boolean bResult = JGHttpUpload.uploadFile(imgDB.getImagePath(), url);
            // 上传第二张
            if (!TextUtils.isEmpty(imgDB.getImagePath2())) {
                boolean b2 = JGHttpUpload.uploadFile(imgDB.getImagePath2(), url);
                bResult = bResult && b2;
            }
            Log.i("http","bResult="+bResult);
            if (bResult) {
                if (imgReload.containsKey(imgDB.get_id())) {
                    imgReload.remove(imgDB.get_id());
                }
                imgDB.setImgIsUpload(true);
                Log.i(TAG, "循环内长度:" + signList.size());
            } else {
                int reCount = 0;
                if (imgReload.containsKey(imgDB.get_id())) {
                    reCount = imgReload.get(imgDB.get_id());
                }
                reCount++;
                imgReload.put(imgDB.get_id(), reCount);
                imgDB.setIsRetry(reCount);
                if (reCount == 2) {
                    imgReload.remove(imgDB.get_id());
                }
            }
            if (mDbExecutor.updateById(imgDB)) {
                Log.i(TAG, "更新图片数据:" + imgDB.getWaybill());
            } else {
                Log.i(TAG, "更新图片数据失败");
            }
            // 同步上传下一张
            uploadSignImage();
        }
    }

    /**
     * 上传签收件的照片
     */
    private void uploadSignImage2() {
        try {
            // Every pass waits 1.5 s before querying, including passes started from a response
            // thread.
            Thread.currentThread().sleep(1500);
            // Only the uploaded flag filters here, so a row that keeps failing stays first in line
            // and is picked again on the next pass.
            FindSql sql = SqlFactory.find(Qianshoujian.class).where("imgIsUpload=?", new Object[]{false});
            List<Qianshoujian> signList = mDbExecutor.executeQuery(sql);
            if (signList.size() > 0) {
                Log.i(TAG, "收件照片上传数量:" + signList.size());
                Log.i(TAG, "收件照片上传数量@更新:" + signList.size());
                final Qianshoujian imgDB = signList.get(0);

                Log.i(TAG, "修改前" + imgDB.toString());
                // The asynchronous callback reads the final imgDB, not this field, which a later
                // intent replaces while the request is still open.
                nowQianshoujian = imgDB;

                RouteInterface ri = new RouteInterface(this);
                String url = ri.getSIGNPICTWO();

                // Takes the fifth '/'-separated part of the path; for "/a/b/c/d/e.jpg" the split
                // gives "", "a", "b", "c", "d", so "d" is sent. A path with fewer parts makes this
                // index throw.
                String waybill = imgDB.getImagePath().split("/")[4];

                File file = null;
                File copyFile = null;

                //Android 10添加沙盒机制，路径get不到解决办法
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && !TextUtils.isEmpty(imgDB.getImagePath())){
                    // 重新拷贝一遍
                    Uri u= CommonUtils.getImageContentUri(this, nowQianshoujian.getImagePath());
                    // On Android 10 and later the photo is read through its content Uri and copied
                    // into app storage, and that copy is what gets uploaded.
                    File parent = getExternalFilesDir("image");
                    if (!parent.exists()) {
                        parent.mkdir();
                    }
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try{
                        // The copy is named by the current time in milliseconds, so each pass
                        // writes a new file.
                        File outfile = new File(parent.getAbsolutePath()+File.separator+System.currentTimeMillis()+".jpg");
                        copyFile = outfile;
                        inputStream = getContentResolver().openInputStream(u);
                        fileOutputStream = new FileOutputStream(outfile);
                        // Copies in 1024-byte chunks; read returns -1 at end of stream, and only
                        // the i bytes actually read are written.
                        byte[] data =new byte[1024];
                        while(true){
                            int i = inputStream.read(data);
                            if (-1 == i) {
                                //表明读完了
                                break;
                            }
                            fileOutputStream.write(data, 0, i);
                        }
                        inputStream.close();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        // file is set only after the whole copy succeeded; an exception leaves it
                        // null, which the check below turns into an early return.
                        file = new File(outfile.getAbsolutePath());
                    }catch (Exception e){
                        e.printStackTrace();
                    } finally {
                        // Closes the streams even when an exception skipped the explicit closes
                        // above.
                        CloseUtils.closeIO(inputStream, fileOutputStream);
                    }
                }else{
                    file = new File(nowQianshoujian.getImagePath());
                }

                // Final so the callbacks can delete the copy; it stays null on the non-copy path,
                // where deleteCopy does nothing.
                final File tempCopy = copyFile;
                // Returning here ends the chain for this intent with the row still unsent and no
                // retry count changed.
                if (file == null) {
                    Log.e(TAG, "签收件照片读取失败:" + imgDB.getWaybill());
                    deleteCopy(tempCopy);
                    return;
                }
                // Returns at once; the outcome arrives on an OkHttp callback thread after this
                // method, and possibly onHandleIntent, has returned.
                UploadImageUtil.uploadFile(url, file, waybill, null, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("result", "onFailure: "+e.getMessage() );
                        e.printStackTrace();
                        // A network failure only removes the copy; the row keeps imgIsUpload false
                        // and no further pass starts.
                        deleteCopy(tempCopy);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The copy is deleted as soon as any response arrives, before the body is
                        // read, since the file has already been sent.
                        deleteCopy(tempCopy);
                        final String upResult = response.body().string();
                        // The follow-up work, which may upload the second photo synchronously and
                        // sleeps before the next pass, runs on a new thread rather than on the
                        // OkHttp callback thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Message msg = new Message();
                                boolean marked = false;
                                // 在这里处理返回来的数据，一般是JSON数据
                                if (TextUtils.isEmpty(upResult)) {
                                    // 返回为空
                                    msg.what = UPDATE_FAIL;
                                    // UPDATE_FAIL goes to the handler below, whose case for it
                                    // does nothing.
                                    handler.sendMessage(msg);
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject job = null;
                                    try {
                                        // A body that is not a JSON object leaves job null and is
                                        // treated as a failure.
                                        job = gson.fromJson(upResult, JsonObject.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (job == null) {
                                        msg.what = UPDATE_FAIL;
                                        handler.sendMessage(msg);
                                        return;
                                    }
                                    // Concatenating the JsonElement gives its JSON text: a number
                                    // 0 becomes "0", but a string "0" becomes the text with its
                                    // quotes and matches neither "1" nor "0"; a missing key
                                    // becomes "null".
                                    String stauts = job.get("stauts") + "";
                                    Log.i(TAG + ":stauts:", stauts);
                                    Log.i(TAG, "更新图片数据:" + stauts + "---" + imgDB.getWaybill());

                                    // Status 1 leaves the record unsent and posts nothing. Status
                                    // 0 marks it uploaded once its second photo, if any, is sent
                                    // too. Any other value posts UPDATE_FAIL.
                                    if (!"1".equals(stauts)) {
                                        // 状态为0时标记为已上传
                                        if ("0".equals(stauts) && (TextUtils.isEmpty(imgDB.getImagePath2())
                                                || JGHttpUpload.uploadFile(imgDB.getImagePath2(), ri.getSIGNPIC()))) {
                                            // Reached only when the status is 0 and the second
                                            // photo, if present, was also accepted by the SIGNPIC
                                            // route; a failed second upload sends UPDATE_FAIL
                                            // instead.
                                            if (imgReload.containsKey(imgDB.get_id())) {
                                                imgReload.remove(imgDB.get_id());
                                            }
                                            imgDB.setImgIsUpload(true);
                                            // Saving imgIsUpload true is what lets the next query
                                            // move past this row.
                                            mDbExecutor.updateById(imgDB);
                                            marked = true;
                                        } else {
                                            // 其他场景
                                            msg.what = UPDATE_FAIL;
                                            handler.sendMessage(msg);
                                        }
                                    }
                                }
                                // Called only after a record was marked uploaded, so a record
                                // that was not marked does not start another pass in this run.
                                if (marked) {
                                    // The next pass runs on this thread rather than the service
                                    // worker thread, so each row adds another thread to the chain.
                                    uploadSignImage2();
                                }
                            }
                        }).start();
                    }
                });
            }
        } catch (InterruptedException e) {
            // Only the sleep's interruption is caught here; other exceptions go to the caller,
            // which is the Liucangjian stage on the first pass or a response thread afterwards.
            e.printStackTrace();
        }
    }

    /**
     * Tolerates null so callers can pass the copy unchecked, and ignores whether the delete
     * succeeded.
     */
    private static void deleteCopy(File f) {
        if (f != null) {
            f.delete();
        }
    }

    /**
     * 处理回馈信息
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_FAIL:

                    break;
                case UPDATE_SUCCESS:

                    break;
                case UPDATE_FAIL_MSG:
                    String waybillMsg = (String) msg.obj;

                    break;
                default:
                    break;
            }
        }
    };

}
