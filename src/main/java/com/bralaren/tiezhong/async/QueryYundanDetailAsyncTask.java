/*
 * Logs the raw Yundan detail reply and parses it into a JGFilter of YundanDetail items; the
 * constructor passes the callback to AbsHttpAsyncTask.
 */
package com.bralaren.tiezhong.async;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.YundanDetail;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.List;

/**
 * 查询运单详情查询
 *
 * @param <T>
 */
public class QueryYundanDetailAsyncTask<T> extends AbsHttpAsyncTask<T> {
	public QueryYundanDetailAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public JGFilter<T> parseData(String result) {

		// The raw reply is logged at error level under tag ZS before parsing, so it shows even if
		// Gson then throws on it.
		Log.e("ZS", "运单信息：" + result);
		// The TypeToken gives Gson List<YundanDetail> at runtime; T must match that list type for
		// the data to be read.
		return GsonTools
				.getGson()
				.fromJson(
						result,
						new TypeToken<JGFilter<List<YundanDetail>>>() {
						}.getType());
	}

}
