// Part of the stand-in of the company server: one request (query-string, url-encoded form and multipart
// parameters, the uploaded file, the session user) and the reply envelopes.
package com.bralaren.tiezhong.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class Req {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	final StubServer server;
	final HttpExchange ex;
	final Map<String, String> params = new LinkedHashMap<>();
	/** first file part of a multipart body, with its file name */
	byte[] file;
	String fileName;
	/** reply content type, when not JSON */
	String type;

	Req(StubServer server, HttpExchange ex) throws Exception {
		this.server = server;
		this.ex = ex;
		form(ex.getRequestURI().getRawQuery());
		byte[] body = readAll(ex.getRequestBody());
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (ct.toLowerCase().startsWith("multipart/"))
			multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim());
		else if (body.length > 0)
			form(new String(body, StandardCharsets.UTF_8));
	}

	Connection db() {
		return server.db();
	}

	/** parameter value, "" when absent */
	String p(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	/** parameter value, null when absent or empty */
	String n(String name) {
		return p(name).isEmpty() ? null : p(name);
	}

	/** the user of this request's session (else the last one who logged in): EMP_CODE, EMP_NAME, SITE_CODE, SITE_NAME, … */
	Map<String, Object> user() throws Exception {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		String emp = null;
		if (cookie != null)
			for (String c : cookie.split(";\\s*"))
				if (c.startsWith("JSESSIONID="))
					emp = server.sessions.get(c.substring(11));
		if (emp == null)
			emp = server.lastEmpCode;
		return emp == null ? null : Db.one(db(), "select e.*, s.SITE_NAME, s.TYPE from TAB_EMPLOYEE e"
				+ " join TAB_SITE s on s.SITE_CODE = e.SITE_CODE where e.EMP_CODE = ?", emp);
	}

	/** starts a session for the employee (cookie JSESSIONID) */
	void login(String empCode) {
		String id = UUID.randomUUID().toString().replace("-", "");
		server.sessions.put(id, empCode);
		server.lastEmpCode = empCode;
		ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
	}

	/** JGFilter envelope {"stauts":…,"msg":…,"data":…} */
	static Map<String, Object> filter(int stauts, String msg, Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("stauts", stauts);
		m.put("msg", msg);
		if (data != null)
			m.put("data", data);
		return m;
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private void form(String s) {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				params.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
		}
	}

	private static String decode(String s) {
		// a raw (not percent-encoded) UTF-8 query reaches us as ISO-8859-1 characters
		boolean raw = false;
		for (char c : s.toCharArray())
			raw |= c > 0x7f && c <= 0xff;
		if (raw)
			s = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private void multipart(byte[] body, String boundary) {
		byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, sep, 0);
		while (at >= 0) {
			int start = at + sep.length + 2;
			int next = indexOf(body, sep, start);
			if (next < 0 || start >= body.length)
				break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next)
				break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			String name = attr(head, "name");
			String fn = attr(head, "filename");
			if (fn != null) {
				if (fileName == null) {
					fileName = fn;
					file = content;
				}
			} else if (name != null)
				params.put(name, new String(content, StandardCharsets.UTF_8));
			at = next;
		}
	}

	private static String attr(String head, String key) {
		for (String part : head.split("[;\r\n]")) {
			part = part.trim();
			if (part.startsWith(key + "="))
				return part.substring(key.length() + 1).replace("\"", "");
		}
		return null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; )
			bo.write(buf, 0, n);
		return bo.toByteArray();
	}
}
