/*
 * Logs the raw Yundan tracking reply and parses it into a JGFilter whose data is a list of
 * YundanFollow; the callback goes unchanged to AbsHttpAsyncTask.
 */
package com.bralaren.tiezhong.async;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.YundanFollow;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.List;

/**
 * 查询运单跟踪信息
 *
 * @param <T>
 */
public class QueryYundanFollowAsyncTask<T> extends AbsHttpAsyncTask<T> {
    public QueryYundanFollowAsyncTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public JGFilter<T> parseData(String result) {

        // The whole reply string is written at error level with tag ZS before parsing, so
        // malformed replies still appear in the log.
        Log.e("ZS", "跟踪信息：" + result);
        // Gson uses the TypeToken's full generic type to build YundanFollow elements; the result
        // is exposed as JGFilter<T>, so T should be List<YundanFollow>.
        return GsonTools
                .getGson()
                .fromJson(
                        result,
                        new TypeToken<JGFilter<List<YundanFollow>>>() {
                        }.getType());
    }

}
