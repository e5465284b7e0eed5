/*
 * Caches one Table per fully qualified class name and builds it on first request; getTable is
 * synchronized so concurrent first calls build it once.
 */
package com.bralaren.tiezhong.dbframe.table;

import java.util.HashMap;
import java.util.Map;

/**
 * 已用到的实体表结构, 以类名为键
 */
public class TableFactory {
	public static Map<String, Table> tables = new HashMap<String, Table>();

	public static synchronized Table getTable(Class<?> clazz) {
		Table table = tables.get(clazz.getName());
		if (table == null) {
			table = new Table(clazz);
			tables.put(clazz.getName(), table);
		}
		return table;
	}
}
