package com.zaldavia.yixin.android.appointment;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.standin.Store;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Scanner;

/** What the other side's device sends to the stand-in (a doctor's or a patient's own app), for the tests of this part. */
public final class Backend {
	public static final String HOSPITAL = "33-3301-330106-First Hospital";

	private Backend() {
	}

	public static Store.Account account(String mobile, int role) throws Exception {
		Store store = Device.server().store;
		Store.Account a = store.accounts.get(mobile);
		return a != null ? a : store.addAccount(mobile, (role == 2 ? "Dr " : "User ") + mobile.substring(7), "secret123", role);
	}

	/** A doctor whose profile is complete (hospital, department, title, avatar, licence picture), as his own app set it. */
	public static Store.Account doctor(String mobile) throws Exception {
		Store.Account doc = account(mobile, 2);
		post(doc, "update_personal_info.php", "hp", HOSPITAL, "dep", "1", "pt", "1");
		post(doc, "update_avatar.php");
		post(doc, "add_doctor_auth_info.php", "type", "7");
		return doc;
	}

	public static JSONObject post(Store.Account who, String file, String... kv) throws Exception {
		StringBuilder body = new StringBuilder("ss=").append(Device.server().store.newSession(who));
		for (int i = 0; i < kv.length; i += 2) {
			body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Device.server().port()
				+ "/yixin/1.0/" + file).openConnection();
		c.setDoOutput(true);
		try (OutputStream os = c.getOutputStream()) {
			os.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return new JSONObject(s.useDelimiter("\\A").next());
		}
	}

	/** The doctor sets a work place and opens the 10:00 slot (slot 2) of the day there; returns the slot's wtid. */
	public static String openSlot(Store.Account doc, LocalDate day) throws Exception {
		JSONObject place = post(doc, "set_doc_work_place.php", "flag", "0", "hp", HOSPITAL, "name", "Cardiology", "price", "20");
		return post(doc, "set_doc_work_time.php", "flag", "0", "d",
				day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth(),
				"t", "2", "pid", place.getString("dpid")).getString("wtid");
	}

	/** The patient books the slot; returns the booking's upid. */
	public static String book(Store.Account patient, String wtid, String reason) throws Exception {
		return post(patient, "add_user_promise.php", "wtid", wtid, "reason", reason).getString("upid");
	}
}
