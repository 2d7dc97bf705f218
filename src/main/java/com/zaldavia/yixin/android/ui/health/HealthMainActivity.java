/*
 * Health home screen built from eight fixed entries: each drawable in img is paired by index with
 * a title and description from string arrays and shown in a ListView through a SimpleAdapter. Item
 * taps go to HealthMainItemClickListener, and the title bar's action button opens a popup menu. It
 * extends Activity directly and registers no message handler.
 */
package com.zaldavia.yixin.android.ui.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.popup.MenuMode;
import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 健康首页
 * 
 */
public class HealthMainActivity extends Activity {

	/**
	 * Eight drawables; the loop runs over img.length, so health_main_title and
	 * health_main_description need at least eight entries each, in the same order.
	 */
	private int[] img = { R.drawable.healthcircle_newest_new,
			R.drawable.healthcircle_selection_news, R.drawable.doctor_collect,
			R.drawable.calculator, R.drawable.image_healthfeature,
			R.drawable.image_services, R.drawable.image_txt,
			R.drawable.image_voice };

	private String[] title;

	private String[] description;

	private List healthList;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_main);
		title = getResources().getStringArray(R.array.health_main_title);
		description = getResources().getStringArray(
				R.array.health_main_description);

		CommentTitleLayout commentTitleLayout = (CommentTitleLayout) findViewById(R.id.health_main_titlelayout);
		commentTitleLayout.getLeftLayout().setVisibility(View.VISIBLE);
		commentTitleLayout.getLeftLayout().setPadding(20, 0, 0, 0);
		commentTitleLayout.getLeftIcon().setBackgroundResource(R.drawable.title_health);
		commentTitleLayout.getCenterText().setText(R.string.health_tab_third_text);
		// The left layout shows the health icon but is disabled, so it does not respond to taps.
		commentTitleLayout.getLeftLayout().setEnabled(false);
		Button rightBtn = commentTitleLayout.getActionButton();
		rightBtn.setVisibility(View.VISIBLE);

		rightBtn.setOnClickListener(new HealthMainSettingClickListener(this));
		//弹出窗口
		MenuPopupWindow window=new MenuPopupWindow(this, MenuMode.normal);
		rightBtn.setOnClickListener(new HealthMainDialogClickListener(this, window));
		
		healthList = new ArrayList();
		for (int i = 0; i < img.length; i++) {
			HashMap map = new HashMap();
			map.put("img", img[i]);// 以键值对的形式存入到集合中
			map.put("title", title[i]);
			map.put("description", description[i]);

			healthList.add(map);
		}

		// Keys in the from-array must match the map keys above, and each key binds to the view id
		// at the same position in the to-array.
		SimpleAdapter adapter = new SimpleAdapter(HealthMainActivity.this,
				healthList, R.layout.health_main_item, new String[] { "img",
						"title", "description" }, new int[] {
						R.id.iv_bbs_entry, R.id.tv_bbs_entry_title,
						R.id.tv_bbs_entry_content });

		ListView listView = (ListView) findViewById(R.id.lv_health_main);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new HealthMainItemClickListener(this));
		
	}
	
	
}
