/*
 * Parses the shift query reply into a JGFilter whose data is a list of ShiftClass; the callback is
 * handed to AbsHttpAsyncTask.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.ShiftClass;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.List;

/**
 * 查询班次
 *
 * @param <T>
 */
public class ShiftClassAsyncTask<T> extends AbsHttpAsyncTask<T> {
	public ShiftClassAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public JGFilter<T> parseData(String result) {
		// Gson reads the element type from the TypeToken and creates ShiftClass objects; the data
		// surfaces as T, so T should be List<ShiftClass>.
		return GsonTools
				.getGson()
				.fromJson(
						result,
						new TypeToken<JGFilter<List<ShiftClass>>>() {
						}.getType());
	}

}
