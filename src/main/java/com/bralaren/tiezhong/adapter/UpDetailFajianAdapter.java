/*
 * Binds sending (Fajian) records into upload detail rows: the constructor names the row layout and
 * seven TextView ids, and texts returns seven strings in that same order for UpDetailTextAdapter
 * to place.
 */
package com.bralaren.tiezhong.adapter;

import android.content.Context;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.entity.Fajian;

import java.util.List;

/**
 * One row per sending record: 运单号, 上传状态, 原因, 下一站, 班次, 扫描人, 时间.
 */
public class UpDetailFajianAdapter extends UpDetailTextAdapter<Fajian> {

	public UpDetailFajianAdapter(List<Fajian> list, Context context) {
		super(list, context, R.layout.item_updetail_fajian_list,
				R.id.tv_updetail_fajian_danhao, R.id.tv_updetail_fajian_upstate, R.id.tv_updetail_fajian_reason,
				R.id.tv_updetail_fajian_xiayizhan, R.id.tv_updetail_fajian_banci,
				R.id.tv_updetail_fajian_saomiaoren, R.id.tv_updetail_fajian_shijian);
	}

	@Override
	protected String[] texts(Fajian r) {
		// Position in this array decides the view, so the next site lands in the xiayizhan view
		// only because both sit fourth; the code becomes a label through state and the timestamp a
		// minute-precision time.
		return new String[]{r.getWaybill(), state(r.getUploadResultCode()), r.getUploadMsg(),
				r.getNextSite(), r.getShiftNum(), r.getScanUserName(), time(r.getTimeStamps())};
	}
}
