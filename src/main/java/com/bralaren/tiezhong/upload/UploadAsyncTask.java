/*
 * Runs one upload off the main thread. doInBackground builds the request from an UploadManager
 * created for the Integer argument, adds device fields, posts the map as JSON, and turns the
 * server's key-to-message data into UploadError entries. It folds every caught failure into a
 * JGFilter with status 18 or 19 instead of throwing. onPostExecute then dispatches on the status
 * to one callback method, followed by onEndDoNext. The manager field is set in the background step
 * and read afterwards, so it relies on that order.
 */
package com.bralaren.tiezhong.upload;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.UploadError;
import com.bralaren.tiezhong.http.JGHttpRequest;
import com.bralaren.tiezhong.http.ServerException;
import com.bralaren.tiezhong.utils.EquipmentInfo;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 上传时使用的异步请求
 */
public class UploadAsyncTask extends AsyncTask<Integer, Integer, JGFilter<List<UploadError>>> {
    private static final String TAG = UploadAsyncTask.class.getSimpleName();
    /**
     * Replaced on each doInBackground run; onPostExecute uses this same instance for notifyDB.
     */
    private UploadManager manager;
    private AbsUploadCallback callback;
    private BaseActivity activity;

    public UploadAsyncTask(BaseActivity activity, AbsUploadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }


    @Override
    protected JGFilter<List<UploadError>> doInBackground(Integer... params) {
        Map<String, String> getParams = new HashMap<>();

        // At least one Integer must be passed to execute. This line is outside the try, so a
        // missing argument is not turned into status 19.
        manager = new UploadManager(activity, params[0]);
        Map<String, Object> paramMap = manager.getParams();

        paramMap.put("PDA_FACTURER", Build.MANUFACTURER);
        paramMap.put("PDA_SN", EquipmentInfo.getEquipmentSN());

        paramMap.put("IMEI",EquipmentInfo.getIMEI(activity));

        // The whole map, including the device fields, is sent as one JSON string under the single
        // parameter "data".
        getParams.put("data", new Gson().toJson(paramMap));


        Log.e("ZS", "参数：" + new Gson().toJson(paramMap));


        JGFilter<List<UploadError>> result;
        try {
            String json = JGHttpRequest.getJson(activity.router.getUPLOAD_DATA(), getParams);
            JGFilter<LinkedHashMap<String, String>> mapData = new JGFilter<LinkedHashMap<String, String>>();
            mapData = GsonTools.getGson().fromJson(json, new TypeToken<JGFilter<LinkedHashMap<String, String>>>() {
            }.getType());
            // If getData() yields null, keySet() throws NullPointerException, which the final
            // catch reports as status 19 "运行异常:NullPointerException".
            LinkedHashMap<String, String> map = mapData.getData();

            // 返回数据的键为编号, 值为信息
            Set<String> keys = map.keySet();
            Iterator<String> iter = keys.iterator();
            List<UploadError> errorDataList = new ArrayList<>();
            // LinkedHashMap keeps the parsed key order, so the list follows the JSON. Example:
            // data {"12":"a","15":"b"} gives two errors with IDs "12" and "15". Entries are built
            // whatever the status is.
            while (iter.hasNext()) {
                UploadError error = new UploadError();
                String s = iter.next().toString();
                error.setID(s);
                String value = map.get(s);
                error.setMsg(value);
                Log.i(TAG, "map=" + s + ":" + value);
                // Every error is tagged with the same Integer that selected the manager.
                error.setScanType(params[0]);
                errorDataList.add(error);
            }
            result = new JGFilter<>();
            // The server status and message are copied unchanged, so onPostExecute branches on the
            // server's own status.
            result.setStauts(mapData.getStauts());
            result.setMsg(mapData.getMsg());
            result.setData(errorDataList);
        } catch (ServerException e) {
            //服务器连接错误
            e.printStackTrace();
            result = new JGFilter<>();
            // Status 18 routes to onServerError. AbsUploadCallback appends the code, so the toast
            // ends in "-18".
            result.setStauts(18);
            result.setMsg("服务器错误码:" + e.getMessage() + "-");
        } catch (JsonSyntaxException e) {
            //解析异常,错误数据类型
            e.printStackTrace();
            result = new JGFilter<>();
            // This catch must stay above catch (Exception): JsonSyntaxException is a subclass of
            // Exception, and in the reverse order it would be unreachable and would not compile.
            result.setStauts(19);
            result.setMsg("数据解析错误,请确认使用的最新版本");
        }
        catch (Exception e) {
            e.printStackTrace();
            result = new JGFilter<>();
            result.setStauts(19);
            result.setMsg("运行异常:" + e.getClass().getSimpleName());
        }
        return result;
    }

    /**
     * 状态 4 为成功, 18 为服务器错误, 19 为异常, 其余为业务错误
     */
    @Override
    protected void onPostExecute(JGFilter<List<UploadError>> result) {
        // This returns before onEndDoNext, so the callback receives nothing in this case.
        if (result == null) {
            activity.toast("连接错误");
            return;
        }
        if (result.getStauts() == 4) {
            Log.i(TAG, "success");
            // Status 4 alone is not enough. notifyDB must also return true, or the result is
            // reported through onException as code 19 with a local-save message.
            if (manager.notifyDB(result)) {
                //保存成功
                callback.onSuccess(result);
            } else {
                callback.onException(19, "本地保存数据错误");
            }
        } else if (result.getStauts() == 18) {
            Log.i(TAG, "SERVER_ERROR:" + result.getStauts());
            callback.onServerError(result.getStauts(), result.getMsg());
        } else if (result.getStauts() == 19) {
            Log.i(TAG, "EXCEPTION:" + result.getMsg());
            callback.onException(result.getStauts(), result.getMsg());
        } else {
            Log.i(TAG, "OPERATE_ERROR:" + result.getStauts());
            callback.onBusiError(result.getStauts(), result.getMsg());
        }
        // Runs after every status branch, including a failed local save, but not after the
        // null-result return above.
        callback.onEndDoNext();
    }
}
