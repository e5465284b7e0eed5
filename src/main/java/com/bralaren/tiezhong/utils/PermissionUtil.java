/*
 * Wraps RxPermissions. requestEach emits one Permission per name, and toList collects them, so the
 * callback fires once, after every permission has an answer. Each denied permission is sorted as
 * ordinary or "don't ask again", and exactly one callback method is called.
 */
package com.bralaren.tiezhong.utils;

import android.content.Context;
import android.util.Log;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 运行时权限申请 (RxPermissions): 全部允许 / 有拒绝 / 有"不再询问"的拒绝, 分别回调
 */
public class PermissionUtil {

	public interface RequestPermission {
		void onRequestPermissionSuccess();

		void onRequestPermissionFailure(List<String> permissions);

		void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
	}

	// 申请过程出错时的处理: 记录日志
	public static Consumer<Throwable> getRxErrorHandle(Context context) {
		// This handler only logs. On an error the RequestPermission callback is never called.
		return new Consumer<Throwable>() {
			@Override
			public void accept(Throwable t) {
				Log.e("PermissionUtil", "权限申请出错", t);
			}
		};
	}

	public static void requestPermission(final RequestPermission callback, RxPermissions rxPermissions,
			Consumer<Throwable> errorHandler, String... permissions) {
		rxPermissions.requestEach(permissions).toList().subscribe(new Consumer<List<Permission>>() {
			@Override
			public void accept(List<Permission> result) {
				List<String> failure = new ArrayList<String>();
				List<String> askNeverAgain = new ArrayList<String>();
				for (Permission p : result) {
					if (!p.granted) {
						// A denial with the rationale flag set can be asked again. A denial
						// without it counts as "don't ask again".
						if (p.shouldShowRequestPermissionRationale) {
							failure.add(p.name);
						} else {
							askNeverAgain.add(p.name);
						}
					}
				}
				// Ordinary denials take priority. If CAMERA is denied normally and STORAGE is
				// denied with "don't ask again", only onRequestPermissionFailure([CAMERA]) is
				// called and the STORAGE entry is not reported.
				if (!failure.isEmpty()) {
					callback.onRequestPermissionFailure(failure);
				} else if (!askNeverAgain.isEmpty()) {
					callback.onRequestPermissionFailureWithAskNeverAgain(askNeverAgain);
				} else {
					callback.onRequestPermissionSuccess();
				}
			}
		}, errorHandler);
	}
}
