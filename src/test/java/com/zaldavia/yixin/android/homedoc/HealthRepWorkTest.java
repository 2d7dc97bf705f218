package com.zaldavia.yixin.android.homedoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.homedoc.HrepFuncMainActivity;
import com.zaldavia.yixin.android.ui.homedoc.HrepJobListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthRepWorkTest {
	/** R2: a health rep opens his work centre and its work list; nobody has assigned him work yet. */
	@Test
	public void repOpensHisWorkList() throws Exception {
		Device device = new Device();
		Activity main = device.signIn("13500000023", "secret123", 1);

		// What the main screen's role popup opens (RoleMenuClickListener, position 0).
		Activity centre = device.open(HrepFuncMainActivity.class, new Intent(main, HrepFuncMainActivity.class));
		GridView functions = (GridView) centre.findViewById(R.id.gv_func_main_contains);
		functions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		functions.layout(0, 0, 480, 800);
		functions.performItemClick(functions.getChildAt(0), 0, 0);

		Activity work = device.next(5000);
		assertEquals(HrepJobListActivity.class, work.getClass());
		assertEquals(1, work.getIntent().getIntExtra("key_job_state", 0));
		String empty = work.getString(R.string.job_list_empty);
		assertTrue(device.waitFor(() -> empty.equals(Device.lastToast()), 10000));
	}
}
