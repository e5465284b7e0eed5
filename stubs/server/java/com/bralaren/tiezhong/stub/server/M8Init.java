// Part of the stand-in of the company server: the base-data lists the app downloads (sites,
// destinations, employees, problem types, shifts, channels) and the line car of the user's site.
package com.bralaren.tiezhong.stub.server;

import java.util.Map;

final class M8Init {
	private M8Init() {
	}

	static void register(StubServer s) {
		list(s, "initSite.do", "select SITE_CODE \"siteCode\", SITE_NAME \"siteName\", SUPERIOR_SITE \"superiorSite\","
				+ " TYPE \"type\" from TAB_SITE where BL_OPEN = 1 order by SITE_CODE");
		list(s, "initDest.do", "select d.DESTINATION_NAME \"destinationName\", d.SITE_CODE \"siteCode\","
				+ " d.MODIFY_DATE \"modifyDate\", d.DESTINATION_CENTER \"destinationCenter\", d.DEST_CENTER_CODE \"destCenterCode\","
				+ " d.SUPERIOR_FINANCE_CENTER \"superiorFinanceCenter\" from TAB_DESTINATION d order by d.SITE_CODE");
		list(s, "initEmp.do", "select e.EMP_CODE \"employeeCode\", e.EMP_NAME \"employeeName\", s.SITE_NAME \"ownerSite\""
				+ " from TAB_EMPLOYEE e join TAB_SITE s on s.SITE_CODE = e.SITE_CODE where e.BL_OPEN = 1 order by e.EMP_CODE");
		list(s, "initPType.do", "select PROBLEM_CODE \"problemCode\", PROBLEM \"problem\" from TAB_PROBLEM_TYPE order by PROBLEM_CODE");
		list(s, "initClass.do", "select CLASS_NAME \"className\" from TAB_SHIFT order by ORDER_NO");
		list(s, "initCanal.do", "select CANAL_ID \"canalId\", CANAL_NAME \"canalName\" from TAB_CHANNEL order by CANAL_ID");
		s.route(StubServer.M8 + "searchLineCar.do", M8Init::lineCar);
	}

	private static void list(StubServer s, String path, String sql) {
		s.route(StubServer.M8 + path, r -> Req.filter(4, "", Db.rows(r.db(), sql)));
	}

	/** the line car whose sites name the user's site (else the first one) — a single object */
	static Object lineCar(Req r) throws Exception {
		Map<String, Object> u = r.user();
		String site = u == null ? "" : (String) u.get("SITE_NAME");
		Map<String, Object> car = Db.one(r.db(), "select LINECAR_CODE, LINECAR_NAME, SEND_SITE, DISPATCH_SITE from TAB_LINE_CAR"
				+ " order by case when INSTR(',' || SEND_SITE || ',' || DISPATCH_SITE || ',', ',' || ? || ',') > 0 then 0 else 1 end,"
				+ " LINECAR_CODE", site);
		return car == null ? Req.filter(5, "没有线路车辆", null) : Req.filter(4, "", car);
	}
}
