package com.zaldavia.yixin.android.homedoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.homedoc.HrepJobListActivity;
import com.zaldavia.yixin.android.ui.homedoc.HrepJobListItemDetailActivity;
import com.zaldavia.yixin.android.ui.homedoc.HrepsDocsListActivity;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.standin.HrepRoutes;
import com.zaldavia.yixin.standin.Store;
import com.zaldavia.yixin.standin.WidgetsRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HealthRepWorkTest {
	/** Opens the function of the rep's work centre at position. */
	private static Activity function(Device device, Activity centre, int position) {
		GridView functions = (GridView) centre.findViewById(R.id.gv_func_main_contains);
		functions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		functions.layout(0, 0, 480, 800);
		functions.performItemClick(functions.getChildAt(position), position, position);
		return device.next(5000);
	}

	/** The list of the screen once its reply is in. */
	private static ListView rows(Device device, Activity screen, int list) {
		ListView rows = (ListView) ((PullToRefreshLvEx) screen.findViewById(list)).getRefreshableView();
		device.waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount(), 10000);
		return rows;
	}

	private static int count(ListView rows) {
		return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
	}

	/**
	 * The back office makes an account a health rep and gives him a job of the first type and a doctor;
	 * from the main screen's role popup he opens his work centre, whose work list holds that job (a job of
	 * another type is not in it), its row naming the patient and the job and opening the job's detail, and
	 * whose doctor list holds one row a doctor.
	 */
	@Test
	public void repSeesAssignedWorkAndDoctors() throws Exception {
		Store store = Device.server().store;
		Store.Account rep = store.addAccount("13500000023", "Rep", "secret123", 1);
		Store.Account patient = store.addAccount("13500000024", "Patient", "secret123", 1);
		Store.Account doctor = store.addAccount("13500000025", "Dr Assisted", "secret123", 2);
		WidgetsRoutes.get().subTypes.put(rep.uid, WidgetsRoutes.SUB_TYPE_HREP);
		HrepRoutes.assignJob(rep, 1, patient, doctor, "Call the patient about his visit");
		HrepRoutes.assignJob(rep, 2, patient, doctor, "A job of the second type");
		HrepRoutes.assignDoctor(rep, doctor, 10);
		HrepRoutes.assignDoctor(rep, store.addAccount("13500000026", "Dr Second", "secret123", 2), 11);
		Device device = new Device();
		Activity main = device.signIn("13500000023", "secret123", 1);

		View role = main.findViewById(R.id.top_main_app_role_has_new_btn);
		assertTrue("the menu shows no role button", device.waitFor(() -> role.getVisibility() == View.VISIBLE, 15000));
		role.performClick();
		PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) popup.getContentView().findViewById(R.id.ItemList);
		items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
		Activity centre = device.next(3000);

		Activity work = function(device, centre, 0);
		assertEquals(HrepJobListActivity.class, work.getClass());
		ListView jobs = rows(device, work, R.id.lv_job_list);
		assertEquals(1, count(jobs));
		String row = Device.shown(work, jobs);
		assertTrue(row, row.contains("Patient") && row.contains("Call the patient about his visit"));
		jobs.performItemClick(null, jobs.getHeaderViewsCount(), 0);
		Activity detail = device.next(3000);
		assertEquals(HrepJobListItemDetailActivity.class, detail.getClass());
		assertEquals("Call the patient about his visit", ((TextView) detail.findViewById(R.id.tv_patient_question)).getText().toString());

		Activity docs = function(device, centre, 8);
		assertEquals(HrepsDocsListActivity.class, docs.getClass());
		ListView doctors = rows(device, docs, R.id.hreps_docs_pullrefreshlistview);
		assertEquals(2, count(doctors));
		String shown = Device.shown(docs, doctors);
		assertTrue(shown, shown.contains("Dr Assisted") && shown.contains("Dr Second"));
	}
}
