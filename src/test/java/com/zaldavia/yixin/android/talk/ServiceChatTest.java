package com.zaldavia.yixin.android.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.appointment.BookAppointmentTest;
import com.zaldavia.yixin.android.entity.KeyedItem;
import com.zaldavia.yixin.android.skyhos.Singletons;
import com.zaldavia.yixin.android.ui.appointment.NormalAppointRecordActivity;
import com.zaldavia.yixin.android.ui.skyhos.talkex.MsgListExActivity;
import com.zaldavia.yixin.android.ui.talk.BusinessTalkUIActivity;
import com.zaldavia.yixin.android.ui.widget.ComRecordLayoutEX;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ServiceChatTest {
	/**
	 * A patient opens the service chat of his booking from his appointments and writes to the
	 * doctor; the stand-in holds it for the doctor, whose Messages tab lists the patient's talk
	 * under appointments and opens its chat.
	 */
	@Test
	public void patientWritesDoctorFromBookingAndDoctorFindsTalk() throws Exception {
		Store.Account doc = Backend.doctor("13400000082");
		Store.Account patient = Backend.account("13400000081", 1);
		Backend.book(patient, Backend.openSlot(doc, LocalDate.now().plusDays(1)), "cough");
		Device d = new Device();
		Activity main = d.signIn(patient.mobile, "secret123", 1);
		Singletons.freshStores();

		// the appointment search's record button lists his appointments
		Activity search = BookAppointmentTest.appointmentSearch(d, main);
		((CommentTitleLayout) search.findViewById(R.id.top_title_layout)).getActionButton().performClick();
		Activity records = d.next(5000);
		assertEquals(NormalAppointRecordActivity.class, records.getClass());
		ListView list = (ListView) ((ComRecordLayoutEX) records.findViewById(R.id.compliant_form_layout)).getListView(0).getRefreshableView();
		assertTrue(d.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1, 10000));
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		// the booking's detail: its consult button opens the chat
		d.next(5000).findViewById(R.id.item_record_btn_left).performClick();
		Activity chat = d.next(5000);
		assertEquals(MsgListExActivity.class, chat.getClass());
		assertEquals("2_" + doc.uid, chat.getIntent().getStringExtra("talk_id"));
		((EditText) chat.findViewById(R.id.msgcontent)).setText("when shall I come");
		chat.findViewById(R.id.sendbnt).performClick();
		assertTrue(Device.describe(chat), d.waitFor(() -> Device.describe(chat).contains("when shall I come"), 5000));
		String sent = URLEncoder.encode("when shall I come", "UTF-8");
		assertTrue(inbox(doc), d.waitFor(() -> inbox(doc).contains(sent), 5000));

		// the patient signs out from his menu's settings; the doctor signs in
		main.findViewById(R.id.main_sliding_menu_setting).performClick();
		d.next(5000).findViewById(R.id.setting_logout).performClick();
		d.pressDialogButton(R.id.dialogNegativeButton);
		Device.typeLogin(d.next(5000), doc.mobile, "secret123");
		d.passWizard(d.next(15000));
		d.launch();
		Activity docMain = d.next(10000);
		Singletons.freshStores();
		Activity talks = d.tab(docMain, R.id.radio_doc_button_3);
		ListView rows = (ListView) talks.findViewById(R.id.lvVertical);
		assertTrue(d.waitFor(() -> position(rows, "bot_yuyue") > 0, 5000));
		rows.performItemClick(null, position(rows, "bot_yuyue"), 0);
		Activity business = d.next(5000);
		assertEquals(BusinessTalkUIActivity.class, business.getClass());
		ListView serviceTalks = (ListView) business.findViewById(R.id.lv_business_talks);
		assertTrue(Device.describe(business), d.waitFor(() -> serviceTalks.getAdapter().getCount() == 1, 5000));
		serviceTalks.performItemClick(null, 0, 0);
		Activity docChat = d.next(5000);
		assertEquals("2_" + patient.uid, docChat.getIntent().getStringExtra("talk_id"));
	}

	/** The notifications the stand-in holds for a, as his app fetches them. */
	private static String inbox(Store.Account a) {
		try {
			return Backend.post(a, "get_message.php").toString();
		} catch (Exception e) {
			return e.toString();
		}
	}

	/** The position of the row with key in the Messages tab's list; -1 when there is none. */
	private static int position(ListView list, String key) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof KeyedItem && key.equals(((KeyedItem) o).getKey())) {
				return i;
			}
		}
		return -1;
	}
}
