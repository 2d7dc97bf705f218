/*
 * On click, opens the URL held in the clicked view's tag through CommonWebViewActivtiy, with the
 * stored account session appended as an "ss" query. A tag "/news" and session "s1" give
 * "/news?ss=s1"; a null tag becomes "null".
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.CommonWebViewActivtiy;

final class MedicalCareDocWebLinkClickListener implements android.view.View.OnClickListener {
    final MedicalCareDocMainNUIActivity activity;

    MedicalCareDocWebLinkClickListener(MedicalCareDocMainNUIActivity medicalcaredocmainnuiactivity) {
        super();
        activity = medicalcaredocmainnuiactivity;
    }

    public final void onClick(View view) {
        String tag = (String) view.getTag();
        String session = AppContext.helper.getString("key.account.session", "");
        CommonWebViewActivtiy.requsetCommonWebViewActivity(activity,
                new StringBuilder(String.valueOf(tag)).append("?ss=").append(session).toString(), "", true, false, true, true,
                false, "", true);
    }
}
