/*
 * Part of the backend stand-in (see StandInServer): friends and users' base info (job F1).
 * Friendships are held as pairs of uids; get_friends_base_info answers the friends of the
 * signed-in account, get_user_base_info any accounts asked for by uid ("uid" = "1,2,3").
 * Names are URL-encoded as the app decodes them; get_friend_personal_info gives the profile the
 * person stored (AccountRoutes), with flag 2 also the emergency data (HealthRoutes), to friends only
 * (1019 otherwise). Following a doctor (operate_attention_friend, flag
 * 1 follow, 0 stop) makes the follower one of the doctor's fans, which get_doctor_statistics_info
 * counts (job D1); the doctor's services, orders and income stay 0 there, as payments answer unpaid.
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
			Set<Long> of = f.fans.get(r.getLong("uid", r.account.uid));
			JSONObject result = new JSONObject();
			result.put("fc", of == null ? 0 : of.size());
			result.put("gc", 0);
			result.put("tsc", 0);
			result.put("an", 0);
			result.put("ti", 0);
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
			reply.put("k", "0");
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
						// friend type: 1 a friend, 5 a confirmed family doctor / family-doctor patient (CircleRoutes)
						o.put("ft", CircleRoutes.get().isFamilyDoctorPair(r.account.uid, uid) ? 5 : 1);
						result.put(o);
					}
				}
			}
			reply.put("result", result);
			return 0;
		});
	}
}
