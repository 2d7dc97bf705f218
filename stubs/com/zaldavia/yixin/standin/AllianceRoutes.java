/*
 * Part of the backend stand-in (see StandInServer): doctors' expert groups (alliances), the
 * services they offer, the orders patients place for them and the payment of those orders,
 * and the articles doctors publish. Payment answers unpaid,
 * so an order stays at state 0 (unpaid).
 * Error codes: 7000 group name taken, 7010 not a doctor, 7004 no right on this group or service,
 * 7007 no such group, 7020 no such service, 7021 no such order, 7022 the order is not paid,
 * 7017 the order was refused, 7018 the order was accepted (neither can be cancelled).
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
		/** Doctors who asked to join, waiting for the creator. */
		public final List<Long> applicants = new CopyOnWriteArrayList<Long>();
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
		/** 0 unpaid, 1 paid (waiting for the doctor), 2 accepted, 3 refused, 4 finished, 5 cancelled by the patient. */
		public int state;
		public String cancelTime;
		/** The doctor's summary when the group has done the service, and when. */
		public String summary;
		public String docFinishTime;
		/** The patient's comment when confirming the service done. */
		public String comment;
		/** The group leader's split of a finished order's price among members (uid to amount), and when. */
		public final Map<Long, Double> allots = new ConcurrentHashMap<Long, Double>();
		public String assignTime;
	}

	/** A patient's request for a service no group offers yet (green channel). */
	public static final class Feedback {
		public int id;
		public long uid;
		public String content;
		public String tags;
		public String createTime;
	}

	public static final class Article {
		public int id;
		public long authorUid;
		public String title;
		public String content;
		public String column;
		public String recollectionId;
		/** The class the article is also submitted to, or null. */
		public String report;
	}

	/** An Alipay order the app had signed (pay screen of appointments and home-doctor services); never paid here. */
	public static final class AlipayOrder {
		public String tradeNo;
		public String subject;
		public String totalFee;
		public long buyerUid;
		public boolean paid;
	}

	private static final String[] ARTICLE_CLASSES = { "Cases", "Research", "Patient education" };

	private final Store store;
	public final Map<Integer, Article> articles = new ConcurrentHashMap<Integer, Article>();
	private final AtomicInteger nextId = new AtomicInteger(1);
	public final Map<Integer, Group> groups = new ConcurrentHashMap<Integer, Group>();
	public final Map<Integer, Service> services = new ConcurrentHashMap<Integer, Service>();
	public final Map<Integer, Order> orders = new ConcurrentHashMap<Integer, Order>();
	public final Map<String, AlipayOrder> alipayOrders = new ConcurrentHashMap<String, AlipayOrder>();
	public final Map<Integer, Feedback> feedbacks = new ConcurrentHashMap<Integer, Feedback>();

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

		// Open services whose name holds "name" (when given) and whose tags hold "tags" (when given; 全部 is every tag). 10 a page.
		server.sessionRoute(API + "eg_get_service_filter.php", (r, reply) -> {
			String name = r.get("name");
			String tag = r.get("tags");
			List<Service> list = new ArrayList<Service>();
			for (Service s : a.services.values()) {
				if (s.state == 1 && (name == null || s.name.contains(name))
						&& (tag == null || "全部".equals(tag) || (s.tags != null && s.tags.contains(tag)))) {
					list.add(s);
				}
			}
			int page = (int) r.getLong("page", 1);
			JSONArray out = new JSONArray();
			for (int i = (page - 1) * 10; i < list.size() && i < page * 10; i++) {
				out.put(a.service(list.get(i)));
			}
			reply.put("result", out.toString());
			return 0;
		});

		server.sessionRoute(API + "eg_get_service_detail.php", (r, reply) -> {
			Service s = a.services.get((int) r.getLong("sid", -1));
			if (s == null) {
				return 7021;
			}
			reply.put("result", a.service(s).toString());
			return 0;
		});

		// A patient orders an open service; the order waits unpaid (state 0).
		server.sessionRoute(API + "eg_create_order.php", (r, reply) -> {
			Service s = a.services.get((int) r.getLong("sid", -1));
			if (s == null || s.state != 1) {
				return 7020;
			}
			Order o = new Order();
			o.orderId = a.nextId.getAndIncrement();
			o.esId = s.esId;
			o.buyerUid = r.account.uid;
			o.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			a.orders.put(o.orderId, o);
			JSONObject result = new JSONObject();
			result.put("order_id", String.valueOf(o.orderId));
			result.put("service_name", s.name);
			result.put("service_content", s.content);
			result.put("price", s.price);
			result.put("eg_name", a.groups.get(s.gid).name);
			result.put("has_k", "0");
			result.put("can_kb", s.kb == null || s.kb.isEmpty() ? "0" : s.kb);
			reply.put("result", result.toString());
			return 0;
		});

		// Payment: the stand-ins of the payment services answer unpaid, so the order stays at state 0.
		// Alipay: the order info the Alipay client is handed ("sign"); the client then reports the outcome.
		server.sessionRoute(API + "eg_alipay_sign.php", (r, reply) -> {
			Order o = a.buyerOrder(r, "oid");
			if (o == null) {
				return 7021;
			}
			o.message = r.get("cc");
			Service s = a.services.get(o.esId);
			JSONObject result = new JSONObject();
			result.put("sign", "out_trade_no=\"" + o.orderId + "\"&subject=\"" + s.name + "\"&total_fee=\"" + s.price + "\"");
			reply.put("result", java.net.URLEncoder.encode(result.toString(), "UTF-8"));
			return 0;
		});

		// UnionPay: the transaction number the UnionPay plugin is started with.
		server.sessionRoute(API + "eg_union_tn_query.php", (r, reply) -> {
			Order o = a.buyerOrder(r, "id");
			if (o == null) {
				return 7021;
			}
			o.message = r.get("cc");
			reply.put("tn", String.format("%021d", o.orderId));
			return 0;
		});

		// Health wallet (with K coins): the wallet stand-in holds no money, so it answers "balance too low".
		server.sessionRoute(API + "eg_buy_service_pay.php", (r, reply) -> {
			Order o = a.buyerOrder(r, "id");
			if (o == null) {
				return 7021;
			}
			return 1102;
		});

		// Orders of the services of the doctor's groups: type 0 paid and waiting, 1 accepted (serving),
		// 2 finished and not yet allotted, 3 over (refused, or finished and allotted). Unpaid orders are not the doctor's yet.
		server.sessionRoute(API + "eg_get_order_of_doctor.php", (r, reply) -> {
			int type = (int) r.getLong("type", 0);
			int[] states = { 1, 2, 4, 3 };
			List<Order> list = new ArrayList<Order>();
			for (Order o : a.orders.values()) {
				Service s = a.services.get(o.esId);
				Group g = a.groups.get(s.gid);
				boolean allotted = o.assignTime != null;
				if (g.members.contains(r.account.uid) && (type == 2 ? o.state == 4 && !allotted
						: o.state == states[type] || (type == 3 && o.state == 4 && allotted))) {
					list.add(o);
				}
			}
			int page = (int) r.getLong("page", 1);
			JSONArray out = new JSONArray();
			for (int i = (page - 1) * 10; i < list.size() && i < page * 10; i++) {
				out.put(a.order(list.get(i)));
			}
			reply.put("result", out.toString());
			return 0;
		});

		server.sessionRoute(API + "eg_get_order_detail_seller.php", (r, reply) -> {
			Order o = a.orders.get((int) r.getLong("oid", -1));
			if (o == null || !a.groups.get(a.services.get(o.esId).gid).members.contains(r.account.uid)) {
				return 7021;
			}
			JSONObject d = a.order(o);
			Service s = a.services.get(o.esId);
			d.put("service_desc", s.content);
			d.put("group_id", String.valueOf(s.gid));
			d.put("group_name", a.groups.get(s.gid).name);
			reply.put("result", d.toString());
			return 0;
		});

		// type 1 accept, 2 refuse (with "reason") a paid order waiting for the group.
		server.sessionRoute(API + "eg_order_handle.php", (r, reply) -> {
			Order o = a.orders.get((int) r.getLong("oid", -1));
			if (o == null) {
				return 7021;
			}
			if (!a.groups.get(a.services.get(o.esId).gid).members.contains(r.account.uid)) {
				return 7004;
			}
			if (o.state != 1) {
				return 7022;
			}
			o.state = "1".equals(r.get("type")) ? 2 : 3;
			return 0;
		});

		// Doctors' articles: the column classes a doctor can publish in, and publishing.
		server.sessionRoute(API + "bbs_get_doc_article_class.php", (r, reply) -> {
			JSONObject result = new JSONObject();
			JSONArray top = new JSONArray();
			JSONArray doc = new JSONArray();
			for (int i = 0; i < ARTICLE_CLASSES.length; i++) {
				top.put(new JSONObject().put("id", String.valueOf(i + 1)).put("class_name", ARTICLE_CLASSES[i]));
				doc.put(new JSONObject().put("id", i + 1).put("name", ARTICLE_CLASSES[i]));
			}
			result.put("topClass", top);
			result.put("docClass", doc);
			reply.put("result", result.toString());
			return 0;
		});

		// id "0" publishes a new article, another id edits that article of the doctor.
		server.sessionRoute(API + "bbs_manage_doc_article.php", (r, reply) -> {
			if (r.account.role != 2) {
				return 7010;
			}
			Article art;
			String id = r.get("id");
			if (id == null || "0".equals(id)) {
				art = new Article();
				art.id = a.nextId.getAndIncrement();
				art.authorUid = r.account.uid;
				a.articles.put(art.id, art);
			} else {
				art = a.articles.get(Integer.parseInt(id));
				if (art == null || art.authorUid != r.account.uid) {
					return 7004;
				}
			}
			art.title = r.get("title");
			art.content = r.get("content");
			art.column = r.get("columns");
			art.recollectionId = r.get("recollection_id");
			art.report = "1".equals(r.get("report")) ? r.get("class") : null;
			reply.put("result", new JSONObject().put("id", String.valueOf(art.id)).toString());
			return 0;
		});

		// The patient's orders: type 0 open (unpaid, paid, serving), 1 finished, 2 refused or cancelled. 10 a page.
		server.sessionRoute(API + "eg_get_my_order.php", (r, reply) -> {
			int type = (int) r.getLong("type", 0);
			List<Order> list = new ArrayList<Order>();
			for (Order o : a.orders.values()) {
				int tab = o.state <= 2 ? 0 : o.state == 4 ? 1 : 2;
				if (o.buyerUid == r.account.uid && tab == type) {
					list.add(o);
				}
			}
			int page = (int) r.getLong("page", 1);
			JSONArray out = new JSONArray();
			for (int i = (page - 1) * 10; i < list.size() && i < page * 10; i++) {
				Order o = list.get(i);
				Service s = a.services.get(o.esId);
				JSONObject j = a.person(a.store.accountsByUid.get(s.ownerUid));
				j.put("id", String.valueOf(o.orderId));
				j.put("service_name", s.name);
				j.put("pay_time", o.state >= 1 ? o.createTime : "");
				j.put("price", s.price);
				j.put("pay_amount", o.state >= 1 ? s.price : "0");
				j.put("state", String.valueOf(o.state));
				j.put("is_evaluation", "0");
				out.put(j);
			}
			reply.put("result", out.toString());
			return 0;
		});

		server.sessionRoute(API + "eg_get_order_detail_buyer.php", (r, reply) -> {
			Order o = a.buyerOrder(r, "oid");
			if (o == null) {
				return 7021;
			}
			Service s = a.services.get(o.esId);
			JSONObject j = new JSONObject();
			j.put("service_id", String.valueOf(s.esId));
			j.put("service_name", s.name);
			j.put("service_desc", s.content);
			j.put("group_name", a.groups.get(s.gid).name);
			j.put("eg_id", String.valueOf(s.gid));
			j.put("price", s.price);
			j.put("buyer_intent", o.message == null ? "" : o.message);
			if (o.state >= 1) {
				j.put("pay_time", o.createTime);
				j.put("pay_amount", s.price);
			}
			if (o.cancelTime != null) {
				j.put("user_cancle_time", o.cancelTime);
				j.put("cancle_name", a.store.accountsByUid.get(o.buyerUid).name);
			}
			reply.put("result", j.toString());
			return 0;
		});

		// The patient cancels an order the group has not accepted or refused yet (7018 accepted, 7017 refused).
		server.sessionRoute(API + "eg_user_order_cancle.php", (r, reply) -> {
			Order o = a.buyerOrder(r, "oid");
			if (o == null) {
				return 7021;
			}
			if (o.state == 2 || o.state == 4) {
				return 7018;
			}
			if (o.state == 3) {
				return 7017;
			}
			o.state = 5;
			o.cancelTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			return 0;
		});

		// One group as its detail screen reads it: its creator, its counts, and what the caller may do in it.
		server.sessionRoute(API + "eg_get_group_detail.php", (r, reply) -> {
			Group g = a.groups.get((int) r.getLong("gid", -1));
			if (g == null) {
				return 7007;
			}
			Store.Account owner = a.store.accountsByUid.get(g.ownerUid);
			JSONObject o = a.person(owner);
			o.put("recollection", 0);
			o.put("duty", 0);
			o.put("rn", owner.name);
			o.put("eg_name", g.name);
			o.put("eg_desc", g.desc);
			o.put("eg_num", String.valueOf(g.members.size()));
			int total = 0, open = 0, served = 0;
			for (Service s : a.services.values()) {
				if (s.gid == g.gid) {
					total++;
					if (s.state == 1) {
						open++;
					}
					for (Order order : a.orders.values()) {
						if (order.esId == s.esId && order.state == 4) {
							served++;
						}
					}
				}
			}
			o.put("service_total", total);
			o.put("service_num", String.valueOf(open));
			o.put("serve_count", String.valueOf(served));
			o.put("praise_count", "0");
			o.put("group_amount", "0");
			o.put("status", "1");
			o.put("privilege_id", 1);
			o.put("eg_own", g.ownerUid == r.account.uid ? 1 : 0);
			o.put("add_service", g.members.contains(r.account.uid) ? 1 : 0);
			reply.put("result", o.toString());
			return 0;
		});

		// type 2: a doctor of the group says an accepted order is done, with a summary ("c"); the order
		// then waits for the patient. type 1: the patient confirms it done, with a comment; it is then finished.
		server.sessionRoute(API + "eg_order_confirm.php", (r, reply) -> {
			Order o = a.orders.get((int) r.getLong("oid", -1));
			if (o == null) {
				return 7021;
			}
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			if ("2".equals(r.get("type"))) {
				if (!a.groups.get(a.services.get(o.esId).gid).members.contains(r.account.uid)) {
					return 7004;
				}
				if (o.state != 2 || o.docFinishTime != null) {
					return 7022;
				}
				o.summary = r.get("c");
				o.docFinishTime = now;
				return 0;
			}
			if (o.buyerUid != r.account.uid) {
				return 7021;
			}
			if (o.state != 2 || o.docFinishTime == null) {
				return 7022;
			}
			o.comment = r.get("c");
			o.state = 4;
			return 0;
		});

		// The service tags in use: every tag of the stored services, once.
		server.sessionRoute(API + "eg_get_all_tags.php", (r, reply) -> {
			java.util.LinkedHashSet<String> tags = new java.util.LinkedHashSet<String>();
			for (Service s : a.services.values()) {
				if (s.tags != null) {
					for (String t : s.tags.split(",")) {
						if (!t.trim().isEmpty()) {
							tags.add(t.trim());
						}
					}
				}
			}
			JSONArray out = new JSONArray();
			int id = 1;
			for (String t : tags) {
				out.put(new JSONObject().put("id", id++).put("tag", t));
			}
			reply.put("result", out.toString());
			return 0;
		});

		// A patient asks for a service ("c") of the given tags through the green channel.
		server.sessionRoute(API + "eg_feedback.php", (r, reply) -> {
			Feedback f = new Feedback();
			f.id = a.nextId.getAndIncrement();
			f.uid = r.account.uid;
			f.content = r.get("c");
			f.tags = r.get("tags");
			f.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			a.feedbacks.put(f.id, f);
			return 0;
		});

		// The green-channel requests of a tag ("全部" all), newest first, 10 a page, for doctors.
		server.sessionRoute(API + "eg_get_user_feedback_list.php", (r, reply) -> {
			if (r.account.role != 2) {
				return 7010;
			}
			String tag = r.get("tags");
			List<Feedback> list = new ArrayList<Feedback>();
			for (Feedback f : a.feedbacks.values()) {
				if ("全部".equals(tag) || java.util.Arrays.asList(f.tags.split(",")).contains(tag)) {
					list.add(f);
				}
			}
			list.sort((x, y) -> y.id - x.id);
			int page = (int) r.getLong("page", 1);
			JSONArray out = new JSONArray();
			for (int i = (page - 1) * 10; i < list.size() && i < page * 10; i++) {
				Feedback f = list.get(i);
				out.put(new JSONObject().put("id", f.id).put("user_name", a.store.accountsByUid.get(f.uid).name)
						.put("create_time", f.createTime));
			}
			reply.put("result", out.toString());
			return 0;
		});

		// One green-channel request: the patient who asked and what was asked.
		server.sessionRoute(API + "eg_get_user_feedback_detail.php", (r, reply) -> {
			Feedback f = a.feedbacks.get((int) r.getLong("id", -1));
			if (f == null || r.account.role != 2) {
				return 7021;
			}
			JSONObject o = a.person(a.store.accountsByUid.get(f.uid));
			o.put("live_province_id", 0);
			o.put("live_place", "");
			o.put("content", f.content);
			reply.put("result", o.toString());
			return 0;
		});

		// The group's creator splits a finished order's price ("ai": {uid: amount}) among the group's members,
		// once. 7005: the split is more than the price, or names someone outside the group.
		server.sessionRoute(API + "eg_assign_money.php", (r, reply) -> {
			Order o = a.orders.get((int) r.getLong("oid", -1));
			if (o == null) {
				return 7021;
			}
			Service s = a.services.get(o.esId);
			Group g = a.groups.get(s.gid);
			if (g.ownerUid != r.account.uid) {
				return 7004;
			}
			if (o.state != 4 || o.assignTime != null) {
				return 7022;
			}
			JSONObject ai = new JSONObject(r.get("ai"));
			Map<Long, Double> split = new java.util.HashMap<Long, Double>();
			double sum = 0;
			for (java.util.Iterator<String> it = ai.keys(); it.hasNext();) {
				String uid = it.next();
				double amount = ai.getDouble(uid);
				if (amount <= 0 || !g.members.contains(Long.parseLong(uid))) {
					return 7005;
				}
				split.put(Long.parseLong(uid), amount);
				sum += amount;
			}
			if (split.isEmpty() || sum > Double.parseDouble(s.price) + 0.001) {
				return 7005;
			}
			o.allots.putAll(split);
			o.assignTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			return 0;
		});

		// The caller's income by service (what the group leaders allotted to the caller), page from 0, 10 a page,
		// with the total of all.
		server.sessionRoute(API + "eg_get_my_income_service_level.php", (r, reply) -> {
			Map<Integer, Double> byService = new java.util.TreeMap<Integer, Double>();
			double total = 0;
			for (Order o : a.orders.values()) {
				Double amount = o.allots.get(r.account.uid);
				if (amount != null) {
					byService.merge(o.esId, amount, Double::sum);
					total += amount;
				}
			}
			List<Integer> ids = new ArrayList<Integer>(byService.keySet());
			int page = (int) r.getLong("page", 0);
			JSONArray list = new JSONArray();
			for (int i = page * 10; i < ids.size() && i < (page + 1) * 10; i++) {
				Service s = a.services.get(ids.get(i));
				list.put(new JSONObject().put("eg_name", a.groups.get(s.gid).name).put("service_name", s.name)
						.put("state", s.state).put("amount", byService.get(s.esId)).put("service_id", String.valueOf(s.esId)));
			}
			JSONObject result = new JSONObject();
			result.put("total_amount", String.format("%.2f", total));
			result.put("amount_list", list.toString());
			reply.put("result", result.toString());
			return 0;
		});

		// Signs the Alipay order info the app built ("text", URL-encoded); the order is held, unpaid, by its
		// out_trade_no. The signature is the stand-in's own (SHA-256 of the info), as the Alipay stand-in checks none.
		server.sessionRoute(API + "figure_sign.php", (r, reply) -> {
			String info = java.net.URLDecoder.decode(r.get("text"), "UTF-8");
			AlipayOrder o = new AlipayOrder();
			o.tradeNo = a.orderField(info, "out_trade_no");
			o.subject = a.orderField(info, "subject");
			o.totalFee = a.orderField(info, "total_fee");
			o.buyerUid = r.account.uid;
			if (o.tradeNo == null || o.totalFee == null) {
				return 7021;
			}
			a.alipayOrders.put(o.tradeNo, o);
			StringBuilder sign = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(info.getBytes("UTF-8"))) {
				sign.append(String.format("%02x", b));
			}
			reply.put("sign", sign.toString());
			return 0;
		});

		// type 3: the doctors of group eg_id, for a member of it: the caller (own_doctor), the group's creator
		// (chief_doctor, when that is someone else) and the other members.
		server.sessionRoute(API + "eg_manage_doctor_group.php", (r, reply) -> {
			Group g = a.groups.get((int) r.getLong("eg_id", -1));
			if (g == null) {
				return 7007;
			}
			if (!g.members.contains(r.account.uid)) {
				return 7004;
			}
			if (!"3".equals(r.get("type"))) {
				return 7020;
			}
			JSONObject result = new JSONObject();
			JSONArray others = new JSONArray();
			for (long uid : g.members) {
				if (uid != r.account.uid && uid != g.ownerUid) {
					others.put(a.person(a.store.accountsByUid.get(uid)));
				}
			}
			result.put("own_doctor", a.person(r.account).toString());
			result.put("chief_doctor", g.ownerUid == r.account.uid ? "" : a.person(a.store.accountsByUid.get(g.ownerUid)).toString());
			result.put("other_doctor", others.toString());
			reply.put("result", result.toString());
			return 0;
		});

		// Every group (whose name holds "name", when given), 10 a page from 1, for a doctor looking for one to join.
		server.sessionRoute(API + "eg_get_all_group_info.php", (r, reply) -> {
			String name = r.get("name");
			List<Group> list = new ArrayList<Group>();
			for (Group g : a.groups.values()) {
				if (name == null || name.isEmpty() || g.name.contains(name)) {
					list.add(g);
				}
			}
			reply.put("result", a.page(list, (int) r.getLong("page", 1)).toString());
			return 0;
		});

		// A doctor asks to join group gid; the request waits for the creator. 7006 already a member, 7010 not a doctor.
		server.sessionRoute(API + "eg_wish_join_group.php", (r, reply) -> {
			Group g = a.groups.get((int) r.getLong("gid", -1));
			if (g == null) {
				return 7007;
			}
			if (g.members.contains(r.account.uid)) {
				return 7006;
			}
			if (r.account.role != 2) {
				return 7010;
			}
			if (!g.applicants.contains(r.account.uid)) {
				g.applicants.add(r.account.uid);
			}
			return 0;
		});

		// A group's income, for its members: the price of every finished order, in total and by service
		// (price, number of finished orders, amount).
		server.sessionRoute(API + "eg_get_group_total_income.php", (r, reply) -> {
			Group g = a.groups.get((int) r.getLong("gid", -1));
			if (g == null) {
				return 7007;
			}
			if (!g.members.contains(r.account.uid)) {
				return 7004;
			}
			double total = 0;
			JSONArray list = new JSONArray();
			for (Service s : a.services.values()) {
				if (s.gid != g.gid) {
					continue;
				}
				int num = 0;
				for (Order o : a.orders.values()) {
					if (o.esId == s.esId && o.state == 4) {
						num++;
					}
				}
				double amount = num * Double.parseDouble(s.price);
				total += amount;
				list.put(new JSONObject().put("service_id", String.valueOf(s.esId)).put("service_name", s.name)
						.put("price", s.price).put("num", String.valueOf(num)).put("amount", String.format("%.2f", amount)));
			}
			JSONObject result = new JSONObject();
			result.put("g_amount", String.format("%.2f", total));
			result.put("service_list", list.toString());
			reply.put("result", result.toString());
			return 0;
		});
		return a;
	}

	/** The value of key="value" in an Alipay order info string, or null. */
	private String orderField(String info, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|&)" + key + "=\"([^\"]*)\"").matcher(info);
		return m.find() ? m.group(1) : null;
	}

	/** A doctor's group, as eg_create_doctor_group stores it; for tests that set a scene. */
	public Group addGroup(Store.Account owner, String name, String desc) {
		Group g = new Group();
		g.gid = nextId.getAndIncrement();
		g.ownerUid = owner.uid;
		g.name = name;
		g.desc = desc;
		g.createDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		g.members.add(owner.uid);
		groups.put(g.gid, g);
		return g;
	}

	/** An open service of a group, as eg_manage_service stores it; for tests that set a scene. */
	public Service addService(Group g, String name, String content, String price, String tags) {
		Service s = new Service();
		s.esId = nextId.getAndIncrement();
		s.gid = g.gid;
		s.ownerUid = g.ownerUid;
		s.name = name;
		s.content = content;
		s.price = price;
		s.kb = "";
		s.tags = tags;
		s.state = 1;
		services.put(s.esId, s);
		return s;
	}

	/** A patient's green-channel request, as eg_feedback stores it; for tests that set a scene. */
	public Feedback addFeedback(Store.Account patient, String content, String tags) {
		Feedback f = new Feedback();
		f.id = nextId.getAndIncrement();
		f.uid = patient.uid;
		f.content = content;
		f.tags = tags;
		f.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		feedbacks.put(f.id, f);
		return f;
	}

	/** An order of a service by a patient in the given state (1 = paid), for tests that set a scene. */
	public Order addOrder(Service s, Store.Account buyer, String message, int state) {
		Order o = new Order();
		o.orderId = nextId.getAndIncrement();
		o.esId = s.esId;
		o.buyerUid = buyer.uid;
		o.message = message;
		o.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		o.state = state;
		orders.put(o.orderId, o);
		return o;
	}

	/** An order row as the doctor's order lists read it: the buyer, the service, the payment. */
	private JSONObject order(Order o) throws Exception {
		JSONObject j = person(store.accountsByUid.get(o.buyerUid));
		Service s = services.get(o.esId);
		j.put("id", String.valueOf(o.orderId));
		j.put("price", s.price);
		j.put("service_name", s.name);
		j.put("pay_time", o.createTime);
		j.put("buyer_intent", o.message == null ? "" : o.message);
		j.put("eg_name", groups.get(s.gid).name);
		j.put("state", o.state);
		return j;
	}

	/** The caller's own order named by parameter name, or null. */
	private Order buyerOrder(StandInServer.Request r, String name) {
		Order o = orders.get((int) r.getLong(name, -1));
		return o == null || o.buyerUid != r.account.uid ? null : o;
	}

	/** A service as the search list and the detail screen read it, with its doctor. */
	private JSONObject service(Service s) throws Exception {
		Store.Account owner = store.accountsByUid.get(s.ownerUid);
		JSONObject o = person(owner);
		Group g = groups.get(s.gid);
		o.put("service_id", String.valueOf(s.esId));
		o.put("service_name", s.name);
		o.put("service_content", s.content);
		o.put("eg_group_id", String.valueOf(s.gid));
		o.put("eg_id", String.valueOf(s.gid));
		o.put("eg_name", g.name);
		o.put("price", s.price);
		int served = 0;
		for (Order order : orders.values()) {
			if (order.esId == s.esId && order.state == 4) {
				served++;
			}
		}
		o.put("serve_count", String.valueOf(served));
		o.put("praise_count", "0");
		o.put("kb_discount", s.kb == null || s.kb.isEmpty() ? "0" : s.kb);
		o.put("member_count", String.valueOf(g.members.size()));
		o.put("state", String.valueOf(s.state));
		return o;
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
