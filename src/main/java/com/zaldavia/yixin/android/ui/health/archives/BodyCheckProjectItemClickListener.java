/*
 * Routes a tap in the picture-source list through the activity: position 0 opens the camera and
 * position 1 the album.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.view.View;
import android.widget.AdapterView;

final class BodyCheckProjectItemClickListener implements AdapterView.OnItemClickListener {
	final AddBodyCheckProjectActivity activity;

	BodyCheckProjectItemClickListener(AddBodyCheckProjectActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		switch (paramInt) {
		case 0:
			activity.startCamara();
			break;
		case 1:
			activity.startAlbum();
		// Any other position does nothing.
		default:
			break;
		}
	}

}
