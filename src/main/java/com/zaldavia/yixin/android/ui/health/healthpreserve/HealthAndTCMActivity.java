/*
 * Shows a fixed four-row list, each row pairing a value from img with the string at the same
 * position of a string-array resource, and forwards row taps to HealthAndTCMItemClickListener.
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

public class HealthAndTCMActivity extends Activity {
	int[] img = { 2130838594, 2130838593, 2130838571, 2130838592 };
	List titleList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_preserve_list_main);
		initView();
		titleList = new ArrayList();
		String[] listviewTitle = getResources().getStringArray(
				2131361810);
		// The row count follows img, so the string array needs at least four entries; a shorter
		// array throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < img.length; i++) {
			HashMap map = new HashMap();
			map.put("img", img[i]);
			map.put("title", listviewTitle[i]);
			titleList.add(map);
		}
		// The keys img and title are bound, in order, to the two view ids in the int array.
		SimpleAdapter adapter = new SimpleAdapter(this, titleList,
				R.layout.health_preserve_list_item, new String[] { "img",
						"title" }, new int[] { 2131100767,
						2131100522 });
		ListView lv = (ListView) findViewById(R.id.lv_health_preserve);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new HealthAndTCMItemClickListener(this));
	}

	private void initView() {
		CommentTitleLayout layout = (CommentTitleLayout) findViewById(R.id.lay_health_preserve_list_main_title);
		layout.getCenterText().setText(R.string.health_and_chinese_medicine);
	}
}
