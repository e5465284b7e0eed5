/*
 * Uploads the pending images of four kinds of locally stored records, one kind after another, and
 * writes each outcome back to the database. Each intent runs the chain onHandleIntent, Shoujian
 * rows, WenTijian rows, Liucangjian rows, then sign rows (Qianshoujian). The first three passes
 * loop synchronously over every matching row, while sign rows go one at a time through an OkHttp
 * callback that starts the next step itself. All passes of one intent share the imgReload failure
 * counter, which is cleared on success or once a row reaches two failures, and the count is saved
 * as isRetry.
 */
package com.bralaren.tiezhong.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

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
import com.bralaren.tiezhong.utils.UploadImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
*图片上传
 */

public class UploadImageService2 extends IntentService {
    private static final String TAG = UploadImageService2.class.getSimpleName();
    /**
     * Failure counts keyed by row id (get_id), read and written by every pass of one intent;
     * reaching 2 removes the entry, and that 2 is what gets saved as isRetry.
     */
    private Map<Integer, Integer> imgReload;
    public DBExecutor mDbExecutor;
    /**
     * Codes posted to handler by the sign-image callback: UPDATE_FAIL for an empty, unparseable or
     * unexpected response, UPDATE_FAIL_MSG with the server's msg text for status 1.
     */
    public static final int UPDATE_FAIL = 1;
    public static final int UPDATE_SUCCESS = 2;
    public static final int UPDATE_FAIL_MSG = 3;
    /**
     * Most recent sign row taken by uploadSignImage2, set before its request is sent.
     */
    Qianshoujian nowQianshoujian;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATE_FAIL:
                    break;
                case UPDATE_SUCCESS:
                    break;
                case UPDATE_FAIL_MSG: {
                    final String responseStr = (String) msg.obj;
                    break;
                }
            }
        }
    };

    /**
     * TAG also names the IntentService worker thread that runs onHandleIntent.
     */
    public UploadImageService2() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "照片上传service");

        // A fresh map per intent, so counts never carry over between intents; only the isRetry
        // value stored in the database survives.
        imgReload = new HashMap<>();

        // The executor must exist before the first pass runs its query.
        mDbExecutor = DBExecutor.getInstance(this);
        // Each pass calls the next one at its end; only the sign pass returns before its work is
        // done, because it waits on a network callback.
        uploadShoujianImage(); // 不断地上传图片

    }

    private void uploadShoujianImage() {
        // Selects saved rows (uploadResultCode 1) whose image is not yet sent and that have fewer
        // than two recorded failures; a row saved with isRetry 2 is no longer picked up.
        FindSql findLocalUploadFaultPACKAGEUPdate = SqlFactory.find(Shoujian.class)
                .where("uploadResultCode=? and imgIsUpload=? and (isRetry=1 or isRetry=0)", new Object[]{1, false});
        final List<Shoujian> listFault2 = mDbExecutor.executeQuery(findLocalUploadFaultPACKAGEUPdate);
        for (Shoujian shoujian : listFault2) {
            Log.i(TAG, "收件照片上传数量:" + listFault2.size());
            Log.i(TAG, "收件照片上传数量@更新:" + listFault2.size());

            //上传图片

            Log.i(TAG, "修改前" + shoujian.toString());

            // Blocking upload, so the loop handles one row at a time and the result decides which
            // field is updated below.
            boolean resultShoujian = JGHttpUpload.uploadFile(shoujian.getImagePath(), new RouteInterface(this).getRecPIC());
            if (resultShoujian) {
                // Clearing the count on success means a later failure of the same id starts
                // counting from 1 again.
                if (imgReload.containsKey(shoujian.get_id())) {
                    imgReload.remove(shoujian.get_id());
                }
                shoujian.setImgIsUpload(true);
                Log.i(TAG, "循环内长度:" + listFault2.size());

            } else {
                Log.i(TAG, "id:" + shoujian.get_id());
                // Worked example: a first failure finds no entry, so 0 becomes 1 and isRetry 1 is
                // saved, and the row still matches the query; a count of 2 saves isRetry 2 and
                // drops the entry, which excludes the row from later queries.
                int reloadTime = imgReload.containsKey(shoujian.get_id()) ? imgReload.get(shoujian.get_id()) : 0;
                reloadTime++;
                imgReload.put(shoujian.get_id(), reloadTime);
                shoujian.setIsRetry(reloadTime);
                if (reloadTime == 2) {
                    imgReload.remove(shoujian.get_id());

                }
            }

            // Writes either the uploaded flag or the new isRetry value; a failed write is only
            // logged, so the row keeps its old state and is selected again on a later pass.
            boolean resultUpdate = mDbExecutor.updateById(shoujian);
            if (resultUpdate) {
                Log.i(TAG, "更新图片数据:" + shoujian.getWaybill());
            } else {
                Log.i(TAG, "更新图片数据失败");
            }

        }
        // Runs once the loop has finished, whatever the upload results were.
        uploadWentiImage();

    }

    private void uploadWentiImage() {
        // Unlike the other passes, this query has no isRetry filter, so WenTijian rows are
        // selected on every pass however many failures they have recorded.
        FindSql findLocalUploadFaultPACKAGEUPdate = SqlFactory.find(WenTijian.class)
                .where("uploadResultCode=? and imgIsUpload=?", new Object[]{1, false});
        final List<WenTijian> listFault2 = mDbExecutor.executeQuery(findLocalUploadFaultPACKAGEUPdate);
        for (final WenTijian wenTijian : listFault2) {
            Log.i(TAG, "收件照片上传数量:" + listFault2.size());
            Log.i(TAG, "收件照片上传数量@更新:" + listFault2.size());
            //上传图片
            Log.i(TAG, "修改前" + wenTijian.toString());

            // uploadFile2 is given the entity and its guid besides the image path and the route.
            boolean resultShoujian = JGHttpUpload.uploadFile2(
                    wenTijian,
                    wenTijian.getImagePath(),
                    new RouteInterface(this).getPROBLEMPIC(),
                    wenTijian.getGuid());
            if (resultShoujian) {

                if (imgReload.containsKey(wenTijian.get_id())) {
                    imgReload.remove(wenTijian.get_id());
                }
                wenTijian.setImgIsUpload(true);
                Log.i(TAG, "循环内长度:" + listFault2.size());

            } else {

                // Same counting as the Shoujian pass: 1 on a first failure, and at 2 the entry is
                // removed while isRetry keeps 2.
                int reloadTime = imgReload.containsKey(wenTijian.get_id()) ? imgReload.get(wenTijian.get_id()) : 0;
                reloadTime++;
                imgReload.put(wenTijian.get_id(), reloadTime);
                wenTijian.setIsRetry(reloadTime);
                if (reloadTime == 2) {
                    imgReload.remove(wenTijian.get_id());
                }
            }

            boolean resultUpdate = mDbExecutor.updateById(wenTijian);
            if (resultUpdate) {
                Log.i(TAG, "更新图片数据:" + wenTijian.getWaybill());
            } else {
                Log.i(TAG, "更新图片数据失败");
            }

        }
        // Called after the loop, even when the list was empty.
        uploadLiucangImage();

    }

    private void uploadLiucangImage() {
        // Same filter as the Shoujian pass, so a Liucangjian row stops being retried once isRetry
        // 2 is stored.
        FindSql findLocalUploadFaultPACKAGEUPdate = SqlFactory.find(Liucangjian.class)
                .where("uploadResultCode=? and imgIsUpload=? and (isRetry=1 or isRetry=0)", new Object[]{1, false});
        final List<Liucangjian> listFault2 = mDbExecutor.executeQuery(findLocalUploadFaultPACKAGEUPdate);
        for (Liucangjian liucangjian : listFault2) {
            Log.i(TAG, "收件照片上传数量:" + listFault2.size());
            Log.i(TAG, "收件照片上传数量@更新:" + listFault2.size());

            //上传图片

            Log.i(TAG, "修改前" + liucangjian.toString());


            // Blocking upload to the Liucangjian route; only the boolean result is used.
            boolean resultShoujian = JGHttpUpload.uploadFile(
                    liucangjian.getImagePath(),
                    new RouteInterface(this).getLIUCANGPIC());
            if (resultShoujian) {

                if (imgReload.containsKey(liucangjian.get_id())) {
                    imgReload.remove(liucangjian.get_id());
                }
                liucangjian.setImgIsUpload(true);
                Log.i(TAG, "循环内长度:" + listFault2.size());

            } else {

                int reloadTime = imgReload.containsKey(liucangjian.get_id()) ? imgReload.get(liucangjian.get_id()) : 0;
                reloadTime++;
                imgReload.put(liucangjian.get_id(), reloadTime);
                liucangjian.setIsRetry(reloadTime);
                if (reloadTime == 2) {
                    imgReload.remove(liucangjian.get_id());

                }
            }

            boolean resultUpdate = mDbExecutor.updateById(liucangjian);
            if (resultUpdate) {
                Log.i(TAG, "更新图片数据:" + liucangjian.getWaybill());
            } else {
                Log.i(TAG, "更新图片数据失败");
            }

        }
        // Hands over to the asynchronous sign pass, which is the last step of the chain.
        uploadSignImage2();


    }

    private void uploadSignImage() {
        Log.i("图片上传时间签时1:", new Date() + "");
        Log.i("图片上传时间签时2:", new Date() + "");
        FindSql findLocalUploadFaultPACKAGEUPdate = SqlFactory.find(Qianshoujian.class)
                .where("uploadResultCode=? and imgIsUpload=? and (isRetry=1 or isRetry=0)", new Object[]{1, false});
        final List<Qianshoujian> listFault2 = mDbExecutor.executeQuery(findLocalUploadFaultPACKAGEUPdate);
        if (listFault2.size() > 0) {
            Log.i(TAG, "收件照片上传数量:" + listFault2.size());
            Log.i(TAG, "收件照片上传数量@更新:" + listFault2.size());

            //上传图片
            Qianshoujian qianshoujian = listFault2.get(0);
            Log.i(TAG, "修改前" + qianshoujian.toString());


            boolean result1 = false;
            boolean result2 = true;
            result1 = JGHttpUpload.uploadFile(qianshoujian.getImagePath(),
                    new RouteInterface(this).getSIGNPIC());
            if (!TextUtils.isEmpty(qianshoujian.getImagePath2())) {
                result2 = JGHttpUpload.uploadFile(qianshoujian.getImagePath2(),
                        new RouteInterface(this).getSIGNPIC());
            }
            Log.i("http", "bResult=" + result1);

            if (result1 && result2) {

                if (imgReload.containsKey(qianshoujian.get_id())) {
                    imgReload.remove(qianshoujian.get_id());
                }

                qianshoujian.setImgIsUpload(true);
                Log.i(TAG, "循环内长度:" + listFault2.size());

            } else {

                int reloadTime = imgReload.containsKey(qianshoujian.get_id()) ? imgReload.get(qianshoujian.get_id()) : 0;
                reloadTime++;
                imgReload.put(qianshoujian.get_id(), reloadTime);
                qianshoujian.setIsRetry(reloadTime);
                if (reloadTime == 2) {
                    imgReload.remove(qianshoujian.get_id());
                }
            }


            boolean resultUpdate = mDbExecutor.updateById(qianshoujian);
            if (resultUpdate) {
                Log.i(TAG, "更新图片数据:" + qianshoujian.getWaybill());
            } else {
                Log.i(TAG, "更新图片数据失败");
            }
            uploadSignImage();
        }

    }

    /**
     * Sends sign images one row at a time: it takes the first matching row, posts its first image
     * through UploadImageUtil, and calls itself again only from the response handling. Because
     * each step re-runs the query, rows marked uploaded or saved with isRetry 2 drop out, and an
     * empty result ends the chain. A network failure, an empty or unparseable body, or any other
     * status also ends it, leaving the rest for a later intent.
     */
    private void uploadSignImage2()  {

        FindSql findLocalUploadFaultPACKAGEUPdate = SqlFactory.find(Qianshoujian.class)
                .where("uploadResultCode=? and imgIsUpload=? and (isRetry=1 or isRetry=0)", new Object[]{1, false});
        final List<Qianshoujian> listFault2 = mDbExecutor.executeQuery(findLocalUploadFaultPACKAGEUPdate);
        if (listFault2.size() > 0) {
            Log.i(TAG, "收件照片上传数量:" + listFault2.size());
            Log.i(TAG, "收件照片上传数量@更新:" + listFault2.size());

            //上传图片
            final Qianshoujian qianshoujian = listFault2.get(0);
            Log.i(TAG, "修改前" + qianshoujian.toString());
            // The callback reads the row and the failure map of this pass from finals, because a
            // later intent replaces the field and the map while this request is still open.
            nowQianshoujian = qianshoujian;
            final Map<Integer, Integer> reload = imgReload;


            // Sign images go to a separate route here, while a second image uses the getSIGNPIC
            // route in the callback.
            String url = new RouteInterface(this).getSIGNPICTWO();

            // The fifth "/"-separated segment of the image path is sent as creceiveguid; for
            // "/a/b/c/d/e.jpg" the parts are "", "a", "b", "c", "d", so "d" is used, and a path
            // with fewer segments throws here.
            String  creceiveguid=nowQianshoujian.getImagePath().split("/")[4];


            // The call returns at once, so onHandleIntent can finish while the response is still
            // pending.
            UploadImageUtil.uploadFile(url, new File(nowQianshoujian.getImagePath()), creceiveguid, null,
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Only logs: the row keeps its state, no failure is counted and no
                            // next row is fetched.
                            Log.e("result", "onFailure: "+e.getMessage() );

                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // string() consumes the body, so it is read once here on the OkHttp
                            // callback thread and handed to the worker below.
                            final String upResult = response.body().string();

                            // Parsing, database writes, the blocking second-image upload and the
                            // next recursive step all run on a new thread, so every row handled
                            // adds one thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    // An empty body posts UPDATE_FAIL and returns without touching
                                    // the row, which ends the chain.
                                    if (TextUtils.isEmpty(upResult)) {
                                        msg.what = UPDATE_FAIL;
                                        handler.sendMessage(msg);
                                        return;
                                    } else {
                                        JsonObject obj_jo = null;
                                        try {
                                            // Malformed JSON is caught here and then handled like
                                            // an empty body by the null check below.
                                            obj_jo = new Gson().fromJson(upResult, JsonObject.class);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (obj_jo == null) {
                                            msg.what = UPDATE_FAIL;
                                            handler.sendMessage(msg);
                                            return;
                                        }
                                        // Concatenating a JsonElement gives its JSON text: a
                                        // numeric 1 becomes "1", a missing key becomes "null", and
                                        // a string value keeps its quotes, so "\"1\"" matches
                                        // neither status branch.
                                        String stauts = obj_jo.get("stauts") + "";
                                        Log.i(TAG+":stauts:", stauts);
                                        Log.i(TAG, "更新图片数据:" +stauts+"---"+  qianshoujian.getWaybill());
                                        // Status 1 is treated as a failed upload and counted like
                                        // the synchronous failures. Status 0 marks the row
                                        // uploaded once its second image, if any, is sent too.
                                        if ("1".equals(stauts)) {
                                            msg.what = UPDATE_FAIL_MSG;
                                            // Carries the JSON text of the msg element, so a
                                            // string message arrives with its quotes.
                                            msg.obj = "" + obj_jo.get("msg");
                                            handler.sendMessage(msg);

                                            // Worked example across recursion: a first status 1
                                            // stores count 1 and isRetry 1, and the row can be
                                            // fetched again; a second stores 2, removes the entry
                                            // and saves isRetry 2, so the query skips it.
                                            int reloadTime = reload.containsKey(qianshoujian.get_id()) ? reload.get(qianshoujian.get_id()) : 0;
                                            reloadTime++;
                                            reload.put(qianshoujian.get_id(), reloadTime);
                                            qianshoujian.setIsRetry(reloadTime);
                                            if (reloadTime == 2) {
                                                reload.remove(qianshoujian.get_id());
                                            }

                                            // The write result is not checked; the next step
                                            // re-queries in any case.
                                            boolean resultUpdate = mDbExecutor.updateById(qianshoujian);

                                        }else if("0".equals(stauts) && (TextUtils.isEmpty(qianshoujian.getImagePath2())
                                                || JGHttpUpload.uploadFile(qianshoujian.getImagePath2(), new RouteInterface(UploadImageService2.this).getSIGNPIC()))){
                                            // Success clears the count, like the synchronous
                                            // passes.
                                            if (reload.containsKey(qianshoujian.get_id())) {
                                                reload.remove(qianshoujian.get_id());
                                            }
                                            // A row counts as uploaded only after its optional
                                            // second image has also been sent, since that upload
                                            // is part of the condition above.
                                            qianshoujian.setImgIsUpload(true);
                                            boolean   resultUpdate = mDbExecutor.updateById(qianshoujian);

                                        }else{
                                            // Any other status, or a second image that failed,
                                            // leaves the row unchanged and ends the chain, which
                                            // would otherwise send the same row again at once.
                                            msg.what = UPDATE_FAIL;
                                            handler.sendMessage(msg);
                                            return;
                                        }
                                    }
                                    // Runs after status 1 or 0, so the next matching row is fetched.
                                    uploadSignImage2();
                                }
                            }).start();


                        }
                    });




        }

    }

}
