/*
 * Static table and column names for the user table, read by TableInit when it builds the CREATE
 * TABLE statement.
 */
package com.bralaren.tiezhong.db;

public class UserAttribute {
	public static String TAB_UESE="tab_user";
	public static String SITECODE="siteCode";//站点
	public static String SITENAME="siteName";//站点名
	public static String USERCODE="userCode";//用户编号
	public static String USERNAME="userName";//用户名
	public static String PASSWORD="password";//密码
	public static String USERTYPE="usetType";//用户类型
	public static String USERFUNCTION="userFunction";//用户功能
	public static String LOGINTIME="loginTime";//登录时间
}
