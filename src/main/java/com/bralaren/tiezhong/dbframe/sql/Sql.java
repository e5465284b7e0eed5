/*
 * Holds a SQL string, its positional bind arguments and the entity class; subclasses build the
 * text in getSql and append to the shared bindArgs.
 */
package com.bralaren.tiezhong.dbframe.sql;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 一条SQL语句及其?参数; clazz为语句对应的实体(查询结果映射到它, 执行前建它的表)
 */
public class Sql {
	protected final Class<?> clazz;
	protected final String sql;
	protected final List<Object> bindArgs = new ArrayList<Object>();

	public Sql(Class<?> clazz, String sql, Object... args) {
		this.clazz = clazz;
		this.sql = sql;
		// A null varargs array adds no arguments.
		if (args != null) {
			bindArgs.addAll(Arrays.asList(args));
		}
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public String getSql() {
		return sql;
	}

	public Object[] getArgs() {
		// Returns a new array each call, so changing it leaves bindArgs as it was.
		return bindArgs.toArray();
	}

	public String getBindValues() {
		return bindArgs.toString();
	}

	@Override
	public String toString() {
		// Gives only the statement text; the values come from getBindValues.
		return getSql();
	}
}
