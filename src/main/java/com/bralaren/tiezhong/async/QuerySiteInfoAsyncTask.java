/*
 * Parses a site information reply into a JGFilter of SiteInfoDetail items; the constructor only
 * hands the callback to CommonAbsHttpAsyncTask.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.SiteInfoDetail;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.List;

/**
 * 查询网点信息
 * 
 * @param <T>
 */
public class QuerySiteInfoAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

	/**
	 * 查询网点信息
	 */
	public QuerySiteInfoAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public JGFilter<T> parseData(String result) {
		// The anonymous TypeToken subclass carries List<SiteInfoDetail> past type erasure, so Gson
		// creates SiteInfoDetail objects instead of plain maps; the cast result expects T to be
		// that list type.
		return GsonTools
				.getGson()
				.fromJson(
						result,
						new TypeToken<JGFilter<List<SiteInfoDetail>>>() {
						}.getType());
	}

}
