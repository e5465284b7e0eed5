/*
 * Sends the raw tracking reply to YunDanFollowActivity.onDateBind, so setURL must receive that
 * activity.
 */
package com.bralaren.tiezhong.async;

import com.bralaren.tiezhong.activity.YunDanFollowActivity;

/**
 * 快件跟踪查询，原始结果交给YunDanFollowActivity.onDateBind
 */
public class YunDanFollowAsyncTask extends RawPostAsyncTask {

	@Override
	protected void onPostExecute(String result) {
		((YunDanFollowActivity) mContext).onDateBind(result);
	}
}
