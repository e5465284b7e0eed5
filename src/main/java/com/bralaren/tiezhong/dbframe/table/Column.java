/*
 * Wraps one entity field as a column, choosing its SQL type from the Java type once at
 * construction.
 */
package com.bralaren.tiezhong.dbframe.table;

import java.lang.reflect.Field;

/**
 * 表字段: 列名即实体字段名
 */
public class Column {
	private final Field field;
	private final String type;

	public Column(Field field) {
		this.field = field;
		// Made accessible here so private entity fields can be read and set through getField by
		// reflection.
		field.setAccessible(true);
		Class<?> t = field.getType();
		// Whole-number and boolean types map to INTEGER and float/double to REAL; every other
		// type, including String, char and byte, maps to TEXT.
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
				|| t == Short.class || t == boolean.class || t == Boolean.class) {
			type = "INTEGER";
		} else if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			type = "REAL";
		} else {
			type = "TEXT";
		}
	}

	public String getName() {
		return field.getName();
	}

	public String getType() {
		return type;
	}

	public Field getField() {
		return field;
	}
}
