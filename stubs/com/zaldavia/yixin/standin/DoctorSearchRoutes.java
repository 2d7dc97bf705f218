/*
 * Part of the backend stand-in (see StandInServer): finding doctors. The doctors are the
 * accounts of role 2; find_near_doctors lists them nearest first by the locations the accounts
 * uploaded (CoreRoutes), search_doc those whose name holds the key. Distances are in metres, -1
 * when a location is unknown. Hospital, department and title are the doctor's profile (AccountRoutes),
 * auth 1 once his licence was sent, k his K level (KserRoutes); the K search (type 5) lists the
 * doctors whose K application passed (k >= 10).
 */
package com.zaldavia.yixin.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

final class DoctorSearchRoutes {
	private static final String API = "/yixin/1.0/";
	private static final int PAGE_SIZE = 20;

	private static int distance(long a, long b) {
		CoreRoutes core = CoreRoutes.get();
		double[] p = core == null ? null : core.locations.get(a);
		double[] q = core == null ? null : core.locations.get(b);
		if (p == null || q == null) {
			return -1;
		}
		double lat = Math.toRadians((p[1] + q[1]) / 2);
		double dx = Math.toRadians(q[0] - p[0]) * Math.cos(lat);
		double dy = Math.toRadians(q[1] - p[1]);
		return (int) (Math.sqrt(dx * dx + dy * dy) * 6371000);
	}

	static JSONObject doctor(AccountRoutes ar, Store.Account a, int dis) throws Exception {
		java.util.Map<String, String> p = ar.profile(a);
		JSONObject o = new JSONObject();
		o.put("uid", a.uid);
		o.put("rn", URLEncoder.encode(a.name, "UTF-8"));
		o.put("mobile", a.mobile);
		o.put("auth", ar.certifications.containsKey(a.uid) ? 1 : 0);
		o.put("hp", URLEncoder.encode(p.get("hp"), "UTF-8"));
		o.put("sc", Integer.parseInt(p.get("dep")));
		o.put("skills", "");
		o.put("rc", Integer.parseInt(p.get("pt")));
		o.put("duty", 0);
		o.put("piv", a.infoVersion);
		o.put("pav", a.avatarVersion);
		o.put("dis", dis);
		o.put("price", 0);
		o.put("k", KserRoutes.current.level(a.uid));
		return o;
	}

	private static JSONArray page(List<JSONObject> all, int page) {
		JSONArray result = new JSONArray();
		for (int i = Math.max(page - 1, 0) * PAGE_SIZE; i < all.size() && result.length() < PAGE_SIZE; i++) {
			result.put(all.get(i));
		}
		return result;
	}

	static void register(final StandInServer server) {
		final Store store = server.store;
		final AccountRoutes ar = AccountRoutes.of(server);

		server.sessionRoute(API + "find_near_doctors.php", (r, reply) -> {
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (Store.Account a : store.accountsByUid.values()) {
				if (a.role == 2 && (!"5".equals(r.get("type")) || KserRoutes.current.level(a.uid) >= 10)) {
					all.add(doctor(ar, a, distance(r.account.uid, a.uid)));
				}
			}
			// known distances first, nearest first
			all.sort((x, y) -> {
				int dx = x.optInt("dis"), dy = y.optInt("dis");
				return dx < 0 || dy < 0 ? Integer.compare(dy, dx) : Integer.compare(dx, dy);
			});
			reply.put("result", page(all, (int) r.getLong("page", 1)));
			return 0;
		});

		server.sessionRoute(API + "search_doc.php", (r, reply) -> {
			String key = r.get("key");
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (Store.Account a : store.accountsByUid.values()) {
				if (a.role == 2 && (key == null || a.name.contains(key))) {
					all.add(doctor(ar, a, distance(r.account.uid, a.uid)));
				}
			}
			reply.put("result", page(all, (int) r.getLong("page", 1)));
			return 0;
		});
	}
}
