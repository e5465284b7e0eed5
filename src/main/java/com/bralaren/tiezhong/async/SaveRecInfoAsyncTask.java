/*
 * Parses the reply to saving recipient information into a JGFilter of AcceptManMessageEntity
 * items, on top of CommonAbsHttpAsyncTask.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.AcceptManMessageEntity;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.List;

/**
 * 保存收件人信息
 * 
 * @param <T>
 */
public class SaveRecInfoAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

	public SaveRecInfoAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public JGFilter<T> parseData(String result) {
		// The TypeToken preserves List<AcceptManMessageEntity> at runtime so Gson builds typed
		// elements; T must be that list type for callers to read the data.
		return GsonTools
				.getGson()
				.fromJson(
						result,
						new TypeToken<JGFilter<List<AcceptManMessageEntity>>>() {
						}.getType());
	}

}
