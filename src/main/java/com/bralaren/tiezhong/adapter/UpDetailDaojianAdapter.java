/*
 * Binds arrival (Daojian) records into upload detail rows: the constructor names the row layout
 * and seven TextView ids, and texts returns seven strings in that same order for
 * UpDetailTextAdapter to place.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.Daojian;

import java.util.List;

/**
 * One row per arrival record: 运单号, 上传状态, 原因, 上一站, 班次, 扫描人, 时间.
 */
public class UpDetailDaojianAdapter extends UpDetailTextAdapter<Daojian> {

	public UpDetailDaojianAdapter(List<Daojian> list, Context context) {
		super(list, context, R.layout.item_updetail_daojian_list,
				R.id.tv_updetail_daojian_danhao, R.id.tv_updetail_daojian_upstate, R.id.tv_updetail_daojian_reason,
				R.id.tv_updetail_daojian_shangyizhan, R.id.tv_updetail_daojian_banci,
				R.id.tv_updetail_daojian_saomiaoren, R.id.tv_updetail_daojian_shijian);
	}

	@Override
	protected String[] texts(Daojian r) {
		// state turns the upload code into its label and time formats timeStamps to the minute;
		// order is the only link to the ids, so swapping two entries swaps what those views show.
		return new String[]{r.getWaybill(), state(r.getUploadResultCode()), r.getUploadMsg(),
				r.getPreSite(), r.getShiftNum(), r.getScanUserName(), time(r.getTimeStamps())};
	}
}
