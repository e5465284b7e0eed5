// Part of the stand-in of the company server: Java bodies of the database functions the app's SQL calls
// (registered by 04-functions.sql with CREATE ALIAS).
package com.bralaren.tiezhong.stub.server;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

public final class OracleFunctions {
	static final String NO_QUOTA = "面单额度不够！";

	private OracleFunctions() {
	}

	/** F_GET_ELE_BILL_CODE(p1, siteName): the next unused code of the site's electronic range, or NO_QUOTA. */
	public static String eleBillCode(Connection c, String p1, String siteName) throws SQLException {
		for (Map<String, Object> r : Db.rows(c, "select START_CODE, END_CODE, NEXT_CODE from TAB_BILL_PROVIDE"
				+ " where SITE_NAME = ? and BL_ELE = 1 order by START_CODE", siteName)) {
			String end = (String) r.get("END_CODE");
			String next = ((String) r.get("NEXT_CODE")).isEmpty() ? (String) r.get("START_CODE") : (String) r.get("NEXT_CODE");
			for (long n = Long.parseLong(next); n <= Long.parseLong(end); n++) {
				String code = String.format("%0" + end.length() + "d", n);
				Db.update(c, "update TAB_BILL_PROVIDE set NEXT_CODE = ? where SITE_NAME = ? and START_CODE = ?",
						String.format("%0" + end.length() + "d", n + 1), siteName, r.get("START_CODE"));
				if (Db.one(c, "select 1 from TAB_BILL where BILL_CODE = ?", code) == null)
					return code;
			}
		}
		return NO_QUOTA;
	}
}
