// Part of the stand-in of the company server: small JDBC helpers (rows as maps keyed by column label,
// dates as "yyyy-MM-dd HH:mm:ss", text NULL as "") and the SQL script runner.
package com.bralaren.tiezhong.stub.server;

import org.h2.util.ScriptReader;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Db {
	private Db() {
	}

	static List<Map<String, Object>> rows(Connection c, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++)
				ps.setObject(i + 1, args[i]);
			try (ResultSet rs = ps.executeQuery()) {
				return read(rs);
			}
		}
	}

	/** first row or null */
	static Map<String, Object> one(Connection c, String sql, Object... args) throws SQLException {
		List<Map<String, Object>> l = rows(c, sql, args);
		return l.isEmpty() ? null : l.get(0);
	}

	static int update(Connection c, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++)
				ps.setObject(i + 1, args[i]);
			return ps.executeUpdate();
		}
	}

	static List<Map<String, Object>> read(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		List<Map<String, Object>> out = new ArrayList<>();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		while (rs.next()) {
			Map<String, Object> row = new LinkedHashMap<>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				Object v = rs.getObject(i);
				int t = md.getColumnType(i);
				if (v == null && (t == Types.VARCHAR || t == Types.CHAR || t == Types.CLOB || t == Types.NVARCHAR))
					v = "";
				else if (v instanceof java.util.Date)
					v = f.format((java.util.Date) v);
				else if (v instanceof BigDecimal)
					v = num((BigDecimal) v);
				else if (v instanceof byte[] || v instanceof java.sql.Blob)
					continue;
				row.put(md.getColumnLabel(i), v);
			}
			out.add(row);
		}
		return out;
	}

	static Number num(BigDecimal d) {
		return d.signum() == 0 || d.scale() <= 0 || d.stripTrailingZeros().scale() <= 0 ? (Number) d.longValue() : (Number) d.doubleValue();
	}

	/** upper-case column names of a table (empty when there is no such table) */
	static Set<String> columns(Connection c, String table) throws SQLException {
		Set<String> s = new LinkedHashSet<>();
		for (Map<String, Object> r : rows(c, "select COLUMN_NAME from INFORMATION_SCHEMA.COLUMNS where TABLE_SCHEMA = 'PUBLIC'"
				+ " and TABLE_NAME = ? order by ORDINAL_POSITION", table.toUpperCase()))
			s.add((String) r.get("COLUMN_NAME"));
		return s;
	}

	/** inserts the given values whose keys are columns of the table */
	static int insert(Connection c, String table, Map<String, ?> values) throws SQLException {
		Set<String> cols = columns(c, table);
		List<Object> args = new ArrayList<>();
		StringBuilder names = new StringBuilder(), marks = new StringBuilder();
		for (Map.Entry<String, ?> e : values.entrySet())
			if (cols.contains(e.getKey().toUpperCase())) {
				names.append(names.length() > 0 ? "," : "").append(e.getKey().toUpperCase());
				marks.append(marks.length() > 0 ? "," : "").append('?');
				args.add(e.getValue());
			}
		return update(c, "insert into " + table + " (" + names + ") values (" + marks + ")", args.toArray());
	}

	static void runScript(Connection c, String resource) throws Exception {
		try (InputStreamReader in = new InputStreamReader(Db.class.getResourceAsStream(resource), StandardCharsets.UTF_8);
			 Statement st = c.createStatement()) {
			ScriptReader r = new ScriptReader(in);
			for (String sql; (sql = r.readStatement()) != null; )
				if (!sql.trim().isEmpty())
					st.execute(sql);
		}
	}
}
