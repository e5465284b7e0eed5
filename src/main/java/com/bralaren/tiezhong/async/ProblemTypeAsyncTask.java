/*
 * Parses the reply as a JGFilter whose data is a list of ProblemType objects. The cast to
 * JGFilter<T> is unchecked, so T should be List<ProblemType> for the callback to read it safely.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.ProblemType;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.List;

public class ProblemTypeAsyncTask<T> extends AbsHttpAsyncTask<T> {

  public ProblemTypeAsyncTask(AbsHttpCallback<T> callback) {
    super(callback);
  }

  @Override
  public JGFilter<T> parseData(String result) {
    JGFilter<T> jg = (JGFilter<T>) GsonTools.getGson().fromJson(result, new TypeToken<JGFilter<List<ProblemType>>>() {
    }.getType());
    return jg;
  }
}
