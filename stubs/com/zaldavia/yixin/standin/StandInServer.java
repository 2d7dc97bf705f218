/*
 * Stand-in for the app's backend (the real one can't be had). Plain http on loopback, state in
 * memory: it answers each path the app calls with the fields the app reads, computed from what
 * earlier requests stored. Replies are JSON objects with "oper_result" (0 = success, else the
 * backend's error code) and the other fields as the app's HttpUtils.parseResponse reads them.
 * Routes are grouped by job in the *Routes classes beside this one.
 */
package com.zaldavia.yixin.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
	public static final String HOST = "127.0.0.1";
	public static final int DEFAULT_PORT = 18080;

	/** One request: its path, the parameters of its query string and form body, and the files its form carries by part name. */
	public static class Request {
		public final String path;
		public final Map<String, String> params;
		public final Map<String, byte[]> files;
		public final Store.Account account;

		Request(String path, Map<String, String> params, Map<String, byte[]> files, Store.Account account) {
			this.path = path;
			this.params = params;
			this.files = files;
			this.account = account;
		}

		public String get(String name) {
			return params.get(name);
		}

		public long getLong(String name, long def) {
			String v = params.get(name);
			return v == null || v.isEmpty() ? def : Long.parseLong(v);
		}
	}

	public interface Route {
		/** Fills reply and returns the oper_result code. */
		int handle(Request request, JSONObject reply) throws Exception;
	}

	private final HttpServer server;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, Route> sessionRoutes = new HashMap<String, Route>();
	private final Map<String, FileRoute> fileRoutes = new HashMap<String, FileRoute>();
	public final Store store = new Store();
	/** Port of the push (MQTT) broker that the sign-in reply names. */
	public int lpsPort = 1883;

	public StandInServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
		server.createContext("/", this::serve);
		server.setExecutor(Executors.newFixedThreadPool(4));
		AccountRoutes.register(this);
		AppointmentRoutes.register(this);
		HomeDocRoutes.register(this);
		HealthPlanRoutes.register(this);
		EvaluateRoutes.register(this);
		ConsultRoutes.register(this);
		AllianceRoutes.register(this);
		TalkRoutes.register(this);
		FriendRoutes.register(this);
		CircleRoutes.register(this);
		DoctorSearchRoutes.register(this);
		HrepRoutes.register(this);
		FinanceRoutes.register(this);
		KserRoutes.register(this);
		CoreRoutes.register(this);
		HealthRoutes.register(this);
		WidgetsRoutes.register(this);
		ServiceRoutes.register(this);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** A path that needs no session. */
	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** A file download: the body is the file's bytes (the account is set when the request carries a session). */
	public interface FileRoute {
		/** The file's bytes; null when there is no such file. */
		byte[] handle(Request request) throws Exception;
	}

	/** Files under a path prefix (ending in "/"), or one file path. */
	public void fileRoute(String path, FileRoute route) {
		fileRoutes.put(path, route);
	}

	/** A path that needs the session ("ss") of a signed-in account. */
	public void sessionRoute(String path, Route route) {
		sessionRoutes.put(path, route);
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = new HashMap<String, String>();
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			parseQuery(exchange.getRequestURI().getRawQuery(), params);
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			byte[] body = readAll(exchange.getRequestBody());
			if (type != null && type.startsWith("multipart/form-data")) {
				Multipart.parse(body, type, params, files);
			} else {
				parseQuery(new String(body, StandardCharsets.UTF_8), params);
			}
			FileRoute file = fileRoutes.get(path);
			if (file == null && path.lastIndexOf('/') > 0) {
				file = fileRoutes.get(path.substring(0, path.lastIndexOf('/') + 1));
			}
			if (file != null) {
				byte[] bytes = file.handle(new Request(path, params, files, store.bySession(params.get("ss"))));
				if (bytes == null) {
					exchange.sendResponseHeaders(404, -1);
					return;
				}
				exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream os = exchange.getResponseBody();
				os.write(bytes);
				os.close();
				return;
			}
			JSONObject reply = new JSONObject();
			int code;
			Route route = routes.get(path);
			if (route != null) {
				code = route.handle(new Request(path, params, files, null), reply);
			} else if ((route = sessionRoutes.get(path)) != null) {
				Store.Account account = store.bySession(params.get("ss"));
				code = account == null ? 1011 : account.banned ? 1999 : route.handle(new Request(path, params, files, account), reply);
			} else {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			reply.put("oper_result", String.valueOf(code));
			byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static void parseQuery(String query, Map<String, String> params) throws IOException {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** Page n (from 1) of list, size rows a page; empty below page 1 and past the end. */
	static <T> List<T> page(List<T> list, int page, int size) {
		int from = (page - 1) * size;
		return from < 0 || from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
	}

	/** Runs the stand-in on its default port until the process is stopped. */
	public static void main(String[] args) throws IOException {
		StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		s.start();
		System.out.println("stand-in server on http://" + HOST + ":" + s.port());
	}
}
