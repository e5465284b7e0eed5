// Part of the stand-in of the company server: starts the HTTP server on 127.0.0.1, builds its H2 database
// (Oracle mode) from the class-path scripts /server/*.sql and routes each path to a handler.
package com.bralaren.tiezhong.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {
	static final String BASE = "AndroidServiceTieZhong/";
	static final String M8 = BASE + "m8/";
	/** Schema first, then functions, then seed rows; add new files here. */
	private static final String[] SCRIPTS = {"01-schema-base", "02-schema-bill", "03-schema-scan", "04-functions", "10-seed", "24-seed-scan"};
	private static final AtomicInteger SEQ = new AtomicInteger();

	interface Handler {
		/** Returns a String (sent as is), a byte[] or an object sent as JSON. */
		Object handle(Req r) throws Exception;
	}

	private final Map<String, Handler> routes = new HashMap<>();
	final Map<String, String> sessions = new ConcurrentHashMap<>();
	volatile String lastEmpCode;
	private final Connection db;
	private final HttpServer http;

	private StubServer(int port) throws Exception {
		db = new org.h2.Driver().connect("jdbc:h2:mem:stub" + SEQ.incrementAndGet() + "_" + System.nanoTime()
				+ ";MODE=Oracle;DB_CLOSE_DELAY=-1", new Properties());
		for (String s : SCRIPTS)
			Db.runScript(db, "/server/" + s + ".sql");
		M8Account.register(this);
		M8Init.register(this);
		M8Scan.register(this);
		M8Query.register(this);
		M8Record.register(this);
		Basedata.register(this);
		Pic.register(this);
		Address.register(this);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (Exception e) {
			throw new IllegalStateException("stub server did not start", e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String address() {
		return "127.0.0.1:" + port();
	}

	public Connection db() {
		return db;
	}

	public void stop() {
		http.stop(0);
		try {
			db.createStatement().execute("SHUTDOWN");
		} catch (Exception ignored) {
		}
	}

	/** path without the leading "/"; a path ending in "*" matches every path below its folder. */
	void route(String path, Handler h) {
		routes.put(path, h);
	}

	private void serve(HttpExchange ex) {
		Object out;
		int code = 200;
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			Handler h = routes.get(path);
			if (h == null)
				h = routes.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
			if (h == null) {
				code = 404;
				out = "no such path: " + path;
			} else {
				Req r = new Req(this, ex);
				synchronized (this) {
					out = h.handle(r);
				}
				if (r.type != null)
					ex.getResponseHeaders().set("Content-Type", r.type);
			}
		} catch (Exception e) {
			code = 500;
			out = String.valueOf(e);
		}
		try {
			byte[] b = out instanceof byte[] ? (byte[]) out
					: (out instanceof String ? (String) out : Req.GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
			if (!ex.getResponseHeaders().containsKey("Content-Type"))
				ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(b);
			}
		} catch (Exception ignored) {
		} finally {
			ex.close();
		}
	}

	public static void main(String[] args) {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub server on " + s.address());
	}
}
