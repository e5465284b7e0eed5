/*
 * Parses the reply as a JGFilter whose data is a flat string-to-string map. The cast to
 * JGFilter<T> is unchecked, so T should be Map<String, String>.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.Map;

public class CheckIsDaoFuAsyncTask<T> extends AbsHttpAsyncTask<T> {


    public CheckIsDaoFuAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String result) {
        JGFilter<T> jg = (JGFilter<T>) GsonTools.getGson().fromJson(result, new TypeToken<JGFilter<Map<String, String>>>() {
        }.getType());
        return jg;
    }
}
