/*
 * Concrete UploadRequestCallback that shows each failure kind as a toast on the held activity.
 * Both success hooks and onEndDoNext have empty bodies, so a subclass must override them for
 * anything to happen on success.
 */
package com.bralaren.tiezhong.upload;

import android.text.TextUtils;

import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.entity.JGFilter;
import com.bralaren.tiezhong.entity.Qianshoujian;
import com.bralaren.tiezhong.entity.UploadError;

import java.util.List;

/**
 * 上传签收件时使用的接口回调
 */
public class AbsQsUploadCallBack implements UploadRequestCallback {

    private BaseActivity activity;

    public AbsQsUploadCallBack(BaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(JGFilter<List<UploadError>> result) {

    }

    /**
     * This overload is not declared by UploadRequestCallback, so only code holding this class type
     * can call it.
     */
    public void onSuccess(List<Qianshoujian> qsjList, JGFilter<List<UploadError>> result) {

    }

    @Override
    public void onServerError(int code, String msg) {
        activity.toast(msg + code);
    }

    @Override
    public void onException(int code, String msg) {
        activity.toast(msg);
    }

    @Override
    public void onBusiError(int code, String msg) {
        // Code 3 always gets its fixed prefix and ignores msg; otherwise an empty or null msg
        // falls back to the generic prefix. Example: code 5 with an empty msg shows "业务错误:5".
        activity.toast((code == 3 ? "员工码或密码错误:" : (TextUtils.isEmpty(msg) ? "业务错误:" : msg)) + code);
    }

    @Override
    public void onEndDoNext() {

    }
}
