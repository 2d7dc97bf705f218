/*
 * Builds and refreshes the questionnaire page in response to the loader's message and to the
 * listeners' delayed refresh messages.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup.LayoutParams;

final class QueHandler extends Handler {
	
	final LifeForecastQueActivity activity;
	
	QueHandler(LifeForecastQueActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// category data loaded
		case 1:
			// Polls every 10 ms until the window is open, removing the pending copy first so that
			// only one waits.
			if (!activity.mCurrWinOpen) {
				removeMessages(1);
				sendEmptyMessageDelayed(1, 10);
				return;
			}
			// The title shows the test area and 1/total. The first question goes into lLayout1,
			// and message 2 runs a full refresh 100 ms later.
			activity.mSubTitlePrefix = activity.mCategory.testArea;
			String subTitle = new StringBuffer().append(activity.mSubTitlePrefix).append("(")
					.append(1).append("/").append(activity.mQuesTotal).append(")").toString();
			activity.mCateTitle.setText(subTitle);
			android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			android.view.View quesView = activity.createQuesView(0);
			if (quesView != null)
				activity.lLayout1.addView(quesView, lp);
			sendEmptyMessageDelayed(2, 100);
			break;
		// refresh the whole page
		case 2:
			activity.refreshUi(true);
			break;
		// refresh the answer indicator only
		case 3:
			activity.refreshUi(false);
			break;
		}
	}

}
