/*
 * Runs one HTTP request off the main thread, turns the reply text into a JGFilter through the
 * subclass's parseData, and routes it to one AbsHttpCallback method chosen by its status. Callers
 * build it with a callback, call setURL, then execute it with a parameter map. Any exception
 * raised while sending or parsing is caught and becomes a JGFilter with status 18 or 19, so
 * onPostExecute always has a result to dispatch.
 */
package com.bralaren.tiezhong.async;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.http.JGHttpRequest;
import com.bralaren.tiezhong.http.ServerException;

import java.util.Map;

public abstract class AbsHttpAsyncTask<T> extends
		AsyncTask<Map<String, String>, Integer, JGFilter<T>> {

	private static String TAG = AbsHttpAsyncTask.class.getSimpleName();

	private AbsHttpCallback<T> callback;

	public AbsHttpAsyncTask(AbsHttpCallback<T> callback) {
		this.callback = callback;
	}

	private String url;

	public void setURL(String url) {
		this.url = url;
	}

	@Override
	protected JGFilter<T> doInBackground(Map<String, String>... params) {

		// Only the first map passed to execute() is used. This read sits outside the try, so
		// calling execute() with no map is not turned into a status.
		Map<String, String> map = params[0];

		Log.e("ZS","参数："+new Gson().toJson(map));

		try {
			String result = JGHttpRequest.getJson(url, map);
			Log.e("ZS","地址："+url);
			Log.e("ZS", "result=" + result);
			// parseData runs inside the try, so a malformed reply raises JsonSyntaxException and
			// becomes status 19 instead of ending the task.
			return parseData(result);
		} catch (ServerException e) {
			e.printStackTrace();
			JGFilter<T> jg = new JGFilter<T>();
			jg.setStauts(18);
			jg.setMsg("服务器错误码:" + e.getMessage() + "-");
			return jg;

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			JGFilter<T> jg = new JGFilter<T>();
			jg.setStauts(19);
			jg.setMsg("数据解析错误,请确认使用的最新版本");
			return jg;

		} catch (Exception e) {

			e.printStackTrace();
			JGFilter<T> jg = new JGFilter<T>();
			jg.setStauts(19);
			jg.setMsg("运行异常:" + e.getClass().getSimpleName());
			return jg;
		}
	}

	// 状态码: 4 成功, 18 服务器错误, 19 异常, 其他为业务错误
	@Override
	protected void onPostExecute(JGFilter<T> result) {
		// Gson returns null for an empty reply, and that case is reported the same way as a parse
		// error.
		if (result == null) {
			result = new JGFilter<T>();
			result.setStauts(19);
			result.setMsg("数据解析错误,请确认使用的最新版本");
		}
		if (result.getStauts() == 4) {
			Log.i(TAG, "success");
			callback.onSuccess(result);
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

		// onEndDoNext is called after every branch, errors included, so the caller gets one end
		// signal after the result callback.
		callback.onEndDoNext();

	}

	public abstract JGFilter<T> parseData(String result);

}
