/*
 * Base handler for HTTP request results that turns server, exception and business errors into
 * toasts on the activity it holds. Subclasses must supply onSuccess. The constructor that takes a
 * message shows a progress indicator, which onEndDoNext later dismisses.
 */
package com.bralaren.tiezhong.http;

import android.text.TextUtils;

import com.bralaren.tiezhong.activity.BaseActivity;
import com.bralaren.tiezhong.entity.ErrorBean;
import com.bralaren.tiezhong.entity.JGFilter;

import java.util.List;

public abstract class AbsHttpCallback<E> implements HttpRequestCallback<E> {

	private BaseActivity activity;

	public AbsHttpCallback(BaseActivity activity) {
		this.activity = activity;
	}

	public AbsHttpCallback(BaseActivity activity, String message) {
		this.activity = activity;
		// A null or empty message skips the progress indicator, so nothing appears until the
		// request ends.
		if (message == null || "".equals(message)) {
			return;
		}
		this.activity.showProgress();
	}

	public void onServerError(int code, String msg) {
		activity.toast(msg + code);
	}

	public void onException(int code, String msg) {
		activity.toast(msg);
	}

	public void onBusiError(int code, String msg) {
		// Code 3 always replaces the server text with the fixed wrong staff-code-or-password
		// message. The code number is still appended to it.
		if (code == 3) {
			msg = "员工码或密码错误:";
		} else {
			if (TextUtils.isEmpty(msg)) {
				msg = "业务错误:";
			}
		}
		activity.toast(msg + code);
	}

	public void onEndDoNext() {
		activity.dismissProgress();
	}

	public void onFail(List<ErrorBean> errors) {
	}

	public abstract void onSuccess(JGFilter<E> filter);
}
