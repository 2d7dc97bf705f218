/*
 * Builds a two-row list whose rows pair each img value with the matching title from a string-array
 * resource, with row taps handled by HealthPreserveItemClickListener. All setup, including the
 * title bar text, runs in initView after setContentView.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 医护保健：保健养生
 */
public class HealthPreserveMainActivity extends Activity {
	int[] img = { 2130838621,
			2130838585, };

	List preserveList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_preserve_list_main);
		initView();
	}

	private void initView() {
		CommentTitleLayout layout = (CommentTitleLayout) findViewById(R.id.lay_health_preserve_list_main_title);
		layout.getCenterText().setText(R.string.health_preserve);
		preserveList = new ArrayList();
		String[] listviewTitle = getResources().getStringArray(
				2131361809);
		// One row per img element; the string array must have at least two entries or the lookup
		// throws.
		for (int i = 0; i < img.length; i++) {
			HashMap map = new HashMap();
			map.put("img", img[i]);
			map.put("title", listviewTitle[i]);
			preserveList.add(map);
		}
		// SimpleAdapter binds the img and title map values to the two listed view ids of each row.
		SimpleAdapter adapter = new SimpleAdapter(this, preserveList,
				R.layout.health_preserve_list_item, new String[] { "img",
						"title" }, new int[] { 2131100767,
						2131100522 });
		ListView lv = (ListView) findViewById(R.id.lv_health_preserve);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new HealthPreserveItemClickListener(this));
	}

}
