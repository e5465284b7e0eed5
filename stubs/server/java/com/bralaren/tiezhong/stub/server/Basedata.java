// Part of the stand-in of the company server: the basedata endpoint (form fields json + method, both ways
// gzip + Base64): qryDATABASE_INTERFACE runs the app's SQL as sent, saveTAB_TABLES applies
// <TABLE>_ADD / _DEL / _UPT rows.
package com.bralaren.tiezhong.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Basedata {
	/** key columns of an _UPT row where the table's primary key is not the one the app uses */
	private static final Map<String, List<String>> UPDATE_KEYS = Collections.singletonMap("TAB_PROBLEM",
			java.util.Arrays.asList("BILL_CODE", "REGISTER_DATE"));

	private Basedata() {
	}

	static void register(StubServer s) {
		s.route(StubServer.BASE + "basedata", Basedata::handle);
	}

	static Object handle(Req r) throws Exception {
		Map<String, Object> out;
		try {
			JsonObject o = new JsonParser().parse(Codec.decode(r.p("json"))).getAsJsonObject();
			if ("qryDATABASE_INTERFACE".equals(r.p("method")))
				out = query(r.db(), o);
			else if ("saveTAB_TABLES".equals(r.p("method")))
				out = save(r.db(), o);
			else
				out = reply("404", "未知方法:" + r.p("method"), null);
		} catch (Exception e) {
			out = reply("500", "请求解析失败:" + e, null);
		}
		r.type = "text/plain;charset=UTF-8";
		return Codec.encode(Req.GSON.toJson(out));
	}

	/** the envelope; extra = more ErrorBean keys and values (Result_sql, TableName) */
	private static Map<String, Object> reply(String code, String msg, List<Map<String, Object>> rows, Object... extra) {
		Map<String, Object> err = Req.map("ErrorCode", code, "ErrorMsg", msg);
		err.putAll(Req.map(extra));
		return Req.map("ErrorList", Collections.singletonList(err), "DATABASE", rows == null ? new ArrayList<>() : rows, "msg", msg);
	}

	/** {"DATABASE_QRY":[{"SQL":"…"}]}: the rows of every SQL, in order */
	static Map<String, Object> query(Connection c, JsonObject o) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (JsonElement q : o.getAsJsonArray("DATABASE_QRY")) {
			String sql = q.getAsJsonObject().get("SQL").getAsString();
			try (Statement st = c.createStatement()) {
				if (st.execute(sql))
					try (ResultSet rs = st.getResultSet()) {
						rows.addAll(Db.read(rs));
					}
			} catch (SQLException e) {
				return reply("500", e.getMessage(), null, "Result_sql", sql);
			}
		}
		return reply("200", "查询成功", rows);
	}

	/** {"<TABLE>_ADD|_DEL|_UPT":[{COLUMN: value}]} in one transaction */
	static Map<String, Object> save(Connection c, JsonObject o) throws SQLException {
		c.setAutoCommit(false);
		String table = null;
		try {
			for (Map.Entry<String, JsonElement> e : o.entrySet()) {
				int at = e.getKey().lastIndexOf('_');
				table = e.getKey().substring(0, Math.max(at, 0)).toUpperCase();
				String op = e.getKey().substring(at + 1).toUpperCase();
				Set<String> cols = Db.columns(c, table);
				if (cols.isEmpty() || !(op.equals("ADD") || op.equals("DEL") || op.equals("UPT")))
					throw new SQLException("不支持的表或操作:" + e.getKey());
				for (JsonElement el : e.getValue().getAsJsonArray()) {
					Map<String, Object> v = new LinkedHashMap<>();
					for (Map.Entry<String, JsonElement> f : el.getAsJsonObject().entrySet())
						v.put(f.getKey().toUpperCase(), f.getValue().isJsonNull() ? null : f.getValue().getAsString());
					if (op.equals("ADD")) {
						if (cols.contains("GUID") && v.get("GUID") == null)
							v.put("GUID", UUID.randomUUID().toString());
						Db.insert(c, table, v);
					} else if (op.equals("DEL"))
						delete(c, table, cols, v);
					else
						update(c, table, cols, v);
				}
			}
			c.commit();
			return reply("200", "保存成功", null);
		} catch (SQLException ex) {
			c.rollback();
			return reply("500", ex.getMessage(), null, "TableName", table);
		} finally {
			c.setAutoCommit(true);
		}
	}

	/** deletes the rows equal to every non-null value given; nothing when none is given */
	private static void delete(Connection c, String table, Set<String> cols, Map<String, Object> v) throws SQLException {
		StringBuilder where = new StringBuilder();
		List<Object> args = new ArrayList<>();
		for (Map.Entry<String, Object> e : v.entrySet())
			if (e.getValue() != null && cols.contains(e.getKey())) {
				where.append(where.length() > 0 ? " and " : "").append(e.getKey()).append(" = ?");
				args.add(e.getValue());
			}
		if (where.length() > 0)
			Db.update(c, "delete from " + table + " where " + where, args.toArray());
	}

	/** key columns: <COLUMN>_OLDE entries, else UPDATE_KEYS, else the primary key; the other values are set */
	private static void update(Connection c, String table, Set<String> cols, Map<String, Object> v) throws SQLException {
		Set<String> keys = new LinkedHashSet<>();
		Map<String, Object> where = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : v.entrySet())
			if (e.getKey().endsWith("_OLDE"))
				where.put(e.getKey().substring(0, e.getKey().length() - 5), e.getValue());
		if (where.isEmpty()) {
			if (UPDATE_KEYS.containsKey(table))
				keys.addAll(UPDATE_KEYS.get(table));
			else
				try (ResultSet rs = c.getMetaData().getPrimaryKeys(null, "PUBLIC", table)) {
					while (rs.next())
						keys.add(rs.getString("COLUMN_NAME"));
				}
			for (String k : keys)
				where.put(k, v.get(k));
		}
		StringBuilder sql = new StringBuilder();
		List<Object> args = new ArrayList<>();
		for (Map.Entry<String, Object> e : v.entrySet())
			if (cols.contains(e.getKey()) && !where.containsKey(e.getKey())) {
				sql.append(sql.length() > 0 ? ", " : "").append(e.getKey()).append(" = ?");
				args.add(e.getValue());
			}
		if (sql.length() == 0 || where.isEmpty())
			throw new SQLException("没有可更新的列或条件:" + table);
		sql.insert(0, "update " + table + " set ").append(" where ");
		int i = 0;
		for (Map.Entry<String, Object> e : where.entrySet()) {
			if (!cols.contains(e.getKey()))
				throw new SQLException("列不存在:" + e.getKey());
			sql.append(i++ > 0 ? " and " : "").append(e.getKey()).append(" = ?");
			args.add(e.getValue());
		}
		Db.update(c, sql.toString(), args.toArray());
	}
}
