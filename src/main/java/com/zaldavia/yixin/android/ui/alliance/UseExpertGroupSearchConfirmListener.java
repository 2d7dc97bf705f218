package com.zaldavia.yixin.android.ui.alliance;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Positive-button handler for the search dialog. It reads the EditText text without trimming, and
 * only a non-empty value starts searchExpertGroupData with an empty first argument. An empty field
 * makes the click do nothing.
 */
final class UseExpertGroupSearchConfirmListener implements android.content.DialogInterface.OnClickListener
{
    final UseExpertGroupSearchClickListener listener;
    private final EditText editText;

    UseExpertGroupSearchConfirmListener(UseExpertGroupSearchClickListener useexpertgroupsearchclicklistener, EditText edittext)
    {
		listener = useexpertgroupsearchclicklistener;
		editText = edittext;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		String searchKey = editText.getText().toString();
		if (!TextUtils.isEmpty(searchKey))
		{
			// The activity is reached through the outer search click listener, which holds the
			// DocUseExpertGroupActivity.
			listener.activity.searchExpertGroupData("", searchKey);
		}
	}
}
