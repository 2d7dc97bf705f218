/*
 * Click handler bound to one certification picture viewer; any click on its view finishes that
 * activity.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.view.View;

final class DocCertPicCloseListener implements View.OnClickListener {

	final DocCertificationPicViewActivity activity;

	DocCertPicCloseListener(DocCertificationPicViewActivity docCertificationPicViewActivity) {
		activity = docCertificationPicViewActivity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
