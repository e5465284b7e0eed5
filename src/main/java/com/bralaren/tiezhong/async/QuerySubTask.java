/*
 * Passes the raw sub-waybill reply, or an empty string after a failed request, to
 * RecordActivity.querySubBind.
 */
package com.bralaren.tiezhong.async;

import com.bralaren.tiezhong.activity.RecordActivity;

/**
 * 查询子单号是否可用，原始结果交给RecordActivity.querySubBind
 */
public class QuerySubTask extends RawPostAsyncTask {

	@Override
	protected void onPostExecute(String result) {
		((RecordActivity) mContext).querySubBind(result);
	}
}
