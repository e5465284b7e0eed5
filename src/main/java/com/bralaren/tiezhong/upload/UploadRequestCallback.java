/*
 * Result contract for an upload. UploadAsyncTask calls one of the four outcome methods for each
 * non-null result, then onEndDoNext.
 */
package com.bralaren.tiezhong.upload;

import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.UploadError;

import java.util.List;

/**
 * 上传数据时使用的回调接口
 */
public interface UploadRequestCallback {
    void onSuccess(JGFilter<List<UploadError>> result);

    void onServerError(int code, String msg);

    void onException(int code, String msg);

    void onBusiError(int code, String msg);

    void onEndDoNext();
}
