/*
 * Adds a where part to a base statement, joining conditions with and and appending their values to
 * the shared bind list in call order; getSql adds where only once a condition exists.
 */
package com.bralaren.tiezhong.dbframe.sql;

/**
 * 带where条件的语句(delete/update/select), 条件以 and 连接
 */
public class WhereSql extends Sql {
	private final StringBuilder where = new StringBuilder();

	public WhereSql(Class<?> clazz, String sql, Object... args) {
		super(clazz, sql, args);
	}

	/** column op ?, 如 where("waybill", "=", code) */
	public WhereSql where(String column, String op, Object value) {
		// 一个带?的条件加两个字符串参数也会选中这个重载, 按条件语句处理
		if (column.contains("?")) {
			return where(column, new Object[] { op, value });
		}
		return where(column + " " + op + " ?", new Object[] { value });
	}

	/** 条件语句, 其中的?依次绑定args */
	public WhereSql where(String whereClause, Object... args) {
		if (where.length() > 0) {
			where.append(" and ");
		}
		where.append(whereClause);
		// A null args array adds nothing, but a single null value from the three-argument form is
		// wrapped and still bound.
		if (args != null) {
			for (Object arg : args) {
				bindArgs.add(arg);
			}
		}
		return this;
	}

	public WhereSql and(String column, String op, Object value) {
		return where(column, op, value);
	}

	@Override
	public String getSql() {
		// The base sql is never modified, so getSql can be called repeatedly with the same result.
		return where.length() > 0 ? sql + " where " + where : sql;
	}
}
