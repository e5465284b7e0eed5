/*
 * Holds app-wide settings as static fields: the preferences file name and its key strings,
 * database name and version, the default server and scan delay, and operation labels with their
 * codes.
 */
package com.bralaren.tiezhong;

public class JGConfig {

	// basedata 地址, 与 RouteInterface 一样取设置中的服务器地址 (未设置时为 SERVER_IP)
	public static String getCommonServerIp(android.content.Context context) {
		return "http://" + context.getSharedPreferences(SP_NAME, android.content.Context.MODE_PRIVATE).getString(SERVER_IP_NAME, SERVER_IP) + "/AndroidServiceTieZhong/basedata";
	}
	
	public static int SCAN_WAIT_MS = 500;

	public static String DB_NAME = "jgexp.db";
	public static int DB_VERSION = 30;
	public static String SERVER_IP = "203.0.113.12:5893";

	/**
	 * Index-aligned with OPERATOR_TYPE: label i pairs with code i, and both arrays hold ten
	 * entries.
	 */
	public static String OPERATOR_TYPE_STR[] = {"收件","发件","到件","派件","问题件","装车","留仓","签收","卸车","留车"};
	public static String OPERATOR_TYPE[] = {"WJ","FJ","DJ","PJ","YN","ZC","LJ","QS","XC","LC"};

	public static String SP_NAME = "spconf";

	/**
	 * Changing any key string leaves values already saved under the old string unread.
	 */
	public static String LOGIN_USER_CODE = "login_user_code";
	public static String LOGIN_USER_NAME = "login_user_name";
	public static String LOGIN_USER_PASSWORD = "login_user_password";
	public static String LOGIN_SITE_CODE = "login_site_code";
	public static String LOGIN_SITE_NAME = "login_site_name";
	public static String LOGIN_PASSWORD = "login_password";
	public static String SERVER_IP_NAME = "server_ip_name";

	public static String TODO_UPLOAD_NUM = "todo_upload_num";

	// 是否需要初始化
	public static String NEED_INIT_DATA = "need_init_data";
	public static String IS_OFFLINE_LOGIN = "is_offline_login";
	public static String IS_REPEAT_SCAN = "is_repear_scan";

	public static String AuthyCode = "Auth_Code";
}
