/*
 * Confirms the one person chosen in SelectMyFriendActivity. It looks for the row whose uid equals
 * mSelectedUid and, if found, either shows a toast or finishes the activity with that person as a
 * Parcelable extra.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class SelectDoctorClickListener implements View.OnClickListener {
    final SelectMyFriendActivity activity;

    SelectDoctorClickListener(SelectMyFriendActivity selectdoctoractivity) {
        this.activity = selectdoctoractivity;
    }

    @Override
    public final void onClick(View view) {
        long l = 0L;
        int i = 0;

        // When no row holds the selected uid, the loop ends and the tap does nothing.
        while (i < activity.mMyFriendsData.size()) {
            PersonalBaseInfo personBaseInfo = (PersonalBaseInfo) activity.mMyFriendsData.getItem(i);
            l = personBaseInfo.uid;
            if (l == activity.mSelectedUid) {
                // A uid equal to either value from mHealthManager shows imitation_doctor_toast,
                // and the activity stays open.
                if (l == activity.mHealthManager.getLastSyncTime() || l == activity.mHealthManager.getLastUpdateTime()) {
                    CommonUtils.showGlobalToast(activity.getString(R.string.imitation_doctor_toast));
                } else {
                    Intent intent = new Intent();
                    // A uid of zero or below finishes without setResult, so the caller gets
                    // whatever result was last set, RESULT_CANCELED by default.
                    if (activity.mSelectedUid > 0L) {
                        PersonalBaseInfo personalbaseinfo = (PersonalBaseInfo) activity.mMyFriendsData.getItemByKey(String.valueOf(activity.mSelectedUid));
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("intent.key.selected.mydoctor", personalbaseinfo);
                        intent.putExtras(bundle);
                        activity.setResult(-1, intent);
                    }
                    activity.finish();
                }
                break;
            }
            i++;
        }
    }
}
