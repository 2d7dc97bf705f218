package com.zaldavia.yixin.android.skyhos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.zaldavia.yixin.android.entity.SearchResultItem;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.skyhos.UseSearchDocListActivity;
import com.zaldavia.yixin.android.ui.skyhos.UseSearchMainActivity;
import com.zaldavia.yixin.android.ui.skyhos.bsearch.BSearchResultMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindDoctorTest {
	/** The list on the screen under v whose rows hold the doctor named name; null when none does. */
	public static AdapterView<?> listed(View v, String name) {
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			AdapterView<?> l = (AdapterView<?>) v;
			for (int i = 0; i < l.getAdapter().getCount(); i++) {
				Object o = l.getAdapter().getItem(i);
				if (o instanceof SearchResultItem && name.equals(((SearchResultItem) o).title)) {
					return l;
				}
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				AdapterView<?> l = listed(((ViewGroup) v).getChildAt(i), name);
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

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
		Activity clinic = d.tab(main, R.id.radio_normal_user_button_2);
		clinic.findViewById(R.id.btn_search).performClick();
		Activity search = d.next(5000);
		assertEquals(BSearchResultMainActivity.class, search.getClass());
		return search;
	}

	/** The clinic tab's search lists the doctors the backend holds. */
	@Test
	public void clinicSearchListsDoctors() throws Exception {
		Device.server().store.addAccount("13400000042", "Dr Zhang Search", "secret134", 2);
		Device d = new Device();
		Activity search = doctorSearch(d, "13400000041");
		assertTrue(Device.describe(search), d.waitFor(() -> listed(search.getWindow().getDecorView(), "Dr Zhang Search") != null, 15000));
	}

	/** On the search page, tapping the hospital row searches the typed text by hospital (kind 4). */
	@Test
	public void hospitalRowStartsSearch() throws Exception {
		Device d = new Device();
		Activity main = d.signIn("13400000043", "secret134", 1);
		Singletons.freshStores();
		Activity page = d.open(UseSearchMainActivity.class, new Intent(main, UseSearchMainActivity.class));
		((EditText) page.findViewById(R.id.et_doc_cond)).setText("Zhang");
		page.findViewById(R.id.ll_eat_clinic_hos_name).performClick();
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(UseSearchDocListActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(4, started.getIntExtra("searchType", 0));
		assertEquals("Zhang", started.getStringExtra("searchCondition"));
	}
}
