/*
 * Part of the backend stand-in (see StandInServer): the main screen's role popup. A
 * patient's sub-type ("te" of get_user_type_extend.php) is 0 for an ordinary user and 11 for a
 * health representative (Hrep), a role the back office grants after the role application; the
 * grant is kept here by uid.
 */
package com.zaldavia.yixin.standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WidgetsRoutes {
	private static final String API = "/yixin/1.0/";
	/** The sub-type of a health representative. */
	public static final int SUB_TYPE_HREP = 11;

	private static volatile WidgetsRoutes current;

	/** Sub-types granted by the back office, by uid; an account not here is an ordinary user (0). */
	public final Map<Long, Integer> subTypes = new ConcurrentHashMap<Long, Integer>();

	public static WidgetsRoutes get() {
		return current;
	}

	static void register(final StandInServer server) {
		final WidgetsRoutes w = new WidgetsRoutes();
		current = w;

		server.sessionRoute(API + "get_user_type_extend.php", (r, reply) -> {
			Integer subType = w.subTypes.get(r.account.uid);
			reply.put("te", String.valueOf(subType == null ? 0 : subType.intValue()));
			return 0;
		});
	}
}
