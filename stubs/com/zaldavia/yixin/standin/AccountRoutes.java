/*
 * Part of the backend stand-in (see StandInServer): accounts, sessions, passwords and profiles (upgrades: CoreRoutes).
 * Error codes are the ones the app's screens tell apart: 1002 mobile taken, 1003 pin sent,
 * 1007 wrong pin, 1011 no session, 1014 wrong name or password, 1018 no such account, 1103 choose
 * a role (the account holds both), 1999 banned.
 */
package com.zaldavia.yixin.standin;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountRoutes {
	/** Each server's account routes, for the tests that check what they stored. */
	private static final Map<StandInServer, AccountRoutes> BY_SERVER = new ConcurrentHashMap<StandInServer, AccountRoutes>();

	private static final String API = "/yixin/1.0/";
	/** Profile fields that update_personal_info.php takes and get_personal_info.php gives back, by name. */
	private static final String[] PROFILE_FIELDS = { "nm", "sex", "bg", "bd", "bp", "rpp", "rpo", "dp", "sosm", "hp", "dep",
			"pt", "sk", "st", "sm", "zm", "style", "comm", "state", "zn", "yd", "sp", "price", "ho", "su" };

	/** Each account's profile fields, by uid. */
	final Map<Long, Map<String, String>> profiles = new ConcurrentHashMap<Long, Map<String, String>>();
	/** Doctor certification pictures uploaded, by uid and picture type. */
	public final Map<Long, Map<String, byte[]>> certifications = new ConcurrentHashMap<Long, Map<String, byte[]>>();
	/** Add-friend privacy flags (update_friend_right per: one '0'/'1' a box), by uid; unset: "011", a doctor "1111". */
	public final Map<Long, String> permissions = new ConcurrentHashMap<Long, String>();
	/** Avatar pictures, by uid. */
	public final Map<Long, byte[]> avatars = new ConcurrentHashMap<Long, byte[]>();
	/** Feedback texts sent, in order. */
	public final java.util.List<String> feedback = new java.util.concurrent.CopyOnWriteArrayList<String>();

	/** Each account's favorites, by uid, oldest first: fid, type, uid, fdt, sdt, fileid, msg (URL-encoded). */
	public final Map<Long, java.util.List<JSONObject>> favorites = new ConcurrentHashMap<Long, java.util.List<JSONObject>>();
	private final java.util.concurrent.atomic.AtomicInteger nextFavoriteId = new java.util.concurrent.atomic.AtomicInteger(1);

	java.util.List<JSONObject> favorites(Store.Account a) {
		return favorites.computeIfAbsent(a.uid, k -> new java.util.concurrent.CopyOnWriteArrayList<JSONObject>());
	}

	/** The favorites newest first whose fid passes the filter, at most max of them, as the JSON array text. */
	String favoriteList(Store.Account a, java.util.function.IntPredicate fid, int max) {
		org.json.JSONArray out = new org.json.JSONArray();
		java.util.List<JSONObject> list = favorites(a);
		for (int i = list.size() - 1; i >= 0 && out.length() < max; i--) {
			if (fid.test(list.get(i).optInt("fid"))) {
				out.put(list.get(i));
			}
		}
		return out.toString();
	}

	/** Friend requests sent, by the uid asked: each the asker's uid, the type (ft) and the text (cc). */
	public final Map<Long, java.util.List<String[]>> friendWishes = new ConcurrentHashMap<Long, java.util.List<String[]>>();

	/** Health circle posts, oldest first: title_id, uid (author), ct (circle type), cc (text), time, pictures (how many; CircleRoutes keeps them). */
	public final java.util.List<JSONObject> posts = new java.util.concurrent.CopyOnWriteArrayList<JSONObject>();
	private final java.util.concurrent.atomic.AtomicInteger nextPostId = new java.util.concurrent.atomic.AtomicInteger(1);

	/** The server's account routes. */
	public static AccountRoutes of(StandInServer server) {
		return BY_SERVER.get(server);
	}

	/** The profile fields stored for the account (update_personal_info names: nm, sex, bg, hp, dep, pt ...). */
	public Map<String, String> profile(Store.Account a) {
		Map<String, String> p = profiles.get(a.uid);
		if (p == null) {
			p = new HashMap<String, String>();
			for (String f : PROFILE_FIELDS) {
				p.put(f, "");
			}
			p.put("nm", a.name);
			// a birthday not given yet, as the app reads it
			p.put("bd", "0000-00-00 00:00:00");
			for (String f : new String[] { "sex", "bg", "rpp", "dp", "dep", "pt", "style", "state", "zn", "yd", "sp", "price" }) {
				p.put(f, "0");
			}
			profiles.put(a.uid, p);
		}
		return p;
	}
	private static final String LOGIN = "/skyhospitalApi/index.php/Home/ApiLogin/";
	private static final String PWD = "/skyhospitalApi/index.php/Home/ApiPwd/";

	static void register(final StandInServer server) {
		final Store store = server.store;
		final AccountRoutes ar = new AccountRoutes();
		BY_SERVER.put(server, ar);

		server.sessionRoute(API + "get_personal_info.php", (r, reply) -> {
			for (Map.Entry<String, String> e : ar.profile(r.account).entrySet()) {
				reply.put(e.getKey(), e.getValue());
			}
			reply.put("ah", ar.certifications.containsKey(r.account.uid) ? "1" : "0");
			reply.put("k", String.valueOf(KserRoutes.current.level(r.account.uid)));
			reply.put("ute", "0");
			reply.put("per", ar.permissions.getOrDefault(r.account.uid, r.account.role == 2 ? "1111" : "011"));
			// the emergency data as update_emercy_info.php stored it (HealthRoutes), URL-encoded as the app decodes it
			Map<String, String> urgency = HealthRoutes.current.emergency(r.account.uid);
			for (String f : HealthRoutes.EMERGENCY_FIELDS) {
				reply.put(f, java.net.URLEncoder.encode(urgency.get(f), "UTF-8"));
			}
			reply.put("piv", String.valueOf(r.account.infoVersion));
			reply.put("hpid", AppointmentRoutes.current.hospitalPlace(r.account, ar.profile(r.account)));
			return 0;
		});

		server.sessionRoute(API + "update_personal_info.php", (r, reply) -> {
			Map<String, String> p = ar.profile(r.account);
			for (String f : PROFILE_FIELDS) {
				if (r.get(f) != null) {
					p.put(f, r.get(f));
				}
			}
			if (r.get("nm") != null) {
				r.account.name = r.get("nm");
			}
			r.account.infoVersion++;
			reply.put("piv", String.valueOf(r.account.infoVersion));
			reply.put("hpid", AppointmentRoutes.current.hospitalPlace(r.account, p));
			return 0;
		});

		server.sessionRoute(API + "update_friend_right.php", (r, reply) -> {
			ar.permissions.put(r.account.uid, r.get("per"));
			return 0;
		});

		server.sessionRoute(API + "update_avatar.php", (r, reply) -> {
			ar.avatars.put(r.account.uid, file(r));
			r.account.avatarVersion++;
			reply.put("pav", String.valueOf(r.account.avatarVersion));
			return 0;
		});

		server.sessionRoute(API + "add_doctor_auth_info.php", (r, reply) -> {
			ar.certifications.computeIfAbsent(r.account.uid, k -> new ConcurrentHashMap<String, byte[]>()).put(r.get("type"), file(r));
			return 0;
		});

		// A doctor's certification picture of one type, as he uploaded it.
		server.fileRoute(API + "get_doctor_auth_info.php", r -> {
			Map<String, byte[]> pics = r.account == null ? null : ar.certifications.get(Long.parseLong(r.get("uid")));
			return pics == null ? null : pics.get(r.get("type"));
		});

		// 医生资料是否完备：医院、科室、职称、头像、资质图片（1 = 已有）
		server.sessionRoute(API + "check_doc_info.php", (r, reply) -> {
			Map<String, String> p = ar.profile(r.account);
			Map<String, byte[]> pics = ar.certifications.get(r.account.uid);
			reply.put("h", p.get("hp").isEmpty() ? "0" : "1");
			reply.put("k", "0".equals(p.get("dep")) ? "0" : "1");
			reply.put("z", "0".equals(p.get("pt")) ? "0" : "1");
			reply.put("t", r.account.avatarVersion > 0 ? "1" : "0");
			for (int i = 1; i <= 3; i++) {
				reply.put("z" + i, pics != null && pics.containsKey(String.valueOf(3 * i - 2)) ? "1" : "0");
			}
			return 0;
		});

		server.sessionRoute(API + "get_my_profile.php", (r, reply) -> {
			putServers(server, reply);
			return 0;
		});

		// 收藏：type 1 资讯(tid) 2 文字(msg) 3 图片(tid, stp, imageid) 4 图片(imageid) 5-7 头条
		server.sessionRoute(API + "add_favorite_info.php", (r, reply) -> {
			JSONObject f = new JSONObject();
			int fid = ar.nextFavoriteId.getAndIncrement();
			String type = r.get("type");
			String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
			f.put("fid", fid);
			f.put("type", Integer.parseInt(type));
			f.put("uid", r.get("uid") == null || r.get("uid").isEmpty() ? "0" : r.get("uid"));
			f.put("fdt", now);
			f.put("sdt", r.get("dt") == null || r.get("dt").isEmpty() ? now : r.get("dt"));
			String fileid = r.get("imageid") == null ? "" : r.get("imageid");
			f.put("fileid", fileid);
			String msg = "1".equals(type) || "3".equals(type) ? r.get("tid") : r.get("msg");
			f.put("msg", java.net.URLEncoder.encode(msg == null ? "" : msg, "UTF-8"));
			ar.favorites(r.account).add(f);
			reply.put("fid", String.valueOf(fid));
			reply.put("fileid", fileid);
			return 0;
		});

		// 一页（10 条）比 fid 旧的收藏，fid 为 0 时从最新的开始
		server.sessionRoute(API + "get_favorite_info.php", (r, reply) -> {
			int fid = (int) r.getLong("fid", 0);
			reply.put("result", ar.favoriteList(r.account, id -> fid <= 0 || id < fid, 10));
			return 0;
		});

		server.sessionRoute(API + "get_newer_favorite_info.php", (r, reply) -> {
			int fid = (int) r.getLong("fid", 0);
			reply.put("result", ar.favoriteList(r.account, id -> id > fid, Integer.MAX_VALUE));
			return 0;
		});

		server.sessionRoute(API + "del_favorite_info.php", (r, reply) -> {
			int fid = (int) r.getLong("fid", 0);
			return ar.favorites(r.account).removeIf(f -> f.optInt("fid") == fid) ? 0 : 1;
		});

		// 按手机号查找用户：有则返回一条
		server.sessionRoute(API + "search_user_by_mobile.php", (r, reply) -> {
			org.json.JSONArray found = new org.json.JSONArray();
			Store.Account a = store.accounts.get(r.get("mobile"));
			if (a != null) {
				JSONObject p = new JSONObject();
				p.put("uid", a.uid);
				p.put("rn", java.net.URLEncoder.encode(a.name, "UTF-8"));
				p.put("role", a.role);
				p.put("mobile", a.mobile);
				p.put("auth", ar.certifications.containsKey(a.uid) ? 1 : 0);
				p.put("piv", a.infoVersion);
				p.put("pav", a.avatarVersion);
				found.put(p);
			}
			reply.put("result", found.toString());
			return 0;
		});

		server.sessionRoute(API + "wish_add_friend.php", (r, reply) -> {
			Store.Account to = store.accountsByUid.get(r.getLong("uid", 0));
			if (to == null) {
				return 1018;
			}
			ar.friendWishes.computeIfAbsent(to.uid, k -> new java.util.concurrent.CopyOnWriteArrayList<String[]>()).add(new String[] { String.valueOf(r.account.uid), r.get("ft"), r.get("cc") });
			// the asked user hears of it (WAF, ft 1: a friend request; its confirm button answers it)
			TalkRoutes.current.deliver(to.uid, friendNotify(r.account, 1, r.get("cc")));
			return 0;
		});

		// 同意加好友：uid 提出请求的人，gt 放入的分组；双方成为好友，对方收到 WAF ft 3
		server.sessionRoute(API + "confirm_add_friend.php", (r, reply) -> {
			Store.Account from = store.accountsByUid.get(r.getLong("uid", 0));
			java.util.List<String[]> wishes = ar.friendWishes.get(r.account.uid);
			if (from == null || wishes == null || !wishes.removeIf(w -> w[0].equals(String.valueOf(from.uid)))) {
				return 1018;
			}
			FriendRoutes.get().befriend(r.account.uid, from.uid);
			TalkRoutes.current.deliver(from.uid, friendNotify(r.account, 3, null));
			return 0;
		});

		// 健康圈发帖：文字 cc，图片打包为 zip 放在 file
		server.sessionRoute(API + "add_circle_content.php", (r, reply) -> {
			JSONObject post = new JSONObject();
			int id = ar.nextPostId.getAndIncrement();
			post.put("title_id", id);
			post.put("uid", r.account.uid);
			post.put("ct", r.get("ct"));
			post.put("cc", r.get("cc") == null ? "" : r.get("cc"));
			post.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			post.put("pictures", CircleRoutes.get().keepPictures(id, r.files.get("file")));
			ar.posts.add(post);
			reply.put("title_id", String.valueOf(id));
			return 0;
		});

		server.sessionRoute(API + "user_feedback.php", (r, reply) -> {
			ar.feedback.add(r.get("cmt"));
			return 0;
		});

		server.route(LOGIN + "regist", (r, reply) -> {
			if (store.accounts.containsKey(r.get("un"))) {
				return 1002;
			}
			store.sendPin(r.get("un"));
			return 1003;
		});

		server.route(LOGIN + "registComplete", (r, reply) -> {
			String mobile = r.get("un");
			if (store.accounts.containsKey(mobile)) {
				return 1002;
			}
			String pin = store.pins.get(mobile);
			if (pin == null || !pin.equals(r.get("pin"))) {
				return 1007;
			}
			store.pins.remove(mobile);
			store.addAccount(mobile, r.get("rn"), r.get("pw"), Integer.parseInt(r.get("role"))).spreader = r.get("spreader");
			return 0;
		});

		server.route(LOGIN + "login", (r, reply) -> {
			Store.Account a = store.accounts.get(r.get("un"));
			if (a == null || !a.password.equals(r.get("pw"))) {
				return 1014;
			}
			if (a.banned) {
				return 1999;
			}
			// an account holding both roles signs in as the role named (r); naming none, it is asked to choose
			int role = (int) r.getLong("r", 0);
			if (a.otherRole != 0 && role != a.role) {
				if (role != a.otherRole) {
					return 1103;
				}
				a.otherRole = a.role;
				a.role = role;
			}
			// one device at a time: a sign-in ends the sessions of the account's other devices (they get 1011)
			store.endSessions(a);
			reply.put("uid", String.valueOf(a.uid));
			reply.put("role", String.valueOf(a.role));
			reply.put("piv", String.valueOf(a.infoVersion));
			reply.put("pav", String.valueOf(a.avatarVersion));
			reply.put("ss", store.newSession(a));
			reply.put("flag", "0");
			putServers(server, reply);
			return 0;
		});

		server.route(PWD + "resetPwd", (r, reply) -> {
			if (!store.accounts.containsKey(r.get("fasion"))) {
				return 1018;
			}
			store.sendPin(r.get("fasion"));
			return 0;
		});

		server.route(PWD + "resetPwdCheck", (r, reply) -> {
			String mobile = r.get("fasion");
			Store.Account a = store.accounts.get(mobile);
			if (a == null) {
				return 1018;
			}
			String pin = store.pins.get(mobile);
			if (pin == null || !pin.equals(r.get("pin"))) {
				return 1007;
			}
			store.pins.remove(mobile);
			a.password = r.get("pw");
			reply.put("un", mobile);
			putServers(server, reply);
			return 0;
		});

		server.sessionRoute("/skyhospitalApi/index.php/Home/ApiUser/changePwd", (r, reply) -> {
			if (!r.account.password.equals(r.get("opw"))) {
				return 1014;
			}
			r.account.password = r.get("npw");
			return 0;
		});

	}

	/** The back office gives the account its other role too (1 patient, 2 doctor): its sign-in then asks which one. */
	public static void grantRole(Store.Account a, int role) {
		a.otherRole = role;
	}

	/** The back office bans the account: its sign-in and every request of its session answer 1999. */
	public static void ban(Store.Account a) {
		a.banned = true;
	}

	/** A friend notification (WAF) from account: ft 1 asks to be friends, 3 accepted; cc the asker's words. */
	static JSONObject friendNotify(Store.Account from, int ft, String cc) throws Exception {
		JSONObject n = new JSONObject();
		n.put("type", "WAF");
		n.put("time", System.currentTimeMillis() / 1000);
		n.put("ft", ft);
		n.put("src", from.uid);
		n.put("srcm", from.mobile);
		n.put("role", from.role);
		n.put("cc", java.net.URLEncoder.encode(cc == null ? "" : cc, "UTF-8"));
		return n;
	}

	/** The bytes of the request's file part "file". */
	static byte[] file(StandInServer.Request r) {
		byte[] b = r.files.get("file");
		return b == null ? new byte[0] : b;
	}

	/** The hosts the app uses after sign-in: all of them this stand-in, on loopback. */
	static void putServers(StandInServer server, JSONObject reply) throws Exception {
		String port = String.valueOf(server.port());
		reply.put("lps_server", StandInServer.HOST);
		reply.put("lps_server_port", String.valueOf(server.lpsPort));
		reply.put("yixin_api_server", StandInServer.HOST);
		reply.put("yixin_api_server_port", port);
		reply.put("yixin_news_server", StandInServer.HOST);
		reply.put("yixin_news_server_port", port);
		reply.put("file_server", StandInServer.HOST);
		reply.put("file_server_port", port);
		reply.put("push_service_type", "2");
	}
}
