/*
 * Builds one CREATE TABLE statement for the user table from the names in UserAttribute and runs it
 * on the given database.
 */
package com.bralaren.tiezhong.db;

import android.database.sqlite.SQLiteDatabase;

public class TableInit {
	 
	/**
	 * 创建用户表
	 * 
	 * */
	public void initUserDDL(SQLiteDatabase db){
		StringBuffer bf = new StringBuffer();
		// IF NOT EXISTS lets a repeated call run without error.
		bf.append("CREATE TABLE IF NOT EXISTS "+UserAttribute.TAB_UESE+" (");
		bf.append(" _id \t\tINTEGER\t\t\tPRIMARY KEY AUTOINCREMENT\t,  ");
		bf.append(UserAttribute.SITECODE+" \t\tVARCHAR2(20) \t\t\t\t,   ");
		bf.append(UserAttribute.SITENAME+" \t\tVARCHAR2(30) \t\t\t\t\t\t\t\t,  ");
		bf.append(UserAttribute.USERCODE+" \tVARCHAR2(20) \t\t\t\t\t\t\t\t, ");
		bf.append(UserAttribute.USERNAME+" \t\tVARCHAR2(30) \t\t\t\t\t\t\t\t, ");
		bf.append(UserAttribute.PASSWORD+" \tVARCHAR2(30) \t\t\t\t\t\t\t\t, ");
		bf.append(UserAttribute.USERTYPE+" \tVARCHAR2(20) \t\t\t\t\t\t\t\t, ");
		bf.append(UserAttribute.USERFUNCTION+" \tVARCHAR2(30) \t\t\t\t\t\t\t\t, ");
		// loginTime takes the local time of insertion when no value is given; it has no trailing
		// comma because the closing parenthesis follows.
		bf.append(UserAttribute.LOGINTIME+" \tDATETIME \t\tDEFAULT(datetime('now', 'localtime'))\t ");
		bf.append(" )");	
		db.execSQL(bf.toString());
	}
}
