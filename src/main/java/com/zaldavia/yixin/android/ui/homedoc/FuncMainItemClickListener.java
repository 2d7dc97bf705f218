/*
 * Reacts to a main-menu tap by playing a scale animation on the row's icon; the screen change
 * itself happens in FuncItemMenuListener when that animation ends.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.AnimationHelper;

/**
 * Description:功能主界面条目点击监听器
 */
final class FuncMainItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final HrepFuncMainActivity activity;

	FuncMainItemClickListener(HrepFuncMainActivity hrepFuncMainActivity) {
		activity = hrepFuncMainActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row layout must contain menu_icon, the animation target.
		View icon = view.findViewById(R.id.menu_icon);
		AnimationHelper.animateScale(icon, new FuncItemMenuListener(this, position));
	}
}
