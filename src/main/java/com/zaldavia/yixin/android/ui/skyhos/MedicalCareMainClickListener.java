/*
 * Click listener for the inspection entries on the medical-care main screen: every tap starts a
 * scale animation on the tapped view, and an InspectionMenuCallback keeps that view.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;

import com.zaldavia.yixin.android.utility.AnimationHelper;

final class MedicalCareMainClickListener implements View.OnClickListener {
    final MedicalCareUserMainNUIActivity activity;

    MedicalCareMainClickListener(MedicalCareUserMainNUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // 动画结束后按点击的入口打开对应页面
        AnimationHelper.animateScale(v, new InspectionMenuCallback(this, v));
    }

}
