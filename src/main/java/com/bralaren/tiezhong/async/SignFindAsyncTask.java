/*
 * Hands a sign-for query reply to whichever of the two sign screens started the task, calling its
 * onDataBind.
 */
package com.bralaren.tiezhong.async;

import com.bralaren.tiezhong.activity.QianShoujianActivity;
import com.bralaren.tiezhong.activity.QianShoujian_DaoFuActivity;

/**
 * 签收查询：是否已做到件可以签收，原始结果交给签收界面(QianShoujianActivity或QianShoujian_DaoFuActivity)的onDataBind
 */
public class SignFindAsyncTask extends RawPostAsyncTask {

	@Override
	protected void onPostExecute(String result) {
		// Any context other than the DaoFu screen is cast to QianShoujianActivity, so setURL must
		// receive one of these two screens.
		if (mContext instanceof QianShoujian_DaoFuActivity) {
			((QianShoujian_DaoFuActivity) mContext).onDataBind(result);
		} else {
			((QianShoujianActivity) mContext).onDataBind(result);
		}
	}
}
