// Part of the stand-in of the company server: log-in (with the site's authorization code), password change,
// version check and APK download, "may this site record bills".
package com.bralaren.tiezhong.stub.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class M8Account {
	private M8Account() {
	}

	static void register(StubServer s) {
		s.route(StubServer.M8 + "login.do", M8Account::login);
		s.route(StubServer.M8 + "updateEmp.do", M8Account::updateEmp);
		s.route(StubServer.M8 + "checkVersion.do", M8Account::checkVersion);
		s.route(StubServer.BASE + "apk/*", M8Account::apk);
		s.route(StubServer.M8 + "checkSiteAccount.do", M8Account::checkSiteAccount);
	}

	static Object login(Req r) throws Exception {
		Map<String, Object> e = Db.one(r.db(), "select e.*, s.SITE_NAME, s.TYPE, s.AUTHORIZATION_CODE from TAB_EMPLOYEE e"
				+ " join TAB_SITE s on s.SITE_CODE = e.SITE_CODE where e.EMP_CODE = ?", r.p("empCode"));
		if (e == null || !e.get("SITE_CODE").equals(r.p("siteCode")) || !e.get("BAR_PASSWORD").equals(r.p("barPassword")))
			return Req.filter(3, "员工码或密码错误", null);
		if (((Number) e.get("BL_OPEN")).intValue() != 1)
			return Req.filter(5, "该员工已停用", null);
		// the login screen always sends the code it was given (checked); the upload list's re-login sends none
		if (r.params.containsKey("autCode") && !r.p("autCode").equals(e.get("AUTHORIZATION_CODE")))
			return Req.filter(5, "授权码错误", null);
		r.login(r.p("empCode"));
		return Req.filter(4, "登录成功", Req.map("siteName", e.get("SITE_NAME"), "empCode", e.get("EMP_CODE"),
				"empName", e.get("EMP_NAME"), "barPassword", e.get("BAR_PASSWORD"), "deptName", e.get("DEPT_NAME"),
				"systemDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "siteType", e.get("TYPE"),
				"employeeType", e.get("EMPLOYEE_TYPE"), "operationFunction", "", "siteCode", e.get("SITE_CODE"),
				"userFun", e.get("USER_FUN")));
	}

	static Object updateEmp(Req r) throws Exception {
		if (r.p("barPassword").isEmpty())
			return Req.filter(5, "密码不能为空", null);
		int n = Db.update(r.db(), "update TAB_EMPLOYEE set BAR_PASSWORD = ? where EMP_CODE = ? and SITE_CODE = ?",
				r.p("barPassword"), r.p("empCode"), r.p("siteCode"));
		return n == 1 ? Req.filter(4, "修改成功", null) : Req.filter(5, "员工不存在", null);
	}

	static Object checkVersion(Req r) throws Exception {
		Map<String, Object> v = Db.one(r.db(), "select VERSION, APK_NAME from TAB_APP_VERSION where BL_CURRENT = 1");
		if (v == null || compare(r.p("version"), (String) v.get("VERSION")) >= 0)
			return Req.filter(9, "已是最新版本", null);
		return Req.filter(8, "发现新版本", Req.map("version", v.get("VERSION"),
				"url", "http://" + r.server.address() + "/" + StubServer.BASE + "apk/" + v.get("APK_NAME")));
	}

	/** compares dotted version names number by number */
	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Long.compare(part(x, i), part(y, i));
			if (d != 0)
				return d;
		}
		return 0;
	}

	private static long part(String[] p, int i) {
		String s = i < p.length ? p[i].replaceAll("\\D", "") : "";
		return s.isEmpty() ? 0 : Long.parseLong(s);
	}

	static Object apk(Req r) throws Exception {
		String name = r.ex.getRequestURI().getPath();
		name = name.substring(name.lastIndexOf('/') + 1);
		try (java.sql.PreparedStatement ps = r.db().prepareStatement("select APK_DATA from TAB_APP_VERSION where APK_NAME = ?")) {
			ps.setString(1, name);
			try (java.sql.ResultSet rs = ps.executeQuery()) {
				if (!rs.next())
					throw new IllegalArgumentException("no apk " + name);
				r.type = "application/vnd.android.package-archive";
				return rs.getBytes(1);
			}
		}
	}

	static Object checkSiteAccount(Req r) throws Exception {
		Map<String, Object> u = r.user();
		if (u == null)
			return Req.filter(5, "请先登录", null);
		Map<String, Object> s = Db.one(r.db(), "select ENABLE_ACCOUNT_PURPOSE from TAB_SITE where SITE_CODE = ?", u.get("SITE_CODE"));
		return s != null && ((Number) s.get("ENABLE_ACCOUNT_PURPOSE")).intValue() == 1 ? Req.filter(4, "", null)
				: Req.filter(5, "本网点未开通录单权限", null);
	}
}
