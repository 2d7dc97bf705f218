/*
 * Part of the backend stand-in (see StandInServer): patients' evaluations of doctors and
 * the doctor's evaluation record. The type is the evaluated business (ConsultPriceItem TYPE_ONE..
 * TYPE_FOUR: 1 consultation, 2 appointment, 3 home-doctor service, 4 K service); a score of 4 stars
 * or more counts as good. Error code 5020: that business was already evaluated.
 */
package com.zaldavia.yixin.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

final class EvaluateRoutes {
	private static final String API = "/yixin/1.0/";
	private static final int PAGE_SIZE = 10;

	static final class Evaluation {
		int id;
		int type;
		String workId;
		long doctorUid;
		long userUid;
		int level;
		String content;
	}

	private final Store store;
	private final List<Evaluation> evaluations = new ArrayList<Evaluation>();
	/** The running stand-in's evaluations, for the appointment records (AppointmentRoutes) to read. */
	static volatile EvaluateRoutes current;

	private EvaluateRoutes(Store store) {
		this.store = store;
	}

	/** Whether the user evaluated that business already. */
	boolean evaluated(int type, String workId, long userUid) {
		synchronized (evaluations) {
			for (Evaluation v : evaluations) {
				if (v.type == type && v.workId.equals(workId) && v.userUid == userUid) {
					return true;
				}
			}
		}
		return false;
	}

	static void register(final StandInServer server) {
		final EvaluateRoutes e = new EvaluateRoutes(server.store);
		current = e;

		server.sessionRoute(API + "add_doc_score.php", (r, reply) -> {
			synchronized (e.evaluations) {
				int type = Integer.parseInt(r.get("type"));
				String workId = r.get("workid");
				if (e.evaluated(type, workId, r.account.uid)) {
					return 5020;
				}
				Evaluation v = new Evaluation();
				v.id = e.evaluations.size() + 1;
				v.type = type;
				v.workId = workId;
				v.doctorUid = Long.parseLong(r.get("uid"));
				v.userUid = r.account.uid;
				v.level = Integer.parseInt(r.get("level"));
				v.content = r.get("content") == null ? "" : r.get("content");
				e.evaluations.add(v);
			}
			return 0;
		});

		server.sessionRoute(API + "get_doc_score.php", (r, reply) -> {
			long doc = Long.parseLong(r.get("uid"));
			int type = Integer.parseInt(r.get("type"));
			int page = Integer.parseInt(r.get("page"));
			String psid = r.get("psid");
			List<Evaluation> found = new ArrayList<Evaluation>();
			synchronized (e.evaluations) {
				for (int i = e.evaluations.size() - 1; i >= 0; i--) {
					Evaluation v = e.evaluations.get(i);
					if (v.doctorUid == doc && v.type == type && (psid == null || psid.equals(v.workId))) {
						found.add(v);
					}
				}
			}
			JSONArray result = new JSONArray();
			for (Evaluation v : StandInServer.page(found, page, PAGE_SIZE)) {
				Store.Account a = e.store.accountsByUid.get(v.userUid);
				JSONObject o = new JSONObject();
				o.put("uid", v.userUid);
				o.put("rn", URLEncoder.encode(a == null || a.name == null ? "" : a.name, "UTF-8"));
				o.put("role", a == null ? 1 : a.role);
				o.put("mobile", a == null ? "" : a.mobile);
				o.put("auth", 0);
				o.put("piv", a == null ? 0 : a.infoVersion);
				o.put("pav", a == null ? 0 : a.avatarVersion);
				o.put("scid", URLEncoder.encode(String.valueOf(v.id), "UTF-8"));
				o.put("s", v.level);
				o.put("c", URLEncoder.encode(v.content, "UTF-8"));
				result.put(o);
			}
			reply.put("result", result);
			return 0;
		});

		server.sessionRoute(API + "get_doc_score_count.php", (r, reply) -> {
			long doc = Long.parseLong(r.get("uid"));
			int type = Integer.parseInt(r.get("type"));
			int good = 0;
			int sum = 0;
			synchronized (e.evaluations) {
				for (Evaluation v : e.evaluations) {
					if (v.doctorUid == doc && v.type == type) {
						sum++;
						if (v.level >= 4) {
							good++;
						}
					}
				}
			}
			reply.put("gs", String.valueOf(good));
			reply.put("cs", String.valueOf(sum));
			return 0;
		});
	}
}
