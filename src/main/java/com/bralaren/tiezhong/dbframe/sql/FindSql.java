/*
 * Extends the where builder with order by, limit and offset, appended in that order after the
 * where part when getSql runs. The overrides return FindSql so chained calls keep these methods
 * available.
 */
package com.bralaren.tiezhong.dbframe.sql;

/**
 * 查询语句: select * from 表 [where ...] [order by ...] [limit ...] [offset ...]
 */
public class FindSql extends WhereSql {
	private String orderBy;
	/**
	 * -1 means unset; getSql treats any negative limit or offset as absent.
	 */
	private int limit = -1;
	private int offset = -1;

	public FindSql(Class<?> clazz, String sql) {
		super(clazz, sql);
	}

	@Override
	public FindSql where(String column, String op, Object value) {
		super.where(column, op, value);
		return this;
	}

	@Override
	public FindSql where(String whereClause, Object... args) {
		super.where(whereClause, args);
		return this;
	}

	@Override
	public FindSql and(String column, String op, Object value) {
		super.and(column, op, value);
		return this;
	}

	public FindSql limit(int n) {
		limit = n;
		return this;
	}

	public FindSql offset(int n) {
		offset = n;
		return this;
	}

	/** desc为true时降序 */
	public FindSql orderBy(String column, boolean desc) {
		// Each call replaces the previous ordering, so only one sort column is kept.
		orderBy = column + (desc ? " desc" : " asc");
		return this;
	}

	@Override
	public String getSql() {
		StringBuilder sb = new StringBuilder(super.getSql());
		if (orderBy != null) {
			sb.append(" order by ").append(orderBy);
		}
		// Setting only offset still writes a limit clause with limit at -1, e.g. offset(20) gives
		// "limit -1 offset 20".
		if (limit >= 0 || offset >= 0) {
			sb.append(" limit ").append(limit);
		}
		if (offset >= 0) {
			sb.append(" offset ").append(offset);
		}
		return sb.toString();
	}
}
