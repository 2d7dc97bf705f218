/*
 * Part of the backend stand-in (see StandInServer): the sky clinic's K services.
 * The K-service catalog is the system's table of service kinds (id 10 and up). A doctor applies
 * for K (k_refer_apply): his state "k" goes from 0 (none) to 1 (under review); the backend's
 * reviewers pass an application (its K number, >= 10, is then the doctor's K level), which no request
 * of the app does: a test's own call, raiseLevel, does it here. A patient's order
 * (k_create_order) is kept as pending (0) and unpaid: the deposit goes through payment, which the
 * stand-ins answer unpaid (fitpay_service_pay: the health wallet's check passes, a payment is
 * refused). Cancelling (fitpay_service_cancle) closes the order (2).
 * Health reps' K work: a rep's jobs and doctors are kept in HrepRoutes. h_user_commit_meet_info (kid an
 * order, t the time, c the place) stores a meeting on the order, which the order's patient and
 * doctor then find in h_get_user_meet_list (flag 0).
 * Error codes: 1018 no such order or doctor, 6010 the catalog version is current, 5013 K is not
 * verified for this doctor.
 */
package com.zaldavia.yixin.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class KserRoutes {
	private static final String API = "/yixin/1.0/";
	private static final int PAGE_SIZE = 10;

	/** The catalog: id, name, money (K coins), deposit, cycle (days), panel (min. experts), rate, resume, position, status. */
	private static final Object[][] CATALOG = {
			{10, "K1 Clinic consultation", 100.0, 20.0, 30, 0, 80, "One month of online consultations", 1, 1},
			{11, "K2 Expert clinic", 300.0, 50.0, 90, 3, 75, "Three months of consultations with the expert group", 2, 1},
	};
	private static final String CATALOG_VERSION = "2";

	static final class Order {
		String id;
		long patient;
		long doctor;
		int kn;
		String content;
		int state;
		long created;
		long closed;
	}

	private final Store store;
	private final AtomicInteger nextOrder = new AtomicInteger(1);
	private final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
	/** Each doctor's K state as k_get_doc_state answers it (see above), his answers and his own description. */
	private final Map<Long, Integer> kState = new ConcurrentHashMap<Long, Integer>();
	private final Map<Long, String> applications = new ConcurrentHashMap<Long, String>();
	private final Map<Long, String> descriptions = new ConcurrentHashMap<Long, String>();

	/** Meetings on K orders: mdid, the order, time and place. */
	private final Map<String, String[]> meetings = new ConcurrentHashMap<String, String[]>();

	/** The routes of the last stand-in started. */
	static volatile KserRoutes current;

	private KserRoutes(Store store) {
		this.store = store;
	}

	/** A reviewer's pass of the doctor's K application: kn (>= 10) is his K level from now on. */
	public static void raiseLevel(long doctorUid, int kn) {
		current.kState.put(doctorUid, kn);
	}

	/** The doctor's K state: 0 none, 1 under review, his K level (>= 10) once passed. */
	int level(long doctorUid) {
		return kState.getOrDefault(doctorUid, 0);
	}

	private static Object[] catalog(int kn) {
		for (Object[] row : CATALOG) {
			if ((Integer) row[0] == kn) {
				return row;
			}
		}
		return null;
	}

	private static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	static void register(final StandInServer server) {
		final KserRoutes k = new KserRoutes(server.store);
		current = k;

		server.sessionRoute(API + "k_get_sys_service_info.php", (r, reply) -> {
			if (CATALOG_VERSION.equals(r.get("version"))) {
				return 6010;
			}
			JSONArray result = new JSONArray();
			String[] names = {"id", "name", "money", "deposit", "cycle", "panel", "rate", "resume", "position", "status"};
			for (Object[] row : CATALOG) {
				JSONObject o = new JSONObject();
				for (int i = 0; i < names.length; i++) {
					o.put(names[i], row[i] instanceof String ? URLEncoder.encode((String) row[i], "UTF-8") : row[i]);
				}
				result.put(o);
			}
			reply.put("result", result);
			reply.put("version", CATALOG_VERSION);
			return 0;
		});

		// di the doctor, sc the patient's description, ks the K service kind.
		server.sessionRoute(API + "k_create_order.php", (r, reply) -> {
			Store.Account doc = k.store.accountsByUid.get(r.getLong("di", 0));
			int kn = Integer.parseInt(r.get("ks"));
			if (doc == null || doc.role != 2 || kn < 10) {
				return 1018;
			}
			Order o = new Order();
			o.id = "K" + k.nextOrder.getAndIncrement();
			o.patient = r.account.uid;
			o.doctor = doc.uid;
			o.kn = kn;
			o.content = r.get("sc");
			o.created = System.currentTimeMillis();
			k.orders.put(o.id, o);
			// the doctor is told of the new order: SBM, op type 2 (a K order)
			TalkRoutes.current.deliver(doc.uid, new JSONObject().put("type", "SBM").put("ot", 2).put("src", r.account.uid)
					.put("srcm", r.account.mobile).put("time", o.created / 1000));
			reply.put("order_id", o.id);
			return 0;
		});

		// flag: the state listed; a doctor gets his patients' orders, a patient his own (newest first).
		server.sessionRoute(API + "k_get_service_list.php", (r, reply) -> {
			int flag = Integer.parseInt(r.get("flag"));
			boolean doctor = r.account.role == 2;
			List<Order> list = new ArrayList<Order>();
			for (Order o : k.orders.values()) {
				if (o.state == flag && (doctor ? o.doctor : o.patient) == r.account.uid) {
					list.add(o);
				}
			}
			list.sort((a, b) -> Long.compare(b.created, a.created));
			JSONArray result = new JSONArray();
			int page = (int) r.getLong("page", 1);
			for (Order o : StandInServer.page(list, Math.max(page, 1), PAGE_SIZE)) {
				Store.Account other = k.store.accountsByUid.get(doctor ? o.patient : o.doctor);
				JSONObject j = new JSONObject();
				j.put("uid", other.uid);
				j.put("rn", URLEncoder.encode(other.name, "UTF-8"));
				j.put("mobile", other.mobile);
				j.put("auth", doctor ? 0 : 1);
				j.put("piv", other.infoVersion);
				j.put("pav", other.avatarVersion);
				j.put("hp", "");
				j.put("rc", 0);
				j.put("duty", 0);
				j.put("lp", "");
				j.put("area", "");
				j.put("sex", 0);
				j.put("age", 0);
				j.put("serid", o.id);
				j.put("adId", String.valueOf(o.kn));
				j.put("st", URLEncoder.encode(time(o.created), "UTF-8"));
				j.put("et", o.closed == 0 ? "" : URLEncoder.encode(time(o.closed), "UTF-8"));
				j.put("sof", "0"); // unpaid
				j.put("nt", 0);
				result.put(j);
			}
			reply.put("result", result);
			return 0;
		});

		// serid the order: its K kind, the doctor's acceptance (2: not yet; nobody accepts here), the kind's
		// service content, the doctor's licence, the meeting on the order (h_user_commit_meet_info), its
		// times (st, et) and price; pt the payment type, 0 as long as it is unpaid.
		server.sessionRoute(API + "k_get_service_info.php", (r, reply) -> {
			Order o = k.orders.get(r.get("serid"));
			if (o == null || (o.patient != r.account.uid && o.doctor != r.account.uid)) {
				return 1018;
			}
			Object[] kind = catalog(o.kn);
			String mdid = "";
			for (Map.Entry<String, String[]> m : k.meetings.entrySet()) {
				if (m.getValue()[0].equals(o.id)) {
					mdid = m.getKey();
				}
			}
			reply.put("k", String.valueOf(o.kn));
			reply.put("state", "2");
			reply.put("sc", URLEncoder.encode(kind == null ? "" : (String) kind[7], "UTF-8"));
			reply.put("auth", AccountRoutes.of(server).certifications.containsKey(o.doctor) ? "1" : "0");
			reply.put("change", "0");
			reply.put("c", "0");
			reply.put("meet_state", mdid.isEmpty() ? "0" : "1");
			reply.put("mdid", mdid);
			reply.put("st", URLEncoder.encode(time(o.created), "UTF-8"));
			reply.put("et", o.closed == 0 ? "" : URLEncoder.encode(time(o.closed), "UTF-8"));
			reply.put("pt", "0");
			reply.put("money", String.valueOf(kind == null ? 0 : kind[2]));
			return 0;
		});

		// id the order; the patient (or his doctor) ends it.
		server.sessionRoute(API + "fitpay_service_cancle.php", (r, reply) -> {
			Order o = k.orders.get(r.get("id"));
			if (o == null || (o.patient != r.account.uid && o.doctor != r.account.uid)) {
				return 1018;
			}
			o.state = 2;
			o.closed = System.currentTimeMillis();
			reply.put("t", URLEncoder.encode(time(o.closed), "UTF-8"));
			return 0;
		});

		// The health wallet: without an order (on) the check that the wallet can pay (0); with one, its
		// payment by the wallet's password, refused (7022) as the stand-ins leave every payment unpaid.
		server.sessionRoute(API + "fitpay_service_pay.php", (r, reply) -> {
			if (r.get("on") == null) {
				return 0;
			}
			Order o = k.orders.get(r.get("on"));
			return o == null || o.patient != r.account.uid ? 1018 : 7022;
		});

		server.sessionRoute(API + "k_get_doc_state.php", (r, reply) -> {
			long doc = r.getLong("docId", r.account.uid);
			reply.put("k", String.valueOf(k.kState.getOrDefault(doc, 0)));
			return 0;
		});

		// key: the doctor's answers to the application questions.
		server.sessionRoute(API + "k_refer_apply.php", (r, reply) -> {
			if (r.account.role != 2 || r.get("key") == null || r.get("key").isEmpty()) {
				return 1018;
			}
			k.applications.put(r.account.uid, r.get("key"));
			k.kState.put(r.account.uid, 1);
			return 0;
		});

		server.sessionRoute(API + "k_cancel_apply.php", (r, reply) -> {
			k.applications.remove(r.account.uid);
			k.kState.remove(r.account.uid);
			return 0;
		});

		server.sessionRoute(API + "k_set_docService_info.php", (r, reply) -> {
			if (k.kState.getOrDefault(r.account.uid, 0) < 10) {
				return 5013;
			}
			k.descriptions.put(r.account.uid, r.get("content"));
			return 0;
		});

		server.sessionRoute(API + "k_on_off.php", (r, reply) -> {
			if (k.kState.getOrDefault(r.account.uid, 0) < 10) {
				return 5013;
			}
			return 0;
		});

		// The sky clinic's application progress: flag the percent done, state 0 as long as nobody reviewed.
		server.sessionRoute(API + "tz_get_entity_skyhospital_apply_schedule.php", (r, reply) -> {
			JSONObject o = new JSONObject();
			o.put("flag", k.applications.containsKey(r.account.uid) ? 50 : 0);
			o.put("state", 0);
			o.put("manage_state", "");
			reply.put("result", o);
			return 0;
		});

		server.sessionRoute(API + "h_user_commit_meet_info.php", (r, reply) -> {
			Order o = k.orders.get(r.get("kid"));
			if (o == null || (o.patient != r.account.uid && o.doctor != r.account.uid)) {
				return 1018;
			}
			String mdid = "M" + (k.meetings.size() + 1);
			k.meetings.put(mdid, new String[] {o.id, r.get("t"), r.get("c")});
			reply.put("mdid", mdid);
			return 0;
		});

		// flag 0: the meetings on the caller's orders (a rep has none of his own).
		server.sessionRoute(API + "h_get_user_meet_list.php", (r, reply) -> {
			JSONArray result = new JSONArray();
			for (Map.Entry<String, String[]> m : k.meetings.entrySet()) {
				Order o = k.orders.get(m.getValue()[0]);
				if ("0".equals(r.get("flag")) && (o.patient == r.account.uid || o.doctor == r.account.uid)) {
					JSONObject j = k.parties(o);
					j.put("mdid", m.getKey());
					j.put("content", URLEncoder.encode(m.getValue()[2], "UTF-8"));
					j.put("mt", URLEncoder.encode(m.getValue()[1], "UTF-8"));
					j.put("assess", "");
					j.put("ast_assess", "");
					result.put(j);
				}
			}
			reply.put("result", result);
			return 0;
		});
	}

	/** The patient (uid, uname, uphone, upiv, upav) and doctor (did, dname, ...) of an order, as the rep's lists carry them. */
	private JSONObject parties(Order o) throws Exception {
		Store.Account u = store.accountsByUid.get(o.patient);
		Store.Account d = store.accountsByUid.get(o.doctor);
		JSONObject j = new JSONObject();
		j.put("uid", u.uid);
		j.put("uname", URLEncoder.encode(u.name, "UTF-8"));
		j.put("uphone", u.mobile);
		j.put("upiv", u.infoVersion);
		j.put("upav", u.avatarVersion);
		j.put("did", d.uid);
		j.put("dname", URLEncoder.encode(d.name, "UTF-8"));
		j.put("dphone", d.mobile);
		j.put("dauth", 1);
		j.put("dpiv", d.infoVersion);
		j.put("dpav", d.avatarVersion);
		return j;
	}
}
