/*
 * Builds statements for an entity class, taking the table name from the cached Table, so the
 * @Table name or the default name is used.
 */
package com.bralaren.tiezhong.dbframe.sql;

import com.bralaren.tiezhong.dbframe.table.TableFactory;

/**
 * 按实体类生成语句
 */
public class SqlFactory {

	public static FindSql find(Class<?> clazz) {
		return new FindSql(clazz, "select * from " + tableName(clazz));
	}

	public static WhereSql delete(Class<?> clazz) {
		return new WhereSql(clazz, "delete from " + tableName(clazz));
	}

	/** update 表 set columns[i] = values[i] */
	public static WhereSql update(Class<?> clazz, String[] columns, Object[] values) {
		StringBuilder sb = new StringBuilder("update ").append(tableName(clazz)).append(" set ");
		// columns and values must line up by index; values become the first bind arguments, so
		// later where() values follow them in ? order.
		for (int i = 0; i < columns.length; i++) {
			sb.append(i > 0 ? ", " : "").append(columns[i]).append(" = ?");
		}
		return new WhereSql(clazz, sb.toString(), values);
	}

	/** 原样的SQL, ?依次绑定bindArgs */
	public static Sql makeSql(Class<?> clazz, String sql, Object... bindArgs) {
		return new Sql(clazz, sql, bindArgs);
	}

	/**
	 * Looks up or creates the cached Table, so the first call for a class reflects over its
	 * fields.
	 */
	private static String tableName(Class<?> clazz) {
		return TableFactory.getTable(clazz).getTableName();
	}
}
