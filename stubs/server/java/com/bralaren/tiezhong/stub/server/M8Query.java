// Part of the stand-in of the company server: bill queries (detail, popup detail, bills to print),
// destination keyword search, collected payments and the to-pay payment records with their page.
package com.bralaren.tiezhong.stub.server;

import java.util.Map;

final class M8Query {
	private M8Query() {
	}

	static void register(StubServer s) {
		s.route(StubServer.M8 + "searchBillAuto.do", M8Query::billAuto);
		s.route(StubServer.M8 + "qryBill.do", M8Query::qryBill);
		s.route(StubServer.M8 + "qryDestinationKeyWord.do", M8Query::keyWord);
		s.route(StubServer.M8 + "countGoodsPayment.do", M8Query::goodsPayment);
		s.route(StubServer.M8 + "searchBillByCode.do", M8Query::billByCode);
		s.route(StubServer.M8 + "qryTopayment.do", M8Query::topayment);
		s.route(StubServer.M8 + "qrySutongcodPay.do", M8Query::paid);
		s.route(StubServer.BASE + "pay.do", M8Query::payPage);
	}

	/** bill detail; scanDate = its latest scan (send, arrival, dispatch or sign) */
	static Object billAuto(Req r) throws Exception {
		String main = M8Scan.main(r.db(), r.p("billCode"));
		String last = "select max(SCAN_DATE) from %s where " + M8Scan.CODES.replace("BILL_CODE in", "%<s.BILL_CODE in");
		return Req.filter(4, "", Db.rows(r.db(), "select b.BILL_CODE \"billCode\", b.SEND_SITE \"sendSite\", b.DESTINATION \"destination\","
				+ " b.DISPATCH_SITE \"dispSite\", b.REGISTER_DATE \"registerDate\", greatest(nvl((" + String.format(last, "TAB_SCAN_SEND")
				+ "), b.REGISTER_DATE), nvl((" + String.format(last, "TAB_SCAN_COME") + "), b.REGISTER_DATE), nvl(("
				+ String.format(last, "TAB_SCAN_DISP") + "), b.REGISTER_DATE), nvl((" + String.format(last, "TAB_SCAN_SIGN")
				+ "), b.REGISTER_DATE)) \"scanDate\", nvl(b.SETTLEMENT_WEIGHT, 0) \"weight\", b.PIECE_NUMBER \"number\","
				+ " nvl(b.GOODS_PAYMENT, 0) \"goodsPayment\", nvl(b.TOPAYMENT, 0) \"topayment\" from TAB_BILL b where b.BILL_CODE = ?",
				main, main, main, main, main, main, main, main, main));
	}

	/** {"stauts":4,"msg":"","data":{"bill":[{…}]}} — the client cuts out {"bill":[ and ]} */
	static Object qryBill(Req r) throws Exception {
		Map<String, Object> b = Db.one(r.db(), "select BILL_CODE \"billCode\", SEND_SITE \"sendSite\", SEND_MAN \"sendMan\","
				+ " SEND_MAN_PHONE \"sendManPhone\", SEND_MAN_ADDRESS \"sendAddress\", ACCEPT_MAN \"accMan\", ACCEPT_MAN_PHONE \"accManPhone\","
				+ " DESTINATION \"destination\", DISPATCH_SITE \"dispSite\", to_char(PIECE_NUMBER) \"number\","
				+ " to_char(nvl(SETTLEMENT_WEIGHT, 0)) \"weight\", nvl(SETTLEMENT_WEIGHT, 0) \"settlementWeight\","
				+ " to_char(nvl(GOODS_PAYMENT, 0)) \"money1\", to_char(nvl(TOPAYMENT, 0)) \"money2\" from TAB_BILL where BILL_CODE = ?",
				M8Scan.main(r.db(), r.p("billCode")));
		if (b == null)
			return Req.filter(5, "没有该运单信息", null);
		return "{\"stauts\":4,\"msg\":\"\",\"data\":{\"bill\":[" + Req.GSON.toJson(b) + "]}}";
	}

	/** destinations of the province/city whose name or dispatch range contains the keyword */
	static Object keyWord(Req r) throws Exception {
		String kw = "%" + r.p("keyWord") + "%";
		return Req.filter(4, "", Db.rows(r.db(), "select s.DISPATCH_TIME_LIMIT \"dispatchTimeLimit\", d.DESTINATION_NAME \"destinationName\","
				+ " case when s.NOT_DISPATCH_RANGE like ? then '不派送' else '派送' end \"result\", s.DISPATCH_RANGE \"dispatchRange\","
				+ " s.NOT_DISPATCH_RANGE \"notDispatchRange\", d.CITY \"city\", s.PRINCIPAL \"principal\", s.PHONE \"phone1\""
				+ " from TAB_DESTINATION d left join TAB_SITE s on s.SITE_NAME = d.SITE_NAME"
				+ " where (? is null or d.PROVINCE = ?) and (? is null or d.CITY = ?)"
				+ " and (d.DESTINATION_NAME like ? or s.DISPATCH_RANGE like ? or s.NOT_DISPATCH_RANGE like ? or d.COUNTY like ?)"
				+ " order by d.DESTINATION_NAME", kw, r.n("province"), r.n("province"), r.n("city"), r.n("city"), kw, kw, kw, kw));
	}

	/** collected-on-delivery amounts of the site's bills per customer: billed (goodsPayment) and signed-for (goodsPayment2) */
	static Object goodsPayment(Req r) throws Exception {
		return Req.filter(4, "", Db.rows(r.db(), "select nvl(b.CUSTOMER_NAME, b.SEND_MAN) \"customerName\", sum(nvl(b.GOODS_PAYMENT, 0))"
				+ " \"goodsPayment\", sum(nvl((select sum(g.GOODS_PAYMENT) from TAB_SCAN_SIGN g where g.BILL_CODE = b.BILL_CODE), 0))"
				+ " \"goodsPayment2\" from TAB_BILL b where b.REGISTER_SITE = ? and b.REGISTER_DATE between to_date(?, 'yyyy-mm-dd hh24:mi:ss')"
				+ " and to_date(?, 'yyyy-mm-dd hh24:mi:ss') and nvl(b.GOODS_PAYMENT, 0) > 0 group by nvl(b.CUSTOMER_NAME, b.SEND_MAN)",
				r.p("siteName"), r.p("startTime"), r.p("endTime")));
	}

	/** bills recorded by the site (all of them when billCode is empty), newest first */
	static Object billByCode(Req r) throws Exception {
		return Req.filter(4, "", Db.rows(r.db(), "select nvl(b.CLIENT_ID, b.BILL_CODE) \"id\", b.BILL_CODE \"billCode\","
				+ " b.CUSTOMER_NAME \"sendManCustomer\", b.SEND_MAN_COMPANY \"sendManCompany\", b.SEND_MAN_PHONE \"sendManPhone\","
				+ " b.SEND_MAN \"sendMan\", b.SEND_MAN_ADDRESS \"sendManAddress\", b.ACCEPT_MAN \"acceptMan\","
				+ " b.ACCEPT_MAN_PHONE \"acceptManPhone\", b.ACCEPT_MAN_COMPANY \"acceptManCompany\", b.ACCEPT_MAN_ADDRESS \"acceptManAddress\","
				+ " b.DESTINATION \"destination\", to_char(b.PIECE_NUMBER) \"pieceNumber\", b.PAYMENT_TYPE \"paymenType\","
				+ " to_char(nvl(b.SETTLEMENT_WEIGHT, 0)) \"settlementWeight\", to_char(nvl(b.VOLUME, 0)) \"volume\", b.R_BILLCODE \"rBillcode\","
				+ " to_char(nvl(b.TOPAYMENT, 0)) \"topayment\", to_char(nvl(b.GOODS_PAYMENT, 0)) \"goodsPayment\","
				+ " b.DISPATCH_MODE \"dispatchMode\", b.DISPATCH_MODE \"spatchMode\", b.BILL_CODE_SUB \"billCodeSub\", b.GOODS_NAME \"goodName\","
				+ " b.BILL_BACK \"billBack\", s.SUPERIOR_SITE \"superiorSite\", b.DESTINATION \"startStation\","
				+ " b.SOON_PIECE_TYPE \"soonPieceType\", b.DESTINATION_ZT \"destinationZT\", b.DISPATCH_FINANCE_CENTER \"dispatchFinanceCenter\""
				+ " from TAB_BILL b left join TAB_SITE s on s.SITE_NAME = b.DISPATCH_SITE"
				+ " where b.REGISTER_SITE = ? and (? is null or b.BILL_CODE = ?) order by b.REGISTER_DATE desc",
				r.p("registerSite"), r.n("billCode"), r.n("billCode")));
	}

	/** data.monery = the page where the receiver pays the to-pay amount */
	static Object topayment(Req r) throws Exception {
		Map<String, Object> p = Db.one(r.db(), "select PAY_URL from TAB_PAYMENT where BILL_CODE = ?", r.p("billCode"));
		if (p == null)
			return Req.filter(5, "该运单没有到付款", null);
		String url = (String) p.get("PAY_URL");
		if (url == null || url.isEmpty())
			url = "http://" + r.server.address() + "/" + StubServer.BASE + "pay.do?billCode=" + r.p("billCode");
		return Req.filter(4, "", Req.map("monery", url));
	}

	static Object paid(Req r) throws Exception {
		Map<String, Object> p = Db.one(r.db(), "select BL_PAID from TAB_PAYMENT where BILL_CODE = ?", r.p("billCode"));
		if (p == null)
			return Req.filter(5, "该运单没有到付款", null);
		return ((Number) p.get("BL_PAID")).intValue() == 1 ? Req.filter(4, "支付成功", null) : Req.filter(6, "未支付", null);
	}

	static Object payPage(Req r) throws Exception {
		Map<String, Object> p = Db.one(r.db(), "select AMOUNT, BL_PAID from TAB_PAYMENT where BILL_CODE = ?", r.p("billCode"));
		r.type = "text/html;charset=UTF-8";
		return "<html><body><h3>运单 " + r.p("billCode") + "</h3><p>"
				+ (p == null ? "没有到付款" : "到付金额：" + p.get("AMOUNT") + " 元，" + (((Number) p.get("BL_PAID")).intValue() == 1 ? "已支付" : "请扫码支付"))
				+ "</p></body></html>";
	}
}
