/*
 * Parses the reply as a JGFilter wrapping a single User. The cast to JGFilter<T> is unchecked, so
 * the callback should be typed with User as T to read the data safely.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.User;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

public class LoginAsyncTask<T> extends AbsHttpAsyncTask<T> {

	public LoginAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public JGFilter<T> parseData(String result) {
		JGFilter<T> jg = (JGFilter<T>) GsonTools.getGson().fromJson(result, new TypeToken<JGFilter<User>>() {
		}.getType());
		return jg;
	}

}
