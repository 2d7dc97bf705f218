package com.zaldavia.yixin.android.homedoc;

import static org.junit.Assert.assertEquals;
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
import com.zaldavia.yixin.android.ui.NuiNavigator;
import com.zaldavia.yixin.android.ui.homedoc.KserRecordOfUseActivity;
import com.zaldavia.yixin.android.ui.homedoc.KserServiceDetailForUserActivity;
import com.zaldavia.yixin.android.ui.pay.PayKserMainActivity;
import com.zaldavia.yixin.android.ui.skyhos.bsearch.BSearchResultMainActivity;
import com.zaldavia.yixin.android.ui.widget.ComRecordLayoutEX;
import com.zaldavia.yixin.android.ui.widget.adapter.AdapterItem;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KServiceRecordsTest {
	/** P12: a patient orders a doctor's K service, is taken to the K payment, and finds the order in his K records. */
	@Test
	public void patientOrdersKServiceAndFindsItInRecords() throws Exception {
		Store.Account doc = Backend.doctor("13500000121");
		Device device = new Device();
		Activity main = device.signIn("13500000021", "secret123", 1);

		Activity records = openUseRecord(device, main);
		// no orders yet: the K introduction page shows
		ComRecordLayoutEX tabs = (ComRecordLayoutEX) records.findViewById(R.id.kser_rec_com_id);
		assertTrue(device.waitFor(() -> tabs.getPageContainer().getVisibility() == View.VISIBLE, 10000));
		assertEquals(0, rows(pendingList(records)));

		// The K search's doctor row (BSearchResultMainActivity.enterKserviceInfo) for the doctor's K1 service.
		KserServiceDetailForUserActivity.enterDocsKServiceDetailPage(records, doc.uid, 10,
				BSearchResultMainActivity.SBN_KSERVICE_ORDER, true);
		Activity detail = device.next(5000);
		assertTrue(Device.describe(detail).contains("K1 Clinic consultation"));
		find(detail.getWindow().getDecorView(), EditText.class).setText("Headaches for two weeks");
		find(detail.getWindow().getDecorView(), Button.class).performClick();

		Activity pay = device.next(10000);
		assertEquals(PayKserMainActivity.class, pay.getClass());
		assertTrue(((TextView) pay.findViewById(R.id.pay_item_title)).getText().toString().contains("K1 Clinic consultation"));
		assertTrue(((TextView) pay.findViewById(R.id.pay_item_price)).getText().toString().contains("20.0"));

		Activity again = openUseRecord(device, pay);
		ListView list = pendingList(again);
		assertTrue("the order is not in the records", device.waitFor(() -> rows(list) == 1, 10000));
		assertEquals(doc.name, ((AdapterItem) list.getAdapter().getItem(list.getHeaderViewsCount())).getTitle());
	}

	/** What the app's navigation to the K records does (NuiNavigator.openUseRecord through the main screen). */
	static Activity openUseRecord(Device device, Activity from) {
		NuiNavigator.openUseRecord(from);
		device.next(5000);
		Activity records = device.next(5000);
		assertEquals(KserRecordOfUseActivity.class, records.getClass());
		return records;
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
