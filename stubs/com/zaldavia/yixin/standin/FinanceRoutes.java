/*
 * Part of the backend stand-in (see StandInServer): payment and income records. An
 * appointment counts once the doctor confirmed the patient's visit code (verify_user_psCode): the
 * patient paid the place's fee, the doctor earned it. Home-doctor services are bought through
 * payment, which the stand-in answers unpaid, so none counts.
 * amount_stat answers the account's sums: va appointments, vp home-doctor services.
 * get_reservation_item_detail lists the counted appointments, newest order first, 20 a page, of
 * one year when "year" is given; get_private_service_item_detail the home-doctor ones.
 * Names the app URL-decodes are sent URL-encoded; times in seconds.
 */
package com.zaldavia.yixin.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

final class FinanceRoutes {
	private static final String API = "/yixin/1.0/";
	private static final int PAGE_SIZE = 20;

	private FinanceRoutes() {
	}

	/** The account's confirmed appointments, newest order first. */
	private static List<AppointmentRoutes.Promise> paidAppointments(long uid) {
		List<AppointmentRoutes.Promise> paid = new ArrayList<AppointmentRoutes.Promise>();
		AppointmentRoutes a = AppointmentRoutes.current;
		if (a != null) {
			for (AppointmentRoutes.Promise pr : a.bookingsOf(uid)) {
				if (pr.verified) {
					paid.add(pr);
				}
			}
		}
		paid.sort((x, y) -> Long.compare(y.createDate, x.createDate));
		return paid;
	}

	static void register(final StandInServer server) {
		server.sessionRoute(API + "amount_stat.php", (r, reply) -> {
			double va = 0;
			for (AppointmentRoutes.Promise pr : paidAppointments(r.account.uid)) {
				va += AppointmentRoutes.current.feeOf(pr.time);
			}
			reply.put("va", String.valueOf(va));
			reply.put("vp", "0");
			return 0;
		});

		server.sessionRoute(API + "get_reservation_item_detail.php", (r, reply) -> {
			int year = (int) r.getLong("year", 0);
			List<AppointmentRoutes.Promise> paid = new ArrayList<AppointmentRoutes.Promise>();
			for (AppointmentRoutes.Promise pr : paidAppointments(r.account.uid)) {
				if (year == 0 || Instant.ofEpochSecond(pr.createDate).atZone(ZoneId.systemDefault()).getYear() == year) {
					paid.add(pr);
				}
			}
			JSONArray result = new JSONArray();
			for (AppointmentRoutes.Promise pr : StandInServer.page(paid, (int) Math.max(r.getLong("page", 1), 1), PAGE_SIZE)) {
				Store.Account other = server.store.accountsByUid.get(pr.userUid == r.account.uid ? pr.time.doctorUid : pr.userUid);
				JSONObject o = new JSONObject();
				o.put("uid", other == null ? 0L : other.uid);
				o.put("rn", URLEncoder.encode(other == null ? "" : other.name, "UTF-8"));
				o.put("price", AppointmentRoutes.current.feeOf(pr.time));
				o.put("ordered_time", pr.createDate);
				o.put("t", pr.time.slot);
				o.put("bespeak", AppointmentRoutes.slotStart(pr.time));
				result.put(o);
			}
			reply.put("result", result);
			return 0;
		});

		server.sessionRoute(API + "get_private_service_item_detail.php", (r, reply) -> {
			reply.put("result", new JSONArray());
			return 0;
		});
	}
}
