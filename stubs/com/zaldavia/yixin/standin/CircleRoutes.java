/*
 * Part of the backend stand-in (see StandInServer): the doctor circle, fans and friends' doctors (jobs C2, F3).
 * Computed from what FriendRoutes stored (friend pairs, doctors' followers) and from the circle posts
 * AccountRoutes stored: a doctor's circle "title" is the id of the doctor's newest post (0 when none).
 * A friend's doctors are the friend's friends who are doctors; family doctors (job F3) are asked for with
 * add_my_doctor and confirmed by the doctor. Friend groups (job C3) are kept here per account.
 */
package com.zaldavia.yixin.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CircleRoutes {
	private static final String API = "/yixin/1.0/";
	/** Fans listed on one page of get_my_fans (the screen asks for the next page when one is full). */
	private static final int FANS_PAGE = 100;

	private static volatile CircleRoutes current;

	/** The friend groups (health circles) each account put friends in: owner uid → friend uid → group type. */
	public final Map<Long, Map<Long, Integer>> groups = new ConcurrentHashMap<Long, Map<Long, Integer>>();

	/** Requests to be someone's family doctor not yet confirmed: doctor uid → the asking patients. */
	public final Map<Long, Set<Long>> doctorRequests = new ConcurrentHashMap<Long, Set<Long>>();
	/** Each patient's family doctors (a request the doctor confirmed), by the patient's uid. */
	public final Map<Long, Set<Long>> myDoctors = new ConcurrentHashMap<Long, Set<Long>>();

	/** The circle routes of the running stand-in. */
	public static CircleRoutes get() {
		return current;
	}

	/** Whether one of the two is the other's confirmed family doctor. */
	boolean isFamilyDoctorPair(long a, long b) {
		return myDoctors.getOrDefault(a, java.util.Collections.emptySet()).contains(b)
				|| myDoctors.getOrDefault(b, java.util.Collections.emptySet()).contains(a);
	}

	/** The account's friends who are doctors. */
	static JSONArray doctorsOf(Store store, long uid) throws Exception {
		JSONArray out = new JSONArray();
		for (Long id : FriendRoutes.get().friendsOf(uid)) {
			Store.Account a = store.accountsByUid.get(id);
			if (a != null && a.role == 2) {
				out.put(FriendRoutes.baseInfo(a));
			}
		}
		return out;
	}

	static void register(final StandInServer server) {
		final Store store = server.store;
		final CircleRoutes c = new CircleRoutes();
		current = c;

		// 把好友放进一个分组（健康圈子）：uid = "101,102"，gt 分组类型；只收自己的好友
		server.sessionRoute(API + "modify_my_friend_group.php", (r, reply) -> {
			Map<Long, Integer> mine = c.groups.computeIfAbsent(r.account.uid, k -> new ConcurrentHashMap<Long, Integer>());
			for (String id : r.get("uid").split(",")) {
				if (!id.trim().isEmpty() && FriendRoutes.get().friendsOf(r.account.uid).contains(Long.parseLong(id.trim()))) {
					mine.put(Long.parseLong(id.trim()), Integer.parseInt(r.get("gt")));
				}
			}
			return 0;
		});

		// 请一位医生好友做我的家庭医生：医生收到 WAF ft 2（cc 附言）
		server.sessionRoute(API + "add_my_doctor.php", (r, reply) -> {
			Store.Account doc = store.accountsByUid.get(r.getLong("uid", 0));
			if (doc == null || doc.role != 2) {
				return 1018;
			}
			c.doctorRequests.computeIfAbsent(doc.uid, k -> ConcurrentHashMap.newKeySet()).add(r.account.uid);
			TalkRoutes.current.deliver(doc.uid, AccountRoutes.friendNotify(r.account, 2, r.get("cc")));
			return 0;
		});

		// 医生同意：uid 提出请求的病人，病人收到 WAF ft 4
		server.sessionRoute(API + "confirm_add_my_doctor.php", (r, reply) -> {
			Set<Long> asking = c.doctorRequests.get(r.account.uid);
			long patient = r.getLong("uid", 0);
			if (asking == null || !asking.remove(patient)) {
				return 1018;
			}
			c.myDoctors.computeIfAbsent(patient, k -> ConcurrentHashMap.newKeySet()).add(r.account.uid);
			TalkRoutes.current.deliver(patient, AccountRoutes.friendNotify(r.account, 4, null));
			return 0;
		});

		// 取消家庭医生：uid 医生（sg 我这边的分组，dg 医生回到的分组，由 app 自己改）
		server.sessionRoute(API + "del_my_doctor.php", (r, reply) -> {
			long doc = r.getLong("uid", 0);
			Set<Long> mine = c.myDoctors.get(r.account.uid);
			Set<Long> asking = c.doctorRequests.get(doc);
			boolean had = mine != null && mine.remove(doc);
			return (asking != null && asking.remove(r.account.uid)) || had ? 0 : 1018;
		});

		// 医生圈子的最新帖子和粉丝数：uid = "101,102"
		server.sessionRoute(API + "get_doctor_circle_new_title.php", (r, reply) -> {
			JSONArray result = new JSONArray();
			for (String id : r.get("uid").split(",")) {
				if (id.trim().isEmpty()) {
					continue;
				}
				long uid = Long.parseLong(id.trim());
				int title = 0;
				for (JSONObject post : AccountRoutes.of(server).posts) {
					if (post.getLong("uid") == uid) {
						title = Math.max(title, post.getInt("title_id"));
					}
				}
				JSONObject o = new JSONObject();
				o.put("uid", String.valueOf(uid));
				o.put("title", String.valueOf(title));
				o.put("fans", String.valueOf(FriendRoutes.get().fansOf(uid).size()));
				result.put(o);
			}
			reply.put("result", result.toString());
			return 0;
		});

		// 我的粉丝，第 page 页（从 1 起）
		server.sessionRoute(API + "get_my_fans.php", (r, reply) -> {
			JSONArray result = new JSONArray();
			int from = ((int) r.getLong("page", 1) - 1) * FANS_PAGE;
			int i = 0;
			for (Long id : FriendRoutes.get().fansOf(r.account.uid)) {
				Store.Account a = store.accountsByUid.get(id);
				if (a != null && i++ >= from && result.length() < FANS_PAGE) {
					result.put(FriendRoutes.baseInfo(a));
				}
			}
			reply.put("result", result.toString());
			return 0;
		});

		// 我的好友中有医生好友的人：uid 好友，num 其医生好友数
		server.sessionRoute(API + "get_my_friend_doctor.php", (r, reply) -> {
			JSONArray result = new JSONArray();
			for (Long id : FriendRoutes.get().friendsOf(r.account.uid)) {
				int num = doctorsOf(store, id).length();
				if (num > 0) {
					JSONObject o = new JSONObject();
					o.put("uid", id);
					o.put("num", num);
					o.put("ute", 0);
					result.put(o);
				}
			}
			reply.put("result", result.toString());
			return 0;
		});

		// 某个好友的医生好友
		server.sessionRoute(API + "get_my_friend_doctor_info.php", (r, reply) -> {
			if (!FriendRoutes.get().friendsOf(r.account.uid).contains(r.getLong("uid", 0))) {
				return 1018;
			}
			reply.put("result", doctorsOf(store, r.getLong("uid", 0)).toString());
			return 0;
		});
	}
}
