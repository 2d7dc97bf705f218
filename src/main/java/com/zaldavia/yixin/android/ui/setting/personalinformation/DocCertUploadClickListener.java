/*
 * Handles the upload-options list of the certification screen: rows 0 and 1 start camera or album
 * capture, and row 2 asks the setting manager to remove the currently selected picture record.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class DocCertUploadClickListener implements AdapterView.OnItemClickListener {

	final DocCertificationExActivity activity;

	DocCertUploadClickListener(DocCertificationExActivity docCertificationExActivity) {
		activity = docCertificationExActivity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		switch (position) {
		case 0:// 拍照
			activity.startCamara();
			break;
		case 1:// 相册
			activity.startAlbum();
			break;
		case 2:
			// When the network check fails, row 2 sends nothing and shows no progress dialog;
			// otherwise the request carries useUid, currSlectType and currSlectPicPath as they
			// stand at tap time.
			if (CommonUtils.checkNetworkAvailable()) {
				activity.showProgressDialog(activity.getString(R.string.common_submiting_lable),
						activity.getString(R.string.common_please_waiting_hint));
				activity.mSettingManager.removeRecord(activity.useUid, activity.currSlectType,
						activity.currSlectPicPath);
			}
			break;
		default:
			break;
		}
	}
}
