/*
 * Binds warehouse-hold (Liucangjian) records into upload detail rows: the constructor names the
 * row layout and seven TextView ids, and texts returns seven strings in that same order for
 * UpDetailTextAdapter to place.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.Liucangjian;

import java.util.List;

/**
 * One row per warehouse-hold record: 运单号, 上传状态, 原因, 留仓原因, 备注, 扫描人, 时间.
 */
public class UpDetailLiucangAdapter extends UpDetailTextAdapter<Liucangjian> {

	public UpDetailLiucangAdapter(List<Liucangjian> list, Context context) {
		super(list, context, R.layout.item_updetail_liucang_list,
				R.id.tv_updetail_liucang_danhao, R.id.tv_updetail_liucang_upstate, R.id.tv_updetail_liucang_reason,
				R.id.tv_updetail_liucang_yuanyin, R.id.tv_updetail_liucang_beizhu,
				R.id.tv_updetail_liucang_saomiaoren, R.id.tv_updetail_liucang_shijian);
	}

	@Override
	protected String[] texts(Liucangjian r) {
		// The upload message fills the reason view and the record's own reason fills yuanyin,
		// third and fourth in both lists; state and time turn the code and timestamp into text.
		return new String[]{r.getWaybill(), state(r.getUploadResultCode()), r.getUploadMsg(), r.getReason(),
				r.getRemark(), r.getScanUserName(), time(r.getTimeStamps())};
	}
}
