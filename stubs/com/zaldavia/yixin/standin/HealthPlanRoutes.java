/*
 * Part of the backend stand-in (see StandInServer): health services and health plans.
 * A patient's health service is the home-doctor service (HomeDocRoutes) an Alipay order paid for.
 * Payment answers unpaid: an order becomes paid only by a test's own call, markPaid(out_trade_no).
 * A service is then in service (state 1); its doctor makes plans for it (state 0 in progress,
 * 1 stopped = history). The patient books therapy on a service in service (health consumption: type
 * 1 a single session, 2 several); a booking stays unpaid. Error codes: 1018 no such service or plan,
 * 5012 the plan is stopped.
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

public final class HealthPlanRoutes {
	private static final String API = "/yixin/1.0/";
	private static final int PAGE = 10;

	static final class Member {
		String serviceId;
		long patientUid;
		long doctorUid;
		String start;
		int state = 1;
		/** The therapy booked on the service (tz_add_user_health_consume type), in order. */
		final List<Integer> consumes = new java.util.concurrent.CopyOnWriteArrayList<Integer>();
	}

	static final class Plan {
		String planId;
		Member member;
		String period, content, result, alert, created;
		int state;
	}

	private static volatile HealthPlanRoutes current;

	private final Store store;
	private final AtomicInteger nextId = new AtomicInteger(1);
	private final Map<String, Member> members = new ConcurrentHashMap<String, Member>();
	private final Map<String, Plan> plans = new ConcurrentHashMap<String, Plan>();

	private HealthPlanRoutes(Store store) {
		this.store = store;
	}

	/**
	 * A test's own call on the payment stand-in: the Alipay order the app had signed (figure_sign.php) is
	 * paid; for a home-doctor service (out_trade_no "2-psid-...") the patient's health service starts.
	 * Returns the service id, or null when there is no such signed order or service.
	 */
	public static String markPaid(String tradeNo) {
		AllianceRoutes.AlipayOrder o = AllianceRoutes.current.alipayOrders.get(tradeNo);
		String[] no = tradeNo.split("-");
		HomeDocRoutes.Service s = no.length > 1 && "2".equals(no[0])
				? HomeDocRoutes.current.services.get(Integer.parseInt(no[1])) : null;
		if (o == null || s == null) {
			return null;
		}
		o.paid = true;
		Member m = new Member();
		m.serviceId = String.valueOf(current.nextId.getAndIncrement());
		m.patientUid = o.buyerUid;
		m.doctorUid = s.doctorUid;
		m.start = now();
		current.members.put(m.serviceId, m);
		return m.serviceId;
	}

	/** The therapy the patient booked on a health service (1 single, 2 several sessions), in order. */
	public static List<Integer> consumes(String serviceId) {
		Member m = current.members.get(serviceId);
		return m == null ? null : m.consumes;
	}

	static void register(final StandInServer server) {
		final HealthPlanRoutes h = new HealthPlanRoutes(server.store);
		current = h;

		// flag 0 unpaid, 1 in service, 2 finished: a doctor gets his members, a patient his services.
		server.sessionRoute(API + "tz_get_private_service.php", (r, reply) -> {
			int flag = Integer.parseInt(r.get("flag"));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Member m : h.members.values()) {
				boolean doctor = m.doctorUid == r.account.uid;
				if (m.state == flag && (doctor || m.patientUid == r.account.uid)) {
					JSONObject o = doctor ? h.patient(m) : h.doctor(m);
					o.put("service_id", m.serviceId);
					o.put("service_state", m.state);
					o.put("st", m.start);
					o.put("et", "");
					rows.add(o);
				}
			}
			reply.put("result", page(rows, r).toString());
			return 0;
		});

		server.sessionRoute(API + "tz_get_doc_private_service_num.php", (r, reply) -> {
			int num = 0;
			for (Member m : h.members.values()) {
				if (m.doctorUid == r.account.uid) {
					num++;
				}
			}
			reply.put("num", String.valueOf(num));
			return 0;
		});

		// flag 1 when the patient has health services; b = in service, a = unpaid.
		server.sessionRoute(API + "tz_get_user_have_private_service_state.php", (r, reply) -> {
			int b = 0;
			for (Member m : h.members.values()) {
				if (m.patientUid == r.account.uid && m.state == 1) {
					b++;
				}
			}
			JSONObject result = new JSONObject();
			result.put("flag", b > 0 ? 1 : 0);
			result.put("a", 0);
			result.put("b", b);
			reply.put("result", result.toString());
			return 0;
		});

		server.sessionRoute(API + "tz_add_user_health_consume.php", (r, reply) -> {
			Member m = h.members.get(String.valueOf(r.get("service")));
			if (m == null || m.patientUid != r.account.uid || m.state != 1) {
				return 1018;
			}
			m.consumes.add(Integer.valueOf(r.get("type")));
			return 0;
		});

		server.sessionRoute(API + "tz_add_health_plan.php", (r, reply) -> {
			Member m = h.members.get(String.valueOf(r.get("service_id")));
			if (m == null || m.doctorUid != r.account.uid || m.state != 1) {
				return 1018;
			}
			Plan p = new Plan();
			p.planId = String.valueOf(h.nextId.getAndIncrement());
			p.member = m;
			p.created = now();
			h.fill(p, r);
			h.plans.put(p.planId, p);
			JSONObject o = new JSONObject();
			o.put("plan_id", p.planId);
			o.put("creatDate", p.created);
			reply.put("result", new JSONArray().put(o).toString());
			return 0;
		});

		server.sessionRoute(API + "tz_update_health_plan.php", (r, reply) -> {
			Plan p = h.plans.get(String.valueOf(r.get("plan_id")));
			if (p == null || p.member.doctorUid != r.account.uid) {
				return 1018;
			}
			if (p.state != 0) {
				return 5012;
			}
			h.fill(p, r);
			return 0;
		});

		server.sessionRoute(API + "tz_stop_health_plan.php", (r, reply) -> {
			Plan p = h.plans.get(String.valueOf(r.get("health_plan_id")));
			if (p == null || p.member.doctorUid != r.account.uid) {
				return 1018;
			}
			p.state = 1;
			return 0;
		});

		// flag 0 plans in progress, 1 history; of one service (serviceid) and / or one doctor (docid).
		server.sessionRoute(API + "tz_get_health_plan.php", (r, reply) -> {
			int flag = Integer.parseInt(r.get("flag"));
			String serviceId = r.get("serviceid");
			long docId = r.getLong("docid", 0);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Plan p : h.plans.values()) {
				Member m = p.member;
				if (p.state == flag && (m.doctorUid == r.account.uid || m.patientUid == r.account.uid)
						&& (serviceId == null || serviceId.equals(m.serviceId)) && (docId == 0 || docId == m.doctorUid)) {
					JSONObject o = h.patient(m);
					JSONObject d = h.doctor(m);
					for (java.util.Iterator<String> k = d.keys(); k.hasNext();) {
						String key = k.next();
						o.put(key, d.get(key));
					}
					o.put("plan_id", p.planId);
					o.put("plan_content", p.content);
					o.put("plan_period", p.period);
					o.put("plan_result", p.result);
					o.put("plan_alert", p.alert);
					o.put("plan_create_time", p.created);
					o.put("st", m.start);
					o.put("et", "");
					rows.add(o);
				}
			}
			rows.sort((a, b) -> Integer.parseInt(b.optString("plan_id")) - Integer.parseInt(a.optString("plan_id")));
			reply.put("result", page(rows, r).toString());
			return 0;
		});
	}

	private void fill(Plan p, StandInServer.Request r) {
		p.period = r.get("plan_period");
		p.content = r.get("plan_content");
		p.result = r.get("plan_result");
		p.alert = r.get("plan_alert");
	}

	/** The patient of a service, as the doctor's lists read him. */
	private JSONObject patient(Member m) throws Exception {
		Store.Account a = store.accountsByUid.get(m.patientUid);
		JSONObject o = new JSONObject();
		o.put("uid", a.uid);
		o.put("uname", URLEncoder.encode(a.name == null ? "" : a.name, "UTF-8"));
		o.put("uphone", a.mobile);
		o.put("usex", 0);
		o.put("uage", "");
		o.put("ulive_place", "");
		o.put("upiv", a.infoVersion);
		o.put("upav", a.avatarVersion);
		return o;
	}

	/** The doctor of a service, as the patient's lists read him. */
	private JSONObject doctor(Member m) throws Exception {
		Store.Account a = store.accountsByUid.get(m.doctorUid);
		JSONObject o = new JSONObject();
		o.put("did", a.uid);
		o.put("dname", URLEncoder.encode(a.name == null ? "" : a.name, "UTF-8"));
		o.put("dphone", a.mobile);
		o.put("dauth", 1);
		o.put("dpt", 0);
		o.put("dep", 0);
		o.put("dk", 0);
		o.put("clinique", "");
		o.put("dh", "");
		o.put("dpiv", a.infoVersion);
		o.put("dpav", a.avatarVersion);
		return o;
	}

	private static JSONArray page(List<JSONObject> rows, StandInServer.Request r) {
		int from = (int) (r.getLong("page", 1) - 1) * PAGE;
		JSONArray out = new JSONArray();
		for (int i = from; i < rows.size() && i < from + PAGE; i++) {
			out.put(rows.get(i));
		}
		return out;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
