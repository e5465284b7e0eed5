/*
 * Parses the decoded reply of the compressed common request into a JGFilter holding a list of
 * BillRule. setParms must be called before execute(), and T should be List<BillRule> because the
 * cast is unchecked.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.BillRule;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.List;

public class GetBillRuleAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {


	public GetBillRuleAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public JGFilter<T> parseData(String result) {
		JGFilter<T> jg = (JGFilter<T>) GsonTools.getGson().fromJson(result, new TypeToken<JGFilter<List<BillRule>>>() {
		}.getType());
		return jg;
	}
}
