/*
 * Submits the diagnosis summary typed in mMzSummayEt for the current meeting. Nothing is sent when
 * the network check fails or the text is empty; otherwise a progress dialog is shown and
 * commitAssessInfo is called with the meeting id.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.system.AppContext;

/**
 * 在HrepMeetListItemDetailActivity中，提交诊断总结的按钮单击侦听处理
 * 
 *
 */
final class MzCommitListener implements View.OnClickListener 
{
    final HrepMeetListItemDetailActivity activity;

    MzCommitListener(HrepMeetListItemDetailActivity meetlistitemdetailactivity)
    {
        activity = meetlistitemdetailactivity;
    }

    public final void onClick(View view)
    {
    	// When checkNetworkAvailable reports no network, the click does nothing.
    	if (!CommonUtils.checkNetworkAvailable()) 
    	{
            return;
        }
        
        String s = activity.mMzSummayEt.getText().toString();
        // Empty text sends no request and shows no dialog.
        if (TextUtils.isEmpty(s)) 
        {
            return;
        }
        
        // The dialog is shown before the request is issued; nothing in this listener dismisses it.
        activity.showProgressDialog(activity.getString(R.string.forgetpwd_wait_title), activity.getString(R.string.str_get_the_data));
        AppContext.engine.commitAssessInfo(activity.mHrepMeetDetail.meetId, s, false);
    }
}
