package com.zaldavia.yixin.android.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.modules.search.FindHosActivity;
import com.zaldavia.yixin.android.ui.setting.personalinformation.HospitalActivity;
import com.zaldavia.yixin.android.ui.setting.personalinformation.PersonalInformationActivity;
import com.zaldavia.yixin.android.ui.setting.personalinformation.TrueNameActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.standin.AccountRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/** Settings › personal information › blood type; the stand-in stores it and the screen shows it. */
	@Test
	public void editBloodType() throws Exception {
		String mobile = "13300000601";
		Device device = new Device();
		Activity main = device.signIn(mobile, "secret123", 1);
		main.findViewById(R.id.main_sliding_menu_setting).performClick();
		Activity settings = device.next(5000);
		settings.findViewById(R.id.setting_personalinformation).performClick();
		Activity profile = device.next(5000);
		assertEquals(PersonalInformationActivity.class, profile.getClass());

		profile.findViewById(R.id.tr_personal_boold_type).performClick();
		device.pickDialogItem(2);
		TextView blood = (TextView) profile.findViewById(R.id.et_personal_blood_type);
		device.waitFor(() -> DepartmentNames.getBloodName(2).equals(blood.getText().toString()), 10000);
		assertEquals(DepartmentNames.getBloodName(2), blood.getText().toString());
		assertEquals("2", AccountRoutes.of(Device.server).profile(Device.server.store.accounts.get(mobile)).get("bg"));
	}

	/** Personal information › name: the title's save button refuses an empty name and saves a new one. */
	@Test
	public void editRealName() throws Exception {
		String mobile = "13300000602";
		Device device = new Device();
		Activity main = device.signIn(mobile, "secret123", 1);
		main.findViewById(R.id.main_sliding_menu_setting).performClick();
		device.next(5000).findViewById(R.id.setting_personalinformation).performClick();
		device.next(5000).findViewById(R.id.tr_personal_real_name).performClick();
		Activity name = device.next(5000);
		assertEquals(TrueNameActivity.class, name.getClass());
		EditText field = (EditText) name.findViewById(R.id.et_truename_modify);
		View save = ((CommentTitleLayout) name.findViewById(R.id.tl_trueName_title)).getActionButton();

		field.setText("");
		save.performClick();
		assertEquals(name.getString(R.string.doc_certification_real_name_empty), Device.lastToast());
		assertFalse(name.isFinishing());

		field.setText("LiWei");
		save.performClick();
		assertTrue("the name screen stays open", device.waitFor(name::isFinishing, 10000));
		assertEquals("LiWei", Device.server.store.accounts.get(mobile).name);
	}

	/** A doctor past the guide picks his city and a hospital held there (another doctor's); the title's save button stores it. */
	@Test
	public void chooseHospital() throws Exception {
		String mobile = "13300000603";
		AccountRoutes.of(Device.server()).profile(Device.server.store.addAccount("13300000604", "Dr Other", "secret123", 2))
				.put("hp", "330000-330100-330102-Second Hospital");
		Device device = new Device();
		device.signIn(mobile, "secret123", 2).findViewById(R.id.tv_guide_skip).performClick();
		device.next(5000).findViewById(R.id.main_sliding_menu_setting).performClick();
		device.next(5000).findViewById(R.id.setting_personalinformation).performClick();
		device.next(5000).findViewById(R.id.tr_personal_hospital).performClick();
		Activity hospital = device.next(5000);
		assertEquals(HospitalActivity.class, hospital.getClass());

		hospital.findViewById(R.id.hos_district_txt).performClick();
		Activity picker = device.next(3000);
		for (String place : new String[] { "浙江", "杭州" }) {
			ViewGroup pager = (ViewGroup) picker.findViewById(R.id.place_pager);
			for (int p = 0; p < pager.getChildCount(); p++) {
				GridView grid = (GridView) pager.getChildAt(p).findViewById(R.id.place_gridView);
				for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
					if (place.equals(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString())) {
						grid.performItemClick(null, i, i);
					}
				}
			}
			((CommentTitleLayout) picker.findViewById(R.id.sample_title)).getActionButton().performClick();
			device.waitFor(() -> false, 200);
		}
		device.returnResult(hospital, picker);
		Activity hospitals = device.next(3000);
		assertEquals(FindHosActivity.class, hospitals.getClass());
		ListView list = ((PullToRefreshLvEx) hospitals.findViewById(R.id.hospital_listview)).getRefreshableView();
		assertTrue(device.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 5000));
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		device.returnResult(hospital, hospitals);

		((CommentTitleLayout) hospital.findViewById(R.id.comment_layout)).getActionButton().performClick();
		assertTrue("the hospital screen stays open: " + Device.lastToast(), device.waitFor(hospital::isFinishing, 10000));
		assertEquals("330000-330100-330102-Second Hospital", AccountRoutes.of(Device.server).profile(Device.server.store.accounts.get(mobile)).get("hp"));
	}

	/** The hospital screen lets go of its close-broadcast receiver when it is destroyed. */
	@Test
	public void hospitalScreenReleasesReceiver() throws Exception {
		Activity main = new Device().signIn("13300000605", "secret123", 1);
		Intent close = new Intent(HospitalActivity.ACTION_CLOSE_ME_BROADCAST);
		org.robolectric.android.controller.ActivityController<HospitalActivity> hospital =
				Robolectric.buildActivity(HospitalActivity.class, new Intent(main, HospitalActivity.class)).setup();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(close));
		hospital.pause().stop().destroy();
		assertFalse("the destroyed screen still has its receiver",
				shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(close));
	}
}
