package com.zaldavia.yixin.android.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;

import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.standin.StandInServer;
import com.zaldavia.yixin.standin.Store;

import io.moquette.broker.Server;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The push side of a device run: the MQTT broker the stand-in's sign-in reply names (in-process,
 * on loopback), and the binding of the app's daemon service, which the system makes on a device.
 */
public final class PushChannel {
	private static Server broker;

	/** Starts the broker once per test JVM and points the stand-in's lps port at it. */
	static synchronized Server start(StandInServer server) throws Exception {
		if (broker == null) {
			int port;
			try (ServerSocket s = new ServerSocket(0)) {
				port = s.getLocalPort();
			}
			Properties p = new Properties();
			p.setProperty("host", StandInServer.HOST);
			p.setProperty("port", String.valueOf(port));
			p.setProperty("allow_anonymous", "true");
			p.setProperty("persistence_enabled", "false");
			p.setProperty("telemetry_enabled", "false");
			broker = new Server();
			broker.startServer(p);
			server.lpsPort = port;
		}
		return broker;
	}

	/**
	 * Registers the receivers that the manifest declares, with their intent filters, as the
	 * system does on install (this Robolectric setup reads the manifest from the resource apk and
	 * registers none). Does nothing when they are registered already.
	 */
	static void registerManifestReceivers() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			if (w.broadcastReceiver instanceof ProcessReciver) {
				return;
			}
		}
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/AndroidManifest.xml"));
		NodeList receivers = doc.getElementsByTagName("receiver");
		for (int i = 0; i < receivers.getLength(); i++) {
			Element r = (Element) receivers.item(i);
			NodeList actions = r.getElementsByTagName("action");
			if (actions.getLength() == 0) {
				continue;
			}
			IntentFilter filter = new IntentFilter();
			for (int j = 0; j < actions.getLength(); j++) {
				filter.addAction(((Element) actions.item(j)).getAttribute("android:name"));
			}
			String name = r.getAttribute("android:name");
			Class<?> type = Class.forName(name.startsWith(".") ? app.getPackageName() + name : name);
			try {
				app.registerReceiver((BroadcastReceiver) type.getDeclaredConstructor().newInstance(), filter);
			} catch (NoSuchMethodException e) {
				// a receiver the app registers itself (it takes arguments); the system can't make it
			}
		}
	}

	/** The alarm set for a broadcast of this action; null when none is set. */
	static ShadowAlarmManager.ScheduledAlarm alarm(String action) {
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm found = null;
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			if (a.operation != null && action.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
				found = a;
			}
		}
		return found;
	}

	/** The broker drops the client with this id, as a lost network would. */
	static void drop(String clientId) {
		broker.disconnectClient(clientId);
	}

	/** True when a client with this id (the app's push client uses the uid) is connected. */
	public static boolean connected(String clientId) {
		return broker.listConnectedClients().stream().anyMatch(c -> clientId.equals(c.getClientID()));
	}

	/** The app's singletons (manager package) that hold stores, handlers and listeners. */
	private static final String[] MANAGERS = { "AllianceResponseHandler", "BackgroundTask", "CircleManager",
			"ConsultingManager", "DataRequestManager", "DeviceDataManager", "DoctorDataManager", "EvaluationDataManager",
			"FavoriteResponseHandler", "HealthCacheManager", "HomeDocManager", "LifeClockManager", "LoginManager",
			"OfflineMessageHandler", "PersonalInfoManager", "QueryThread", "SessionManager", "StatReporter",
			"TalkExManager", "TalkManager", "UpgradeManager" };

	/**
	 * The state a new process starts without, which the JVM keeps from the last test: the database,
	 * the managers (with their daos), the connection to the daemon service. Call before making the
	 * test's Device.
	 */
	static void newProcess() throws Exception {
		AppContext.messenger = null;
		AppContext.listener = null;
		Field db = DatabaseManager.class.getDeclaredField("instance");
		db.setAccessible(true);
		DatabaseManager old = (DatabaseManager) db.get(null);
		if (old != null) {
			Field handle = DatabaseManager.class.getDeclaredField("database");
			handle.setAccessible(true);
			SQLiteDatabase database = (SQLiteDatabase) handle.get(old);
			if (database != null && database.isOpen()) {
				database.close();
			}
			db.set(null, null);
		}
		for (String name : MANAGERS) {
			Field instance = Class.forName("com.zaldavia.yixin.android.manager." + name).getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/**
	 * A new process with its push side: newProcess, the broker started and the manifest receivers
	 * registered. (The test's Device then makes the daemon service bindable.)
	 */
	public static void newProcessWithPush(StandInServer server) throws Exception {
		newProcess();
		start(server);
		registerManifestReceivers();
	}

	/** Another user (made here) sends text to the account of mobile, as that user's app does. */
	static void sendText(StandInServer server, String fromMobile, String toMobile, String text) throws Exception {
		Store.Account to = server.store.accounts.get(toMobile);
		Store.Account from = server.store.accounts.get(fromMobile);
		if (from == null) {
			from = server.store.addAccount(fromMobile, "User " + fromMobile.substring(7), "secret00", 1);
		}
		JSONObject sent = post(server, "/yixin/1.0/send_mms.php", "ss", server.store.newSession(from), "uid",
				String.valueOf(to.uid), "id", "m" + System.nanoTime(), "mime", "text/plain", "text", text, "time",
				String.valueOf(System.currentTimeMillis()));
		if (!"0".equals(sent.getString("oper_result"))) {
			throw new AssertionError("send_mms refused: " + sent);
		}
	}

	/** A request to the stand-in as another device makes it; the JSON reply. */
	static JSONObject post(StandInServer server, String path, String... nameValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < nameValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(nameValues[i]).append('=')
					.append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + StandInServer.HOST + ":" + server.port() + path)
				.openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream os = c.getOutputStream()) {
			os.write(body.toString().getBytes("UTF-8"));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) > 0) {
				out.write(b, 0, n);
			}
		}
		return new JSONObject(out.toString("UTF-8"));
	}
}
