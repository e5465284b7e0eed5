/*
 * Posts a prepared parameter map to a URL in the background and turns the server's reply into
 * per-ID UploadError entries. doInBackground converts the reply's ID-to-message map into
 * UploadError objects tagged with the scan type given to execute, and maps failures onto status
 * codes 18 and 19. onPostExecute routes by status to one AbsQsUploadCallBack method, handing back
 * the Qianshoujian list on success, then calls onEndDoNext.
 */
package com.bralaren.tiezhong.async;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.Qianshoujian;
import com.bralaren.tiezhong.entity.UploadError;
import com.bralaren.tiezhong.http.JGHttpRequest;
import com.bralaren.tiezhong.http.ServerException;
import com.bralaren.tiezhong.upload.AbsQsUploadCallBack;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 上传签收件操作
 */
public class UploadQianShouAsyncTask extends AsyncTask<Integer, Integer, JGFilter<List<UploadError>>> {

    private String mUrl;
    private AbsQsUploadCallBack callback;
    /**
     * The form parameters posted as-is to mUrl; this task does not build them from mList.
     */
    private Map<String, String> map;
    /**
     * Never sent by this task; it is only handed back unchanged to onSuccess.
     */
    private List<Qianshoujian> mList;

    public UploadQianShouAsyncTask(String mUrl, List<Qianshoujian> list, Map<String, String> params, AbsQsUploadCallBack callback) {
        this.callback = callback;
        this.map = params;
        this.mUrl = mUrl;
        mList = list;
    }

    @Override
    protected JGFilter<List<UploadError>> doInBackground(Integer... params) {
        try {
            // Blocks on the request; a ServerException thrown here is reported as status 18 below.
            String json = JGHttpRequest.getJson(this.mUrl, map);
            JGFilter<LinkedHashMap<String, String>> s = new JGFilter<LinkedHashMap<String, String>>();
            // The reply data is read as a map from record ID to message; LinkedHashMap keeps the
            // reply's key order, so erList follows it.
            s = GsonTools.getGson().fromJson(json, new TypeToken<JGFilter<LinkedHashMap<String, String>>>() {
            }.getType());
            // If the reply is empty or its data is null (Gson returns null for a null string), the
            // calls below throw NullPointerException and the last catch reports status 19.
            LinkedHashMap<String, String> test = s.getData();

            Set<String> key = test.keySet();
            Iterator it = key.iterator();
            List<UploadError> erList = new ArrayList<>();
            // For data {"A1":"m1","A2":"m2"} and execute(8), this yields UploadError(A1, m1, 8)
            // then UploadError(A2, m2, 8); an empty map gives an empty list.
            while (it.hasNext()) {
                UploadError u = new UploadError();
                String ID = it.next().toString();
                u.setID(ID);
                u.setMsg(test.get(ID));
                // params[0] is the scan type passed to execute; calling execute with no argument
                // throws here and becomes status 19.
                u.setScanType(params[0]);
                erList.add(u);
            }
            JGFilter<List<UploadError>> sr = new JGFilter<List<UploadError>>();
            // Status and message are copied from the reply, so any server status other than 4, 18
            // or 19 reaches onBusiError.
            sr.setStauts(s.getStauts());
            sr.setMsg(s.getMsg());
            sr.setData(erList);
            return sr;
        } catch (ServerException e) {
            e.printStackTrace();
            JGFilter<List<UploadError>> b = new JGFilter<List<UploadError>>();
            // 18 is the code onPostExecute sends to onServerError; the message carries the
            // exception text.
            b.setStauts(18);
            b.setMsg("服务器错误码:" + e.getMessage() + "-");
            return b;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            JGFilter<List<UploadError>> b = new JGFilter<>();
            // Malformed JSON and any other exception share code 19, which goes to onException;
            // only the message tells them apart.
            b.setStauts(19);
            b.setMsg("数据解析错误,请确认使用的最新版本");
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            JGFilter<List<UploadError>> b = new JGFilter<>();
            b.setStauts(19);
            b.setMsg("运行异常:" + e.getClass().getSimpleName());
            return b;
        }
    }

    @Override
    protected void onPostExecute(JGFilter<List<UploadError>> result) {
        if (result == null) {
            callback.onException(22, result.getMsg());
            return;
        } else {
            // Status 4 is taken as success and passes back the constructor's record list together
            // with the per-ID entries.
            if (result.getStauts() == 4) {
                // 操作成功！
                Log.i("info", "success");
                callback.onSuccess(mList, result);

            } else if (result.getStauts() == 18) {
                // 服务器错误！
                Log.i("info", "SERVER_ERROR:" + result.getStauts());
                callback.onServerError(result.getStauts(), result.getMsg());

            } else if (result.getStauts() == 19) {
                Log.i("info", "EXCEPTION:" + result.getMsg());
                callback.onException(result.getStauts(), result.getMsg());
            } else {
                Log.i("info", "OPERATE_ERROR:" + result.getStauts());
                callback.onBusiError(result.getStauts(), result.getMsg());

            }
        }
        // Runs after whichever status branch handled a non-null result, so the per-status callback
        // always comes first.
        callback.onEndDoNext();
    }

}
