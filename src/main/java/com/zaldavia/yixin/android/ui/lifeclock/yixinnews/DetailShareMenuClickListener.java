/*
 * Shows a list dialog with two entries, collect and then share, when the view is clicked. Their
 * order matters: DetailShareMenuItemListener maps position 0 to collecting and position 1 to
 * sharing on the same detail activity.
 */
package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;

/**
 * 弹出操作菜单对话框
 */
final class DetailShareMenuClickListener implements View.OnClickListener {

	final LifeNewsDetailActivity activity;

	DetailShareMenuClickListener(LifeNewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ListDialogBuilder ctnDialog = new ListDialogBuilder(activity);
		ctnDialog.setTitle(activity.getString(R.string.btn_action));
		ctnDialog.setItems(new String[] {
				AppContext.context.getString(R.string.collect_btn),
				AppContext.context.getString(R.string.popmenu_share_btn) },
				new DetailShareMenuItemListener(this));
		ctnDialog.create().show();
	}
}
