/*
 * Parses the reply as a JGFilter that wraps one AddressEnity. The cast to JGFilter<T> is
 * unchecked, so T should be AddressEnity for the callback to read the data.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.AddressEnity;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

public class AddressAsyncTask<T> extends AbsHttpAsyncTask<T> {


  public AddressAsyncTask(AbsHttpCallback<T> callback) {
    super(callback);
  }

  @Override
  public JGFilter<T> parseData(String result) {
    JGFilter<T> jg = (JGFilter<T>) GsonTools.getGson().fromJson(result, new TypeToken<JGFilter<AddressEnity>>() {
    }.getType());
    return jg;
  }
}
