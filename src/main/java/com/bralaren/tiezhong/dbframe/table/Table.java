/*
 * Derives a table description from an entity class by reflection: a name, ordered columns, an
 * optional primary key and a CREATE TABLE IF NOT EXISTS statement. The constructor walks from the
 * class up through its superclasses, so subclass fields come first. A superclass field whose name
 * matches an earlier one, ignoring case, is skipped. A lower-cased index lets findColumn match
 * column names back to fields.
 */
package com.bralaren.tiezhong.dbframe.table;

import com.bralaren.tiezhong.dbframe.annotations.Id;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 实体类对应的表结构: 表名取@Table, 每个非静态字段一列, @Id字段为主键
 */
public class Table {
	private final Class<?> entityClass;
	private final String tableName;
	/**
	 * Insertion-ordered, so the created column order follows the order in which fields are found.
	 */
	private final Map<String, Column> columns = new LinkedHashMap<String, Column>();
	private final Map<String, Column> lowerColumns = new HashMap<String, Column>();
	private Column id;
	private boolean autoIncrement;

	public Table(Class<?> clazz) {
		entityClass = clazz;
		com.bralaren.tiezhong.dbframe.annotations.Table t = clazz.getAnnotation(com.bralaren.tiezhong.dbframe.annotations.Table.class);
		// e.g. a class SiteInfo without @Table maps to siteinfo.
		tableName = t != null ? t.name() : clazz.getSimpleName().toLowerCase();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				// Static, transient and synthetic fields are not columns; the lower-case check
				// keeps only the first of two names that differ only in case.
				if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()
						|| lowerColumns.containsKey(f.getName().toLowerCase())) {
					continue;
				}
				Column column = new Column(f);
				columns.put(column.getName(), column);
				lowerColumns.put(column.getName().toLowerCase(), column);
				Id idAnn = f.getAnnotation(Id.class);
				if (idAnn != null) {
					id = column;
					autoIncrement = idAnn.autoIncrement();
				}
			}
		}
	}

	public Class<?> getEntityClass() {
		return entityClass;
	}

	public String getTableName() {
		return tableName;
	}

	public Map<String, Column> getColumns() {
		return columns;
	}

	/** 按列名查字段, 不区分大小写(与SQLite一致) */
	public Column findColumn(String name) {
		// name must not be null; an unknown name returns null.
		return lowerColumns.get(name.toLowerCase());
	}

	public Column getId() {
		return id;
	}

	public boolean isAutoIncrement() {
		return autoIncrement;
	}

	public String getCreateSql() {
		// Table and column names are double-quoted, so names that clash with SQL keywords still
		// work.
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName).append("\" (");
		String sep = "";
		for (Column c : columns.values()) {
			sb.append(sep).append('"').append(c.getName()).append("\" ").append(c.getType());
			// Only the id column gets PRIMARY KEY; with no @Id the table has no key.
			if (c == id) {
				sb.append(" PRIMARY KEY");
				if (autoIncrement) {
					sb.append(" AUTOINCREMENT");
				}
			}
			sep = ", ";
		}
		return sb.append(')').toString();
	}
}
