/*
 * Parses the scan query's JSON reply into a JGFilter carrying a list of ScanqryEnity; the
 * constructor only passes the callback to AbsHttpAsyncTask.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.ScanqryEnity;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.List;

/**
 * 扫描查询
 * @param <T>
 */
public class QueryScanAsyncTask<T> extends AbsHttpAsyncTask<T>{

	public QueryScanAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public JGFilter<T> parseData(String result) {
		// The TypeToken keeps List<ScanqryEnity> at runtime so Gson builds typed elements, and the
		// data then surfaces as T, so callers should use List<ScanqryEnity> for T.
		return GsonTools
				.getGson()
				.fromJson(
						result,
						new TypeToken<JGFilter<List<ScanqryEnity>>>() {
						}.getType());
	}

}
