package com.bralaren.tiezhong.async;

import android.content.Context;
import android.os.AsyncTask;

import com.bralaren.tiezhong.activity.QianShoujianActivity;
import com.bralaren.tiezhong.activity.QianShoujian_DaoFuActivity;
import com.bralaren.tiezhong.http.JGHttpRequest;
import com.bralaren.tiezhong.http.ServerException;

import java.io.IOException;
import java.util.Map;

/**
 * 签收查询：是否已做到件可以签收，原始结果交给签收界面的onDataBind
 */
public class SignFindAsyncTask extends AsyncTask<Map<String, String>, Integer, String> {

	private String url;
	private Context mContext;

	/**
	 * Must be called before execute(). The context must be a QianShoujianActivity or a
	 * QianShoujian_DaoFuActivity.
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
		if (mContext instanceof QianShoujian_DaoFuActivity) {
			((QianShoujian_DaoFuActivity) mContext).onDataBind(result);
		} else {
			((QianShoujianActivity) mContext).onDataBind(result);
		}
	}
}
