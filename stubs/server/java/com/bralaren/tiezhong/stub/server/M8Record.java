// Part of the stand-in of the company server: recording a waybill (录单) and the checks the record screen
// makes (bill code issued to the site, destination, sub-codes free).
package com.bralaren.tiezhong.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class M8Record {
	/** TAB_BILL column ← field of the app's insertBill record */
	private static final String[][] FIELDS = {{"BILL_CODE", "billCode"}, {"GOODS_NAME", "goodsName"},
			{"CUSTOMER_NAME", "sendManCustem"}, {"SEND_MAN_COMPANY", "sendManCompany"}, {"SEND_MAN_PHONE", "sendManPhone"},
			{"SEND_MAN", "sendMan"}, {"SEND_MAN_ADDRESS", "sendManAddress"}, {"ACCEPT_MAN", "acceptMan"},
			{"ACCEPT_MAN_PHONE", "acceptManPhone"}, {"ACCEPT_MAN_COMPANY", "acceptManCompany"},
			{"ACCEPT_MAN_ADDRESS", "acceptManAddress"}, {"DESTINATION", "destination"}, {"PIECE_NUMBER", "pieceNumber"},
			{"PAYMENT_TYPE", "paymenType"}, {"INSURE_VALUE", "insure_value"}, {"INSURANCE", "insurance"},
			{"DISPATCH_MODE", "dispatchMode"}, {"CLASS", "class"}, {"SOON_PIECE_TYPE", "soonPieceType"},
			{"SETTLEMENT_WEIGHT", "settlementWeight"}, {"TOPAYMENT", "topayment"}, {"R_BILLCODE", "rBillcode"},
			{"BILL_BACK", "rBillback"}, {"REGISTER_SITE", "registerSite"}, {"SEND_SITE", "registerSite"},
			{"DEVICE_NAME", "deviceName"}, {"PHONE_MODEL", "phoneModel"}, {"DESTINATION_ZT", "destinationZT"},
			{"BL_ELE_MAIN", "blEleMain"}, {"CLIENT_ID", "id"}};

	private M8Record() {
	}

	static void register(StubServer s) {
		s.route(StubServer.M8 + "insertBill.do", M8Record::insertBill);
		s.route(StubServer.M8 + "checkBillProvide.do", M8Record::checkBillProvide);
		s.route(StubServer.M8 + "checkDestination.do", M8Record::checkDestination);
		s.route(StubServer.M8 + "checkBillSubUsed.do", M8Record::checkBillSubUsed);
	}

	/** data = [{record}]: a TAB_BILL row (BILL_CODE_SUB = ;sub;… — the main code is piece 1, the empty segment before the first ';') and a TAB_BILL_SUB row per sub-code */
	static Object insertBill(Req r) throws Exception {
		JsonElement el = new JsonParser().parse(r.p("data"));
		JsonObject b = el.isJsonArray() ? el.getAsJsonArray().get(0).getAsJsonObject() : el.getAsJsonObject();
		String code = str(b, "billCode");
		if (code.isEmpty())
			return Req.filter(5, "运单号不能为空", null);
		if (!code.matches(M8Scan.rule(r.db(), "AllBill")))
			return Req.filter(5, "运单号不符合规则", null);
		if (Db.one(r.db(), "select 1 from TAB_BILL where BILL_CODE = ?", code) != null)
			return Req.filter(5, "运单号已被使用", null);
		Map<String, Object> dest = Db.one(r.db(), "select d.SITE_NAME, d.DESTINATION_CENTER, d.SUPERIOR_FINANCE_CENTER, s.SUPERIOR_SITE"
				+ " from TAB_DESTINATION d left join TAB_SITE s on s.SITE_NAME = d.SITE_NAME where d.DESTINATION_NAME = ?", str(b, "destination"));
		if (dest == null)
			return Req.filter(5, "目的地不存在", null);
		List<String> subs = new ArrayList<>();
		StringBuilder all = new StringBuilder();
		for (String s : str(b, "billCodeSub").split("[,;]"))
			if (!s.trim().isEmpty()) {
				if (Db.one(r.db(), "select 1 from TAB_BILL_SUB where BILL_CODE_SUB = ? union select 1 from TAB_BILL where BILL_CODE = ?",
						s.trim(), s.trim()) != null)
					return Req.filter(5, "子单号已被使用:" + s.trim(), null);
				subs.add(s.trim());
				all.append(';').append(s.trim());
			}
		Map<String, Object> v = new LinkedHashMap<>();
		for (String[] f : FIELDS)
			v.put(f[0], str(b, f[1]).isEmpty() ? null : str(b, f[1]));
		Map<String, Object> u = r.user();
		Timestamp now = new Timestamp(System.currentTimeMillis() / 1000 * 1000);
		v.put("BILL_CODE_SUB", all.toString());
		v.put("DISPATCH_SITE", dest.get("SITE_NAME"));
		v.put("DESTINATION_CENTER", dest.get("DESTINATION_CENTER"));
		v.put("DISPATCH_FINANCE_CENTER", dest.get("SUPERIOR_FINANCE_CENTER"));
		v.put("SEND_DATE", now);
		v.put("REGISTER_DATE", now);
		v.put("TAKE_PIECE_EMPLOYEE", u == null ? null : u.get("EMP_NAME"));
		v.put("REGISTER_MAN", u == null ? null : u.get("EMP_NAME"));
		try {
			Db.insert(r.db(), "TAB_BILL", v);
		} catch (SQLException e) {
			return Req.filter(5, "录单失败:" + e.getMessage(), null);
		}
		for (String s : subs)
			Db.update(r.db(), "insert into TAB_BILL_SUB (BILL_CODE, BILL_CODE_SUB) values (?, ?)", code, s);
		return Req.filter(4, "录单成功", Req.map("superiorSite", dest.get("SUPERIOR_SITE"), "destination", str(b, "destination")));
	}

	private static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString().trim() : "";
	}

	/** the code must be unused and inside a range issued to the user's site */
	static Object checkBillProvide(Req r) throws Exception {
		String code = r.p("billCode");
		Map<String, Object> u = r.user();
		if (u == null)
			return Req.filter(5, "请先登录", null);
		if (Db.one(r.db(), "select 1 from TAB_BILL where BILL_CODE = ?", code) != null)
			return Req.filter(5, "该单号已被使用", null);
		return Db.one(r.db(), "select 1 from TAB_BILL_PROVIDE where SITE_NAME = ? and length(START_CODE) = length(?)"
				+ " and ? between START_CODE and END_CODE", u.get("SITE_NAME"), code, code) != null
				? Req.filter(4, "", null) : Req.filter(5, "该单号未发放给本网点", null);
	}

	static Object checkDestination(Req r) throws Exception {
		return Db.one(r.db(), "select 1 from TAB_DESTINATION where DESTINATION_NAME = ?", r.p("destination")) != null
				? Req.filter(4, "", null) : Req.filter(5, "目的地不存在", null);
	}

	/** picNum - 1 consecutive sub-codes from subbill: 4 with them, or 2 with the ones already used */
	static Object checkBillSubUsed(Req r) throws Exception {
		if (!r.p("subbill").matches("\\d{1,18}") || !r.p("picNum").matches("\\d{1,3}"))
			return Req.filter(5, "子单号或件数不正确", null);
		long first = Long.parseLong(r.p("subbill"));
		List<String> codes = new ArrayList<>(), used = new ArrayList<>();
		for (int i = 0; i < Math.max(1, Integer.parseInt(r.p("picNum")) - 1); i++) {
			String c = String.format("%0" + r.p("subbill").length() + "d", first + i);
			codes.add(c);
			if (Db.one(r.db(), "select 1 from TAB_BILL_SUB where BILL_CODE_SUB = ? union select 1 from TAB_BILL where BILL_CODE = ?", c, c) != null)
				used.add(c);
		}
		return used.isEmpty() ? Req.filter(4, "子单号可以使用", String.join(",", codes))
				: Req.filter(2, "有子单号被使用", String.join(",", used));
	}
}
