package com.zaldavia.yixin.android.ui.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.setting.SettingMainActivity;
import com.zaldavia.yixin.android.ui.talk.TalkMainUIActivity;

/**
 * Holds the main screen's sliding menu (a RightSlidingMenu in the main layout). The tabs' title
 * buttons open it by broadcast: the left menu (settings; the role button inside it is wired by the
 * main screen itself) or the talk tab's right menu, whose new-talk entry asks the talk tab to
 * start a talk.
 */
public final class MainSlidingMenuHolder implements View.OnClickListener {

	private final Activity activity;

	public RightSlidingMenu slidingMenu;

	private View settingEntry;

	private View leftMenu;

	private View rightMenu;

	private View newTalkEntry;

	private final BroadcastReceiver openReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (slidingMenu == null) {
				return;
			}
			boolean right = "action.open.right.slide.menu".equals(intent.getAction());
			leftMenu.setVisibility(right ? View.GONE : View.VISIBLE);
			rightMenu.setVisibility(right ? View.VISIBLE : View.GONE);
			slidingMenu.openMenu();
		}
	};

	public MainSlidingMenuHolder(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Finds the menu in the activity's content view and listens for the open broadcasts; call
	 * after setContentView.
	 */
	public final void init() {
		slidingMenu = (RightSlidingMenu) activity.findViewById(R.id.main_sliding_menu);
		settingEntry = activity.findViewById(R.id.main_sliding_menu_setting);
		leftMenu = activity.findViewById(R.id.main_sliding_menu_left);
		rightMenu = activity.findViewById(R.id.main_sliding_menu_right);
		newTalkEntry = activity.findViewById(R.id.main_sliding_menu_new_talk);
		if (settingEntry != null) {
			settingEntry.setOnClickListener(this);
		}
		if (newTalkEntry != null) {
			newTalkEntry.setOnClickListener(this);
		}
		IntentFilter filter = new IntentFilter("action.open.left.slide.menu");
		filter.addAction("action.open.right.slide.menu");
		activity.registerReceiver(openReceiver, filter);
	}

	/**
	 * Drops the references to the menu's views and stops listening; the holder is not used
	 * afterwards.
	 */
	public final void release() {
		activity.unregisterReceiver(openReceiver);
		if (settingEntry != null) {
			settingEntry.setOnClickListener(null);
			settingEntry = null;
		}
		if (newTalkEntry != null) {
			newTalkEntry.setOnClickListener(null);
			newTalkEntry = null;
		}
		slidingMenu = null;
	}

	@Override
	public void onClick(View view) {
		if (slidingMenu != null && slidingMenu.isMenuOpen()) {
			slidingMenu.closeMenu(false);
		}
		if (view == settingEntry) {
			activity.startActivity(new Intent(activity, SettingMainActivity.class));
		} else if (view == newTalkEntry) {
			activity.sendBroadcast(new Intent(TalkMainUIActivity.ACTION_SEND_TALK));
		}
	}
}
