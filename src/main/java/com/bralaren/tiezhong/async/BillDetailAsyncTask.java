/*
 * Parses a bill-detail reply into a JGFilter that wraps a single BillDetail. The data field and
 * its accessors only hold a value; parseData never reads it.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.BillDetail;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

public class BillDetailAsyncTask<T> extends AbsHttpAsyncTask<T> {


	private T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public BillDetailAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public JGFilter<T> parseData(String result) {
		//txt字符替换
		String str = result.replace("{\"bill\":[", "").replace("]}", "");
		// Every "{"bill":[" and "]}" has been stripped from the text, so a one-element array
		// fragment such as {"bill":[{"a":1}]} parses as the bare object {"a":1}.
		JGFilter<T> jg = (JGFilter<T>) GsonTools.getGson().fromJson(str, new TypeToken<JGFilter<BillDetail>>() {
		}.getType());
		return jg;
	}
}
