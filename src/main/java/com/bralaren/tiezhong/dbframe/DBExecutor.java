/*
 * Maps entity classes to SQLite tables and runs the local reads and writes. Each public method
 * first goes through createTable, which sends a table's create statement once per table name per
 * instance, then builds SQL from the Table and Column metadata of TableFactory, reading and
 * writing entity fields by reflection. Failures are caught and logged, and callers get false, 0,
 * null or an empty list instead of an exception. execute and insertAll run their statements in one
 * transaction; the other methods run statements one at a time.
 */
package com.bralaren.tiezhong.dbframe;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.bralaren.tiezhong.db.MyDBHelper;
import com.bralaren.tiezhong.dbframe.sql.FindSql;
import com.bralaren.tiezhong.dbframe.sql.Sql;
import com.bralaren.tiezhong.dbframe.sql.SqlFactory;
import com.bralaren.tiezhong.dbframe.table.Column;
import com.bralaren.tiezhong.dbframe.table.Table;
import com.bralaren.tiezhong.dbframe.table.TableFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 本地数据库操作入口: 实体表在第一次用到时按实体字段建立, 列名即字段名
 */
public class DBExecutor {
	private static final String TAG = "DBExecutor";
	/**
	 * One shared instance, rebuilt when getInstance is given a different application context.
	 */
	private static DBExecutor instance;

	private final Context context;
	private final MyDBHelper dbHelper;
	/**
	 * Names of tables already created by this instance, in a synchronized set so concurrent adds
	 * do not corrupt it.
	 */
	private final Set<String> createdTables = Collections.synchronizedSet(new HashSet<String>());

	private DBExecutor(Context context) {
		this.context = context;
		dbHelper = new MyDBHelper(context);
	}

	public static synchronized DBExecutor getInstance(Context context) {
		// The application context is kept rather than the caller's, so a passed activity is not
		// held by the singleton.
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new DBExecutor(app);
		}
		return instance;
	}

	public MyDBHelper getDBHelper() {
		return dbHelper;
	}

	/** 在一个事务中依次执行, 全部成功返回true */
	public boolean execute(Sql... sqls) {
		try {
			for (Sql sql : sqls) {
				// Tables are created before the transaction begins; a failed create means no
				// statement runs and false is returned.
				createTable(sql.getClazz());
			}
			SQLiteDatabase db = dbHelper.getDatabase();
			db.beginTransaction();
			try {
				for (Sql sql : sqls) {
					db.execSQL(sql.getSql(), sql.getArgs());
				}
				// A failing statement skips this line, so endTransaction rolls all of them back:
				// with three statements and the second failing, none is applied and the catch
				// returns false.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "execute failed", e);
			return false;
		}
	}

	/** 执行查询, 每行映射为sql所属实体; 出错时返回空列表 */
	@SuppressWarnings("unchecked")
	public <T> List<T> executeQuery(Sql sql) {
		List<T> list = new ArrayList<T>();
		Cursor c = null;
		try {
			Table table = createTable(sql.getClazz());
			c = query(sql.getSql(), sql.getArgs());
			while (c.moveToNext()) {
				// Rows mapped before an exception stay in the returned list, which then holds
				// fewer rows than the query matched.
				list.add((T) toEntity(table, c));
			}
		} catch (Exception e) {
			Log.e(TAG, "query failed: " + sql, e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return executeQuery(SqlFactory.find(clazz));
	}

	public <T> T findById(Class<T> clazz, int id) {
		// Filters on the column that TableFactory marks as the id.
		FindSql sql = SqlFactory.find(clazz).where(TableFactory.getTable(clazz).getId().getName(), "=", id);
		List<T> list = executeQuery(sql);
		return list.isEmpty() ? null : list.get(0);
	}

	/** select count(*), where为空时统计全表 */
	public long count(Class<?> clazz, String where, Object... args) {
		Cursor c = null;
		try {
			Table table = createTable(clazz);
			String sql = "select count(*) from " + table.getTableName();
			// A null or empty where counts all rows; args bind in order to the ? marks inside
			// where.
			if (where != null && where.length() > 0) {
				sql += " where " + where;
			}
			c = query(sql, args);
			return c.moveToFirst() ? c.getLong(0) : 0;
		} catch (Exception e) {
			Log.e(TAG, "count failed", e);
			return 0;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	public boolean insert(Object entity) {
		try {
			createTable(entity.getClass());
			insertRow(entity);
			return true;
		} catch (Exception e) {
			Log.e(TAG, "insert failed", e);
			return false;
		}
	}

	/** 在一个事务中插入全部, 有一条失败则都不插入 */
	public boolean insertAll(List<?> entities) {
		try {
			for (Object entity : entities) {
				// Entities may be of different classes; every needed table is created before the
				// transaction starts.
				createTable(entity.getClass());
			}
			SQLiteDatabase db = dbHelper.getDatabase();
			db.beginTransaction();
			try {
				for (Object entity : entities) {
					// A failing insert skips setTransactionSuccessful, so rows inserted earlier in
					// the loop are rolled back.
					insertRow(entity);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "insertAll failed", e);
			return false;
		}
	}

	/** 按主键更新全部列, 更新到行返回true */
	public boolean updateById(Object entity) {
		try {
			Table table = createTable(entity.getClass());
			Column id = table.getId();
			StringBuilder sb = new StringBuilder("update \"").append(table.getTableName()).append("\" set ");
			List<Object> args = new ArrayList<Object>();
			for (Column c : table.getColumns().values()) {
				// Every non-id column is written, so a null field stores NULL rather than being
				// skipped.
				if (c != id) {
					// The first column opens with a quote, later ones with a comma, e.g. update
					// "t" set "a" = ?, "b" = ? where "id" = ?.
					sb.append(args.isEmpty() ? "\"" : ", \"").append(c.getName()).append("\" = ?");
					args.add(c.getField().get(entity));
				}
			}
			sb.append(" where \"").append(id.getName()).append("\" = ?");
			args.add(id.getField().get(entity));
			SQLiteStatement st = compile(sb.toString(), args.toArray());
			try {
				// No row with that id gives false, and nothing is inserted.
				return st.executeUpdateDelete() > 0;
			} finally {
				st.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "updateById failed", e);
			return false;
		}
	}

	/** 主键对应的行存在则更新, 否则插入 */
	public boolean updateOrInsertById(Object entity) {
		try {
			Table table = createTable(entity.getClass());
			Object id = table.getId().getField().get(entity);
			// The existence check and the write are separate statements, not one transaction; zero
			// matches takes the insert path.
			if (count(entity.getClass(), "\"" + table.getId().getName() + "\" = ?", id) > 0) {
				return updateById(entity);
			}
			return insert(entity);
		} catch (Exception e) {
			Log.e(TAG, "updateOrInsertById failed", e);
			return false;
		}
	}

	private Table createTable(Class<?> clazz) {
		Table table = TableFactory.getTable(clazz);
		// The cache lives only in this instance, so a rebuilt instance sends each create statement
		// again.
		if (!createdTables.contains(table.getTableName())) {
			dbHelper.getDatabase().execSQL(table.getCreateSql());
			// Added only after execSQL succeeds, so a failed create is tried again on the next
			// call.
			createdTables.add(table.getTableName());
		}
		return table;
	}

	/** 插入一行; 自增主键不写入, 插入后回填到实体 */
	private void insertRow(Object entity) throws Exception {
		Table table = TableFactory.getTable(entity.getClass());
		// With an autoincrement key the id column is left out so SQLite assigns it; otherwise
		// every column is written, id included.
		Column id = table.isAutoIncrement() ? table.getId() : null;
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		List<Object> args = new ArrayList<Object>();
		for (Column c : table.getColumns().values()) {
			if (c != id) {
				names.append(args.isEmpty() ? "\"" : ", \"").append(c.getName()).append('"');
				marks.append(args.isEmpty() ? "?" : ", ?");
				args.add(c.getField().get(entity));
			}
		}
		SQLiteStatement st = compile("insert into \"" + table.getTableName() + "\" (" + names + ") values (" + marks + ")",
				args.toArray());
		try {
			long rowId = st.executeInsert();
			// executeInsert gives -1 when no row was inserted, and the field then keeps its value;
			// an int or Integer id gets the row id narrowed to int, a long or Long gets it as is,
			// other types are left unset.
			if (id != null && rowId != -1) {
				Field f = id.getField();
				if (f.getType() == int.class || f.getType() == Integer.class) {
					f.set(entity, (int) rowId);
				} else if (f.getType() == long.class || f.getType() == Long.class) {
					f.set(entity, rowId);
				}
			}
		} finally {
			st.close();
		}
	}

	private SQLiteStatement compile(String sql, Object[] args) {
		SQLiteStatement st = dbHelper.getDatabase().compileStatement(sql);
		for (int i = 0; i < args.length; i++) {
			// Statement parameters are 1-based, hence i + 1; each value is bound according to its
			// Java type.
			DatabaseUtils.bindObjectToProgram(st, i + 1, args[i]);
		}
		return st;
	}

	/** 查询并按类型绑定参数(数字、布尔不转成字符串) */
	private Cursor query(String sql, final Object[] args) {
		// rawQuery's own arguments are strings only, so the factory binds each value by its type
		// when the query is created, and the argument array passed to rawQueryWithFactory is null.
		return dbHelper.getDatabase().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
				// A null args array binds nothing.
				for (int i = 0; args != null && i < args.length; i++) {
					DatabaseUtils.bindObjectToProgram(query, i + 1, args[i]);
				}
				return new SQLiteCursor(driver, editTable, query);
			}
		}, sql, null, null);
	}

	/** 按列名(不区分大小写)把当前行写入新实体, 实体中没有的列忽略 */
	private Object toEntity(Table table, Cursor c) throws Exception {
		// setAccessible lets a private no-argument constructor be used; an entity without one
		// fails here and the query logs the error.
		Constructor<?> ctor = table.getEntityClass().getDeclaredConstructor();
		ctor.setAccessible(true);
		Object entity = ctor.newInstance();
		for (int i = 0; i < c.getColumnCount(); i++) {
			// Result columns that match no entity field are skipped.
			Column column = table.findColumn(c.getColumnName(i));
			if (column == null) {
				continue;
			}
			Field f = column.getField();
			Class<?> t = f.getType();
			// NULL leaves primitive fields at their default of 0 or false and sets boxed fields to
			// null.
			if (c.isNull(i)) {
				if (!t.isPrimitive()) {
					f.set(entity, null);
				}
			} else if (t == int.class || t == Integer.class) {
				f.set(entity, c.getInt(i));
			} else if (t == long.class || t == Long.class) {
				f.set(entity, c.getLong(i));
			} else if (t == double.class || t == Double.class) {
				f.set(entity, c.getDouble(i));
			} else if (t == float.class || t == Float.class) {
				f.set(entity, c.getFloat(i));
			} else if (t == short.class || t == Short.class) {
				f.set(entity, c.getShort(i));
			} else if (t == boolean.class || t == Boolean.class) {
				// Booleans are read as integers, any nonzero value giving true.
				f.set(entity, c.getInt(i) != 0);
			} else if (t == String.class) {
				// Field types not listed, such as byte[], keep the value set by the constructor.
				f.set(entity, c.getString(i));
			}
		}
		return entity;
	}
}
