/*
 * Part of the backend stand-in (see StandInServer): friends and users' base info.
 * Friendships are held as pairs of uids; get_friends_base_info answers the friends of the
 * signed-in account, get_user_base_info any accounts asked for by uid ("uid" = "1,2,3").
 * Names are URL-encoded as the app decodes them; get_friend_personal_info gives the profile the
 * person stored (AccountRoutes), with flag 2 also the emergency data (HealthRoutes), to friends only
 * (1019 otherwise). Following a doctor (operate_attention_friend, flag
 * 1 follow, 0 stop) makes the follower one of the doctor's fans, which get_doctor_statistics_info
 * counts beside the expert groups he is a member of, the group services he offers, the
 * consultations patients sent him and what group leaders allotted him (AllianceRoutes, ConsultRoutes).
 * A remark set on a friend (modify_friend_nickname) is the "nick" get_friends_base_info answers for
 * that friend; delete_friend ends the friendship on both sides and tells the other (DLF). Phone
 * books: uppb keeps the mobiles each account uploaded, match_friends_from_pb answers the
 * accounts that hold the mobiles asked for, and find_near_friends the users (type 1) or doctors
 * (type 2) whose positions update_my_location stored (CoreRoutes), nearest first, with their
 * distance in metres from the asker's own position.
 */
package com.zaldavia.yixin.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FriendRoutes {
	private static final String API = "/yixin/1.0/";

	private static volatile FriendRoutes current;

	private final Store store;
	/** Each account's friends, by uid. */
	private final Map<Long, Set<Long>> friends = new ConcurrentHashMap<Long, Set<Long>>();

	/** The remark each account set on its friends: uid → friend uid → remark. */
	public final Map<Long, Map<Long, String>> remarks = new ConcurrentHashMap<Long, Map<Long, String>>();

	/** The mobiles of each account's phone book (uppb), by uid. */
	public final Map<Long, Set<String>> phoneBooks = new ConcurrentHashMap<Long, Set<String>>();

	/** The accounts following each doctor, by the doctor's uid. */
	private final Map<Long, Set<Long>> fans = new ConcurrentHashMap<Long, Set<Long>>();

	private FriendRoutes(Store store) {
		this.store = store;
	}

	/** The friend routes of the running stand-in. */
	public static FriendRoutes get() {
		return current;
	}

	/** Makes two accounts friends of each other, as an accepted friend request does. */
	public void befriend(long a, long b) {
		friends.computeIfAbsent(a, k -> ConcurrentHashMap.newKeySet()).add(b);
		friends.computeIfAbsent(b, k -> ConcurrentHashMap.newKeySet()).add(a);
	}

	/** The accounts following the doctor (operate_attention_friend). */
	public Set<Long> fansOf(long doctorUid) {
		Set<Long> s = fans.get(doctorUid);
		return s == null ? java.util.Collections.<Long>emptySet() : s;
	}

	/** The account's friends. */
	public Set<Long> friendsOf(long uid) {
		Set<Long> s = friends.get(uid);
		return s == null ? java.util.Collections.<Long>emptySet() : s;
	}

	/** Whether the two accounts are friends. */
	public boolean areFriends(long a, long b) {
		return friendsOf(a).contains(b);
	}

	static JSONObject baseInfo(Store.Account a) throws Exception {
		JSONObject o = new JSONObject();
		o.put("uid", a.uid);
		o.put("mobile", a.mobile);
		o.put("role", a.role);
		o.put("ute", 0);
		o.put("auth", 0);
		o.put("rn", URLEncoder.encode(a.name, "UTF-8"));
		o.put("nick", URLEncoder.encode(a.name, "UTF-8"));
		o.put("piv", a.infoVersion);
		o.put("pav", a.avatarVersion);
		return o;
	}

	static void register(final StandInServer server) {
		final FriendRoutes f = new FriendRoutes(server.store);
		current = f;

		server.sessionRoute(API + "get_user_base_info.php", (r, reply) -> {
			JSONArray result = new JSONArray();
			for (String id : r.get("uid").split(",")) {
				Store.Account a = id.trim().isEmpty() ? null : f.store.accountsByUid.get(Long.parseLong(id.trim()));
				if (a != null) {
					result.put(baseInfo(a));
				}
			}
			reply.put("result", result);
			return 0;
		});

		server.sessionRoute(API + "operate_attention_friend.php", (r, reply) -> {
			Store.Account doc = f.store.accountsByUid.get(r.getLong("uid", 0));
			if (doc == null) {
				return 1018;
			}
			Set<Long> of = f.fans.computeIfAbsent(doc.uid, k -> ConcurrentHashMap.newKeySet());
			if ("1".equals(r.get("flag"))) {
				of.add(r.account.uid);
			} else {
				of.remove(r.account.uid);
			}
			return 0;
		});

		server.sessionRoute(API + "get_doctor_statistics_info.php", (r, reply) -> {
			long uid = r.getLong("uid", r.account.uid);
			Set<Long> of = f.fans.get(uid);
			AllianceRoutes al = AllianceRoutes.current;
			int groups = 0, services = 0;
			double income = 0;
			for (AllianceRoutes.Group g : al.groups.values()) {
				groups += g.members.contains(uid) ? 1 : 0;
			}
			for (AllianceRoutes.Service s : al.services.values()) {
				services += s.ownerUid == uid ? 1 : 0;
			}
			for (AllianceRoutes.Order o : al.orders.values()) {
				income += o.allots.getOrDefault(uid, 0.0);
			}
			JSONObject result = new JSONObject();
			result.put("fc", of == null ? 0 : of.size());
			result.put("gc", groups);
			result.put("tsc", services);
			result.put("an", ConsultRoutes.current.consultsTo(uid));
			result.put("ti", income);
			result.put("k", 0);
			reply.put("result", result);
			return 0;
		});

		// A person's profile as its owner stored it (AccountRoutes' get_personal_info fields).
		server.sessionRoute(API + "get_friend_personal_info.php", (r, reply) -> {
			Store.Account a = f.store.accountsByUid.get(r.getLong("uid", 0));
			if (a == null) {
				return 1018;
			}
			if ("2".equals(r.get("flag"))) {
				// a friend's emergency data (getUrgencyInfo): friends only
				if (a.uid != r.account.uid && !f.areFriends(r.account.uid, a.uid)) {
					return 1019;
				}
				for (Map.Entry<String, String> e : HealthRoutes.current.emergency(a.uid).entrySet()) {
					reply.put(e.getKey(), e.getValue());
				}
			}
			AccountRoutes ar = AccountRoutes.of(server);
			for (Map.Entry<String, String> e : ar.profile(a).entrySet()) {
				reply.put(e.getKey(), e.getValue());
			}
			reply.put("ah", ar.certifications.containsKey(a.uid) ? "1" : "0");
			reply.put("k", String.valueOf(KserRoutes.current.level(a.uid)));
			reply.put("ute", "0");
			reply.put("url", "");
			return 0;
		});

		server.sessionRoute(API + "get_friends_base_info.php", (r, reply) -> {
			JSONArray result = new JSONArray();
			Set<Long> mine = f.friends.get(r.account.uid);
			if (mine != null) {
				for (Long uid : mine) {
					Store.Account a = f.store.accountsByUid.get(uid);
					if (a != null) {
						JSONObject o = baseInfo(a);
						String remark = f.remarks.getOrDefault(r.account.uid, java.util.Collections.<Long, String>emptyMap()).get(uid);
						if (remark != null) {
							o.put("nick", URLEncoder.encode(remark, "UTF-8"));
						}
						// friend type: 1 a friend, 5 a confirmed family doctor / family-doctor patient (CircleRoutes)
						o.put("ft", CircleRoutes.get().isFamilyDoctorPair(r.account.uid, uid) ? 5 : 1);
						result.put(o);
					}
				}
			}
			reply.put("result", result);
			return 0;
		});

		// 修改好友备注
		server.sessionRoute(API + "modify_friend_nickname.php", (r, reply) -> {
			long friend = r.getLong("friend_uid", 0);
			if (!f.areFriends(r.account.uid, friend)) {
				return 1019;
			}
			f.remarks.computeIfAbsent(r.account.uid, k -> new ConcurrentHashMap<Long, String>()).put(friend, r.get("friend_nick"));
			return 0;
		});

		// 删除好友：双方都不再是好友，对方收到 DLF
		server.sessionRoute(API + "delete_friend.php", (r, reply) -> {
			long friend = r.getLong("uid", 0);
			if (!f.areFriends(r.account.uid, friend)) {
				return 1019;
			}
			f.friends.get(r.account.uid).remove(friend);
			f.friends.get(friend).remove(r.account.uid);
			f.remarks.getOrDefault(r.account.uid, new ConcurrentHashMap<Long, String>()).remove(friend);
			JSONObject n = new JSONObject();
			n.put("type", "DLF");
			n.put("time", System.currentTimeMillis() / 1000);
			n.put("src", r.account.uid);
			TalkRoutes.current.deliver(friend, n);
			return 0;
		});

		// 上传通讯录：addbk 新增的号码，delbk 删除的号码，initial 1 为整本
		server.sessionRoute(API + "uppb.php", (r, reply) -> {
			Set<String> book = f.phoneBooks.computeIfAbsent(r.account.uid, k -> ConcurrentHashMap.newKeySet());
			if ("1".equals(r.get("initial"))) {
				book.clear();
			}
			for (String m : (r.get("addbk") == null ? "" : r.get("addbk")).split(",")) {
				if (!m.trim().isEmpty()) {
					book.add(m.trim());
				}
			}
			for (String m : (r.get("delbk") == null ? "" : r.get("delbk")).split(",")) {
				book.remove(m.trim());
			}
			return 0;
		});

		// 通讯录中哪些号码已有帐号：bk = "138...,139..."
		server.sessionRoute(API + "match_friends_from_pb.php", (r, reply) -> {
			JSONArray result = new JSONArray();
			for (String m : r.get("bk").split(",")) {
				Store.Account a = f.store.accounts.get(m.trim());
				if (a != null) {
					result.put(baseInfo(a));
				}
			}
			reply.put("result", result.toString());
			return 0;
		});

		// 附近的人（type 1）或医生（type 2）：按与我上报的位置的距离（米）由近到远
		server.sessionRoute(API + "find_near_friends.php", (r, reply) -> {
			Map<Long, double[]> at = CoreRoutes.get().locations;
			double[] me = at.get(r.account.uid);
			java.util.List<JSONObject> near = new java.util.ArrayList<JSONObject>();
			for (Map.Entry<Long, double[]> e : me == null ? java.util.Collections.<Map.Entry<Long, double[]>>emptySet() : at.entrySet()) {
				Store.Account a = f.store.accountsByUid.get(e.getKey());
				if (a != null && a.uid != r.account.uid && String.valueOf(a.role).equals(r.get("type"))) {
					JSONObject o = baseInfo(a);
					o.put("dis", (int) distance(me, e.getValue()));
					o.put("auth", AccountRoutes.of(server).certifications.containsKey(a.uid) ? 1 : 0);
					Map<String, String> p = AccountRoutes.of(server).profile(a);
					o.put("hp", URLEncoder.encode(p.get("hp"), "UTF-8"));
					o.put("rc", Integer.parseInt(p.get("dep")));
					near.add(o);
				}
			}
			near.sort((x, y) -> Integer.compare(x.optInt("dis"), y.optInt("dis")));
			reply.put("result", new JSONArray(near).toString());
			return 0;
		});
	}

	/** Metres between two positions (longitude, latitude in degrees) on the earth's surface. */
	static double distance(double[] a, double[] b) {
		double la1 = Math.toRadians(a[1]), la2 = Math.toRadians(b[1]);
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
				+ Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}

