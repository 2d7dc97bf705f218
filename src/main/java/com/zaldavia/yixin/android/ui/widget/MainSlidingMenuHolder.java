package com.zaldavia.yixin.android.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.setting.SettingMainActivity;

/**
 * Holds the main screen's sliding menu (a RightSlidingMenu in the main layout). The menu's entry
 * opens the settings; the role button inside it is wired by the main screen itself.
 */
public final class MainSlidingMenuHolder implements View.OnClickListener {

	private final Activity activity;

	public RightSlidingMenu slidingMenu;

	private View settingEntry;

	public MainSlidingMenuHolder(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Finds the menu in the activity's content view; call after setContentView.
	 */
	public final void init() {
		slidingMenu = (RightSlidingMenu) activity.findViewById(R.id.main_sliding_menu);
		settingEntry = activity.findViewById(R.id.main_sliding_menu_setting);
		if (settingEntry != null) {
			settingEntry.setOnClickListener(this);
		}
	}

	/**
	 * Drops the references to the menu's views; the holder is not used afterwards.
	 */
	public final void release() {
		if (settingEntry != null) {
			settingEntry.setOnClickListener(null);
			settingEntry = null;
		}
		slidingMenu = null;
	}

	@Override
	public void onClick(View view) {
		if (view == settingEntry) {
			if (slidingMenu != null && slidingMenu.isMenuOpen()) {
				slidingMenu.closeMenu(false);
			}
			activity.startActivity(new Intent(activity, SettingMainActivity.class));
		}
	}
}
