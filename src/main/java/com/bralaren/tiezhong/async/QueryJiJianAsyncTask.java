/*
 * Parses the decoded reply of the compressed common request into a JGFilter holding a list of
 * JiJianEnity. setParms must be called before execute(), and T should be List<JiJianEnity> because
 * the cast is unchecked.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.JiJianEnity;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.List;

public class QueryJiJianAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

  public QueryJiJianAsyncTask(AbsHttpCallback<T> callback) {
    super(callback);
  }

  @Override
  public JGFilter<T> parseData(String result) {
    JGFilter<T> jg = (JGFilter<T>) GsonTools.getGson().fromJson(result, new TypeToken<JGFilter<List<JiJianEnity>>>() {
    }.getType());
    return jg;
  }
}
