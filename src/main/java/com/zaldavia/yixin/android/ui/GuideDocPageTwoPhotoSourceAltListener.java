/*
 * Maps a tap in the photo-source list to the activity: row 0 starts the camera flow and row 1
 * starts the album flow.
 */
package com.zaldavia.yixin.android.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 拍照/相册 选择监听
 *
 */
final class GuideDocPageTwoPhotoSourceAltListener implements
		AdapterView.OnItemClickListener {
	final GuideDocPageTwoActivity activity;

	GuideDocPageTwoPhotoSourceAltListener(GuideDocPageTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		switch (pos) {
		case 0: {
			activity.startCamara();
			break;
		}
		case 1: {
			activity.startAlbum();
			break;
		}
		// Any other position falls through to here and is ignored.
		default:
			break;
		}
	}

}
