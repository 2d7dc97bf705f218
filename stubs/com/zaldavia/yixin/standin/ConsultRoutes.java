/*
 * Part of the backend stand-in (see StandInServer): patients' consultations to a doctor and both
 * sides' consultation records. A consultation is ongoing (ConsultTextItem TYPE_NORMAL,
 * 1) until either side ends it (TYPE_WARNING, 2). Its talk is the service talk "2_<uid>" of the other
 * side (the AMS id form FileUtil reads). A paid consultation is the one create_ams of type 1 opens
 * (TalkRoutes): kept under the opid the app sent, its talk the "1_<uid>" that create_ams answered.
 * Error code 1018: no such consultation or picture.
 */
package com.zaldavia.yixin.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class ConsultRoutes {
	private static final String API = "/yixin/1.0/";
	private static final int PAGE_SIZE = 10;
	private static final int STATE_ONGOING = 1;
	private static final int STATE_ENDED = 2;

	static final class Consult {
		String opid;
		long userUid;
		long doctorUid;
		/** The form's fields as the app sent them. */
		Map<String, String> form;
		long createDate;
		long endDate;
		/** The type of its service talk: 2 for the form's consultations, 1 for paid ones. */
		String talkType = "2";
		int state = STATE_ONGOING;
	}

	private final Store store;
	private final AtomicInteger nextId = new AtomicInteger(1);
	private final List<Consult> consults = new ArrayList<Consult>();
	/** Uploaded case pictures by id, with their owner. */
	private final Map<String, Long> pictures = new ConcurrentHashMap<String, Long>();
	/** The routes of the running stand-in (the doctor's office figures count his consultations). */
	static volatile ConsultRoutes current;

	private ConsultRoutes(Store store) {
		this.store = store;
	}

	/** The consultations patients sent the doctor. */
	int consultsTo(long doctorUid) {
		synchronized (consults) {
			return (int) consults.stream().filter(k -> k.doctorUid == doctorUid).count();
		}
	}

	/** Keeps the paid consultation that create_ams of type 1 opened for the patient with the doctor. */
	void openPaid(String opid, long userUid, long doctorUid) {
		Consult k = new Consult();
		k.opid = opid;
		k.userUid = userUid;
		k.doctorUid = doctorUid;
		k.talkType = "1";
		k.createDate = System.currentTimeMillis() / 1000L;
		synchronized (consults) {
			consults.add(k);
		}
	}

	static void register(final StandInServer server) {
		final ConsultRoutes c = new ConsultRoutes(server.store);
		current = c;

		server.sessionRoute(API + "add_user_consult_doctor.php", (r, reply) -> {
			Consult k = new Consult();
			k.opid = String.valueOf(c.nextId.getAndIncrement());
			k.userUid = r.account.uid;
			k.doctorUid = r.getLong("answer_id", 0L);
			k.form = r.params;
			k.createDate = System.currentTimeMillis() / 1000L;
			synchronized (c.consults) {
				c.consults.add(k);
			}
			reply.put("opid", k.opid);
			return 0;
		});

		server.sessionRoute(API + "add_user_consult_doctor_img.php", (r, reply) -> {
			String id = String.valueOf(c.nextId.getAndIncrement());
			c.pictures.put(id, r.account.uid);
			reply.put("result", new JSONObject().put("id", id));
			return 0;
		});

		server.sessionRoute(API + "del_user_consult_doctor_img.php", (r, reply) -> {
			Long owner = c.pictures.get(r.get("id"));
			if (owner == null || owner != r.account.uid) {
				return 1018;
			}
			c.pictures.remove(r.get("id"));
			return 0;
		});

		// state: 1 ongoing, 2 ended; the list is the doctor's for a doctor account, else the patient's.
		server.sessionRoute(API + "get_user_advisory.php", (r, reply) -> {
			int state = Integer.parseInt(r.get("state"));
			int page = Integer.parseInt(r.get("page"));
			boolean doctorSide = r.account.role == 2;
			List<Consult> found = new ArrayList<Consult>();
			synchronized (c.consults) {
				for (int i = c.consults.size() - 1; i >= 0; i--) {
					Consult k = c.consults.get(i);
					long owner = doctorSide ? k.doctorUid : k.userUid;
					if (owner == r.account.uid && k.state == state) {
						found.add(k);
					}
				}
			}
			JSONArray result = new JSONArray();
			for (Consult k : StandInServer.page(found, page, PAGE_SIZE)) {
				result.put(c.entry(k, doctorSide));
			}
			reply.put("result", result);
			return 0;
		});

		server.sessionRoute(API + "end_user_advisory.php", (r, reply) -> {
			synchronized (c.consults) {
				for (Consult k : c.consults) {
					if (k.opid.equals(r.get("adid"))
							&& (k.userUid == r.account.uid || k.doctorUid == r.account.uid)) {
						k.state = STATE_ENDED;
						k.endDate = System.currentTimeMillis() / 1000L;
						return 0;
					}
				}
			}
			return 1018;
		});
	}

	/** One row of get_user_advisory.php: the other side's card plus the consultation. */
	private JSONObject entry(Consult k, boolean doctorSide) throws Exception {
		long otherUid = doctorSide ? k.userUid : k.doctorUid;
		Store.Account other = store.accountsByUid.get(otherUid);
		JSONObject o = new JSONObject();
		o.put("uid", otherUid);
		o.put("rn", URLEncoder.encode(other == null || other.name == null ? "" : other.name, "UTF-8"));
		o.put("role", doctorSide ? 1 : 2);
		o.put("ute", 0);
		o.put("mobile", other == null ? "" : other.mobile);
		o.put("auth", doctorSide ? 0 : 1);
		o.put("piv", other == null ? 0 : other.infoVersion);
		o.put("pav", other == null ? 0 : other.avatarVersion);
		if (doctorSide) {
			o.put("lp", 0);
			o.put("area", URLEncoder.encode("", "UTF-8"));
			o.put("sex", 0);
			o.put("age", 0);
		} else {
			o.put("hp", URLEncoder.encode("", "UTF-8"));
			o.put("sc", 0);
			o.put("rc", 0);
		}
		o.put("opid", URLEncoder.encode(k.opid, "UTF-8"));
		o.put("adid", URLEncoder.encode(k.talkType + "_" + otherUid, "UTF-8"));
		if (k.state == STATE_ONGOING) {
			o.put("data", k.createDate * 1000L);
			o.put("createDate", k.createDate);
		} else {
			o.put("data", k.endDate);
			if (!doctorSide) {
				o.put("ie", 0);
			}
		}
		return o;
	}
}
