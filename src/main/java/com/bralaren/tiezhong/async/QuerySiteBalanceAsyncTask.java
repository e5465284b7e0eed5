/*
 * Parses a site balance reply into a JGFilter whose data is a list of SiteBalance; the callback
 * goes unchanged to CommonAbsHttpAsyncTask.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.SiteBalance;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.List;

/**
 * 网点余额
 *
 * @param <T>
 */
public class QuerySiteBalanceAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

	public QuerySiteBalanceAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public JGFilter<T> parseData(String result) {
		// Gson reads the full generic type from the TypeToken, so each element becomes a
		// SiteBalance; T must be List<SiteBalance> or reading the data as T throws
		// ClassCastException.
		return GsonTools
				.getGson()
				.fromJson(
						result,
						new TypeToken<JGFilter<List<SiteBalance>>>() {
						}.getType());
	}

}
