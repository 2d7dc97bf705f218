/*
 * Part of the backend stand-in (see StandInServer): the health part. The personal health archive
 * (flag 1 disease, 2 drug, 3 surgery, 4 family disease history; flag 5 physical
 * examinations with their items and pictures), kept per account; a friend's archive is read
 * with the "uid" parameter (by a friend or the doctor). Text fields travel
 * URL-encoded in the list reply, as the app decodes them. Also: the self-test scores, the
 * life clock, weather files, disease lookup, blood pressure, headlines and the
 * operators' activities (the discovery feed).
 */
package com.zaldavia.yixin.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HealthRoutes {
	/** The routes of the running stand-in. */
	public static HealthRoutes current;

	private static final String API = "/yixin/1.0/";

	/** One archive record: its fields as the list reply carries them. */
	static final class Record {
		int id;
		int flag;
		final Map<String, String> fields = new HashMap<String, String>();
		/** Family history: the relatives as JSON objects {code, cure}. */
		JSONArray relatives = new JSONArray();
		/** Examination: its items. */
		final List<Item> items = new ArrayList<Item>();
	}

	static final class Item {
		int itemId;
		String name;
		String result;
		String remark;
		String imageId = "";
		byte[] image;
	}

	/**
	 * The backend's disease and symptom catalogue: type 1 disease, 2 symptom; part and
	 * department codes follow the app's bundled static_data/part.xml and department.xml.
	 */
	static final class Entry {
		final int type;
		final String id;
		final String name;
		final String describe;
		final int part;
		final int dept;
		final String partName;
		final String deptName;

		Entry(int type, String id, String name, String describe, int part, int dept, String partName, String deptName) {
			this.type = type;
			this.id = id;
			this.name = name;
			this.describe = describe;
			this.part = part;
			this.dept = dept;
			this.partName = partName;
			this.deptName = deptName;
		}
	}

	private static final Entry[] CATALOGUE = {
		new Entry(1, "1001", "高血压", "以体循环动脉血压增高为主要特征的临床综合征。", 301, 101, "胸", "心血管内科"),
		new Entry(1, "1002", "感冒", "鼻腔、咽或喉部急性炎症的总称。", 104, 102, "鼻", "呼吸内科"),
		new Entry(1, "1003", "慢性胃炎", "各种病因引起的胃黏膜慢性炎症。", 401, 103, "上腹", "消化内科"),
		new Entry(2, "2001", "头痛", "头颅上半部的疼痛。", 101, 104, "头", "神经内科"),
		new Entry(2, "2002", "咳嗽", "呼吸道受刺激时的保护性反射。", 202, 102, "咽喉", "呼吸内科"),
		new Entry(2, "2003", "胃痛", "上腹部近心窝处的疼痛。", 401, 103, "上腹", "消化内科"),
	};
	private static final int PAGE_SIZE = 20;

	/** Cities the weather files cover, by the app's city id. */
	private static final Map<String, String> CITIES = new HashMap<String, String>();
	static {
		CITIES.put("101010100", "北京");
		CITIES.put("101020100", "上海");
		CITIES.put("101280101", "广州");
	}
	private static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

	/** The emergency fields as update_emercy_info.php takes them. */
	static final String[] EMERGENCY_FIELDS = { "drug_allergy", "e1n", "e1p", "e2n", "e2p", "pdn", "pdp" };

	private final Store store;
	/** Health headlines as the editors published them: {id, title, time}, newest last. */
	private final List<JSONObject> headlines = new ArrayList<JSONObject>();
	/** Activities the operators published by flag (0 banners, 1 the doctors' discovery feed): {id, title, img_url, web_url}. */
	private final Map<Integer, List<JSONObject>> activities = new HashMap<Integer, List<JSONObject>>();
	/** Blood-pressure readings by uid, in the order saved: {SBP, DBP, pulse, time, remark}. */
	private final Map<Long, List<JSONObject>> pressures = new HashMap<Long, List<JSONObject>>();
	/** Life clock: accounts that started it, and each account's test scores by "type,subtype". */
	private final java.util.Set<Long> clockStarted = new java.util.HashSet<Long>();
	private final Map<Long, Map<String, String>> scores = new HashMap<Long, Map<String, String>>();
	/** Emergency info by uid. */
	private final Map<Long, Map<String, String>> emergency = new HashMap<Long, Map<String, String>>();
	/** Archive records by owner uid. */
	private final Map<Long, List<Record>> archives = new HashMap<Long, List<Record>>();
	private int nextId = 1;

	private HealthRoutes(Store store) {
		this.store = store;
	}

	static void register(final StandInServer server) {
		final HealthRoutes h = new HealthRoutes(server.store);
		current = h;

		server.sessionRoute(API + "get_personal_health_history.php", (r, reply) -> {
			long uid = r.getLong("uid", r.account.uid);
			if (!h.store.accountsByUid.containsKey(uid)) {
				return 1019;
			}
			int flag = Integer.parseInt(r.get("flag"));
			JSONArray result = new JSONArray();
			synchronized (h) {
				for (Record rec : h.records(uid)) {
					if (rec.flag == flag) {
						result.put(toJson(rec));
					}
				}
			}
			reply.put("result", result);
			return 0;
		});

		server.sessionRoute(API + "add_personal_health_history.php", (r, reply) -> {
			synchronized (h) {
				Record rec = new Record();
				rec.id = h.nextId++;
				rec.flag = Integer.parseInt(r.get("flag"));
				fill(rec, r);
				h.records(r.account.uid).add(rec);
				reply.put("id", rec.id);
			}
			return 0;
		});

		server.sessionRoute(API + "modify_personal_health_history.php", (r, reply) -> {
			synchronized (h) {
				Record rec = h.find(r.account.uid, Integer.parseInt(r.get("flag")), Integer.parseInt(r.get("id")));
				if (rec == null) {
					return 1019;
				}
				fill(rec, r);
			}
			return 0;
		});

		server.sessionRoute(API + "del_personal_health_history.php", (r, reply) -> {
			synchronized (h) {
				Record rec = h.find(r.account.uid, Integer.parseInt(r.get("flag")), Integer.parseInt(r.get("id")));
				if (rec == null) {
					return 1019;
				}
				h.records(r.account.uid).remove(rec);
			}
			return 0;
		});

		// oflag 1 adds an item (with its picture when one is sent), 2 deletes one.
		server.sessionRoute(API + "operate_examination_item.php", (r, reply) -> {
			synchronized (h) {
				Record rec = h.find(r.account.uid, 5, Integer.parseInt(r.get("id")));
				if (rec == null) {
					return 1019;
				}
				if ("1".equals(r.get("oflag"))) {
					Item item = new Item();
					item.itemId = h.nextId++;
					item.name = r.get("name");
					item.result = r.get("result");
					item.remark = r.get("remark") == null ? "" : r.get("remark");
					if (r.get("file") != null) {
						item.image = r.files.get("file");
						item.imageId = String.valueOf(item.itemId);
					}
					rec.items.add(item);
					reply.put("itemid", item.itemId);
				} else {
					int itemId = Integer.parseInt(r.get("itemid"));
					if (!rec.items.removeIf(i -> i.itemId == itemId)) {
						return 1019;
					}
				}
			}
			return 0;
		});

		// Life clock: starting it, the self-test scores and the scores it reads back.
		server.sessionRoute(API + "start_lifeclock.php", (r, reply) -> {
			synchronized (h) {
				h.clockStarted.add(r.account.uid);
			}
			return 0;
		});

		server.sessionRoute(API + "test_problem.php", (r, reply) -> {
			synchronized (h) {
				h.scores.computeIfAbsent(r.account.uid, k -> new java.util.LinkedHashMap<String, String>()).put(r.get("type") + "," + r.get("subtype"), r.get("score"));
			}
			return 0;
		});

		server.sessionRoute(API + "get_lifeclock_info.php", (r, reply) -> {
			JSONArray result = new JSONArray();
			synchronized (h) {
				Map<String, String> mine = h.scores.get(r.account.uid);
				if (mine != null) {
					for (Map.Entry<String, String> e : mine.entrySet()) {
						String[] key = e.getKey().split(",");
						result.put(new JSONObject().put("type", key[0]).put("subtype", key[1]).put("score", e.getValue()));
					}
				}
			}
			reply.put("result", result);
			return 0;
		});

		// Blood-pressure readings: saved by hand or from a device; type 1 lists them.
		server.sessionRoute(API + "save_blood_pressure.php", (r, reply) -> {
			synchronized (h) {
				h.pressures(r.account.uid).add(new JSONObject().put("SBP", r.get("sbp")).put("DBP", r.get("dbp"))
						.put("pulse", r.get("pulse")).put("time", r.get("date") + " " + r.get("time"))
						.put("remark", r.get("remark") == null ? "" : r.get("remark")));
			}
			return 0;
		});

		server.sessionRoute(API + "get_my_health_data.php", (r, reply) -> {
			JSONArray result = new JSONArray();
			synchronized (h) {
				if ("1".equals(r.get("type"))) {
					for (JSONObject o : h.pressures(r.account.uid)) {
						result.put(o);
					}
				}
			}
			reply.put("result", result);
			return 0;
		});

		// Health headlines: the newest published one (asked without a session).
		server.route(API + "get_newer_headlines.php", (r, reply) -> {
			synchronized (h) {
				if (!h.headlines.isEmpty()) {
					reply.put("result", h.headlines.get(h.headlines.size() - 1));
				}
			}
			return 0;
		});

		// The operators' activities of a kind (flag 1 for doctors), newest first.
		server.sessionRoute(API + "get_sys_activity.php", (r, reply) -> {
			JSONArray result = new JSONArray();
			synchronized (h) {
				List<JSONObject> list = h.activities.get(Integer.parseInt(r.get("flag")));
				for (int i = list == null ? -1 : list.size() - 1; i >= 0; i--) {
					result.put(list.get(i));
				}
			}
			reply.put("result", result);
			return 0;
		});

		// Emergency data: only the fields sent change.
		server.sessionRoute(API + "update_emercy_info.php", (r, reply) -> {
			Map<String, String> info = h.emergency(r.account.uid);
			for (String f : EMERGENCY_FIELDS) {
				if (r.get(f) != null) {
					info.put(f, r.get(f));
				}
			}
			return 0;
		});

		// Disease / symptom lookup: flag 1 by body part (mp, sp), 2 by department (md, sd),
		// 3 diseases and symptoms by keyword, 4 symptoms by keyword, 5 diseases by keyword.
		server.route(API + "get_disease_self_examination.php", (r, reply) -> {
			int flag = Integer.parseInt(r.get("flag"));
			String name = r.get("name") == null ? "" : r.get("name");
			int page = Integer.parseInt(r.get("page"));
			List<Entry> found = new ArrayList<Entry>();
			for (Entry e : CATALOGUE) {
				boolean match;
				switch (flag) {
				case 1:
					match = r.get("sp") != null ? e.part == Integer.parseInt(r.get("sp")) : e.part / 100 == Integer.parseInt(r.get("mp"));
					break;
				case 2:
					match = r.get("sd") != null ? e.dept == Integer.parseInt(r.get("sd")) : e.dept / 100 == Integer.parseInt(r.get("md"));
					break;
				case 4:
					match = e.type == 2 && e.name.contains(name);
					break;
				case 5:
					match = e.type == 1 && e.name.contains(name);
					break;
				default:
					match = e.name.contains(name);
					break;
				}
				if (match) {
					found.add(e);
				}
			}
			JSONArray result = new JSONArray();
			for (Entry e : StandInServer.page(found, page, PAGE_SIZE)) {
				result.put(new JSONObject().put("type", e.type).put("id", e.id).put("name", enc(e.name))
						.put("describe", enc(e.describe)));
			}
			reply.put("result", result);
			return 0;
		});

		// The weather file of a city, /yixin/weatherdata/CITYID.txt, in the weatherinfo form.
		server.fileRoute("/yixin/weatherdata/", r -> {
			String id = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".txt", "");
			String city = CITIES.get(id);
			if (city == null) {
				return null;
			}
			java.time.LocalDate today = java.time.LocalDate.now();
			JSONObject w = new JSONObject().put("city", city).put("cityid", id)
					.put("date_y", today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日")
					.put("week", WEEK[today.getDayOfWeek().getValue() - 1]).put("temp1", "18℃~26℃")
					.put("weather1", "多云").put("img1", "1").put("img2", "1").put("wind1", "北风3-4级")
					.put("fx1", "北风").put("fl1", "3-4级").put("index", "舒适").put("index_d", "建议穿薄外套。")
					.put("index_uv", "中等").put("index_uv_d", "外出请涂防晒霜。");
			return new JSONObject().put("weatherinfo", w).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
		});

		// A disease's or a symptom's detail, as the file host serves it.
		server.fileRoute("/yixin/xml/disease/", r -> detailXml(r.path, 1));
		server.fileRoute("/yixin/xml/symptom/", r -> detailXml(r.path, 2));

		// The picture of an examination item: the owner's or, as the list gave it, a friend's.
		server.fileRoute(API + "get_examination_picture.php", r -> {
			if (r.account == null) {
				return null;
			}
			int id = Integer.parseInt(r.get("id"));
			int itemId = Integer.parseInt(r.get("itemid"));
			synchronized (h) {
				for (List<Record> list : h.archives.values()) {
					for (Record rec : list) {
						if (rec.flag == 5 && rec.id == id) {
							for (Item item : rec.items) {
								if (item.itemId == itemId) {
									return item.image;
								}
							}
						}
					}
				}
			}
			return null;
		});
	}

	/** A record an account keeps in its archive (flag 1 disease: dn, cd, desc, cure; 5 examination: eaddr, ed), as its own add request stores it; its id. */
	public synchronized int keep(long uid, int flag, Map<String, String> fields) {
		Record rec = new Record();
		rec.id = nextId++;
		rec.flag = flag;
		rec.fields.putAll(fields);
		records(uid).add(rec);
		return rec.id;
	}

	/** An item of an account's examination (flag 5 record), with its picture when there is one, as operate_examination_item stores it. */
	public synchronized void keepItem(long uid, int id, String name, String result, byte[] image) {
		Item item = new Item();
		item.itemId = nextId++;
		item.name = name;
		item.result = result;
		item.remark = "";
		if (image != null) {
			item.image = image;
			item.imageId = String.valueOf(item.itemId);
		}
		find(uid, 5, id).items.add(item);
	}

	/** The value of one field of each of an account's records of a kind (flag), in order. */
	public synchronized List<String> stored(String mobile, int flag, String field) {
		List<String> values = new ArrayList<String>();
		for (Record rec : records(store.accounts.get(mobile).uid)) {
			if (rec.flag == flag) {
				values.add(rec.fields.get(field));
			}
		}
		return values;
	}

	/** /yixin/xml/{disease,symptom}/ID.xml of a catalogue entry of the type; null when there is none. */
	private static byte[] detailXml(String path, int type) {
		String id = path.substring(path.lastIndexOf('/') + 1).replace(".xml", "");
		for (Entry e : CATALOGUE) {
			if (e.type == type && e.id.equals(id)) {
				StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<DETAIL>");
				x.append("<NAME>").append(e.name).append("</NAME>");
				x.append("<ID>").append(e.id).append("</ID>");
				x.append("<DEPT>").append(e.deptName).append("</DEPT>");
				x.append("<PART>").append(e.partName).append("</PART>");
				x.append("<CONTENT>").append(e.describe).append("</CONTENT>");
				x.append("</DETAIL>");
				return x.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	/** An account's emergency info (drug_allergy, e1n, e1p, e2n, e2p, pdn, pdp), "" where unset. */
	public synchronized Map<String, String> emergency(long uid) {
		Map<String, String> info = emergency.get(uid);
		if (info == null) {
			info = new HashMap<String, String>();
			for (String f : EMERGENCY_FIELDS) {
				info.put(f, "");
			}
			emergency.put(uid, info);
		}
		return info;
	}

	/** The editors publish a headline; the newest is what get_newer_headlines gives. */
	public synchronized void publishHeadline(String title) throws Exception {
		String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		headlines.add(new JSONObject().put("id", String.valueOf(headlines.size() + 1)).put("title", title).put("time", time));
	}

	/** The score an account's self-test sent for "type,subtype", or null. */
	public synchronized String score(String mobile, String key) {
		Map<String, String> mine = scores.get(store.accounts.get(mobile).uid);
		return mine == null ? null : mine.get(key);
	}

	/** The operators publish an activity of a kind (flag 1: the doctors' discovery feed). */
	public synchronized void publishActivity(int flag, String title, String imgUrl, String webUrl) throws Exception {
		List<JSONObject> list = activities.computeIfAbsent(flag, k -> new ArrayList<JSONObject>());
		list.add(new JSONObject().put("id", String.valueOf(list.size() + 1)).put("title", title).put("img_url", imgUrl)
				.put("web_url", webUrl));
	}

	/** Whether the account started its life clock. */
	public synchronized boolean clockStarted(String mobile) {
		return clockStarted.contains(store.accounts.get(mobile).uid);
	}

	/** The names of the items of an account's examinations, in order. */
	public synchronized List<String> storedItems(String mobile) {
		List<String> names = new ArrayList<String>();
		for (Record rec : records(store.accounts.get(mobile).uid)) {
			for (Item item : rec.items) {
				names.add(item.name);
			}
		}
		return names;
	}

	/** The picture uploaded with an account's examination item of that name, or null. */
	public synchronized byte[] storedPicture(String mobile, String name) {
		for (Record rec : records(store.accounts.get(mobile).uid)) {
			for (Item item : rec.items) {
				if (item.name.equals(name)) {
					return item.image;
				}
			}
		}
		return null;
	}

	/** An account's blood-pressure readings, oldest first (each SBP, DBP, pulse, time, remark). */
	public synchronized List<JSONObject> pressures(long uid) {
		return pressures.computeIfAbsent(uid, k -> new ArrayList<JSONObject>());
	}

	private List<Record> records(long uid) {
		return archives.computeIfAbsent(uid, k -> new ArrayList<Record>());
	}

	private Record find(long uid, int flag, int id) {
		for (Record rec : records(uid)) {
			if (rec.flag == flag && rec.id == id) {
				return rec;
			}
		}
		return null;
	}

	/** The fields each kind of record takes from an add or modify request. */
	private static void fill(Record rec, StandInServer.Request r) throws Exception {
		String[] names;
		switch (rec.flag) {
		case 1:
			names = new String[] { "dn", "cd", "desc", "cure" };
			break;
		case 2:
			names = new String[] { "dn", "reaction" };
			break;
		case 3:
			names = new String[] { "sn", "sd", "desc" };
			break;
		case 4:
			names = new String[] { "dn", "os", "cure" };
			rec.relatives = new JSONArray(r.get("relatives") == null ? "[]" : r.get("relatives"));
			break;
		default:
			names = new String[] { "eaddr", "ed" };
			break;
		}
		for (String name : names) {
			String v = r.get(name);
			rec.fields.put(name, v == null ? "" : v);
		}
	}

	private static String enc(String v) throws Exception {
		return URLEncoder.encode(v == null ? "" : v, "UTF-8");
	}

	/** A record as the app's list parser reads it (HealthCacheManager.onHistoryListResult). */
	private static JSONObject toJson(Record rec) throws Exception {
		JSONObject o = new JSONObject();
		o.put("id", rec.id);
		Map<String, String> f = rec.fields;
		switch (rec.flag) {
		case 1:
			o.put("dn", enc(f.get("dn")));
			o.put("cd", f.get("cd"));
			o.put("desc", enc(f.get("desc")));
			o.put("cure", Integer.parseInt(f.get("cure")));
			break;
		case 2:
			o.put("dn", enc(f.get("dn")));
			o.put("reaction", enc(f.get("reaction")));
			break;
		case 3:
			o.put("sn", enc(f.get("sn")));
			o.put("sd", f.get("sd"));
			o.put("desc", enc(f.get("desc")));
			break;
		case 4:
			o.put("dn", enc(f.get("dn")));
			o.put("os", Integer.parseInt(f.get("os")));
			o.put("mcure", Integer.parseInt(f.get("cure")));
			JSONArray relatives = new JSONArray();
			for (int i = 0; i < rec.relatives.length(); i++) {
				JSONObject in = rec.relatives.getJSONObject(i);
				relatives.put(new JSONObject().put("code", in.getInt("code")).put("scure", in.getInt("cure")));
			}
			o.put("relatives", relatives);
			break;
		default:
			o.put("eaddr", enc(f.get("eaddr")));
			o.put("ed", f.get("ed"));
			JSONArray items = new JSONArray();
			for (Item item : rec.items) {
				items.put(new JSONObject().put("itemid", item.itemId).put("name", enc(item.name))
						.put("result", enc(item.result)).put("remark", item.remark).put("image", item.imageId));
			}
			o.put("items", items);
			break;
		}
		return o;
	}
}
