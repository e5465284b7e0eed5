/*
 * Parses a site query reply into a JGFilter holding a list of SiteInfo, unlike
 * QuerySiteInfoAsyncTask which builds SiteInfoDetail items on a different base class.
 */
package com.bralaren.tiezhong.async;

import com.google.gson.reflect.TypeToken;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.SiteInfo;
import com.bralaren.tiezhong.http.AbsHttpCallback;
import com.bralaren.tiezhong.utils.GsonTools;

import java.util.List;

/**
 * 查询网点信息
 * 
 * @param <T>
 */
public class SiteAsyncTask<T> extends AbsHttpAsyncTask<T> {
    public SiteAsyncTask(AbsHttpCallback<T> mAbsHttpCallback) {
        super(mAbsHttpCallback);
    }

    @Override
    public JGFilter<T> parseData(String result) {
        // The TypeToken keeps List<SiteInfo> past erasure so Gson builds SiteInfo elements;
        // reading the data as T works only when T is that list type.
        return GsonTools
                .getGson()
                .fromJson(
                        result,
                        new TypeToken<JGFilter<List<SiteInfo>>>() {
                        }.getType());
    }
}
