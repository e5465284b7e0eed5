/*
 * Parses the reply as a JGFilter whose data is a list of Destination objects. The cast to
 * JGFilter<T> is unchecked, so T should be List<Destination> for callbacks to read the data
 * without a ClassCastException.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.Destination;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.List;

public class DestinationAsyncTask<T> extends AbsHttpAsyncTask<T> {

	public DestinationAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public JGFilter<T> parseData(String result) {
		JGFilter<T> jg = (JGFilter<T>) GsonTools.getGson().fromJson(result, new TypeToken<JGFilter<List<Destination>>>() {
		}.getType());
		return jg;
	}

}
