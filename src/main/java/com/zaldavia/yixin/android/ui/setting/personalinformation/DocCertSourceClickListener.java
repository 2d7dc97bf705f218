/*
 * Maps a tap in the photo-source list to the certification screen: row 0 calls startCamara and row
 * 1 calls startAlbum.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击照片来源监听器
 */
final class DocCertSourceClickListener implements AdapterView.OnItemClickListener {

	final DocCertificationExActivity activity;

	DocCertSourceClickListener(DocCertificationExActivity docCertificationExActivity) {
		activity = docCertificationExActivity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Positions past 1 fall to default and do nothing, so any extra row added to the list
		// needs its own case here.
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
