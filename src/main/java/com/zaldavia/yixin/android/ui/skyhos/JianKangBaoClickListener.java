/*
 * Click handler that forwards every click to jianKangBaoManager on the new doctor office activity
 * it was built with.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;

final class JianKangBaoClickListener implements View.OnClickListener {
    final SkyNewDocOfficeActivity activity;

    JianKangBaoClickListener(SkyNewDocOfficeActivity skyNewDocOfficeActivity) {
        super();
        this.activity = skyNewDocOfficeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.jianKangBaoManager();
    }
}
