/*
 * Base for controllers that need the logged-in user: getUser reads the employee code saved at
 * login and looks it up in the local user table.
 */
package com.bralaren.tiezhong.controler;

import android.content.Context;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.dbframe.DBExecutor;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.entity.User;

import java.util.List;

/**
 * 控制器父类
 */
public class BaseControler {
	private Context context;

	public BaseControler(Context context) {
		this.context = context;
	}

	/**
	 * 当前登录用户：本地user表中员工编码与登录时保存的编码相同的记录，没有时为null
	 */
	public User getUser() {
		String empCode = context.getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE)
				.getString(JGConfig.LOGIN_USER_CODE, "");
		List<User> list = DBExecutor.getInstance(context).executeQuery(
				SqlFactory.find(User.class).where("empCode=?", empCode));
		// When several rows share the code the first one returned is used; no row gives null.
		return list.size() > 0 ? list.get(0) : null;
	}
}
