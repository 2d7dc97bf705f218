package com.zaldavia.yixin.android.homedoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.ui.homedoc.KserManagerActivity;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class SkyClinicKServiceTest {
	/** From the sky-clinic tab a doctor opens the K-service manager, answers the K questions and his application is under review. */
	@Test
	public void doctorAppliesForKService() throws Exception {
		Store.Account doc = Backend.doctor("13500000122");
		Device device = new Device();
		Activity main = device.signIn(doc.mobile, "secret123", 2);
		Activity clinic = device.tab(main, R.id.radio_doc_button_2);
		clinic.findViewById(R.id.get_k_server).performClick();
		Activity manager = device.next(10000);
		assertEquals(KserManagerActivity.class, manager.getClass());

		// not applied yet: the K questions page shows; the page's script hands the answers over
		WebView questions = (WebView) page(manager, "mWebView1_1");
		assertTrue(device.waitFor(() -> shadowOf(questions).getJavascriptInterface("Android") != null, 10000));
		assertEquals(View.VISIBLE, questions.getVisibility());
		Object script = shadowOf(questions).getJavascriptInterface("Android");
		Method answer = script.getClass().getMethod("goToKans", String.class);
		answer.setAccessible(true);
		answer.invoke(script, "1:A,2:C,3:B");
		String reviewing = manager.getString(R.string.kser_sq_verifing_desc);
		TextView state = (TextView) page(manager, "m1_2VerifyTv");
		assertTrue(device.waitFor(() -> reviewing.contentEquals(state.getText()), 10000));

		// the stand-in keeps the application: the manager opened again shows it under review
		Activity again = device.open(KserManagerActivity.class, new Intent(clinic, KserManagerActivity.class));
		TextView stateAgain = (TextView) page(again, "m1_2VerifyTv");
		assertTrue(device.waitFor(() -> reviewing.contentEquals(stateAgain.getText()), 10000));
	}

	/** A view of the manager's first page (the pager's pages are inflated apart from the screen's layout). */
	private static Object page(Activity manager, String field) throws Exception {
		java.lang.reflect.Field f = KserManagerActivity.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(manager);
	}
}
