/*
 * Dialog button listener that finishes FeedBackActivity whichever button is pressed, which closes
 * the feedback screen.
 */
package com.zaldavia.yixin.android.ui.setting;

import android.content.DialogInterface;

final class FeedBackExitListener
	implements android.content.DialogInterface.OnClickListener
{

	FeedBackExitListener(FeedBackActivity v)
	{
		feedBackActivityRef = v;
	}
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		feedBackActivityRef.finish();
	}

    final FeedBackActivity feedBackActivityRef;
}
