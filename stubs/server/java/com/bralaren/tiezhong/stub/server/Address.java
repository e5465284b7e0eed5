// Part of the stand-in of the company server: the address-matching service (TuHuiInterface/fenDan.do),
// answering the destination whose county, else city, the address names.
package com.bralaren.tiezhong.stub.server;

import java.util.Map;

final class Address {
	private Address() {
	}

	static void register(StubServer s) {
		s.route("TuHuiInterface/fenDan.do", Address::fenDan);
	}

	static Object fenDan(Req r) throws Exception {
		String a = r.p("address");
		Map<String, Object> d = null;
		for (String col : new String[]{"COUNTY", "CITY"})
			if (d == null && !a.isEmpty())
				d = Db.one(r.db(), "select DESTINATION_NAME from TAB_DESTINATION where " + col + " is not null and INSTR(?, " + col
						+ ") > 0 order by DESTINATION_NAME", a);
		return d == null ? Req.map("stauts", 1, "msg", "地址匹配失败") : Req.map("stauts", 0, "msg", "匹配成功", "destinationName", d.get("DESTINATION_NAME"));
	}
}
