/*
 * Part of the backend stand-in (see StandInServer): the core jobs (push, location upload,
 * upgrade; the hourly headline pull is answered by HealthRoutes). Push: whatever is stored for an account (e.g. a message in TalkRoutes' inbox) is
 * announced by a retained MQTT message on the topic named by the account's uid, at the broker that
 * the sign-in reply names (lps_server, StandInServer.lpsPort); the app then fetches it with
 * get_message.php. Releases: check_update.php answers from the newest release published here, and
 * its apk is served by a download host of this stand-in.
 */
package com.zaldavia.yixin.standin;

import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CoreRoutes {
	private static final String API = "/yixin/1.0/";
	private static final String APK = "/yixin/apk/";

	/** One app release: its version, its notes, the lowest version still allowed, its apk. */
	public static final class Release {
		public final String version;
		public final String description;
		public final String minVersion;
		public final byte[] apk;

		public Release(String version, String description, String minVersion, byte[] apk) {
			this.version = version;
			this.description = description;
			this.minVersion = minVersion;
			this.apk = apk;
		}

		String fileName() {
			return "yixin-" + version + ".apk";
		}
	}

	private static volatile CoreRoutes current;

	private final StandInServer server;
	private MqttClient publisher;
	private HttpServer downloads;
	private volatile Release release;
	/** How many times a release's apk was downloaded. */
	public final java.util.concurrent.atomic.AtomicInteger apkDownloads = new java.util.concurrent.atomic.AtomicInteger();
	/** The last location each account uploaded, by uid: longitude, latitude. */
	public final Map<Long, double[]> locations = new ConcurrentHashMap<Long, double[]>();

	private CoreRoutes(StandInServer server) {
		this.server = server;
	}

	/** The core routes of the running stand-in. */
	public static CoreRoutes get() {
		return current;
	}

	/** Tells the push client of uid that something waits for it (get_message.php). */
	public static void push(long uid) {
		CoreRoutes c = current;
		if (c != null) {
			c.publish(uid);
		}
	}

	private synchronized void publish(long uid) {
		try {
			String uri = "tcp://" + StandInServer.HOST + ":" + server.lpsPort;
			if (publisher == null || !publisher.isConnected() || !publisher.getServerURI().equals(uri)) {
				publisher = new MqttClient(uri, "standin-" + server.port(), new MemoryPersistence());
				publisher.connect();
			}
			MqttMessage m = new MqttMessage(String.valueOf(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
			m.setQos(1);
			// Retained, so a client that subscribes later still learns of it (the app clears it).
			m.setRetained(true);
			publisher.publish(String.valueOf(uid), m);
		} catch (MqttException e) {
			// No broker: the app finds the message on its next fetch.
			System.out.println("stand-in push to " + uid + " failed: " + e);
			publisher = null;
		}
	}

	/** Makes release the newest one (null: none): check_update.php offers it, its apk can be downloaded. */
	public synchronized void publishRelease(Release release) throws IOException {
		if (downloads == null) {
			downloads = HttpServer.create(new InetSocketAddress(StandInServer.HOST, 0), 0);
			downloads.createContext(APK, exchange -> {
				Release r = this.release;
				String path = exchange.getRequestURI().getPath();
				if (r == null || !path.equals(APK + r.fileName())) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					apkDownloads.incrementAndGet();
					exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
					exchange.sendResponseHeaders(200, r.apk.length);
					OutputStream os = exchange.getResponseBody();
					os.write(r.apk);
					os.close();
				}
				exchange.close();
			});
			downloads.start();
		}
		this.release = release;
	}

	/** "1.2.3" as 1002003. */
	private static long versionCode(String version) {
		long code = 0;
		for (String part : (version == null ? "" : version).split("\\.")) {
			try {
				code = code * 1000 + Integer.parseInt(part);
			} catch (NumberFormatException e) {
				code = code * 1000;
			}
		}
		return code;
	}

	static void register(final StandInServer server) {
		final CoreRoutes c = new CoreRoutes(server);
		current = c;

		server.route(API + "check_update.php", (r, reply) -> {
			Release rel = c.release;
			// Offered only to an older client ("cv" its version).
			if (rel == null || versionCode(rel.version) <= versionCode(r.get("cv"))) {
				reply.put("download_url", "");
				reply.put("update_version", "");
				reply.put("update_description", "");
				reply.put("file_name", "");
				reply.put("file_size", "0");
				reply.put("apk_size", "0");
				reply.put("min_version", "");
				return 0;
			}
			reply.put("download_url", "http://" + StandInServer.HOST + ":" + c.downloads.getAddress().getPort() + APK + rel.fileName());
			reply.put("update_version", rel.version);
			reply.put("update_description", rel.description);
			reply.put("file_name", rel.fileName());
			reply.put("file_size", String.valueOf(rel.apk.length));
			reply.put("apk_size", String.valueOf(rel.apk.length / 1048576f));
			reply.put("min_version", rel.minVersion);
			return 0;
		});

		server.sessionRoute(API + "update_my_location.php", (r, reply) -> {
			c.locations.put(r.account.uid, new double[] { Double.parseDouble(r.get("longitude")),
					Double.parseDouble(r.get("latitude")) });
			return 0;
		});
	}
}
