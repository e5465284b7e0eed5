/*
 * Abstract UploadRequestCallback that turns server, exception and business errors into toasts on
 * the held activity, leaving onSuccess to subclasses and onEndDoNext empty. UploadAsyncTask holds
 * this type.
 */
package com.bralaren.tiezhong.upload;

import android.text.TextUtils;

import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.UploadError;

import java.util.List;

public abstract class AbsUploadCallback implements UploadRequestCallback {

    private BaseActivity activity;

    public AbsUploadCallback(BaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public abstract void onSuccess(JGFilter<List<UploadError>> result);

    @Override
    public void onServerError(int code, String msg) {
        // The code is appended with no separator, so status 18 with message "服务器错误码:x-" shows
        // "服务器错误码:x-18".
        activity.toast(msg + code);
    }

    @Override
    public void onException(int code, String msg) {
        activity.toast(msg);
    }

    @Override
    public void onBusiError(int code, String msg) {
        activity.toast((code == 3 ? "员工码或密码错误:" : (TextUtils.isEmpty(msg) ? "业务错误:" : msg)) + code);
    }

    @Override
    public void onEndDoNext() {

    }
}
