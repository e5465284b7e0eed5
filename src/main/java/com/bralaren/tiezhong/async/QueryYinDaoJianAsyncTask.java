/*
 * Parses the YinDao query reply into a JGFilter holding a list of YinDaoEnity; the callback is
 * passed to AbsHttpAsyncTask as-is.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.YinDaoEnity;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.List;

/**
 * 引导件
 * @param <T>
 */
public class QueryYinDaoJianAsyncTask<T> extends AbsHttpAsyncTask<T>{

	public QueryYinDaoJianAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public JGFilter<T> parseData(String result) {
		// The TypeToken keeps the generic list type at runtime so Gson builds YinDaoEnity
		// elements; data is then read as T, which must be List<YinDaoEnity>.
		return GsonTools
				.getGson()
				.fromJson(
						result,
						new TypeToken<JGFilter<List<YinDaoEnity>>>() {
						}.getType());
	}

}
