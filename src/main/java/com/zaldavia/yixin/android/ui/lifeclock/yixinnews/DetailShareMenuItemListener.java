package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles the detail screen's action list. Position 0 collects the current news item and position
 * 1 starts sharing; other positions do nothing.
 */
final class DetailShareMenuItemListener implements AdapterView.OnItemClickListener {

	final DetailShareMenuClickListener dialogListener;

	DetailShareMenuItemListener(DetailShareMenuClickListener listener) {
		this.dialogListener = listener;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 1:
			dialogListener.activity.onekeyShare();
			break;
		case 0:
			dialogListener.activity.collectNews(
					dialogListener.activity.mNewsData.msgId,
					dialogListener.activity.mNewsData.thumbnailPath,
					dialogListener.activity.mNewsData.imagePath);
			break;
		default:
			break;
		}
	}
}
