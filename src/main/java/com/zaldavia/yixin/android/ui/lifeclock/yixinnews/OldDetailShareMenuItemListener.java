package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.view.View;
import android.widget.AdapterView;

final class OldDetailShareMenuItemListener implements AdapterView.OnItemClickListener {

	final OldDetailShareMenuClickListener listener;

	OldDetailShareMenuItemListener(OldDetailShareMenuClickListener oldDetailShareMenuClickListener) {
		this.listener = oldDetailShareMenuClickListener;
	}

	/**
	 * Position 0 collects the current item by its id, thumbnail path and image path. Position 1
	 * starts sharing; other positions are ignored.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 1:
			listener.activity.onekeyShare();
			break;
		case 0:
			listener.activity.collectNews(
					listener.activity.mNewsData.msgId,
					listener.activity.mNewsData.thumbnailPath,
					listener.activity.mNewsData.imagePath);
			break;
		default:
			break;
		}
	}
}
