package com.zaldavia.yixin.android.ui.alliance;

import android.content.DialogInterface;

/**
 * Dialog button handler whose click does nothing. It holds the DocServerDescActivity passed in,
 * but choosing this button runs no action of its own.
 */
final class ServerDescCancelListener implements android.content.DialogInterface.OnClickListener
{

	final DocServerDescActivity activity;

	ServerDescCancelListener(DocServerDescActivity docserverdescactivity)
	{
		activity = docserverdescactivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}
