/*
 * Part of the backend stand-in (see StandInServer): customer service questions and spread
 * statistics. A question (add_user_question: title, content) is open (state 0) until
 * customer service answers it (answer, a test's own call; state 1). get_user_question_list gives,
 * for flag 0, the caller's own questions, newest first, and for flag 1 the answered ones of
 * everyone. An account's spread code is six digits made from its uid; the accounts signed up
 * with it (registComplete's spreader) are its spread list (get_my_popularize_info, 20 a page).
 * Rewards come from what they pay, and payments stay unpaid here, so rmb and cash are 0.
 */
package com.zaldavia.yixin.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServiceRoutes {
	private static final String API = "/yixin/1.0/";
	private static final int PAGE_SIZE = 20;

	private static volatile ServiceRoutes current;

	/** The questions asked, oldest first: id, uid (who asked), title, content, state, answer, answer_time. */
	private final List<JSONObject> questions = new CopyOnWriteArrayList<JSONObject>();

	/** Customer service answers question id; false when there is no such question. */
	public static boolean answer(int id, String text) throws Exception {
		for (JSONObject q : current.questions) {
			if (q.getInt("id") == id) {
				q.put("state", 1);
				q.put("answer", text);
				q.put("answer_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				return true;
			}
		}
		return false;
	}

	/** The account's spread code. */
	static String spreadCode(Store.Account a) {
		return String.valueOf(100000 + a.uid);
	}

	static void register(final StandInServer server) {
		final ServiceRoutes s = new ServiceRoutes();
		current = s;

		server.sessionRoute(API + "add_user_question.php", (r, reply) -> {
			JSONObject q = new JSONObject();
			int id = s.questions.size() + 1;
			q.put("id", id);
			q.put("uid", r.account.uid);
			q.put("title", r.get("title"));
			q.put("content", r.get("content"));
			q.put("state", 0);
			q.put("answer", "");
			q.put("answer_time", "");
			s.questions.add(q);
			reply.put("id", String.valueOf(id));
			return 0;
		});

		server.sessionRoute(API + "get_user_question_list.php", (r, reply) -> {
			boolean mine = "0".equals(r.get("flag"));
			JSONArray result = new JSONArray();
			for (int i = s.questions.size() - 1; i >= 0; i--) {
				JSONObject q = s.questions.get(i);
				if (mine ? q.getLong("uid") == r.account.uid : q.getInt("state") == 1) {
					result.put(q);
				}
			}
			reply.put("result", result);
			return 0;
		});

		server.sessionRoute(API + "get_my_popularize_info.php", (r, reply) -> {
			String code = spreadCode(r.account);
			AccountRoutes ar = AccountRoutes.of(server);
			List<Store.Account> spread = new ArrayList<Store.Account>();
			for (Store.Account a : server.store.accountsByUid.values()) {
				if (code.equals(a.spreader)) {
					spread.add(a);
				}
			}
			spread.sort((a, b) -> Long.compare(a.uid, b.uid));
			JSONArray list = new JSONArray();
			for (Store.Account a : StandInServer.page(spread, (int) r.getLong("page", 1), PAGE_SIZE)) {
				JSONObject p = new JSONObject();
				p.put("uid", String.valueOf(a.uid));
				p.put("name", URLEncoder.encode(a.name, "UTF-8"));
				p.put("role", a.role);
				p.put("auth", ar.certifications.containsKey(a.uid) ? 1 : 0);
				p.put("mobile", a.mobile);
				p.put("piv", a.infoVersion);
				p.put("pav", a.avatarVersion);
				p.put("hp", URLEncoder.encode(ar.profile(a).get("hp"), "UTF-8"));
				p.put("sc", Integer.parseInt(ar.profile(a).get("dep")));
				p.put("rc", Integer.parseInt(ar.profile(a).get("pt")));
				list.put(p);
			}
			JSONObject o = new JSONObject();
			o.put("code", code);
			o.put("rmb", "0");
			o.put("cash", "0");
			o.put("list", list);
			reply.put("result", o);
			return 0;
		});
	}
}
