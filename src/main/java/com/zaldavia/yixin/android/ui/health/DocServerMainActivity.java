/*
 * Builds a fixed list of four health services, pairing each drawable in img with the string at the
 * same index from two resource arrays, and shows it through a SimpleAdapter whose item clicks go
 * to DocServerItemClickListener. The title bar's action button opens a popup menu. On resume the
 * FavoriteResponseHandler singleton is given this activity's handler, and a 20100 reply either
 * opens KserManagerActivity or shows an error toast.
 */
package com.zaldavia.yixin.android.ui.health;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.KserManagerActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.popup.MenuMode;
import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class DocServerMainActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Its length drives the list loop, so both string arrays must hold at least four entries in
	 * matching order.
	 */
	private int[] img = { 
			R.drawable.homedoc_adhd,
			R.drawable.homedoc_bcd,
			R.drawable.homedoc_same_dis,
			R.drawable.homedoc_tech
			};

	private String[] title;

	private String[] description;

	private List healthServerList;
	
	FavoriteResponseHandler mSettingManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 mSettingManager = FavoriteResponseHandler.getInstance();
		setContentView(R.layout.health_server_main);
		title = getResources().getStringArray(R.array.health_server_title);
		description = getResources().getStringArray(
				R.array.health_server_description);

		// 标题栏初始化
		CommentTitleLayout commentTitleLayout = (CommentTitleLayout) findViewById(R.id.ll_health_server_main_titlelayout);
		commentTitleLayout.getLeftLayout().setVisibility(View.VISIBLE);
		commentTitleLayout.getLeftLayout().setPadding(20, 0, 0, 0);
		commentTitleLayout.getLeftIcon().setBackgroundResource(R.drawable.title_health);
		commentTitleLayout.getCenterText().setText(R.string.docserver_title);
		commentTitleLayout.getLeftLayout().setEnabled(false);
		Button rightBtn = commentTitleLayout.getActionButton();
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(new DocServerSettingClickListener(this));
		//弹出窗口
		MenuPopupWindow window=new MenuPopupWindow(this, MenuMode.normal);
		rightBtn.setOnClickListener(new DocServerDialogClickListener(this, window));

		healthServerList = new ArrayList();
		for (int i = 0; i < img.length; i++) {
			// SimpleAdapter binds the Integer under img as an image resource on iv_bbs_entry and
			// the two strings as text on the other views.
			HashMap map = new HashMap();
			map.put("img", img[i]);// 以键值对的形式存入到集合中
			map.put("title", title[i]);
			map.put("description", description[i]);

			healthServerList.add(map);
		}

		// 得到一个SimpleAdapter对象
		SimpleAdapter adapter = new SimpleAdapter(DocServerMainActivity.this,
				healthServerList, R.layout.health_server_item, new String[] {
						"img", "title", "description" }, new int[] {
						R.id.iv_bbs_entry, R.id.tv_bbs_entry_title,
						R.id.tv_bbs_entry_content });

		ListView listView = (ListView) findViewById(R.id.lv_health_server_main);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new DocServerItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on each resume so 20100 replies reach processResult.
		mSettingManager.setHandler(mUiHandler);

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 20100:
			// An arg1 of 0 or 6010 counts as success and opens the manager screen; any other code
			// shows the recharge error toast.
			if (msg.arg1 == 0
					|| msg.arg1 == 6010) {
				Intent intent = new Intent(this, KserManagerActivity.class);
				startActivity(intent);
			} else {
				CommonUtils.showToast(this, getString(R.string.recharge_error));
			}
			break;

		default:
			break;
		}
	}
}
