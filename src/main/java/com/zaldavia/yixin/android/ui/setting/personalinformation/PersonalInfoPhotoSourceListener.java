/*
 * Maps a row in the profile photo-source list to the profile screen: row 0 calls startCamara and
 * row 1 calls startAlbum.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.view.View;
import android.widget.AdapterView;

/**
 * 照片源
 */
final class PersonalInfoPhotoSourceListener implements AdapterView.OnItemClickListener {

	final PersonalInformationActivity activity;

	PersonalInfoPhotoSourceListener(PersonalInformationActivity personalInformationActivity) {
		activity = personalInformationActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any other position falls to default and is ignored, so a new row needs its own case.
		switch (position) {
		case 0:// 拍照获取图片
			activity.startCamara();
			break;
		case 1:// 图库获取图片
			activity.startAlbum();
			break;
		default:
			break;
		}
	}

}
