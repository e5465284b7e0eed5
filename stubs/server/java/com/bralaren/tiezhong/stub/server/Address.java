// Part of the stand-in of the company server: the address-matching service (TuHuiInterface/fenDan.do and
// fenDanTwo.do), answering the destination whose county, else city, the address names; fenDanTwo.do adds that
// destination's dispatch station, centre and remark (its site's special service range) and what it allows.
package com.bralaren.tiezhong.stub.server;

import java.util.Map;

final class Address {
	private Address() {
	}

	static void register(StubServer s) {
		s.route("TuHuiInterface/fenDan.do", Address::fenDan);
		s.route("TuHuiInterface/fenDanTwo.do", Address::fenDanTwo);
	}

	/** the matched destination's row, under the field names of the fenDanTwo.do result, or null */
	private static Map<String, Object> match(Req r) throws Exception {
		String a = r.p("address");
		Map<String, Object> d = null;
		for (String col : new String[]{"COUNTY", "CITY"})
			if (d == null && !a.isEmpty())
				d = Db.one(r.db(), "select d.DESTINATION_NAME as \"AreaName\", d.SITE_NAME as \"SendStationName\", d.SITE_CODE as \"SendStationID\","
						+ " d.DESTINATION_CENTER as \"CenterName\", d.DEST_CENTER_CODE as \"CenterID\", s.SPECSERVICE_RANGE as \"AddRemark\","
						+ " CAST(s.ENABLE_ACCOUNT_PURPOSE AS VARCHAR) as \"IfSend\", CAST(s.BL_ALLOW_TOPAYMENT AS VARCHAR) as \"IfDF\","
						+ " CAST(d.IF_GET AS VARCHAR) as \"IfGet\", CAST(d.IF_RETURN AS VARCHAR) as \"IfReturn\""
						+ " from TAB_DESTINATION d left join TAB_SITE s on s.SITE_NAME = d.SITE_NAME where d." + col + " is not null and INSTR(?, d." + col
						+ ") > 0 order by d.DESTINATION_NAME", a);
		return d;
	}

	static Object fenDan(Req r) throws Exception {
		Map<String, Object> d = match(r);
		return d == null ? Req.map("stauts", 1, "msg", "地址匹配失败") : Req.map("stauts", 0, "msg", "匹配成功", "destinationName", d.get("AreaName"));
	}

	static Object fenDanTwo(Req r) throws Exception {
		Map<String, Object> d = match(r);
		return d == null ? Req.map("State", 1, "Text", "地址匹配失败") : Req.map("State", 0, "Text", "匹配成功", "Result", d);
	}
}
