/*
 * Handles the confirm button of the doctor picker. It scans the activity's doctor list for the
 * entry whose uid matches the current selection, then either rejects it with a toast or returns it
 * to the caller as a parcelable result before closing the screen. Nothing happens when no entry
 * matches, for example when nothing has been selected yet.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class DoctorConfirmClickListener implements View.OnClickListener {
    final SelectMyDoctorsActivity activity;

    DoctorConfirmClickListener(SelectMyDoctorsActivity selectmydoctorsactivity) {
        activity = selectmydoctorsactivity;
    }

    public final void onClick(View view) {
        // The scan runs over the activity's shared list, and only the first entry with the
        // selected uid is acted on, because every path inside the match returns.
        for (int i = 0; i < activity.mMyDoctorsData.size(); i++) {
            PersonalBaseInfo personalbaseinfo = (PersonalBaseInfo) activity.mMyDoctorsData.getItem(i);
            if (personalbaseinfo.uid == activity.mSelectedUid) {
                if (personalbaseinfo.uid == activity.mHealthManager.getCacheSize()) {
                    CommonUtils.showGlobalToast(activity.getString(R.string.str_cache_can_not_be_used));
                    return;
                }
                // A selection of zero or below skips building the result, so the activity closes
                // without setting one.
                if (activity.mSelectedUid > 0L) {
                    if (activity.mSelectedUid == HealthCacheManager.getInstance().getCacheSize()) {
                        CommonUtils.showGlobalToast(activity.getString(R.string.str_cache_can_not_be_used));
                        return;
                    }
                    Intent intent = new Intent();
                    PersonalBaseInfo personalbaseinfo1 = (PersonalBaseInfo) activity.mMyDoctorsData
                            .getItemByKey(String.valueOf(activity.mSelectedUid));
                    Bundle bundle = new Bundle();
                    // The entry is looked up again by its uid string key rather than reused from
                    // the scan, and the caller reads it under this extra key.
                    bundle.putParcelable("intent.key.selected.mydoctor", personalbaseinfo1);
                    intent.putExtras(bundle);
                    // -1 is Activity.RESULT_OK.
                    activity.setResult(-1, intent);
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
                activity.finish();
                return;
            }
        }

    }
}
