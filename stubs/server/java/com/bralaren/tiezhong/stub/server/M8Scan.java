// Part of the stand-in of the company server: scan upload (each SCAN_TYPE into the table TAB_SCAN_TYPE
// names), a bill's tracking history, arrival check before signing and the scan statistics screens.
package com.bralaren.tiezhong.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class M8Scan {
	/** the bill's main code plus its sub-codes (parameters: main code twice) */
	static final String CODES = "BILL_CODE in (select ? from dual union select BILL_CODE_SUB from TAB_BILL_SUB where BILL_CODE = ?)";
	/** scan rows with the main code of each scanned code as MAIN */
	private static final String SCANS = "(select nvl((select u.BILL_CODE from TAB_BILL_SUB u where u.BILL_CODE_SUB = s.BILL_CODE),"
			+ " s.BILL_CODE) MAIN, s.* from %s s where s.%s = ? and s.SCAN_DATE between to_date(?, 'yyyy-mm-dd hh24:mi:ss')"
			+ " and to_date(?, 'yyyy-mm-dd hh24:mi:ss')) x left join TAB_BILL b on b.BILL_CODE = x.MAIN";

	private M8Scan() {
	}

	static void register(StubServer s) {
		s.route(StubServer.M8 + "uploadScanInfo.do", M8Scan::upload);
		s.route(StubServer.M8 + "searchBill.do", M8Scan::track);
		s.route(StubServer.M8 + "isDoScanCome.do", M8Scan::isDoScanCome);
		s.route(StubServer.M8 + "searchScanComeOrSendInfo.do", M8Scan::scanInfo);
		s.route(StubServer.M8 + "searchShouldComeInfo.do", M8Scan::shouldCome);
		s.route(StubServer.M8 + "countContrast.do", M8Scan::countContrast);
	}

	/** data = {"DATA":[record…],"PDA_FACTURER","PDA_SN","IMEI"}; answers {ID: reason} for the rejected records */
	static Object upload(Req r) throws Exception {
		JsonObject o = new JsonParser().parse(r.p("data")).getAsJsonObject();
		Map<String, String> rejected = new LinkedHashMap<>();
		for (JsonElement el : o.getAsJsonArray("DATA")) {
			JsonObject d = el.getAsJsonObject();
			Map<String, Object> v = new LinkedHashMap<>();
			for (Map.Entry<String, JsonElement> e : d.entrySet())
				v.put(e.getKey().toUpperCase(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
			String id = String.valueOf(v.remove("ID"));
			for (String k : new String[]{"PDA_FACTURER", "PDA_SN", "IMEI"})
				if (o.has(k) && !o.get(k).isJsonNull())
					v.put(k, o.get(k).getAsString());
			v.put("REGISTER_SITE", v.get("SCAN_SITE"));
			v.put("REGISTER_DATE", v.get("SCAN_DATE"));
			v.put("REGISTER_MAN", v.get("SCAN_MAN"));
			Map<String, Object> type = Db.one(r.db(), "select TABLE_NAME from TAB_SCAN_TYPE where SCAN_TYPE = ? and BL_UPLOAD = 1",
					v.get("SCAN_TYPE"));
			String code = v.get("BILL_CODE") == null ? "" : (String) v.get("BILL_CODE");
			String reason = null;
			if (type == null)
				reason = "扫描类型错误";
			else if (code.isEmpty())
				reason = "单号为空";
			else if (!validCode(r.db(), code))
				reason = "单号不符合规则";
			else if (v.get("SCAN_DATE") == null || v.get("SCAN_DATE").toString().isEmpty())
				reason = "扫描时间为空";
			else if (v.get("SCAN_SITE") == null || v.get("SCAN_SITE").toString().isEmpty())
				reason = "扫描网点为空";
			else
				try {
					Db.insert(r.db(), (String) type.get("TABLE_NAME"), v);
				} catch (SQLException e) {
					reason = "保存失败:" + e.getMessage().split(";")[0];
				}
			if (reason != null)
				rejected.put(id, reason);
		}
		return Req.filter(4, rejected.isEmpty() ? "上传成功" : "部分数据上传失败", rejected);
	}

	/** a main bill code (AllBill rule), a return bill code, a known sub-code or main code + 3 digits */
	static boolean validCode(Connection c, String code) throws SQLException {
		if (code.matches(rule(c, "AllBill")) || code.matches(rule(c, "ReturnBill"))
				|| Db.one(c, "select 1 from TAB_BILL_SUB where BILL_CODE_SUB = ?", code) != null)
			return true;
		return code.length() > 3 && code.substring(code.length() - 3).matches("\\d{3}")
				&& code.substring(0, code.length() - 3).matches(rule(c, "AllBill"));
	}

	static String rule(Connection c, String name) throws SQLException {
		Map<String, Object> m = Db.one(c, "select SHARE_VALUE from TAB_SHARE_SET where SHARE_NAME = ?", name);
		return m == null ? "(?!)" : (String) m.get("SHARE_VALUE");
	}

	/** main bill code of a main or sub code */
	static String main(Connection c, String code) throws SQLException {
		Map<String, Object> m = Db.one(c, "select BILL_CODE from TAB_BILL_SUB where BILL_CODE_SUB = ?", code);
		return m == null ? code : (String) m.get("BILL_CODE");
	}

	/** tracking: every row of every scan table (and the bill registration) for the bill, oldest first */
	static Object track(Req r) throws Exception {
		String main = main(r.db(), r.p("billCode"));
		TreeMap<String, Set<String>> byDate = new TreeMap<>();
		for (Map<String, Object> t : Db.rows(r.db(), "select TABLE_NAME, DATE_COLUMN, CONTENT from TAB_SCAN_TYPE order by BL_UPLOAD, SCAN_TYPE"))
			for (Map<String, Object> row : Db.rows(r.db(), "select * from " + t.get("TABLE_NAME") + " where " + CODES, main, main)) {
				String content = (String) t.get("CONTENT");
				for (Map.Entry<String, Object> e : row.entrySet())
					content = content.replace("{" + e.getKey() + "}", String.valueOf(e.getValue()));
				byDate.computeIfAbsent(String.valueOf(row.get(t.get("DATE_COLUMN"))), k -> new LinkedHashSet<>()).add(content.trim());
			}
		List<Object> scan = new ArrayList<>();
		byDate.forEach((date, contents) -> contents.forEach(c -> scan.add(Req.map("content", c, "scanDate", date))));
		return Req.filter(4, "", Req.map("scan", scan));
	}

	static Object isDoScanCome(Req r) throws Exception {
		if (r.p("billCode").isEmpty() || r.p("scanSite").isEmpty())
			return Req.filter(2, "参数为空", null);
		try {
			String main = main(r.db(), r.p("billCode"));
			return Db.one(r.db(), "select 1 from TAB_SCAN_COME where SCAN_SITE = ? and " + CODES, r.p("scanSite"), main, main) != null
					? Req.filter(4, "", null) : Req.filter(5, "没有做到件不能做签收!", null);
		} catch (SQLException e) {
			return Req.filter(7, "系统内部错误", null);
		}
	}

	private static String site(Req r) throws Exception {
		Map<String, Object> u = r.user();
		return u == null ? "" : (String) u.get("SITE_NAME");
	}

	/** 发件 / 到件 scans of the user's site per bill, with the scanned and missing piece counts */
	static Object scanInfo(Req r) throws Exception {
		String table = "到件".equals(r.p("scanType")) ? "TAB_SCAN_COME" : "TAB_SCAN_SEND";
		return Req.filter(4, "", Db.rows(r.db(), "select x.MAIN \"billCode\", max(x.PRE_OR_NEXT_STATION) \"scanSite\","
				+ " nvl(max(b.PIECE_NUMBER), 1) \"pieceNumber\", count(distinct x.BILL_CODE) \"scanPieceNumber\","
				+ " nvl(max(b.PIECE_NUMBER), 1) - count(distinct x.BILL_CODE) \"differencePiece\" from "
				+ String.format(SCANS, table, "SCAN_SITE") + " group by x.MAIN order by x.MAIN",
				site(r), r.p("startTime"), r.p("endTime")));
	}

	/** bills sent towards the user's site (发件 with next station = the site) */
	static Object shouldCome(Req r) throws Exception {
		return Req.filter(4, "", Db.rows(r.db(), "select x.MAIN \"billCode\", nvl(max(b.BL_SIGNS_MARKING), 0) \"blSignsMarking\","
				+ " max(b.ACCEPT_MAN_ADDRESS) \"acceptManAddress\", max(b.SOON_PIECE_TYPE) \"soonPieceType\","
				+ " nvl(max(b.PIECE_NUMBER), 1) \"pieceNumber\", count(distinct x.BILL_CODE) \"sendPieceNumber\","
				+ " nvl(max(b.SETTLEMENT_WEIGHT), 0) \"weight\", nvl(max(b.TOPAYMENT), 0) \"topayment\","
				+ " max(x.SCAN_SITE) \"ScanSite\", max(b.SEND_SITE) \"sendSite\" from "
				+ String.format(SCANS, "TAB_SCAN_SEND", "PRE_OR_NEXT_STATION") + " group by x.MAIN order by x.MAIN",
				site(r), r.p("startTime"), r.p("endTime")));
	}

	/** bills arrived at the site (zCount) and problem parcels registered there (wCount); the screen sends "yyyy-MM-dd  HH:mm:ss" */
	static Object countContrast(Req r) throws Exception {
		String from = "to_date(?, 'yyyy-mm-dd hh24:mi:ss')", start = r.p("startTime").replaceAll("\\s+", " "), end = r.p("endTime").replaceAll("\\s+", " ");
		return Req.filter(4, "", Db.rows(r.db(), "select (select count(distinct BILL_CODE) from TAB_SCAN_COME where SCAN_SITE = ?"
				+ " and SCAN_DATE between " + from + " and " + from + ") \"zCount\", (select count(*) from TAB_PROBLEM"
				+ " where REGISTER_SITE = ? and REGISTER_DATE between " + from + " and " + from + ") \"wCount\" from dual",
				r.p("siteName"), start, end, r.p("siteName"), start, end));
	}
}
