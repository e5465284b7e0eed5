/*
 * Background check for a newer app version: onHandleIntent sends the installed version name to the
 * URL from the intent, parses the JSON reply into a JGFilter, and maps its status onto a
 * VersionEntity. Every failure is folded into a status, 18 for server errors and 19 for parse or
 * other exceptions, so a result is always broadcast under RECEIVER_CHECK_VERSION.
 */
package com.bralaren.tiezhong.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.VersionEntity;
import com.bralaren.tiezhong.http.JGHttpRequest;
import com.bralaren.tiezhong.http.ServerException;
import com.bralaren.tiezhong.utils.EquipmentInfo;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查版本的Service
 */
public class CheckVersionService extends IntentService {

    private static final String TAG = CheckVersionService.class.getSimpleName();
    /**
     * Broadcast action that receivers listen on for the outcome; the payload travels in the
     * version_entity extra.
     */
    public static String RECEIVER_CHECK_VERSION = "com.bralaren.TieZhongApp.checkversion";

    public CheckVersionService() {
        super(TAG);
    }

    /**
     * Runs on IntentService's worker thread, so the blocking HTTP call here does not hold up the
     * main thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "CheckVersionService onHandleIntent");

        String url = intent.getStringExtra("url");
        // fromSource defaults to 0 when absent and is echoed back unchanged in the result, letting
        // the receiver tell which caller asked.
        int from = intent.getIntExtra("fromSource", 0);
        String currentVersionName = EquipmentInfo.getVersionName(this);

        Map<String, String> params = new HashMap<String, String>();
        params.put("version", currentVersionName);

        JGFilter<VersionEntity> filter;
        try {
            String result = JGHttpRequest.getJson(url, params);
            Log.i("123", "result=" + result);
            filter = GsonTools.getGson().fromJson(result, new TypeToken<JGFilter<VersionEntity>>() {
            }.getType());
            // A null parse result, such as from an empty body, is routed into the
            // JsonSyntaxException handler below, giving status 19 instead of a null filter.
            if (filter == null) {
                throw new JsonSyntaxException("empty response");
            }
        } catch (ServerException e) {
            e.printStackTrace();
            filter = new JGFilter<VersionEntity>();
            filter.setStauts(18);
            filter.setMsg("服务器错误码:");
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            filter = new JGFilter<VersionEntity>();
            filter.setStauts(19);
            filter.setMsg("数据解析错误,请确认使用的最新版本");
        } catch (Exception e) {
            e.printStackTrace();
            filter = new JGFilter<VersionEntity>();
            filter.setStauts(19);
            filter.setMsg("运行异常:" + e.getClass().getSimpleName());
        }

        // Error paths build a filter with no data, so a blank VersionEntity is created to carry
        // the code and message.
        VersionEntity ver = filter.getData();
        Log.i("123", "ver=" + ver);
        if (ver == null) {
            ver = new VersionEntity();
        }
        // Status 8 means a newer version exists and 9 means up to date; any other status,
        // including 18 and 19, is copied to code along with the filter's message. Example: a reply
        // with status 9 yields code 9 and the up-to-date text.
        if (filter.getStauts() == 8) {
            //有新版本
            Log.i(TAG, "success");
            ver.setCode(8);
            ver.setMsg("有新版本:"+ver.getVersion());
        } else if (filter.getStauts() == 9) {
            //无新版本
            Log.i(TAG, "success");
            ver.setCode(9);
            ver.setMsg("当前为最新版本");
        } else if (filter.getStauts() == 18) {
            //服务器错误
            Log.i(TAG, "SERVER_ERROR:" + filter.getStauts());
            ver.setCode(filter.getStauts());
            ver.setMsg(filter.getMsg());
        } else if (filter.getStauts() == 19) {
            //本地异常
            Log.i(TAG, "EXCEPTION:" + filter.getMsg());
            ver.setCode(filter.getStauts());
            ver.setMsg(filter.getMsg());
        } else {
            //其他错误
            Log.i(TAG, "OPERATE_ERROR:" + filter.getStauts());
            ver.setCode(filter.getStauts());
            ver.setMsg(filter.getMsg());
        }
        ver.setFrom(from);

        // VersionEntity is passed as an intent extra, so it must be Parcelable or Serializable.
        Intent receiverIntent = new Intent();
        receiverIntent.setAction(RECEIVER_CHECK_VERSION);
        receiverIntent.putExtra("version_entity", ver);
        sendBroadcast(receiverIntent);
    }
}
