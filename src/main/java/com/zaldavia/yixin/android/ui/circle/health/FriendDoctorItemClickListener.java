/*
 * Opens the profile of a tapped entry in myFriendDoctorInfoList, choosing the doc office page for
 * role 2 and the person detail page for any other role.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.AvatarCache;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class FriendDoctorItemClickListener implements AdapterView.OnItemClickListener {
    final MyFriendDoctorInfoActivity activity;

    FriendDoctorItemClickListener(MyFriendDoctorInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        AvatarCache avatarCache = (AvatarCache) activity.myFriendDoctorInfoList.get(position);
        // Null entries and a groupId of 0 or less are ignored. groupId serves as the user id in
        // all three manager calls.
        if (avatarCache != null && avatarCache.groupId > 0) {
            PersonalInfo pi = PersonalInfoManager.getInstance().getUserDetail(avatarCache.groupId);
            // If no user detail is found, the tap does nothing, because the role decides which
            // page opens.
            if (pi != null) {
                if (pi.role == 2) {
                    PersonalInfoManager.getInstance().openDocOffice(activity, avatarCache.groupId);
                } else {
                    PersonalInfoManager.getInstance().openPersonDetail(activity, avatarCache.groupId);
                }
            }
        }
    }
}
