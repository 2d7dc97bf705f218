package com.zaldavia.yixin.android.ui.alliance;

import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * Sends an SMS invitation for the phone number typed into the activity's editView. The number is
 * trimmed, then rejected with a toast if it is empty or fails CommonUtils.isMobileNumber. Only a
 * valid number reaches inviteUser with type "2".
 */
final class SmsInviteSendClickListener implements android.view.View.OnClickListener
{
    final DocSMSInviteExpertActivity activity;

    SmsInviteSendClickListener(DocSMSInviteExpertActivity docsmsinviteexpertactivity)
    {
        activity = docsmsinviteexpertactivity;
    }

	@Override
	public final void onClick(View v)
	{
		String mobilenumber = activity.editView.getText().toString().trim();
		if (TextUtils.isEmpty(mobilenumber))
		{
			CommonUtils.showGlobalToast("电话号码不能为空！");
			return;
		}
		if (!CommonUtils.isMobileNumber(mobilenumber))
		{
			CommonUtils.showGlobalToast(activity.getString(R.string.register_prompt_name_format_error));
			// setFocusable only allows the field to take focus; it does not move focus to it.
			activity.editView.setFocusable(true);
			return;
		}
		else
		{
			activity.inviteUser("2", mobilenumber);
			return;
		}
	}
}
