package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.BillNumbel;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.List;

/**
 * 获取运单信息
 *
 * @param <T>
 */
public class getBillMSGAsyncTask<T> extends AbsHttpAsyncTask<T> {
	/**
	 * Parses the bill information reply into a JGFilter whose data is a list of BillNumbel; the
	 * constructor just forwards the callback to AbsHttpAsyncTask.
	 */
	public getBillMSGAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public JGFilter<T> parseData(String result) {
		// The TypeToken gives Gson List<BillNumbel> at runtime so elements are built as
		// BillNumbel; T must be that list type for the data to be read.
		return GsonTools
				.getGson()
				.fromJson(
						result,
						new TypeToken<JGFilter<List<BillNumbel>>>() {
						}.getType());
	}

}
