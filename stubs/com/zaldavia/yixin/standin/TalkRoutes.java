/*
 * Part of the backend stand-in (see StandInServer): chat messages (jobs M1, M2). A message sent
 * with send_mms waits in the receiver's inbox as the push notification text "<serial>,{json}"
 * (MMS: time, id receiver, src sender uid, srcm message id, mime, text URL-encoded) until the
 * receiver fetches it with get_message and acknowledges its serial with ack_message.
 * Error codes: 1018 no such account.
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

	private final Store store;
	private final AtomicLong nextSerial = new AtomicLong(1);
	/** Each account's notifications not yet acknowledged, by uid. */
	private final Map<Long, List<Entry>> inboxes = new ConcurrentHashMap<Long, List<Entry>>();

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

	static void register(final StandInServer server) {
		final TalkRoutes t = new TalkRoutes(server.store);

		server.sessionRoute(API + "send_mms.php", (r, reply) -> {
			Store.Account peer = t.store.accountsByUid.get(r.getLong("uid", 0));
			if (peer == null) {
				return 1018;
			}
			JSONObject n = new JSONObject();
			n.put("type", "MMS");
			n.put("time", r.getLong("time", System.currentTimeMillis()));
			n.put("id", String.valueOf(peer.uid));
			n.put("src", r.account.uid);
			n.put("srcm", r.get("id"));
			n.put("mime", r.get("mime"));
			if ("text/plain".equals(r.get("mime"))) {
				n.put("text", URLEncoder.encode(r.get("text"), "UTF-8"));
			} else {
				n.put("size", r.getLong("size", 0));
				n.put("filename", r.get("filename"));
				n.put("duration", r.getLong("duration", 0));
			}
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
