/*
 * Parses the reply as a JGFilter wrapping a single LineCar. The cast to JGFilter<T> is unchecked,
 * so T should be LineCar for the callback to read the data.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.LineCar;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

public class QueryLineCarAsyncTask<T> extends AbsHttpAsyncTask<T> {

  public QueryLineCarAsyncTask(AbsHttpCallback<T> callback) {
    super(callback);
  }

  @Override
  public JGFilter<T> parseData(String result) {
    JGFilter<T> jg = (JGFilter<T>) GsonTools.getGson().fromJson(result, new TypeToken<JGFilter<LineCar>>() {
    }.getType());
    return jg;
  }
}
