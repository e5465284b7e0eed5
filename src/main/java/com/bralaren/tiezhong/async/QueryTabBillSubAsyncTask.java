/*
 * Parses the sub bill number query reply into a JGFilter of BillCodeSubEntity items, with the
 * callback going to CommonAbsHttpAsyncTask.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.BillCodeSubEntity;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.List;

/**
 * 查询子单号
 * 
 * @param <T>
 */
public class QueryTabBillSubAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

	public QueryTabBillSubAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public JGFilter<T> parseData(String result) {
		// Gson gets the element type from the TypeToken, so each entry is built as
		// BillCodeSubEntity; the result is returned as JGFilter<T>, so T should be
		// List<BillCodeSubEntity>.
		return GsonTools.getGson().fromJson(result,
				new TypeToken<JGFilter<List<BillCodeSubEntity>>>() {
				}.getType());
	}

}
