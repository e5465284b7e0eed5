/*
 * Binds dispatch (Paijian) records into upload detail rows: the constructor names the row layout
 * and six TextView ids, and texts returns six strings in that same order for UpDetailTextAdapter
 * to place.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.Paijian;

import java.util.List;

/**
 * One row per dispatch record: 运单号, 上传状态, 原因, 业务员, 扫描人, 时间.
 */
public class UpDetailPaijianAdapter extends UpDetailTextAdapter<Paijian> {

	public UpDetailPaijianAdapter(List<Paijian> list, Context context) {
		super(list, context, R.layout.item_updetail_paijian_list,
				R.id.tv_updetail_paijian_danhao, R.id.tv_updetail_paijian_upstate, R.id.tv_updetail_paijian_reason,
				R.id.tv_updetail_paijian_yewuyuan, R.id.tv_updetail_paijian_saomiaoren,
				R.id.tv_updetail_paijian_shijian);
	}

	@Override
	protected String[] texts(Paijian r) {
		// Six entries for six ids; adding a field here needs a matching id in the constructor, or
		// it is never shown.
		return new String[]{r.getWaybill(), state(r.getUploadResultCode()), r.getUploadMsg(),
				r.getSalesMan(), r.getScanUserName(), time(r.getTimeStamps())};
	}
}
