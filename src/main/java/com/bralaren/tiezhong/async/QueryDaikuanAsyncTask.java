/*
 * Parses the reply as a JGFilter whose data is a list of QueryDaikuan records. The cast to
 * JGFilter<T> is unchecked, so T should be List<QueryDaikuan> for callbacks to read the data.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.QueryDaikuan;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.List;

public class QueryDaikuanAsyncTask<T> extends AbsHttpAsyncTask<T> {

  public QueryDaikuanAsyncTask(AbsHttpCallback<T> callback) {
    super(callback);
  }

  @Override
  public JGFilter<T> parseData(String result) {
    JGFilter<T> jg = (JGFilter<T>) GsonTools.getGson().fromJson(result, new TypeToken<JGFilter<List<QueryDaikuan>>>() {
    }.getType());
    return jg;
  }
}
