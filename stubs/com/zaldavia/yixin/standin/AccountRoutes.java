/*
 * Part of the backend stand-in (see StandInServer): accounts, sessions, passwords and upgrades.
 * Error codes are the ones the app's screens tell apart: 1002 mobile taken, 1003 pin sent,
 * 1007 wrong pin, 1011 no session, 1014 wrong name or password, 1018 no such account.
 */
package com.zaldavia.yixin.standin;

import org.json.JSONObject;

final class AccountRoutes {
	private static final String LOGIN = "/skyhospitalApi/index.php/Home/ApiLogin/";
	private static final String PWD = "/skyhospitalApi/index.php/Home/ApiPwd/";

	static void register(final StandInServer server) {
		final Store store = server.store;

		server.route(LOGIN + "regist", (r, reply) -> {
			if (store.accounts.containsKey(r.get("un"))) {
				return 1002;
			}
			store.sendPin(r.get("un"));
			return 1003;
		});

		server.route(LOGIN + "registComplete", (r, reply) -> {
			String mobile = r.get("un");
			if (store.accounts.containsKey(mobile)) {
				return 1002;
			}
			String pin = store.pins.get(mobile);
			if (pin == null || !pin.equals(r.get("pin"))) {
				return 1007;
			}
			store.pins.remove(mobile);
			store.addAccount(mobile, r.get("rn"), r.get("pw"), Integer.parseInt(r.get("role")));
			return 0;
		});

		server.route(LOGIN + "login", (r, reply) -> {
			Store.Account a = store.accounts.get(r.get("un"));
			if (a == null || !a.password.equals(r.get("pw"))) {
				return 1014;
			}
			reply.put("uid", String.valueOf(a.uid));
			reply.put("role", String.valueOf(a.role));
			reply.put("piv", String.valueOf(a.infoVersion));
			reply.put("pav", String.valueOf(a.avatarVersion));
			reply.put("ss", store.newSession(a));
			reply.put("flag", "0");
			putServers(server, reply);
			return 0;
		});

		server.route(PWD + "resetPwd", (r, reply) -> {
			if (!store.accounts.containsKey(r.get("fasion"))) {
				return 1018;
			}
			store.sendPin(r.get("fasion"));
			return 0;
		});

		server.route(PWD + "resetPwdCheck", (r, reply) -> {
			String mobile = r.get("fasion");
			Store.Account a = store.accounts.get(mobile);
			if (a == null) {
				return 1018;
			}
			String pin = store.pins.get(mobile);
			if (pin == null || !pin.equals(r.get("pin"))) {
				return 1007;
			}
			store.pins.remove(mobile);
			a.password = r.get("pw");
			reply.put("un", mobile);
			putServers(server, reply);
			return 0;
		});

		server.sessionRoute("/skyhospitalApi/index.php/Home/ApiUser/changePwd", (r, reply) -> {
			if (!r.account.password.equals(r.get("opw"))) {
				return 1014;
			}
			r.account.password = r.get("npw");
			return 0;
		});

		server.route("/yixin/1.0/check_update.php", (r, reply) -> {
			reply.put("download_url", "");
			reply.put("update_version", "");
			reply.put("update_description", "");
			reply.put("file_name", "");
			reply.put("file_size", "0");
			reply.put("apk_size", "0");
			reply.put("min_version", "");
			return 0;
		});
	}

	/** The hosts the app uses after sign-in: all of them this stand-in, on loopback. */
	static void putServers(StandInServer server, JSONObject reply) throws Exception {
		String port = String.valueOf(server.port());
		reply.put("lps_server", StandInServer.HOST);
		reply.put("lps_server_port", String.valueOf(server.lpsPort));
		reply.put("yixin_api_server", StandInServer.HOST);
		reply.put("yixin_api_server_port", port);
		reply.put("yixin_news_server", StandInServer.HOST);
		reply.put("yixin_news_server_port", port);
		reply.put("file_server", StandInServer.HOST);
		reply.put("file_server_port", port);
		reply.put("push_service_type", "2");
	}
}
