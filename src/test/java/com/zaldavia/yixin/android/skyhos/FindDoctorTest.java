package com.zaldavia.yixin.android.skyhos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.talk.ConversationListTest;
import com.zaldavia.yixin.android.ui.skyhos.bsearch.BSearchResultMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindDoctorTest {
	/** What a screen shows, laid out on a phone-sized screen. */
	static String shown(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
		return Device.describe(activity);
	}

	/** The doctor search screen, opened from the clinic tab's search button. */
	static Activity doctorSearch(Device d, String mobile) throws Exception {
		Activity main = d.signIn(mobile, "secret134", 1);
		Singletons.freshStores();
		Activity clinic = ConversationListTest.tab(d, main, R.id.radio_normal_user_button_2);
		clinic.findViewById(R.id.btn_search).performClick();
		Activity search = d.next(5000);
		assertEquals(BSearchResultMainActivity.class, search.getClass());
		return search;
	}

	/** P1: the clinic tab's search lists the doctors the backend holds. */
	@Test
	public void clinicSearchListsDoctors() throws Exception {
		Device.server().store.addAccount("13400000042", "Dr Zhang Search", "secret134", 2);
		Device d = new Device();
		Activity search = doctorSearch(d, "13400000041");
		assertTrue(Device.describe(search), d.waitFor(() -> shown(search).contains("Dr Zhang Search"), 15000));

	}
}
