/*
 * Parses the reply as a JGFilter holding a string-to-string map. The base type is fixed to
 * Map<String, String>, so whatever T is given, the callback must be an AbsHttpCallback<Map<String,
 * String>>, and onSuccess receives that map type.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.Map;

public class CheckIsPaySuccessAsyncTask<T> extends AbsHttpAsyncTask<Map<String, String>> {

    public CheckIsPaySuccessAsyncTask(AbsHttpCallback<Map<String, String>> callback) {
        super(callback);
    }

    @Override
    public JGFilter<Map<String, String>> parseData(String result) {
        JGFilter<Map<String, String>> jg = (JGFilter<Map<String, String>>) GsonTools.getGson().fromJson(result, new TypeToken<JGFilter<Map<String, String>>>() {
        }.getType());
        return jg;
    }
}
