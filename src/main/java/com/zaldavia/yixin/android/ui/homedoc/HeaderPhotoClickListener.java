/*
 * Opens the detail page of the user in the current meeting detail, mHrepMeetDetail.userId, when
 * the header photo is clicked.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

import com.zaldavia.yixin.android.manager.PersonalInfoManager;

/**
 * 点击头像,则跳转到个人详情页
 * 
 *
 */
final class HeaderPhotoClickListener implements android.view.View.OnClickListener 
{
	final HrepMeetListItemDetailActivity activity;

    HeaderPhotoClickListener(HrepMeetListItemDetailActivity mdocmeetlistitemdetailactivity)
    {
        activity = mdocmeetlistitemdetailactivity;
    }

    public final void onClick(View view)
    {
        PersonalInfoManager.getInstance();
        PersonalInfoManager.openPersonDetail(activity, activity.mHrepMeetDetail.userId);
    }
}
