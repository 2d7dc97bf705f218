/*
 * Part of the backend stand-in (see StandInServer): applying for the health-rep role.
 * An account's application state ("flag"): 3 none yet, 4 the details are in but the certificate
 * pictures are missing, 0 complete and under review. h_ast_apply stores the details,
 * h_add_ast_auth_info one picture (types 1 and 2 are both needed), h_ast_cancel_apply drops the
 * application. Nobody reviews here, so no application passes (1) or fails (2).
 * A rep's work is what the back office assigns him, by a test's own call: jobs of a type
 * (mt 1-5) on a patient and a doctor (assignJob), and the doctors he assists in a K service kind
 * (assignDoctor). h_k_get_user_handle_list pages his jobs of a type, newest first (flag 1 once he
 * has read one: h_k_get_user_handle_info), h_get_ast_doctor_list gives his doctors, each with the
 * number of his jobs on that doctor (kc).
 */
package com.zaldavia.yixin.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HrepRoutes {
	private static final String API = "/yixin/1.0/";
	private static final int PAGE_SIZE = 20;

	private static volatile HrepRoutes current;

	/** A job assigned to a rep: its id (hdid), type (mt), patient and doctor, what to do, when, whether he read it. */
	private static final class Job {
		String id;
		int type;
		Store.Account patient;
		Store.Account doctor;
		String content;
		long time;
		int flag;
	}

	/** Each rep's jobs, oldest first, and the doctors he assists with their K service kind, by rep uid. */
	private final Map<Long, List<Job>> jobs = new ConcurrentHashMap<Long, List<Job>>();
	private final Map<Long, Map<Store.Account, Integer>> doctors = new ConcurrentHashMap<Long, Map<Store.Account, Integer>>();
	private int nextJob = 1;
	private StandInServer server;

	/** The back office gives the rep a job of a type (1-5) on a patient and his doctor; returns its hdid. */
	public static synchronized String assignJob(Store.Account rep, int type, Store.Account patient, Store.Account doctor, String content) {
		Job j = new Job();
		j.id = "H" + current.nextJob++;
		j.type = type;
		j.patient = patient;
		j.doctor = doctor;
		j.content = content;
		j.time = System.currentTimeMillis();
		current.jobs.computeIfAbsent(rep.uid, k -> new CopyOnWriteArrayList<Job>()).add(j);
		return j.id;
	}

	/** The back office has the rep assist a doctor in a K service kind (10 and up). */
	public static void assignDoctor(Store.Account rep, Store.Account doctor, int kind) {
		current.doctors.computeIfAbsent(rep.uid, k -> new ConcurrentHashMap<Store.Account, Integer>()).put(doctor, kind);
	}

	/** The doctor's fields as the rep's lists carry them: did, dname, dphone, dauth, duty, dpiv, dpav. */
	private void putDoctor(Store.Account d, JSONObject o) throws Exception {
		AccountRoutes ar = AccountRoutes.of(server);
		o.put("did", d.uid);
		o.put("dname", URLEncoder.encode(d.name, "UTF-8"));
		o.put("dphone", d.mobile);
		o.put("dauth", ar.certifications.containsKey(d.uid) ? 1 : 0);
		o.put("duty", Integer.parseInt(ar.profile(d).get("pt")));
		o.put("dpiv", d.infoVersion);
		o.put("dpav", d.avatarVersion);
	}

	private final Map<Long, Map<String, String>> applications = new ConcurrentHashMap<Long, Map<String, String>>();
	private final Map<Long, Set<String>> pictures = new ConcurrentHashMap<Long, Set<String>>();

	private int state(long uid) {
		if (!applications.containsKey(uid)) {
			return 3;
		}
		Set<String> pics = pictures.get(uid);
		return pics != null && pics.contains("1") && pics.contains("2") ? 0 : 4;
	}

	static void register(final StandInServer server) {
		final HrepRoutes h = new HrepRoutes();
		h.server = server;
		current = h;

		// mt the job type, page from 1
		server.sessionRoute(API + "h_k_get_user_handle_list.php", (r, reply) -> {
			List<Job> list = new ArrayList<Job>();
			for (Job j : h.jobs.getOrDefault(r.account.uid, new ArrayList<Job>())) {
				if (String.valueOf(j.type).equals(r.get("mt"))) {
					list.add(0, j);
				}
			}
			JSONArray result = new JSONArray();
			for (Job j : StandInServer.page(list, (int) r.getLong("page", 1), PAGE_SIZE)) {
				JSONObject o = new JSONObject();
				o.put("hdid", j.id);
				o.put("content", URLEncoder.encode(j.content, "UTF-8"));
				o.put("t", URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(j.time)), "UTF-8"));
				o.put("flag", j.flag);
				o.put("uid", j.patient.uid);
				o.put("uname", URLEncoder.encode(j.patient.name, "UTF-8"));
				o.put("uphone", j.patient.mobile);
				o.put("upiv", j.patient.infoVersion);
				o.put("upav", j.patient.avatarVersion);
				h.putDoctor(j.doctor, o);
				result.put(o);
			}
			reply.put("result", result);
			return 0;
		});

		// hdid: the rep has read the job
		server.sessionRoute(API + "h_k_get_user_handle_info.php", (r, reply) -> {
			for (Job j : h.jobs.getOrDefault(r.account.uid, new ArrayList<Job>())) {
				if (j.id.equals(r.get("hdid"))) {
					j.flag = 1;
					return 0;
				}
			}
			return 1018;
		});

		server.sessionRoute(API + "h_get_ast_doctor_list.php", (r, reply) -> {
			JSONArray result = new JSONArray();
			for (Map.Entry<Store.Account, Integer> e : h.doctors.getOrDefault(r.account.uid, new HashMap<Store.Account, Integer>()).entrySet()) {
				JSONObject o = new JSONObject();
				h.putDoctor(e.getKey(), o);
				o.put("k", e.getValue());
				int count = 0;
				for (Job j : h.jobs.getOrDefault(r.account.uid, new ArrayList<Job>())) {
					count += j.doctor == e.getKey() ? 1 : 0;
				}
				o.put("kc", count);
				result.put(o);
			}
			reply.put("result", result);
			return 0;
		});

		server.sessionRoute(API + "h_get_ast_apply_state.php", (r, reply) -> {
			reply.put("flag", String.valueOf(h.state(r.account.uid)));
			return 0;
		});

		server.sessionRoute(API + "h_ast_apply.php", (r, reply) -> {
			Map<String, String> details = new HashMap<String, String>(r.params);
			details.remove("ss");
			h.applications.put(r.account.uid, details);
			reply.put("flag", String.valueOf(h.state(r.account.uid)));
			return 0;
		});

		server.sessionRoute(API + "h_add_ast_auth_info.php", (r, reply) -> {
			if (!h.applications.containsKey(r.account.uid) || r.get("file") == null) {
				return 1018;
			}
			h.pictures.computeIfAbsent(r.account.uid, k -> ConcurrentHashMap.newKeySet()).add(r.get("type"));
			reply.put("flag", String.valueOf(h.state(r.account.uid)));
			return 0;
		});

		server.sessionRoute(API + "h_ast_cancel_apply.php", (r, reply) -> {
			h.applications.remove(r.account.uid);
			h.pictures.remove(r.account.uid);
			return 0;
		});
	}
}
