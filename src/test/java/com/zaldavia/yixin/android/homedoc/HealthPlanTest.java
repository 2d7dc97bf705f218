package com.zaldavia.yixin.android.homedoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.ui.homedoc.investment.doc.DocHealthPlanRecordActivity;
import com.zaldavia.yixin.android.ui.homedoc.investment.doc.DocMakePlanActivity;
import com.zaldavia.yixin.android.ui.homedoc.investment.doc.HealthPlanDetailActivity;
import com.zaldavia.yixin.android.ui.homedoc.investment.doc.HealthServiceMembersActivity;
import com.zaldavia.yixin.android.ui.homedoc.investment.doc.MemberDetailActivity;
import com.zaldavia.yixin.android.ui.homedoc.investment.user.UserHaveHealthServiceMainActivity;
import com.zaldavia.yixin.android.ui.homedoc.investment.user.UserHealthDocDetailsActivity;
import com.zaldavia.yixin.android.ui.homedoc.investment.user.UserHealthPlanActivity;
import com.zaldavia.yixin.android.ui.skyhos.talkex.MsgListExActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.standin.HealthPlanRoutes;
import com.zaldavia.yixin.standin.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class HealthPlanTest {
	/**
	 * A patient's paid home-doctor service (the patient's app signed the Alipay order; the test marks it paid)
	 * makes him the doctor's member; the patient's health plan is the doctor's to make.
	 */
	static Store.Account[] paidService(String doctorMobile, String patientMobile) throws Exception {
		Store.Account doc = Backend.doctor(doctorMobile);
		Store.Account patient = Backend.account(patientMobile, 1);
		String psid = Backend.post(doc, "set_doc_private_service.php", "type", "1", "name", "Family care",
				"days", "365", "price", "300", "text", "Home visits").getString("psid");
		String tradeNo = "2-" + psid + "-1700000000-07";
		Backend.post(patient, "figure_sign.php", "text", URLEncoder.encode("partner=\"P\"&out_trade_no=\"" + tradeNo
				+ "\"&subject=\"Family care\"&total_fee=\"300\"", "UTF-8"));
		assertNotNull(HealthPlanRoutes.markPaid(tradeNo));
		return new Store.Account[] { doc, patient };
	}

	/** The doctor opens his member, makes a health plan, changes it and stops it. */
	@Test
	public void doctorMakesChangesAndStopsPlan() throws Exception {
		Store.Account[] who = paidService("13590000101", "13590000001");
		Device device = new Device();
		Activity main = device.signIn(who[0].mobile, "secret123", 2);
		Activity clinic = device.tab(main, R.id.radio_doc_button_2);
		clinic.findViewById(R.id.health_delegate_manage).performClick();
		Activity members = device.next(5000);
		assertEquals(HealthServiceMembersActivity.class, members.getClass());

		ListView inService = list(members, "mListView1");
		assertTrue(device.waitFor(() -> rows(inService) == 1, 10000));
		inService.performItemClick(null, inService.getHeaderViewsCount(), 0);
		Activity member = device.next(5000);
		assertEquals(MemberDetailActivity.class, member.getClass());
		assertEquals(who[1].name, ((TextView) member.findViewById(R.id.tv_name)).getText().toString());

		member.findViewById(R.id.rl_health_plan).performClick();
		Activity plans = device.next(5000);
		assertEquals(DocHealthPlanRecordActivity.class, plans.getClass());
		((CommentTitleLayout) plans.findViewById(R.id.title_layout)).getConfirmButton().performClick();
		Activity make = device.next(5000);
		assertEquals(DocMakePlanActivity.class, make.getClass());
		fill(make, "Walk daily", "30", "Lower blood pressure", "Less salt");
		make.findViewById(R.id.btn_save).performClick();
		assertTrue(device.waitFor(make::isFinishing, 10000));
		device.returnResult(plans, make);
		ListView current = list(plans, "mListView0");
		assertEquals(1, rows(current));
		assertTrue(Device.describe(plans).contains("Walk daily"));

		// the plan's detail: made again with other content, then stopped
		current.performItemClick(null, current.getHeaderViewsCount(), 0);
		Activity detail = device.next(5000);
		assertEquals(HealthPlanDetailActivity.class, detail.getClass());
		assertEquals("Walk daily", ((TextView) detail.findViewById(R.id.tv_plan_content)).getText().toString());
		detail.findViewById(R.id.bnt_make_plan_again).performClick();
		Activity change = device.next(5000);
		assertEquals("Walk daily", ((EditText) change.findViewById(R.id.et_plan_content)).getText().toString());
		fill(change, "Swim twice a week", "60", "Lower blood pressure", "Less salt");
		change.findViewById(R.id.btn_save).performClick();
		assertTrue(device.waitFor(change::isFinishing, 10000));
		device.returnResult(detail, change);
		resume(detail);
		assertEquals("Swim twice a week", ((TextView) detail.findViewById(R.id.tv_plan_content)).getText().toString());

		detail.findViewById(R.id.btn_stop_exe_plan).performClick();
		assertTrue(device.waitFor(detail::isFinishing, 10000));
		device.returnResult(plans, detail);
		assertEquals(0, rows(current));
		JSONObject stopped = Backend.post(who[0], "tz_get_health_plan.php", "flag", "1");
		assertTrue(stopped.toString(), stopped.toString().contains("Swim twice a week"));
	}

	/**
	 * The patient finds his health service (since today), its doctor and the plan the doctor made for it,
	 * books several therapy sessions on it (the booking stays unpaid) and consults the doctor from it.
	 */
	@Test
	public void patientSeesHisServiceAndPlan() throws Exception {
		Store.Account[] who = paidService("13590000102", "13590000002");
		String serviceId = new org.json.JSONArray(Backend.post(who[0], "tz_get_private_service.php", "flag", "1")
				.getString("result")).getJSONObject(0).getString("service_id");
		Backend.post(who[0], "tz_add_health_plan.php", "service_id", serviceId, "plan_period", "30",
				"plan_content", "Walk daily", "plan_result", "Lower blood pressure", "plan_alert", "Less salt");

		Device device = new Device();
		Activity main = device.signIn(who[1].mobile, "secret123", 1);
		Activity health = device.tab(main, R.id.radio_normal_user_button_1);
		health.findViewById(R.id.llHealthInvest).performClick();
		Activity services = device.next(10000);
		assertEquals(UserHaveHealthServiceMainActivity.class, services.getClass());
		ListView inService = list(services, "mListView1");
		assertTrue(device.waitFor(() -> rows(inService) == 1, 10000));
		assertTrue(Device.describe(services).contains(who[0].name));
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		assertTrue("the service's start date", Device.describe(services).contains(today) && !Device.describe(services).contains("1970"));

		inService.performItemClick(null, inService.getHeaderViewsCount(), 0);
		Activity details = device.next(5000);
		assertEquals(UserHealthDocDetailsActivity.class, details.getClass());
		assertEquals(who[0].name, ((TextView) details.findViewById(R.id.userdetailname)).getText().toString());
		assertEquals("健康代表: " + who[0].name, ((TextView) details.findViewById(R.id.userdetaildaibiao)).getText().toString());
		details.findViewById(R.id.doc_detail_health_plan).performClick();
		Activity plans = device.next(5000);
		assertEquals(UserHealthPlanActivity.class, plans.getClass());
		ListView current = list(plans, "planview");
		assertTrue(device.waitFor(() -> rows(current) == 1, 10000));
		String shown = Device.describe(plans);
		assertTrue(shown, shown.contains(who[0].name) && shown.contains("30天"));

		details.findViewById(R.id.doc_detail_health_consume).performClick();
		Activity consume = device.next(5000);
		consume.findViewById(R.id.add_service_radio).performClick();
		consume.findViewById(R.id.consume_commit).performClick();
		assertTrue("the booking is not sent", device.waitFor(() -> !HealthPlanRoutes.consumes(serviceId).isEmpty(), 5000));
		assertEquals(java.util.Arrays.asList(2), HealthPlanRoutes.consumes(serviceId));

		// the service is in service: the detail's consult button opens the service's chat with its doctor
		details.findViewById(R.id.startDisscuss).performClick();
		Activity chat = device.next(5000);
		assertNotNull("the consult button opens nothing", chat);
		assertEquals(MsgListExActivity.class, chat.getClass());
		assertEquals("6_" + who[0].uid, chat.getIntent().getStringExtra("talk_id"));
	}

	/** A plan lasts 1 to 1800 days: other durations (or none given as a number) are refused and nothing is sent. */
	@Test
	public void planDurationMustBeOneTo1800Days() throws Exception {
		Store.Account[] who = paidService("13590000103", "13590000003");
		Device device = new Device();
		device.signIn(who[0].mobile, "secret123", 2);
		String serviceId = new org.json.JSONArray(Backend.post(who[0], "tz_get_private_service.php", "flag", "1")
				.getString("result")).getJSONObject(0).getString("service_id");
		// the intent the plan list's add button builds
		Activity make = device.open(DocMakePlanActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				DocMakePlanActivity.class).putExtra("serviceId", serviceId).putExtra("intent_type_to_make_plan", 11));
		String[][] refused = { { "0", make.getString(R.string.tx_plan_duration_not_valid) },
				{ "two weeks", make.getString(R.string.tx_plan_duration_not_valid) },
				{ "1801", make.getString(R.string.tx_plan_duration_more_than_5_year) } };
		for (String[] days : refused) {
			fill(make, "Walk daily", days[0], "Lower blood pressure", "Less salt");
			make.findViewById(R.id.btn_save).performClick();
			device.waitFor(() -> false, 300);
			assertEquals(days[0], days[1], Device.lastToast());
			assertFalse(make.isFinishing());
		}
		assertEquals("[]", Backend.post(who[0], "tz_get_health_plan.php", "flag", "0").getString("result"));

		fill(make, "Walk daily", "1800", "Lower blood pressure", "Less salt");
		make.findViewById(R.id.btn_save).performClick();
		assertTrue(device.waitFor(make::isFinishing, 10000));
		assertTrue(Backend.post(who[0], "tz_get_health_plan.php", "flag", "0").getString("result").contains("\"plan_period\":\"1800\""));
	}

	/** The doctor's plan list, once left, no longer listens for changed plans. */
	@Test
	public void planListStopsListeningWhenLeft() throws Exception {
		new Device();
		ActivityController<DocHealthPlanRecordActivity> plans = Robolectric.buildActivity(DocHealthPlanRecordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DocHealthPlanRecordActivity.class).putExtra("serviceId", "1")).setup();
		plans.pause().stop().destroy();
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(w.broadcastReceiver.toString(), w.intentFilter.hasAction(DocHealthPlanRecordActivity.UPDATE_AFTER_MODFIED_PLAN));
		}
	}

	/** A plan list reply that failed ends the list's wait and says so. */
	@Test
	public void failedPlanListReplyIsShown() throws Exception {
		new Device();
		DocHealthPlanRecordActivity plans = Robolectric.buildActivity(DocHealthPlanRecordActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DocHealthPlanRecordActivity.class).putExtra("serviceId", "1")).setup().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// as the network layer hands on a reply that is no valid response (code 1)
		HomeDocManager.getInstance().onPlanListLoaded(1, null, 0, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(plans.getString(R.string.todayday_state_get_error), Device.lastToast());
	}

	/** The screen comes to the front again, as when the one started over it finishes. */
	static void resume(Activity screen) throws Exception {
		java.lang.reflect.Field f = Activity.class.getDeclaredField("mInstrumentation");
		f.setAccessible(true);
		((android.app.Instrumentation) f.get(screen)).callActivityOnResume(screen);
	}

	static void fill(Activity make, String content, String days, String purpose, String notice) {
		((EditText) make.findViewById(R.id.et_plan_content)).setText(content);
		((EditText) make.findViewById(R.id.et_plan_time)).setText(days);
		((EditText) make.findViewById(R.id.et_plan_solve)).setText(purpose);
		((EditText) make.findViewById(R.id.et_plan_tip)).setText(notice);
	}

	/** A list of a screen's pager (the pages are inflated apart from the screen's layout). */
	static ListView list(Activity screen, String field) throws Exception {
		java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return ((PullToRefreshLvEx) f.get(screen)).getRefreshableView();
	}

	static int rows(ListView list) {
		return KServiceRecordsTest.rows(list);
	}
}
