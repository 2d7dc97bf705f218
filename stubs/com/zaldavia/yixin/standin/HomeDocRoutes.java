/*
 * Part of the backend stand-in (see StandInServer): doctors' home-doctor services and their expert
 * groups. A service's state is 0 while offered and -1 while stopped. Purchases go
 * through payment, which the stand-ins answer unpaid: get_deal_private_service lists the purchases
 * a test's own call marked paid (HealthPlanRoutes.markPaid), by their Alipay order "2-psid-seconds-nn",
 * state 1 while in service (the service's days from the purchase on), 2 after.
 * Error codes: 1018 no such service, 5012 a stopped service cannot be edited or bought.
 */
package com.zaldavia.yixin.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class HomeDocRoutes {
	private static final String API = "/yixin/1.0/";

	static final class Service {
		int psid;
		long doctorUid;
		String name;
		int days;
		double price;
		String content;
		int state;
		/** When the doctor set it up, in seconds. */
		long created;
	}

	private final Store store;
	private final AtomicInteger nextId = new AtomicInteger(1);
	final Map<Integer, Service> services = new ConcurrentHashMap<Integer, Service>();
	/** The routes of the last stand-in started (HealthPlanRoutes finds the service an order paid for). */
	static volatile HomeDocRoutes current;
	/** Each doctor's expert group, as the uids the doctor picked. */
	private final Map<Long, List<Long>> experts = new ConcurrentHashMap<Long, List<Long>>();

	private HomeDocRoutes(Store store) {
		this.store = store;
	}

	static void register(final StandInServer server) {
		final HomeDocRoutes h = new HomeDocRoutes(server.store);
		current = h;

		server.sessionRoute(API + "get_doc_private_service.php", (r, reply) -> {
			long doc = r.getLong("uid", r.account.uid);
			JSONArray result = new JSONArray();
			for (Service s : h.services.values()) {
				if (s.doctorUid == doc) {
					JSONObject o = new JSONObject();
					o.put("psid", s.psid);
					o.put("name", s.name);
					o.put("days", s.days);
					o.put("price", s.price);
					o.put("state", s.state);
					o.put("content", s.content);
					o.put("person_num", 0);
					result.put(o);
				}
			}
			reply.put("result", result);
			return 0;
		});

		// type 1 add, 2 edit, 3 delete, 4 stop, 5 start again.
		server.sessionRoute(API + "set_doc_private_service.php", (r, reply) -> {
			int type = Integer.parseInt(r.get("type"));
			if (type == 1) {
				Service s = new Service();
				s.psid = h.nextId.getAndIncrement();
				s.doctorUid = r.account.uid;
				s.created = System.currentTimeMillis() / 1000;
				h.fill(s, r);
				h.services.put(s.psid, s);
				reply.put("psid", String.valueOf(s.psid));
				return 0;
			}
			Service s = h.services.get(Integer.parseInt(r.get("psid")));
			if (s == null || s.doctorUid != r.account.uid) {
				return 1018;
			}
			if (type == 2) {
				if (s.state != 0) {
					return 5012;
				}
				h.fill(s, r);
			} else if (type == 3) {
				h.services.remove(s.psid);
				return 0;
			} else if (type == 4) {
				s.state = -1;
			} else if (type == 5) {
				s.state = 0;
			}
			reply.put("state", String.valueOf(s.state));
			return 0;
		});

		// One service (a purchase record's detail), texts as the app URL-decodes them.
		server.sessionRoute(API + "get_private_service_info.php", (r, reply) -> {
			Service s = h.services.get(Integer.parseInt(r.get("psid")));
			if (s == null) {
				return 1018;
			}
			reply.put("psid", String.valueOf(s.psid));
			reply.put("name", URLEncoder.encode(s.name, "UTF-8"));
			reply.put("days", String.valueOf(s.days));
			reply.put("price", String.valueOf(s.price));
			reply.put("content", URLEncoder.encode(s.content, "UTF-8"));
			reply.put("state", String.valueOf(s.state));
			reply.put("createDate", String.valueOf(s.created));
			return 0;
		});

		// Before paying (PayMainActivity): 0 when the service exists and is offered.
		server.sessionRoute(API + "check_available_private_service.php", (r, reply) -> {
			Service s = h.services.get(Integer.parseInt(r.get("psid")));
			return s == null ? 1018 : s.state != 0 ? 5012 : 0;
		});

		// rule 1: the patient's purchases (with their doctors), 2: the doctor's sold services (with their
		// buyers); state 1 in service, 2 ended; page from 1, 10 a page, newest first.
		server.sessionRoute(API + "get_deal_private_service.php", (r, reply) -> {
			boolean doctor = "2".equals(r.get("rule"));
			long now = System.currentTimeMillis() / 1000;
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (AllianceRoutes.AlipayOrder o : AllianceRoutes.current.alipayOrders.values()) {
				String[] no = o.tradeNo.split("-");
				Service s = o.paid && no.length > 2 && "2".equals(no[0]) ? h.services.get(Integer.parseInt(no[1])) : null;
				if (s == null || (doctor ? s.doctorUid : o.buyerUid) != r.account.uid) {
					continue;
				}
				long begin = Long.parseLong(no[2]);
				long end = begin + s.days * 86400L;
				if ((end > now ? 1 : 2) != r.getLong("state", 1)) {
					continue;
				}
				Store.Account other = h.store.accountsByUid.get(doctor ? o.buyerUid : s.doctorUid);
				Map<String, String> p = AccountRoutes.of(server).profile(other);
				JSONObject j = new JSONObject();
				j.put("uid", other.uid);
				j.put("name", URLEncoder.encode(other.name, "UTF-8"));
				j.put("role", other.role);
				j.put("mobile", other.mobile);
				j.put("auth", AccountRoutes.of(server).certifications.containsKey(other.uid) ? 1 : 0);
				j.put("hp", URLEncoder.encode(p.get("hp"), "UTF-8"));
				j.put("sc", Integer.parseInt(p.get("dep")));
				j.put("rc", Integer.parseInt(p.get("pt")));
				j.put("lp", p.get("rpp"));
				j.put("area", URLEncoder.encode(p.get("rpo"), "UTF-8"));
				j.put("sex", Integer.parseInt(p.get("sex")));
				j.put("age", AppointmentRoutes.age(p.get("bd")));
				j.put("piv", other.infoVersion);
				j.put("pav", other.avatarVersion);
				j.put("ubid", URLEncoder.encode(o.tradeNo, "UTF-8"));
				j.put("psid", String.valueOf(s.psid));
				j.put("psname", URLEncoder.encode(s.name, "UTF-8"));
				j.put("authIE", AppointmentRoutes.current.auths.getOrDefault("3-" + o.tradeNo, 0));
				j.put("adid", "");
				j.put("begday", begin);
				// in service: when it ends (milliseconds); ended: the end in seconds, and whether the buyer evaluated it
				j.put("days", end > now ? end * 1000 : end);
				j.put("ie", EvaluateRoutes.current.evaluated(3, o.tradeNo, o.buyerUid) ? 1 : 0);
				rows.add(j);
			}
			rows.sort((a, b) -> Long.compare(b.optLong("begday"), a.optLong("begday")));
			reply.put("result", new JSONArray(StandInServer.page(rows, (int) r.getLong("page", 1), 10)));
			return 0;
		});

		server.sessionRoute(API + "get_doc_expert.php", (r, reply) -> {
			long doc = r.getLong("uid", r.account.uid);
			JSONArray result = new JSONArray();
			List<Long> uids = h.experts.get(doc);
			if (uids != null) {
				for (long uid : uids) {
					Store.Account a = h.store.accountsByUid.get(uid);
					if (a != null) {
						JSONObject o = new JSONObject();
						o.put("uid", a.uid);
						o.put("rn", URLEncoder.encode(a.name == null ? "" : a.name, "UTF-8"));
						o.put("mobile", a.mobile);
						o.put("auth", 1);
						o.put("piv", a.infoVersion);
						o.put("pav", a.avatarVersion);
						result.put(o);
					}
				}
			}
			reply.put("result", result);
			return 0;
		});

		// member: the expert uids joined with ",".
		server.sessionRoute(API + "set_private_service_att.php", (r, reply) -> {
			List<Long> uids = new ArrayList<Long>();
			String member = r.get("member");
			if (member != null) {
				for (String part : member.split(",")) {
					if (!part.trim().isEmpty()) {
						uids.add(Long.parseLong(part.trim()));
					}
				}
			}
			h.experts.put(r.account.uid, uids);
			return 0;
		});
	}

	private void fill(Service s, StandInServer.Request r) {
		s.name = r.get("name");
		s.days = Integer.parseInt(r.get("days"));
		s.price = Double.parseDouble(r.get("price"));
		s.content = r.get("text") == null ? "" : r.get("text");
	}
}
