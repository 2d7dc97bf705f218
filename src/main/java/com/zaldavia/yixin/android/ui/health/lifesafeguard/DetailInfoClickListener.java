/*
 * Sends every click, whichever view it comes from, to the DetailInfoActivity's showSelectDiaog.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.view.View;

/**
 *<p>急救信息详情界面单击监听器</p>
 * 
 */
final class DetailInfoClickListener implements View.OnClickListener {
	final DetailInfoActivity activity;

	DetailInfoClickListener(DetailInfoActivity detailinfo) {
		activity = detailinfo;
	}

	@Override
    public final void onClick(View v) {
		activity.showSelectDiaog();
	}

}
