/*
 * Parses the reply as a JGFilter whose data is a list of QueryDazi records. The cast to
 * JGFilter<T> is unchecked, so T should be List<QueryDazi> for the callback to read it without a
 * ClassCastException.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.QueryDazi;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.List;

public class QueryDaziAsyncTask<T> extends AbsHttpAsyncTask<T> {

  public QueryDaziAsyncTask(AbsHttpCallback<T> callback) {
    super(callback);
  }

  @Override
  public JGFilter<T> parseData(String result) {
    JGFilter<T> jg = (JGFilter<T>) GsonTools.getGson().fromJson(result, new TypeToken<JGFilter<List<QueryDazi>>>() {
    }.getType());
    return jg;
  }
}
