/*
 * Shows the health-archive menu as a list of six entries. Each image id in img is paired with the
 * string at the same index of a resource array, and the pairs are bound to the row layout through
 * a SimpleAdapter. Row taps go to a separate listener that is given this activity, and the title
 * action button is hidden.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 个人档案主界面
 */

public class PersonalArchivesMainActivity extends BaseActivity implements View.OnClickListener {

	private Button                      settingBtn;

	private List                        healthList;

	Intent                              intent;
	
	Bundle                              bundle;

	long                                uid;

	// 图片数组
	private int[]                      img=new int[] { 2130838636, 2130838633, 2130838634,
	       		        		           2130838638, 2130838635, 2130838637 };
	private String[]               title;


	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_personal_archives);

		uid = AppContext.helper.getLong("key.account.uid");
		
		bundle=new Bundle();
		
		title = getResources().getStringArray(2131361802);

		CommentTitleLayout titleLayout = (CommentTitleLayout) this.findViewById(R.id.lay_health_personal_archives_title);
		titleLayout.getCenterText().setText(R.string.health_files);
		settingBtn = titleLayout.getActionButton();
		settingBtn.setVisibility(View.GONE);
		settingBtn.setText(R.string.str_tab_setting);
		settingBtn.setOnClickListener(this);

		healthList = new ArrayList();

		// Each map uses the keys "img" and "title" to match the adapter's from array. img and
		// title are read by the same index, so the string array needs at least six entries or the
		// loop throws ArrayIndexOutOfBoundsException. Any extra titles are never shown.
		for (int i = 0; i < img.length; i++) {
			HashMap map = new HashMap();
			map.put("img", img[i]);
			map.put("title", title[i]);
			healthList.add(map);
		}

		// The two keys map in order onto the two numeric view ids in the row layout. SimpleAdapter
		// treats the Integer under "img" as a drawable resource id for an ImageView.
		SimpleAdapter listAdapter = new SimpleAdapter(this, healthList, R.layout.health_personal_archives_list_item, new String[] { "img", "title" }, new int[] {
				2131100975, 2131100977 });
		ListView listView = (ListView) this.findViewById(2131101023);
		listView.setAdapter(listAdapter);
		// Row clicks are handled by a separate listener that is given this activity.
		listView.setOnItemClickListener(new PersonalArchivesMainItemClickListener(PersonalArchivesMainActivity.this));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zaldavia.yixin.android.ui.base.BaseActivity#processResult(android.os.Message)
	 */
	@Override
	public void processResult(Message msg) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {

	}

}
