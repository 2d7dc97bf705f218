package com.zaldavia.yixin.android.homedoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.appointment.BookAppointmentTest;
import com.zaldavia.yixin.android.skyhos.FindDoctorTest;
import com.zaldavia.yixin.android.ui.MainNuiActivity;
import com.zaldavia.yixin.android.ui.homedoc.KserRecordOfUseActivity;
import com.zaldavia.yixin.android.ui.homedoc.KserServiceDetailForUserActivity;
import com.zaldavia.yixin.android.ui.pay.PayKserMainActivity;
import com.zaldavia.yixin.android.ui.skyhos.SkyDocOfficeActivity;
import com.zaldavia.yixin.android.ui.skyhos.bsearch.BSearchResultMainActivity;
import com.zaldavia.yixin.android.ui.widget.ComRecordLayoutEX;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.adapter.AdapterItem;
import com.zaldavia.yixin.standin.KserRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KServiceRecordsTest {
	/** On a K service's page: describes the illness, orders, and leaves paying with the health wallet for later; returns the K records the app goes on to. */
	static Activity orderAndPayLater(Device device, Activity kDetail, String illness) {
		assertEquals(KserServiceDetailForUserActivity.class, kDetail.getClass());
		find(kDetail.getWindow().getDecorView(), EditText.class).setText(illness);
		find(kDetail.getWindow().getDecorView(), Button.class).performClick();
		Activity pay = device.next(10000);
		assertEquals(PayKserMainActivity.class, pay.getClass());
		pay.findViewById(R.id.btnJKBPay).performClick();
		assertTrue("the wallet's password is not asked", device.waitFor(() ->
				org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialogNegativeButton) != null, 10000));
		device.pressDialogButton(R.id.dialogNegativeButton);
		assertEquals(MainNuiActivity.class, device.next(5000).getClass());
		Activity records = device.next(5000);
		assertEquals(KserRecordOfUseActivity.class, records.getClass());
		return records;
	}

	/** From the clinic tab's search the patient opens the doctor's page and his K service there. */
	static Activity doctorsKService(Device device, Activity main, Store.Account doc) {
		device.tab(main, R.id.radio_normal_user_button_2).findViewById(R.id.btn_search).performClick();
		BookAppointmentTest.tapDoctor(device, device.next(5000), doc.name);
		Activity office = device.next(5000);
		assertEquals(SkyDocOfficeActivity.class, office.getClass());
		View k = office.findViewById(R.id.doc_office_btn);
		// a first visit fetches the K catalog: the section names the doctor's K level
		assertTrue("the doctor's K service is not shown", device.waitFor(() -> ((View) office.findViewById(R.id.hm_layout)).isShown()
				&& ((TextView) office.findViewById(R.id.Kser_name_tv)).getText().toString().contains("K1 Clinic consultation"), 10000));
		k.performClick();
		return device.next(5000);
	}

	/**
	 * A patient finds a K doctor (his K application passed review) in the clinic search, orders his K
	 * service and leaves paying for later: the K records list the order; from there the K search lists the
	 * K doctors only, and a doctor's row opens his K service.
	 */
	@Test
	public void patientOrdersKServiceAndFindsItInRecords() throws Exception {
		Store.Account doc = Backend.doctor("13500000121");
		Store.Account plain = Backend.doctor("13500000123");
		KserRoutes.raiseLevel(doc.uid, 10);
		Device device = new Device();
		Activity main = device.signIn("13500000021", "secret123", 1);

		Activity records = orderAndPayLater(device, doctorsKService(device, main, doc), "Headaches for two weeks");
		ListView list = pendingList(records);
		assertTrue("the order is not in the records", device.waitFor(() -> rows(list) == 1, 10000));
		assertEquals(doc.name, ((AdapterItem) list.getAdapter().getItem(list.getHeaderViewsCount())).getTitle());

		((CommentTitleLayout) records.findViewById(R.id.c_title)).getActionButton().performClick();
		Activity search = device.next(5000);
		assertEquals(BSearchResultMainActivity.class, search.getClass());
		BookAppointmentTest.tapDoctor(device, search, doc.name);
		assertNull("a doctor without K is in the K search", FindDoctorTest.listed(search.getWindow().getDecorView(), plain.name));
		Activity kDetail = device.next(5000);
		assertTrue(Device.describe(kDetail), Device.describe(kDetail).contains("K1 Clinic consultation"));
	}

	static ListView pendingList(Activity records) {
		return (ListView) ((ComRecordLayoutEX) records.findViewById(R.id.kser_rec_com_id)).getListView(0).getRefreshableView();
	}

	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
