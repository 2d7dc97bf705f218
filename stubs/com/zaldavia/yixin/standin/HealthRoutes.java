/*
 * Part of the backend stand-in (see StandInServer): the health part. The personal health archive
 * (job H1: flag 1 disease, 2 drug, 3 surgery, 4 family disease history; H2: flag 5 physical
 * examinations with their items and pictures), kept per account; a friend's archive (F4) is read
 * with the "uid" parameter. Text fields travel URL-encoded in the list reply, as the app decodes
 * them.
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
	 * The backend's disease and symptom catalogue (job H10): type 1 disease, 2 symptom; part and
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

	private final Store store;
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
						item.image = Multipart.FILES.remove("file:file");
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

		// Disease / symptom lookup (H10): flag 1 by body part (mp, sp), 2 by department (md, sd),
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
			for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < found.size() && i < page * PAGE_SIZE; i++) {
				Entry e = found.get(i);
				result.put(new JSONObject().put("type", e.type).put("id", e.id).put("name", enc(e.name))
						.put("describe", enc(e.describe)));
			}
			reply.put("result", result);
			return 0;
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

	private List<Record> records(long uid) {
		List<Record> list = archives.get(uid);
		if (list == null) {
			list = new ArrayList<Record>();
			archives.put(uid, list);
		}
		return list;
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
