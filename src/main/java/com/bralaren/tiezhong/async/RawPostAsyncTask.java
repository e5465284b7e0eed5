package com.bralaren.tiezhong.async;

import android.content.Context;
import android.os.AsyncTask;

import com.bralaren.tiezhong.http.JGHttpRequest;
import com.bralaren.tiezhong.http.ServerException;

import java.io.IOException;
import java.util.Map;

/**
 * Posts the first map as form fields and hands the raw reply text to the screen in onPostExecute, as
 * RecordAsyncTask does.
 */
public abstract class RawPostAsyncTask extends AsyncTask<Map<String, String>, Integer, String> {

	private String url;
	protected Context mContext;

	/**
	 * Must be called before execute(). The context is the screen that onPostExecute reports to.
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
}
