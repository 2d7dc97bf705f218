/*
 * Builds the health manager home screen: a title, a description and a three-row menu. Each row
 * pairs a drawable from image with the string at the same index in the health_main_item array,
 * held as a map in list and bound by a SimpleAdapter. Row taps go to MainItemClickListener, which
 * picks the next screen by row position.
 */
package com.zaldavia.yixin.android.ui.health.healthmanager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthManagerMainActivity extends Activity
{
	/**
	 * The order here must match both the string array and the position cases in
	 * MainItemClickListener.
	 */
	int[] image = new int[]{
			R.drawable.three_measure,
			R.drawable.three_purpose,
			R.drawable.three_circle
	};
	private TextView tvDescribe;
	List list;

	PersonalInfoManager mPersonalManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_manage_main);
		mPersonalManager = PersonalInfoManager.getInstance();
		initView();
	}

	private void initView()
	{
		((CommentTitleLayout)findViewById(R.id.health_manage_title)).getCenterText().setText(R.string.home_health_manager);
		
		tvDescribe = (TextView) findViewById(R.id.health_manage_main_describe);
		tvDescribe.setText(getString(R.string.health_home_describe));

		list = new ArrayList();
		String[] item = getResources().getStringArray(R.array.health_main_item);
		// The loop is bounded by image.length, so the string array needs at least three entries or
		// item[i] throws.
		for (int i = 0; i < image.length; i++)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", image[i]);
			map.put("item", item[i]);
			list.add(map);
		}

		// The keys "image" and "item" are bound, pair by pair, to the image view and the text view
		// of each row.
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.health_main_item, new String[] { "image", "item" },
				new int[] { R.id.health_main_image, R.id.health_main_item });
		ListView lvMsg = (ListView) findViewById(R.id.healthmanager_lv);
		lvMsg.setAdapter(adapter);
		lvMsg.setOnItemClickListener(new MainItemClickListener(this));

	}
}
