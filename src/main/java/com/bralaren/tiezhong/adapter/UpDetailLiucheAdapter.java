/*
 * Binds keep-on-truck (Liuche) records into upload detail rows: the constructor names the row
 * layout and seven TextView ids, and texts returns seven strings in that same order for
 * UpDetailTextAdapter to place.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.Liuche;

import java.util.List;

/**
 * One row per keep-on-truck record: 运单号, 上传状态, 原因, 留车原因, 备注, 扫描人, 时间.
 */
public class UpDetailLiucheAdapter extends UpDetailTextAdapter<Liuche> {

	public UpDetailLiucheAdapter(List<Liuche> list, Context context) {
		super(list, context, R.layout.item_updetail_liuche_list,
				R.id.tv_updetail_liuche_danhao, R.id.tv_updetail_liuche_upstate, R.id.tv_updetail_liuche_reason,
				R.id.tv_updetail_liuche_yuanyin, R.id.tv_updetail_liuche_beizhu, R.id.tv_updetail_liuche_saomiaoren,
				R.id.tv_updetail_liuche_shijian);
	}

	@Override
	protected String[] texts(Liuche r) {
		// Same order as the ids: the upload message goes to the reason view and the record's
		// reason to yuanyin; state and time turn the code and timestamp into text.
		return new String[]{r.getWaybill(), state(r.getUploadResultCode()), r.getUploadMsg(), r.getReason(),
				r.getRemark(), r.getScanUserName(), time(r.getTimeStamps())};
	}
}
