/*
 * Part of the backend stand-in (see StandInServer): the doctor circle, fans and friends' doctors.
 * Computed from what FriendRoutes stored (friend pairs, doctors' followers) and from the circle posts
 * AccountRoutes stored: a doctor's circle "title" is the id of the doctor's newest post (0 when none).
 * A friend's doctors are the friend's friends who are doctors; family doctors are asked for with
 * add_my_doctor and confirmed by the doctor. Friend groups are kept here per account.
 * Health circle: get_circle answers the stored posts (AccountRoutes) of a circle, ct 1 the
 * account's and its friends', 3 the account's own, 2 the doctor "uid"'s, newest first, newer (flag 1)
 * or older (flag 2) than title_id, each with its pictures (the entries of the zip sent with the
 * post, numbered from 1, served by get_circle_picture) and its comments (add_circle_discuss, nuid the
 * person answered). Posts and comments are deleted by their authors (a comment also by the post's).
 */
package com.zaldavia.yixin.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipInputStream;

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

	/** Each circle post's pictures, in the order of its zip, by title_id. */
	final Map<Integer, List<byte[]>> pictures = new ConcurrentHashMap<Integer, List<byte[]>>();
	/** Each circle post's comments, oldest first, by title_id: discuss_id, uid, nuid, cc, time (seconds). */
	public final Map<Integer, List<JSONObject>> comments = new ConcurrentHashMap<Integer, List<JSONObject>>();
	private final AtomicInteger nextDiscussId = new AtomicInteger(1);

	/** The circle routes of the running stand-in. */
	public static CircleRoutes get() {
		return current;
	}

	/** Keeps the pictures of the zip sent with post id (none when zip is null); returns how many. */
	int keepPictures(int id, byte[] zip) throws Exception {
		List<byte[]> list = new ArrayList<byte[]>();
		if (zip != null) {
			ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
			while (in.getNextEntry() != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				in.transferTo(out);
				list.add(out.toByteArray());
			}
		}
		pictures.put(id, list);
		return list.size();
	}

	/** A post as get_circle answers it: title_id, user_id, content, add_date, image, discuss. */
	JSONObject post(Store store, JSONObject p) throws Exception {
		JSONObject o = new JSONObject();
		int id = p.getInt("title_id");
		o.put("title_id", id);
		o.put("user_id", p.getLong("uid"));
		o.put("content", URLEncoder.encode(p.getString("cc"), "UTF-8"));
		o.put("add_date", String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(p.getString("time")).getTime() / 1000));
		JSONArray image = new JSONArray();
		for (int i = 1; i <= pictures.getOrDefault(id, new ArrayList<byte[]>()).size(); i++) {
			image.put(i);
		}
		o.put("image", image);
		o.put("discuss", discuss(store, id, 0));
		return o;
	}

	/** The comments of post id newer than discuss id after, as get_circle and get_circle_discuss answer them. */
	JSONArray discuss(Store store, int id, int after) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject c : comments.getOrDefault(id, new ArrayList<JSONObject>())) {
			if (c.getInt("discuss_id") > after) {
				Store.Account from = store.accountsByUid.get(c.getLong("uid"));
				Store.Account to = store.accountsByUid.get(c.getLong("nuid"));
				JSONObject o = new JSONObject();
				o.put("discuss_id", c.getInt("discuss_id"));
				o.put("friend_id", c.getLong("uid"));
				o.put("receive_id", c.getLong("nuid"));
				o.put("add_date", c.getString("time"));
				o.put("discuss", URLEncoder.encode(c.getString("cc"), "UTF-8"));
				o.put("fans_name", URLEncoder.encode(from == null ? "" : from.name, "UTF-8"));
				o.put("receive_name", URLEncoder.encode(to == null ? "" : to.name, "UTF-8"));
				out.put(o);
			}
		}
		return out;
	}

	/** The stored post of title_id; null when there is none. */
	static JSONObject findPost(StandInServer server, long id) {
		for (JSONObject p : AccountRoutes.of(server).posts) {
			if (p.optLong("title_id") == id) {
				return p;
			}
		}
		return null;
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

		// 圈子帖子：ct 1 我和好友的，3 我自己的，2 医生 uid 的；flag 1 比 title_id 新的，2 比它旧的，每次最多 20 条
		server.sessionRoute(API + "get_circle.php", (r, reply) -> {
			int ct = Integer.parseInt(r.get("ct"));
			long from = r.getLong("title_id", 0);
			boolean newer = "1".equals(r.get("flag"));
			List<JSONObject> posts = new ArrayList<JSONObject>(AccountRoutes.of(server).posts);
			JSONArray result = new JSONArray();
			for (int i = posts.size() - 1; i >= 0 && result.length() < 20; i--) {
				JSONObject p = posts.get(i);
				long author = p.getLong("uid");
				boolean inCircle = ct == 2 ? "2".equals(p.optString("ct")) && author == r.getLong("uid", 0)
						: !"2".equals(p.optString("ct")) && (author == r.account.uid
								|| ct == 1 && FriendRoutes.get().areFriends(r.account.uid, author));
				long id = p.getLong("title_id");
				if (inCircle && (newer ? id > from : from <= 0 || id < from)) {
					result.put(c.post(store, p));
				}
			}
			reply.put("result", result.toString());
			return 0;
		});

		// 评论：title_id 帖子，cc 内容，nuid 回复的人（空为评论帖子本身）
		server.sessionRoute(API + "add_circle_discuss.php", (r, reply) -> {
			JSONObject p = findPost(server, r.getLong("title_id", 0));
			if (p == null) {
				return 1019;
			}
			JSONObject d = new JSONObject();
			int id = c.nextDiscussId.getAndIncrement();
			d.put("discuss_id", id);
			d.put("uid", r.account.uid);
			d.put("nuid", r.getLong("nuid", 0));
			d.put("cc", r.get("cc"));
			d.put("time", String.valueOf(System.currentTimeMillis() / 1000));
			c.comments.computeIfAbsent(p.getInt("title_id"), k -> new CopyOnWriteArrayList<JSONObject>()).add(d);
			reply.put("discuss_id", String.valueOf(id));
			return 0;
		});

		// 各帖子最新的评论 id：title_id = "12,15"
		server.sessionRoute(API + "get_circle_change_title.php", (r, reply) -> {
			JSONArray result = new JSONArray();
			for (String id : r.get("title_id").split(",")) {
				JSONObject p = id.trim().isEmpty() ? null : findPost(server, Long.parseLong(id.trim()));
				if (p != null) {
					int max = 0;
					for (JSONObject d : c.comments.getOrDefault(p.getInt("title_id"), new ArrayList<JSONObject>())) {
						max = Math.max(max, d.getInt("discuss_id"));
					}
					JSONObject o = new JSONObject();
					o.put("tid", String.valueOf(p.getInt("title_id")));
					o.put("max", max);
					result.put(o);
				}
			}
			reply.put("result", result.toString());
			return 0;
		});

		// 帖子 title_id 中比 discuss_id 新的评论
		server.sessionRoute(API + "get_circle_discuss.php", (r, reply) -> {
			reply.put("result", c.discuss(store, Integer.parseInt(r.get("title_id")), (int) r.getLong("discuss_id", 0)).toString());
			return 0;
		});

		// 帖子的第 img_id 张图片（flag 1 缩略图、2 原图，同一张）
		server.fileRoute(API + "get_circle_picture.php", r -> {
			List<byte[]> list = c.pictures.get((int) r.getLong("title_id", 0));
			int i = (int) r.getLong("img_id", 0);
			return r.account == null || list == null || i < 1 || i > list.size() ? null : list.get(i - 1);
		});

		// 作者删除自己的帖子（连同图片和评论）
		server.sessionRoute(API + "del_title.php", (r, reply) -> {
			JSONObject p = findPost(server, r.getLong("tid", 0));
			if (p == null || p.getLong("uid") != r.account.uid) {
				return 1019;
			}
			AccountRoutes.of(server).posts.remove(p);
			c.pictures.remove(p.getInt("title_id"));
			c.comments.remove(p.getInt("title_id"));
			return 0;
		});

		// 删除评论：评论者或帖子作者
		server.sessionRoute(API + "del_discuss.php", (r, reply) -> {
			JSONObject p = findPost(server, r.getLong("tid", 0));
			List<JSONObject> list = p == null ? null : c.comments.get(p.getInt("title_id"));
			long did = r.getLong("did", 0);
			boolean mine = p != null && p.getLong("uid") == r.account.uid;
			return list != null && list.removeIf(d -> d.optLong("discuss_id") == did && (mine || d.optLong("uid") == r.account.uid)) ? 0 : 1019;
		});
	}
}
