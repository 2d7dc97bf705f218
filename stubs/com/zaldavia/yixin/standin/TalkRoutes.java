/*
 * Part of the backend stand-in (see StandInServer): chat messages. A message sent
 * with send_mms waits in the receiver's inbox as the push notification text "<serial>,{json}"
 * (MMS: time, id message id, src sender uid, srcm sender mobile, mime, text URL-encoded) until the
 * receiver fetches it with get_message and acknowledges its serial with ack_message.
 * Group talks: create_group makes a group of the members named, join_group and
 * leave_group change them, a message sent with send_mms_group goes to every other member as an MMG
 * notification (groupid, id, src, srcm, mime, text). A member saves a group to his contacts with
 * set_user_talk_info (flag 1, 0 to drop it); get_user_talk_info lists the groups he saved.
 * Service talks: create_ams opens the talk of a business type (2 appointment, 3 home
 * doctor, 5 K service, 6 health investment, ...) between the caller and the account "docid"; each
 * side names it "<type>_<the other's uid>" (advisoryId); type 1 also opens a paid consultation under
 * the app's "opid" (ConsultRoutes). get_user_message_id lists the caller's
 * talks of a type (state 0: open). send_ams sends into such a talk: the other side gets an AMS
 * notification (time, src, mime, text or size/filename/duration) and the push.
 * Attachments: the file sent with send_mms / send_mms_group / send_ams is kept under the
 * message id; get_mms.php (id) answers its bytes, for the thumbnail as for the file.
 * Error codes: 1018 no such account, 1020 no such group or service talk, 1021 not a member, 3001
 * too many groups made, 3002 too many members.
 */
package com.zaldavia.yixin.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class TalkRoutes {
	private static final String API = "/yixin/1.0/";

	static final class Entry {
		final long serial;
		final String text;

		Entry(long serial, String text) {
			this.serial = serial;
			this.text = text;
		}
	}

	/** The most members a group may hold, and the most groups one account may make. */
	static final int ATTENDEE_MAX = 40;
	static final int GROUP_MAX = 20;

	static final class Group {
		String id;
		String name;
		long owner;
		String createTime;
		final List<Long> members = new ArrayList<Long>();
	}

	/** The talk routes of the running stand-in, for other routes that deliver notifications. */
	static volatile TalkRoutes current;

	private final Store store;
	private final AtomicLong nextGroup = new AtomicLong(1);
	private final Map<String, Group> groups = new ConcurrentHashMap<String, Group>();
	private final AtomicLong nextSerial = new AtomicLong(1);
	/** Each account's notifications not yet acknowledged, by uid. */
	private final Map<Long, List<Entry>> inboxes = new ConcurrentHashMap<Long, List<Entry>>();
	/** Service talks by "<type>_<smaller uid>_<larger uid>". */
	private final Map<String, long[]> serviceTalks = new ConcurrentHashMap<String, long[]>();
	/** The groups each account saved to its contacts (set_user_talk_info), by uid. */
	private final Map<Long, java.util.Set<String>> savedTalks = new ConcurrentHashMap<Long, java.util.Set<String>>();
	/** Files sent with messages, by message id. */
	private final Map<String, byte[]> attachments = new ConcurrentHashMap<String, byte[]>();

	private TalkRoutes(Store store) {
		this.store = store;
	}

	/** Puts a notification into the inbox of uid. */
	void deliver(long uid, JSONObject notify) {
		List<Entry> inbox = inboxes.computeIfAbsent(uid, k -> new ArrayList<Entry>());
		synchronized (inbox) {
			long serial = nextSerial.getAndIncrement();
			inbox.add(new Entry(serial, serial + "," + notify.toString()));
		}
		CoreRoutes.push(uid);
	}

	/** The notification of a message sent by request r. */
	JSONObject notify(String type, StandInServer.Request r) throws Exception {
		JSONObject n = new JSONObject();
		n.put("type", type);
		n.put("time", r.getLong("time", System.currentTimeMillis() / 1000));
		n.put("id", r.get("id"));
		n.put("src", r.account.uid);
		n.put("srcm", r.account.mobile);
		n.put("mime", r.get("mime"));
		if ("text/plain".equals(r.get("mime"))) {
			n.put("text", URLEncoder.encode(r.get("text"), "UTF-8"));
		} else {
			n.put("size", r.getLong("size", 0));
			n.put("filename", r.get("filename"));
			n.put("duration", r.getLong("duration", 0));
		}
		return n;
	}

	/** Keeps the file a message request carries under the message's id. */
	void keepAttachment(StandInServer.Request r) {
		byte[] file = r.files.get("file");
		if (file != null && r.get("id") != null) {
			attachments.put(r.get("id"), file);
		}
	}

	private static String serviceKey(String type, long a, long b) {
		return type + "_" + Math.min(a, b) + "_" + Math.max(a, b);
	}

	/** The uids of a comma-separated list that name accounts. */
	private List<Long> accounts(String list) {
		List<Long> uids = new ArrayList<Long>();
		if (list != null) {
			for (String id : list.split(",")) {
				if (!id.trim().isEmpty() && store.accountsByUid.containsKey(Long.parseLong(id.trim()))) {
					uids.add(Long.parseLong(id.trim()));
				}
			}
		}
		return uids;
	}

	static void register(final StandInServer server) {
		final TalkRoutes t = new TalkRoutes(server.store);
		current = t;

		server.sessionRoute(API + "create_group.php", (r, reply) -> {
			long made = t.groups.values().stream().filter(g -> g.owner == r.account.uid).count();
			if (made >= GROUP_MAX) {
				return 3001;
			}
			Group g = new Group();
			g.id = "g" + t.nextGroup.getAndIncrement();
			g.name = r.get("groupname");
			g.owner = r.account.uid;
			g.createTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
			g.members.add(r.account.uid);
			for (Long uid : t.accounts(r.get("member"))) {
				if (!g.members.contains(uid)) {
					g.members.add(uid);
				}
			}
			if (g.members.size() > ATTENDEE_MAX) {
				return 3002;
			}
			t.groups.put(g.id, g);
			reply.put("group", g.id);
			reply.put("groupmax", String.valueOf(GROUP_MAX));
			reply.put("attendeemax", String.valueOf(ATTENDEE_MAX));
			return 0;
		});

		server.sessionRoute(API + "join_group.php", (r, reply) -> {
			Group g = t.groups.get(r.get("group_id"));
			if (g == null) {
				return 1020;
			}
			synchronized (g) {
				if (!g.members.contains(r.account.uid)) {
					return 1021;
				}
				List<Long> add = t.accounts(r.get("member"));
				add.removeAll(g.members);
				if (g.members.size() + add.size() > ATTENDEE_MAX) {
					return 3002;
				}
				g.members.addAll(add);
			}
			return 0;
		});

		server.sessionRoute(API + "leave_group.php", (r, reply) -> {
			Group g = t.groups.get(r.get("group_id"));
			if (g == null) {
				return 1020;
			}
			synchronized (g) {
				if (!g.members.contains(r.account.uid)) {
					return 1021;
				}
				g.members.removeAll(t.accounts(r.get("member")));
			}
			return 0;
		});

		server.sessionRoute(API + "get_talk_info.php", (r, reply) -> {
			Group g = t.groups.get(r.get("group_id"));
			if (g == null) {
				return 1020;
			}
			JSONArray member = new JSONArray();
			synchronized (g) {
				for (Long uid : g.members) {
					JSONObject o = new JSONObject();
					o.put("uid", uid);
					o.put("mobile", t.store.accountsByUid.get(uid).mobile);
					member.put(o);
				}
			}
			reply.put("member", member);
			reply.put("owner", String.valueOf(g.owner));
			reply.put("owner_mobile", t.store.accountsByUid.get(g.owner).mobile);
			reply.put("attendeemax", String.valueOf(ATTENDEE_MAX));
			reply.put("create_time", g.createTime);
			reply.put("groupname", URLEncoder.encode(g.name == null ? "" : g.name, "UTF-8"));
			return 0;
		});

		server.sessionRoute(API + "set_user_talk_info.php", (r, reply) -> {
			Group g = t.groups.get(r.get("talkid"));
			if (g == null) {
				return 1020;
			}
			if (!g.members.contains(r.account.uid)) {
				return 1021;
			}
			java.util.Set<String> saved = t.savedTalks.computeIfAbsent(r.account.uid, k -> ConcurrentHashMap.newKeySet());
			if ("1".equals(r.get("flag"))) {
				saved.add(g.id);
			} else {
				saved.remove(g.id);
			}
			return 0;
		});

		server.sessionRoute(API + "get_user_talk_info.php", (r, reply) -> {
			JSONArray result = new JSONArray();
			for (Group g : t.groups.values()) {
				if (g.members.contains(r.account.uid) && t.savedTalks.getOrDefault(r.account.uid, java.util.Collections.<String>emptySet()).contains(g.id)) {
					JSONObject o = new JSONObject();
					o.put("talkid", g.id);
					o.put("name", URLEncoder.encode(g.name == null ? "" : g.name, "UTF-8"));
					result.put(o);
				}
			}
			reply.put("result", result);
			return 0;
		});

		server.sessionRoute(API + "send_mms_group.php", (r, reply) -> {
			Group g = t.groups.get(r.get("group_id"));
			if (g == null) {
				return 1020;
			}
			if (!g.members.contains(r.account.uid)) {
				return 1021;
			}
			t.keepAttachment(r);
			for (Long uid : new ArrayList<Long>(g.members)) {
				if (uid != r.account.uid) {
					JSONObject n = t.notify("MMG", r);
					n.put("groupid", g.id);
					t.deliver(uid, n);
				}
			}
			return 0;
		});

		server.sessionRoute(API + "send_mms.php", (r, reply) -> {
			Store.Account peer = t.store.accountsByUid.get(r.getLong("uid", 0));
			if (peer == null) {
				return 1018;
			}
			t.keepAttachment(r);
			JSONObject n = t.notify("MMS", r);
			t.deliver(peer.uid, n);
			return 0;
		});

		server.fileRoute(API + "get_mms.php", r -> r.get("id") == null ? null : t.attachments.get(r.get("id")));

		server.sessionRoute(API + "create_ams.php", (r, reply) -> {
			Store.Account peer = t.store.accountsByUid.get(r.getLong("docid", 0));
			if (peer == null || r.get("type") == null) {
				return 1018;
			}
			t.serviceTalks.putIfAbsent(serviceKey(r.get("type"), r.account.uid, peer.uid),
					new long[] { Long.parseLong(r.get("type")), r.account.uid, peer.uid });
			if ("1".equals(r.get("type"))) {
				ConsultRoutes.current.openPaid(r.get("opid"), r.account.uid, peer.uid);
			}
			reply.put("advisoryId", r.get("type") + "_" + peer.uid);
			return 0;
		});

		server.sessionRoute(API + "get_user_message_id.php", (r, reply) -> {
			JSONArray result = new JSONArray();
			for (long[] talk : t.serviceTalks.values()) {
				if (String.valueOf(talk[0]).equals(r.get("type")) && (talk[1] == r.account.uid || talk[2] == r.account.uid)) {
					JSONObject o = new JSONObject();
					o.put("id", talk[0] + "_" + (talk[1] == r.account.uid ? talk[2] : talk[1]));
					o.put("state", "0");
					result.put(o);
				}
			}
			reply.put("result", result);
			return 0;
		});

		server.sessionRoute(API + "send_ams.php", (r, reply) -> {
			Store.Account peer = t.store.accountsByUid.get(r.getLong("uid", 0));
			if (peer == null) {
				return 1018;
			}
			String talkId = r.get("advisoryId");
			String type = talkId == null || talkId.indexOf('_') < 0 ? "" : talkId.substring(0, talkId.indexOf('_'));
			if (!t.serviceTalks.containsKey(serviceKey(type, r.account.uid, peer.uid))) {
				return 1020;
			}
			t.keepAttachment(r);
			JSONObject n = t.notify("AMS", r);
			n.remove("id");
			n.remove("srcm");
			t.deliver(peer.uid, n);
			return 0;
		});

		server.sessionRoute(API + "get_message.php", (r, reply) -> {
			JSONArray msgs = new JSONArray();
			List<Entry> inbox = t.inboxes.get(r.account.uid);
			if (inbox != null) {
				synchronized (inbox) {
					for (Entry e : inbox) {
						msgs.put(e.text);
					}
				}
			}
			reply.put("msgs", msgs);
			return 0;
		});

		server.sessionRoute(API + "ack_message.php", (r, reply) -> {
			long serial = r.getLong("serial", 0);
			List<Entry> inbox = t.inboxes.get(r.account.uid);
			if (inbox != null) {
				synchronized (inbox) {
					for (Iterator<Entry> it = inbox.iterator(); it.hasNext();) {
						if (it.next().serial <= serial) {
							it.remove();
						}
					}
				}
			}
			return 0;
		});
	}
}
