/*
 * Part of the backend stand-in (see StandInServer): doctors' expert groups (alliances), the
 * services they offer, the orders patients place for them and the payment of those orders
 * (jobs D5, D6, D7, P8, P10, P11). Payment answers unpaid, so an order stays at state 0 (unpaid).
 * Error codes: 7000 group name taken, 7010 not a doctor, 7004 no right on this group or service,
 * 7007 no such group, 7020 no such service, 7021 no such order, 7022 the order is not paid.
 */
package com.zaldavia.yixin.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class AllianceRoutes {
	private static final String API = "/yixin/1.0/";

	public static final class Group {
		public int gid;
		public long ownerUid;
		public String name;
		public String desc;
		public String createDate;
		public final List<Long> members = new CopyOnWriteArrayList<Long>();
	}

	public static final class Service {
		public int esId;
		public int gid;
		public long ownerUid;
		public String name;
		public String content;
		public String price;
		public String kb;
		public String tags;
		/** 1 open (offered to patients), 0 not yet open. */
		public int state;
	}

	public static final class Order {
		public int orderId;
		public int esId;
		public long buyerUid;
		public String message;
		public String createTime;
		/** 0 unpaid, 1 paid (waiting for the doctor), 2 accepted, 3 refused, 4 finished. */
		public int state;
	}

	private final Store store;
	private final AtomicInteger nextId = new AtomicInteger(1);
	public final Map<Integer, Group> groups = new ConcurrentHashMap<Integer, Group>();
	public final Map<Integer, Service> services = new ConcurrentHashMap<Integer, Service>();
	public final Map<Integer, Order> orders = new ConcurrentHashMap<Integer, Order>();

	/** The routes of the last stand-in started, for tests that set a scene. */
	public static AllianceRoutes current;

	private AllianceRoutes(Store store) {
		this.store = store;
	}

	static AllianceRoutes register(final StandInServer server) {
		final AllianceRoutes a = new AllianceRoutes(server.store);
		current = a;

		// The doctor's own header on the specialist desk: profile and the three totals.
		server.sessionRoute(API + "eg_get_my_profile_about_egroup.php", (r, reply) -> {
			JSONObject o = a.person(r.account);
			int groupCount = 0, serviceCount = 0, orderCount = 0;
			for (Group g : a.groups.values()) {
				if (g.ownerUid == r.account.uid) {
					groupCount++;
				}
			}
			for (Service s : a.services.values()) {
				if (s.ownerUid == r.account.uid) {
					serviceCount++;
					for (Order o2 : a.orders.values()) {
						if (o2.esId == s.esId && o2.state >= 1) {
							orderCount++;
						}
					}
				}
			}
			o.put("totalGroupCount", String.valueOf(groupCount));
			o.put("totalServiceCount", String.valueOf(serviceCount));
			o.put("totalOrderCount", String.valueOf(orderCount));
			reply.put("result", o.toString());
			return 0;
		});

		server.sessionRoute(API + "eg_create_doctor_group.php", (r, reply) -> {
			if (r.account.role != 2) {
				return 7010;
			}
			String name = r.get("eg_name");
			for (Group g : a.groups.values()) {
				if (g.name.equals(name)) {
					return 7000;
				}
			}
			Group g = new Group();
			g.gid = a.nextId.getAndIncrement();
			g.ownerUid = r.account.uid;
			g.name = name;
			g.desc = r.get("eg_desc");
			g.createDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			g.members.add(r.account.uid);
			a.groups.put(g.gid, g);
			reply.put("gid", String.valueOf(g.gid));
			return 0;
		});

		// type 1: the groups the doctor created; type 2: the groups the doctor joined. 10 a page.
		server.sessionRoute(API + "eg_get_my_egroup_profile.php", (r, reply) -> {
			boolean created = "1".equals(r.get("type"));
			List<Group> list = new ArrayList<Group>();
			for (Group g : a.groups.values()) {
				boolean own = g.ownerUid == r.account.uid;
				if (created ? own : !own && g.members.contains(r.account.uid)) {
					list.add(g);
				}
			}
			reply.put("result", a.page(list, (int) r.getLong("page", 1)).toString());
			return 0;
		});

		// type 3 edit, 4 add a service of group eg_id.
		server.sessionRoute(API + "eg_manage_service.php", (r, reply) -> {
			String type = r.get("type");
			if ("4".equals(type)) {
				Group g = a.groups.get((int) r.getLong("eg_id", -1));
				if (g == null) {
					return 7007;
				}
				if (!g.members.contains(r.account.uid)) {
					return 7004;
				}
				Service s = new Service();
				s.esId = a.nextId.getAndIncrement();
				s.gid = g.gid;
				s.ownerUid = r.account.uid;
				a.fill(s, r);
				s.state = (int) r.getLong("st", 0);
				a.services.put(s.esId, s);
				reply.put("es_id", String.valueOf(s.esId));
				return 0;
			}
			if ("3".equals(type)) {
				Service s = a.services.get((int) r.getLong("es_id", -1));
				if (s == null) {
					return 7020;
				}
				if (s.ownerUid != r.account.uid) {
					return 7004;
				}
				a.fill(s, r);
				return 0;
			}
			return 7020;
		});
		return a;
	}

	private void fill(Service s, StandInServer.Request r) {
		s.name = r.get("es_name");
		s.content = r.get("es_content");
		s.price = r.get("pr");
		s.kb = r.get("kb") == null ? "" : r.get("kb");
		if (r.get("tags") != null) {
			s.tags = r.get("tags");
		}
	}

	/** Page n (from 1) of 10 groups, each with its creator's profile. */
	private JSONArray page(List<Group> list, int page) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * 10; i < list.size() && i < page * 10; i++) {
			Group g = list.get(i);
			Store.Account owner = store.accountsByUid.get(g.ownerUid);
			JSONObject o = person(owner);
			o.put("gid", String.valueOf(g.gid));
			o.put("eg_name", g.name);
			o.put("eg_desc", g.desc);
			o.put("summary", g.desc);
			o.put("eg_num", String.valueOf(g.members.size()));
			o.put("status", "1");
			o.put("create_date", g.createDate);
			int serviceNum = 0, served = 0;
			for (Service s : services.values()) {
				if (s.gid == g.gid) {
					serviceNum++;
					for (Order order : orders.values()) {
						if (order.esId == s.esId && order.state == 4) {
							served++;
						}
					}
				}
			}
			o.put("service_num", String.valueOf(serviceNum));
			o.put("serve_count", String.valueOf(served));
			o.put("praise_count", "0");
			out.put(o);
		}
		return out;
	}

	/** The profile fields the app reads for a person (doctor or patient). */
	private JSONObject person(Store.Account account) throws Exception {
		JSONObject o = new JSONObject();
		o.put("uid", account.uid);
		o.put("name", account.name == null ? "" : account.name);
		o.put("auth", account.role == 2 ? 1 : 0);
		o.put("mobile", account.mobile);
		o.put("piv", account.infoVersion);
		o.put("pav", account.avatarVersion);
		o.put("hospital", "");
		o.put("recollection_id", 0);
		o.put("duty_id", 0);
		o.put("sex_id", 0);
		return o;
	}
}
