/*
 * Part of the backend stand-in (see StandInServer): doctors' work places and appointment schedules,
 * patients' bookings and both sides' appointment records.
 * A confirmed visit is in service until its service ends (the visit day plus the doctor's service
 * days, "yd" of his profile), then history. Only a test lets days pass (passDays).
 * Dates travel as "y-M-d" (no zero padding), the form the app's calendar builds and splits.
 * A day has 15 half-hour slots: 0..5 from 9:00 (morning), 6..14 from 13:30 (afternoon).
 * Error codes the screens tell apart: 5010 place still used by a schedule, 5011 slot not offered,
 * 5012 slot already booked, 5040 wrong visit code, 5041 visit already confirmed, 1018 no such record.
 * Text fields the app URL-decodes are sent URL-encoded.
 */
package com.zaldavia.yixin.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppointmentRoutes {
	private static final String API = "/yixin/1.0/";
	private static final int PAGE_SIZE = 10;

	/** ConsultMedicineItem kinds, the four tabs of the record screens. */
	private static final int KIND_BOOKED = 1;
	private static final int KIND_IN_SERVICE = 2;
	private static final int KIND_HISTORY = 3;
	private static final int KIND_INVALID = 4;

	static final class Place {
		int dpid;
		long doctorUid;
		/** "province-city-district-hospital" as the app sends it. */
		String hp;
		String name;
		double price;
	}

	static final class WorkTime {
		int wtid;
		long doctorUid;
		LocalDate date;
		int slot;
		int pid;
		/** The booking holding this slot, null while it is open. */
		Promise promise;
	}

	static final class Promise {
		String upid;
		WorkTime time;
		long userUid;
		String reason;
		long createDate;
		int code;
		boolean verified;
		boolean cancelled;
	}

	private final Store store;
	private final StandInServer server;
	/** Days the stand-in's calendar is ahead of the clock (passDays). */
	private volatile int daysPassed;
	private final SecureRandom random = new SecureRandom();
	private final AtomicInteger nextId = new AtomicInteger(1);
	private final Map<Integer, Place> places = new ConcurrentHashMap<Integer, Place>();
	private final Map<Integer, WorkTime> times = new ConcurrentHashMap<Integer, WorkTime>();
	private final Map<String, Promise> promises = new ConcurrentHashMap<String, Promise>();
	/** The case authorisations set (set_user_health_auth), 1 or 0, by type and id ("5-upid" a booking, "3-ubid" a home-doctor deal). */
	final Map<String, Integer> auths = new ConcurrentHashMap<String, Integer>();
	/** Each doctor's hospital as his first work place (answered as hpid, not listed with the others), by uid. */
	private final Map<Long, Place> hospitals = new ConcurrentHashMap<Long, Place>();
	/** The running stand-in's bookings, for the payment records (FinanceRoutes) to read. */
	static volatile AppointmentRoutes current;

	private AppointmentRoutes(StandInServer server) {
		this.store = server.store;
		this.server = server;
	}

	/** Lets days pass on the stand-in's calendar (as only a test does). */
	public static void passDays(int days) {
		current.daysPassed += days;
	}

	private LocalDate today() {
		return LocalDate.now().plusDays(daysPassed);
	}

	/** The last day of the booking's service: the visit day plus the doctor's service days. */
	private LocalDate serviceEnd(Promise pr) {
		Store.Account doc = store.accountsByUid.get(pr.time.doctorUid);
		return pr.time.date.plusDays(doc == null ? 0 : (long) parseDouble(AccountRoutes.of(server).profile(doc).get("yd")));
	}

	/** The bookings the account made as the patient or holds as the doctor, cancelled ones left out. */
	List<Promise> bookingsOf(long uid) {
		List<Promise> l = new ArrayList<Promise>();
		for (Promise pr : promises.values()) {
			if (!pr.cancelled && (pr.userUid == uid || pr.time.doctorUid == uid)) {
				l.add(pr);
			}
		}
		return l;
	}

	/**
	 * The id of the doctor's first work place: the hospital of his profile, at his appointment price;
	 * "" while the profile names no hospital.
	 */
	String hospitalPlace(Store.Account doc, Map<String, String> profile) {
		String hp = profile.get("hp");
		if (doc.role != 2 || hp == null || hp.isEmpty()) {
			return "";
		}
		Place p = hospitals.computeIfAbsent(doc.uid, k -> {
			Place n = new Place();
			n.dpid = nextId.getAndIncrement();
			n.doctorUid = doc.uid;
			n.name = "";
			places.put(n.dpid, n);
			return n;
		});
		p.hp = hp;
		p.price = parseDouble(profile.get("price"));
		return String.valueOf(p.dpid);
	}

	/** The fee of the place the slot is held at; 0 when the place is gone. */
	double feeOf(WorkTime t) {
		Place p = places.get(t.pid);
		return p == null ? 0 : p.price;
	}

	static void register(final StandInServer server) {
		final AppointmentRoutes a = new AppointmentRoutes(server);
		current = a;

		// ---- work places ----
		server.sessionRoute(API + "get_doc_work_place.php", (r, reply) -> {
			long doc = r.getLong("docid", r.account.uid);
			JSONArray result = new JSONArray();
			for (Place p : a.places.values()) {
				if (p.doctorUid == doc && a.hospitals.get(doc) != p) {
					JSONObject o = new JSONObject();
					o.put("dpid", p.dpid);
					o.put("hp", enc(p.hp));
					o.put("price", p.price);
					o.put("name", enc(p.name));
					result.put(o);
				}
			}
			reply.put("result", result);
			return 0;
		});

		server.sessionRoute(API + "set_doc_work_place.php", (r, reply) -> {
			int flag = Integer.parseInt(r.get("flag"));
			if (flag == 0) {
				Place p = new Place();
				p.dpid = a.nextId.getAndIncrement();
				p.doctorUid = r.account.uid;
				p.hp = r.get("hp");
				p.name = r.get("name");
				p.price = parseDouble(r.get("price"));
				a.places.put(p.dpid, p);
				reply.put("dpid", String.valueOf(p.dpid));
				return 0;
			}
			Place p = a.places.get(Integer.parseInt(r.get("hsid")));
			if (p == null || p.doctorUid != r.account.uid) {
				return 1018;
			}
			for (WorkTime t : a.times.values()) {
				if (t.pid == p.dpid && !t.date.isBefore(a.today())) {
					return 5010;
				}
			}
			a.places.remove(p.dpid);
			return 0;
		});

		// The hospitals held (those of the doctors' profiles and work places, "province-city-district-name"),
		// in the region asked for: type 0 a province, 1 a city, 2 a district ("section").
		server.sessionRoute(API + "get_sys_hospital_info.php", (r, reply) -> {
			TreeSet<String> held = new TreeSet<String>();
			for (Map<String, String> profile : AccountRoutes.of(server).profiles.values()) {
				held.add(profile.get("hp"));
			}
			for (Place p : a.places.values()) {
				held.add(p.hp == null ? "" : p.hp);
			}
			int level = Integer.parseInt(r.get("type"));
			JSONArray result = new JSONArray();
			for (String hp : held) {
				String[] f = hp.split("-", 4);
				if (f.length == 4 && level >= 0 && level < 3 && f[level].equals(r.get("section"))) {
					result.put(new JSONObject().put("name", f[3]).put("province", f[0]).put("city", f[1]).put("section", f[2]));
				}
			}
			reply.put("result", result);
			return 0;
		});

		// ---- calendar and slots ----
		server.sessionRoute(API + "get_doc_work_date.php", (r, reply) -> {
			long doc = r.getLong("uid", r.account.uid);
			TreeSet<LocalDate> dates = new TreeSet<LocalDate>();
			for (WorkTime t : a.times.values()) {
				if (t.doctorUid == doc) {
					dates.add(t.date);
				}
			}
			JSONArray result = new JSONArray();
			for (LocalDate d : dates) {
				result.put(new JSONObject().put("d", format(d)));
			}
			reply.put("currentday", format(a.today()));
			reply.put("result", result);
			return 0;
		});

		server.sessionRoute(API + "get_doc_work_time.php", (r, reply) -> {
			long doc = r.getLong("uid", r.account.uid);
			LocalDate date = parse(r.get("d"));
			JSONArray result = new JSONArray();
			for (WorkTime t : a.times.values()) {
				if (t.doctorUid == doc && t.date.equals(date)) {
					JSONObject o = new JSONObject();
					o.put("wtid", t.wtid);
					o.put("s", t.slot);
					// 1 offered and open, 2 booked.
					o.put("state", t.promise == null ? 1 : 2);
					result.put(o);
				}
			}
			reply.put("result", result);
			return 0;
		});

		server.sessionRoute(API + "set_doc_work_time.php", (r, reply) -> {
			int flag = Integer.parseInt(r.get("flag"));
			if (flag == 0) {
				LocalDate date = parse(r.get("d"));
				int slot = Integer.parseInt(r.get("t"));
				for (WorkTime t : a.times.values()) {
					if (t.doctorUid == r.account.uid && t.date.equals(date) && t.slot == slot) {
						return 5012;
					}
				}
				Place p = a.places.get(Integer.parseInt(r.get("pid")));
				if (p == null || p.doctorUid != r.account.uid) {
					return 1018;
				}
				WorkTime t = new WorkTime();
				t.wtid = a.nextId.getAndIncrement();
				t.doctorUid = r.account.uid;
				t.date = date;
				t.slot = slot;
				t.pid = p.dpid;
				a.times.put(t.wtid, t);
				reply.put("wtid", String.valueOf(t.wtid));
				return 0;
			}
			WorkTime t = a.times.get(Integer.parseInt(r.get("wtid")));
			if (t == null || t.doctorUid != r.account.uid) {
				return 1018;
			}
			if (t.promise != null) {
				return 5012;
			}
			if (flag == 1) {
				Place p = a.places.get(Integer.parseInt(r.get("pid")));
				if (p == null || p.doctorUid != r.account.uid) {
					return 1018;
				}
				t.pid = p.dpid;
			} else {
				a.times.remove(t.wtid);
			}
			return 0;
		});

		server.sessionRoute(API + "get_work_time_info.php", (r, reply) -> {
			WorkTime t = a.times.get(Integer.parseInt(r.get("wtid")));
			if (t == null) {
				return 5011;
			}
			Place p = a.places.get(t.pid);
			reply.put("s", String.valueOf(t.slot));
			reply.put("price", String.valueOf(p == null ? 0.0 : p.price));
			reply.put("hp", enc(p == null ? "" : p.hp));
			reply.put("name", enc(p == null ? "" : p.name));
			return 0;
		});

		server.sessionRoute(API + "get_work_time_user_promise_info.php", (r, reply) -> {
			WorkTime t = a.times.get(Integer.parseInt(r.get("wtid")));
			if (t == null || t.promise == null) {
				return 1018;
			}
			Promise pr = t.promise;
			Place p = a.places.get(t.pid);
			Store.Account user = a.store.accountsByUid.get(pr.userUid);
			reply.put("userName", enc(user == null ? "" : user.name));
			reply.put("createDate", String.valueOf(pr.createDate));
			reply.put("hp", enc(p == null ? "" : p.hp));
			reply.put("name", enc(p == null ? "" : p.name));
			reply.put("content", enc(pr.reason));
			return 0;
		});

		// ---- booking ----
		server.sessionRoute(API + "add_user_promise.php", (r, reply) -> {
			WorkTime t = a.times.get(Integer.parseInt(r.get("wtid")));
			if (t == null || t.date.isBefore(a.today())) {
				return 5011;
			}
			if (t.promise != null) {
				return 5012;
			}
			Promise pr = new Promise();
			pr.upid = String.valueOf(a.nextId.getAndIncrement());
			pr.time = t;
			pr.userUid = r.account.uid;
			pr.reason = r.get("reason") == null ? "" : r.get("reason");
			pr.createDate = System.currentTimeMillis() / 1000L;
			pr.code = 10000000 + a.random.nextInt(90000000);
			t.promise = pr;
			a.promises.put(pr.upid, pr);
			reply.put("upid", pr.upid);
			return 0;
		});

		// ---- records ----
		server.sessionRoute(API + "get_user_promise.php", (r, reply) -> {
			int page = Integer.parseInt(r.get("page"));
			int kind = Integer.parseInt(r.get("type"));
			boolean doctorSide = r.account.role == 2;
			List<Promise> mine = new ArrayList<Promise>();
			for (Promise pr : a.promises.values()) {
				long owner = doctorSide ? pr.time.doctorUid : pr.userUid;
				if (owner == r.account.uid && a.kindOf(pr) == kind) {
					mine.add(pr);
				}
			}
			Collections.sort(mine, (x, y) -> Long.compare(y.createDate, x.createDate));
			JSONArray result = new JSONArray();
			for (Promise pr : StandInServer.page(mine, page, PAGE_SIZE)) {
				result.put(a.recordEntry(pr, doctorSide, kind));
			}
			reply.put("result", result);
			return 0;
		});

		server.sessionRoute(API + "get_user_promise_info.php", (r, reply) -> {
			Promise pr = a.promises.get(r.get("upid"));
			if (pr == null) {
				return 1018;
			}
			Place p = a.places.get(pr.time.pid);
			reply.put("price", String.valueOf(p == null ? 0.0 : p.price));
			reply.put("hp", enc(p == null ? "" : p.hp));
			reply.put("reason", enc(pr.reason));
			reply.put("code", String.valueOf(pr.code));
			reply.put("name", enc(p == null ? "" : p.name));
			// 0 not yet confirmed, 1 visit confirmed.
			reply.put("state", pr.verified ? "1" : "0");
			return 0;
		});

		server.sessionRoute(API + "reset_user_promise.php", (r, reply) -> {
			Promise pr = a.promises.get(r.get("upid"));
			if (pr == null || pr.cancelled
					|| (pr.userUid != r.account.uid && pr.time.doctorUid != r.account.uid)) {
				return 1018;
			}
			pr.cancelled = true;
			if (pr.time.promise == pr) {
				pr.time.promise = null;
			}
			return 0;
		});

		// type 5: a booking (id its upid), 3: a home-doctor deal (its ubid); key 1 authorised, 0 not.
		server.sessionRoute(API + "set_user_health_auth.php", (r, reply) -> {
			a.auths.put(r.get("type") + "-" + r.get("id"), Integer.parseInt(r.get("key")));
			return 0;
		});

		server.sessionRoute(API + "verify_user_psCode.php", (r, reply) -> {
			Promise pr = a.promises.get(r.get("upid"));
			if (pr == null || pr.cancelled || pr.time.doctorUid != r.account.uid) {
				return 1018;
			}
			if (pr.verified) {
				return 5041;
			}
			if (!String.valueOf(pr.code).equals(r.get("psCode"))) {
				return 5040;
			}
			pr.verified = true;
			return 0;
		});
	}

	/** The record tab a booking belongs to. */
	private int kindOf(Promise pr) {
		if (pr.cancelled) {
			return KIND_INVALID;
		}
		if (!pr.verified) {
			return pr.time.date.isBefore(today()) ? KIND_INVALID : KIND_BOOKED;
		}
		return serviceEnd(pr).isBefore(today()) ? KIND_HISTORY : KIND_IN_SERVICE;
	}

	/** One row of get_user_promise.php: the other side's card plus the booking. */
	private JSONObject recordEntry(Promise pr, boolean doctorSide, int kind) throws Exception {
		Store.Account other = store.accountsByUid.get(doctorSide ? pr.userUid : pr.time.doctorUid);
		Place p = places.get(pr.time.pid);
		Map<String, String> prof = other == null ? null : AccountRoutes.of(server).profile(other);
		JSONObject o = new JSONObject();
		o.put("uid", other == null ? 0L : other.uid);
		o.put("name", enc(other == null ? "" : other.name));
		o.put("role", other == null ? (doctorSide ? 1 : 2) : other.role);
		o.put("ute", 0);
		o.put("mobile", other == null ? "" : other.mobile);
		o.put("auth", doctorSide ? 0 : 1);
		o.put("piv", other == null ? 0 : other.infoVersion);
		o.put("pav", other == null ? 0 : other.avatarVersion);
		if (doctorSide) {
			o.put("lp", prof == null ? 0 : Integer.parseInt(prof.get("rpp")));
			o.put("area", enc(prof == null ? "" : prof.get("rpo")));
			o.put("sex", prof == null ? 0 : Integer.parseInt(prof.get("sex")));
			o.put("age", prof == null ? 0 : age(prof.get("bd")));
		} else {
			o.put("hp", enc(p == null ? "" : p.hp));
			o.put("sc", prof == null ? 0 : Integer.parseInt(prof.get("dep")));
			o.put("rc", prof == null ? 0 : Integer.parseInt(prof.get("pt")));
			o.put("price", p == null ? 0.0 : p.price);
		}
		o.put("upid", enc(pr.upid));
		o.put("bespeak", slotStart(pr.time));
		o.put("t", pr.time.slot);
		o.put("authIE", auths.getOrDefault("5-" + pr.upid, 0));
		// The talk between the two is opened on demand (the app asks for it when this is empty).
		o.put("adid", enc(""));
		if (kind == KIND_BOOKED) {
			o.put("createDate", pr.createDate);
			o.put("state", pr.verified ? 1 : 0);
		} else if (kind == KIND_IN_SERVICE || kind == KIND_HISTORY) {
			o.put("deadline", enc(format(serviceEnd(pr))));
			if (!doctorSide) {
				o.put("ie", EvaluateRoutes.current.evaluated(2, pr.upid, pr.userUid) ? 1 : 0);
			}
		}
		return o;
	}

	/** Full years since the birthday ("yyyy-MM-dd ..."); 0 while none is given. */
	static int age(String bd) {
		try {
			return java.time.Period.between(LocalDate.parse(bd.substring(0, 10)), LocalDate.now()).getYears();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Seconds since the epoch at which the slot starts. */
	static long slotStart(WorkTime t) {
		int minutes = t.slot < 6 ? 9 * 60 + 30 * t.slot : 13 * 60 + 30 + 30 * (t.slot - 6);
		LocalDateTime start = t.date.atStartOfDay().plusMinutes(minutes);
		return start.atZone(ZoneId.systemDefault()).toEpochSecond();
	}

	private static LocalDate parse(String yMd) {
		String[] f = yMd.trim().split("-");
		return LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
	}

	private static String format(LocalDate d) {
		return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
	}

	private static double parseDouble(String s) {
		return s == null || s.isEmpty() ? 0.0 : Double.parseDouble(s);
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s == null ? "" : s, "UTF-8");
	}
}
