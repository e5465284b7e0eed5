/*
 * Sends one record map to a server URL in the background and hands the raw reply string to the
 * RecordActivity it was given. setURL must be called before execute, since doInBackground reads
 * url and onPostExecute casts mContext.
 */
package com.bralaren.tiezhong.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.bralaren.tiezhong.activity.RecordActivity;
import com.bralaren.tiezhong.http.JGHttpRequest;
import com.bralaren.tiezhong.http.ServerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交记录数据，结果交给RecordActivity
 */
public class RecordAsyncTask extends AsyncTask<Map<String, String>, Integer, String> {

    private String url;
    private Context mContext;

    public void setURL(String url, Context mContext) {
        this.url = url;
        this.mContext = mContext;
    }

    @Override
    protected String doInBackground(Map<String, String>... params) {
        // Only the first map passed to execute is sent; further maps are ignored and calling
        // execute with none throws here.
        Map<String, String> param1 = params[0];

        // The single map is wrapped in a list and serialised as a JSON array under the form key
        // "data", e.g. a map {a=1} goes out as data=[{"a":"1"}].
        List<Map<String, String>> list = new ArrayList<>();
        list.add(param1);
        Map<String, String> params1 = new HashMap<>();
        params1.put("data", new Gson().toJson(list));

        Log.i("ZS", new Gson().toJson(list));
        try {
            String info = JGHttpRequest.getJson(url, params1);
            return info;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
        }
        // An I/O or server failure yields an empty string, so onDataBind receives "" rather than
        // null.
        return "";
    }

    /**
     * mContext is cast to RecordActivity on the UI thread, so passing any other Context to setURL
     * throws ClassCastException here.
     */
    @Override
    protected void onPostExecute(String result) {
        ((RecordActivity) mContext).onDataBind(result);
    }
}
