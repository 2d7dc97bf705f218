/*
 * Part of the backend stand-in (see StandInServer): applying for the health-rep role (job R1).
 * An account's application state ("flag"): 3 none yet, 4 the details are in but the certificate
 * pictures are missing, 0 complete and under review. h_ast_apply stores the details,
 * h_add_ast_auth_info one picture (types 1 and 2 are both needed), h_ast_cancel_apply drops the
 * application. Nobody reviews here, so no application passes (1) or fails (2).
 */
package com.zaldavia.yixin.standin;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class HrepRoutes {
	private static final String API = "/yixin/1.0/";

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
