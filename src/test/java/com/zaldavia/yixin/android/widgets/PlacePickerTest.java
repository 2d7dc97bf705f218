package com.zaldavia.yixin.android.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.db.RegionDatabase;
import com.zaldavia.yixin.android.entity.PatientInfoBean;
import com.zaldavia.yixin.android.ui.modules.search.FindPlaceNUIActivity;
import com.zaldavia.yixin.android.ui.skyhos.bsearch.BSearchHosDetailActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * P1: the place picker (modules/search/FindPlaceNUI). The repository carries no region rows, so the
 * region table is filled here as a device's region.db would hold it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacePickerTest {
	@Before
	public void regions() {
		SQLiteDatabase db = new RegionDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
		String insert = "INSERT INTO region(code,name,parent_code) VALUES(?,?,?)";
		db.execSQL(insert, new Object[] { "440000", "广东", "" });
		db.execSQL(insert, new Object[] { "710000", "台湾", "" });
		db.execSQL(insert, new Object[] { "440100", "广州", "440000" });
		db.execSQL(insert, new Object[] { "440106", "天河区", "440100" });
	}

	/** Taps a place on the pager page now shown (the three pages share one layout). */
	private static void pick(FindPlaceNUIActivity picker, int page, String name) {
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) picker.findViewById(R.id.place_pager);
		assertEquals(page, pager.getCurrentItem());
		for (int p = 0; p < pager.getChildCount(); p++) {
			GridView grid = (GridView) pager.getChildAt(p).findViewById(R.id.place_gridView);
			for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
				TextView cell = (TextView) grid.getAdapter().getView(i, null, grid);
				if (name.equals(cell.getText().toString())) {
					grid.performItemClick(cell, i, i);
					return;
				}
			}
		}
		throw new AssertionError(name + " is not shown");
	}

	private static void submit(Activity picker) {
		((CommentTitleLayout) picker.findViewById(R.id.sample_title)).getActionButton().performClick();
	}

	private static PatientInfoBean place(Activity picker) {
		assertTrue("the picker stays open", picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		return (PatientInfoBean) shadowOf(picker).getResultIntent().getSerializableExtra("place");
	}

	/** P1: the hospital search first asks for a province; the chosen one goes back to it. */
	@Test
	public void hospitalSearchAsksForProvince() throws Exception {
		Device device = new Device();
		Activity main = device.signIn("14000000011", "secret123", 1);
		device.open(BSearchHosDetailActivity.class, new Intent(main, BSearchHosDetailActivity.class));
		FindPlaceNUIActivity picker = (FindPlaceNUIActivity) device.next(3000);
		pick(picker, 0, "广东");
		submit(picker);
		PatientInfoBean p = place(picker);
		assertEquals(440000, p.getGender());
		assertEquals("广东", p.getGenderText());
	}

	/** P1 rules: three levels need city and area, pages follow the choice; a region without cities is taken at once. */
	@Test
	public void threeLevelsNeedCityAndArea() {
		Device device = new Device();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindPlaceNUIActivity.class);
		intent.putExtra(FindPlaceNUIActivity.INTENT_REQ_LEVEL, FindPlaceNUIActivity.REQ_LEVEL_3);
		FindPlaceNUIActivity picker = device.open(FindPlaceNUIActivity.class, intent);
		pick(picker, 0, "广东");
		submit(picker);
		assertFalse("taken without a city", picker.isFinishing());
		pick(picker, 1, "广州");
		submit(picker);
		assertFalse("taken without an area", picker.isFinishing());
		pick(picker, 2, "天河区");
		submit(picker);
		PatientInfoBean p = place(picker);
		assertEquals(440100, p.getAge());
		assertEquals(440106, p.getHeight());
		assertEquals("广东-广州-天河区", ((TextView) picker.findViewById(R.id.place_select_title)).getText().toString());

		picker = device.open(FindPlaceNUIActivity.class, intent);
		pick(picker, 0, "台湾");
		submit(picker);
		p = place(picker);
		assertEquals(710000, p.getHeight());
	}
}
