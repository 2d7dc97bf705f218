package com.zaldavia.yixin.android.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.modules.department.ChooseDepartmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The department picker (modules/department/ChooseDepartment). */
@RunWith(RobolectricTestRunner.class)
public class DepartmentPickerTest {
	private static TextView row(View menu, int list, int position) {
		ListView lv = (ListView) menu.findViewById(list);
		return (TextView) lv.getAdapter().getView(position, null, lv);
	}

	/** The doctor search by hospital filters by a department chosen in the two-level menu. */
	@Test
	public void filterByDepartment() {
		Device device = new Device();
		// as the doctor-by-hospital screen's title button builds it (DocByHosDepartmentClickListener)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseDepartmentActivity.class);
		intent.putExtra("chose_department_type", 2);
		Activity picker = device.open(ChooseDepartmentActivity.class, intent);
		device.waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 2000);
		PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("no department menu", popup);
		assertTrue(popup.isShowing());
		View menu = popup.getContentView();
		// a group, then a department of it
		row(menu, R.id.list_at_primary_level, 1).performClick();
		String name = row(menu, R.id.list_at_sub_level, 0).getText().toString();
		row(menu, R.id.list_at_sub_level, 0).performClick();
		assertTrue("the picker stays open", picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		int id = shadowOf(picker).getResultIntent().getIntExtra("department_id", -1);
		assertEquals(name, DepartmentNames.getDepartmentName(id));
	}
}
