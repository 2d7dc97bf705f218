package com.zaldavia.yixin.android.skyhos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.entity.SearchResultItem;
import com.zaldavia.yixin.android.ui.skyhos.SkyDocOfficeActivity;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoctorOfficeTest {
	/** A patient's way to a doctor's office: the clinic search, then the doctor's row. */
	static Activity openOffice(Device d, String mobile, Store.Account doc) throws Exception {
		Activity search = FindDoctorTest.doctorSearch(d, mobile);
		assertTrue(Device.describe(search), d.waitFor(() -> FindDoctorTest.listed(search.getWindow().getDecorView(), doc.name) != null, 15000));
		AdapterView<?> list = FindDoctorTest.listed(search.getWindow().getDecorView(), doc.name);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof SearchResultItem && ((SearchResultItem) o).docId == doc.uid) {
				list.performItemClick(null, i, list.getAdapter().getItemId(i));
			}
		}
		Activity office = d.next(5000);
		assertEquals(SkyDocOfficeActivity.class, office.getClass());
		return office;
	}

	/** Tapping a doctor in the search opens that doctor's office page with the doctor's name. */
	@Test
	public void searchedDoctorOpensOffice() throws Exception {
		Store.Account doc = Device.server().store.addAccount("13400000062", "Dr Li Office", "secret134", 2);
		Device d = new Device();
		Activity office = openOffice(d, "13400000061", doc);
		assertTrue(Device.describe(office), d.waitFor(() -> FindDoctorTest.shown(office).contains("Dr Li Office"), 8000));
	}
}
