package com.bralaren.tiezhong.async;

import android.content.Context;
import android.os.AsyncTask;

import com.bralaren.tiezhong.activity.RecordActivity;
import com.bralaren.tiezhong.http.JGHttpRequest;
import com.bralaren.tiezhong.http.ServerException;

import java.io.IOException;
import java.util.Map;

/**
 * 查询子单号是否可用，原始结果交给RecordActivity.querySubBind
 */
public class QuerySubTask extends AsyncTask<Map<String, String>, Integer, String> {

	private String url;
	private Context mContext;

	/**
	 * Must be called before execute(). The context must be a RecordActivity, because onPostExecute casts it.
	 */
	public void setURL(String url, Context mContext) {
		this.url = url;
		this.mContext = mContext;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		try {
			return JGHttpRequest.getJson(url, params[0]);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		}
		// On a failure the activity receives an empty string, not null.
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		((RecordActivity) mContext).querySubBind(result);
	}
}
