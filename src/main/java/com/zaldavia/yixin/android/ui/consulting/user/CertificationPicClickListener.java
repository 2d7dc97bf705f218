/*
 * Handles a tap that deletes the certification image being viewed. When the network is available,
 * it opens a progress dialog and asks the shared engine to delete the image whose id is held in
 * the activity's info. When the network is down, nothing happens.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class CertificationPicClickListener implements View.OnClickListener {
    final UserConsultingCertificationPicViewActivity activity;

    CertificationPicClickListener(UserConsultingCertificationPicViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (CommonUtils.checkNetworkAvailable()) {
            activity.showProgressDialog(activity.getString(R.string.app_send_up),
                    activity.getString(R.string.consult_send_message_waitting));
            AppContext.engine.newDelUserConsultDoctorImg(activity.info.getImageId());
        }
    }
}
