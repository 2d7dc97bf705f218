/*
 * Opens a person's detail page when an avatar in the meet list is clicked, using the adapter's
 * context and the user id held in the view's tag.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

import com.zaldavia.yixin.android.manager.PersonalInfoManager;

/**
 * 会面列表项中点击头像，打开个人详情页
 * 
 *
 */
final class MeetAvatarClickListener implements View.OnClickListener {
    final MeetListAdapter adapter;

    /**
     * 构造
     */
    MeetAvatarClickListener(MeetListAdapter meetlistadapter) {
        adapter = meetlistadapter;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be a non-null Long; unboxing throws for null or any other type.
        long patientId = (Long) view.getTag();
        PersonalInfoManager.getInstance();
        PersonalInfoManager.openPersonDetail(adapter.context, patientId);
    }
}
