/*
 * Keeps the picture viewer's current index and message serial number in step with the page the
 * user moves to. It also reports the newly shown message to the talk manager with a code that
 * depends on the message type.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.support.v4.view.ViewPager;

import com.zaldavia.yixin.android.entity.BaseTalkMsg;

final class TalkPicPageChangeListener implements ViewPager.OnPageChangeListener {
    final TalkPicViewActivity activity;

    TalkPicPageChangeListener(TalkPicViewActivity argTalkPicViewActivity) {
        activity = argTalkPicViewActivity;
    }

    @Override
	public final void onPageScrollStateChanged(int argInt1) {
    }

    @Override
	public final void onPageScrolled(int argInt1, float argFloat2, int argInt3) {
    }

    @Override
	public final void onPageSelected(int argInt1) {
        activity.currIndex = argInt1;
        // Only index argInt1 matches, so a page beyond the list size updates currIndex but nothing
        // else.
        for (int i = 0; i < activity.chis.size(); i++) {
            if (argInt1 == i) {
                activity.msgSerialNum = ((BaseTalkMsg) activity.chis.get(i)).msgSerialNum;
                // Type 9 passes 15 and type 1 passes 5; messages of other types are not reported.
                if (((BaseTalkMsg) activity.chis.get(i)).type == 9) {
                    activity.talkManager.addTextMsg(activity.msgSerialNum, 15);
                } else if (((BaseTalkMsg) activity.chis.get(i)).type == 1) {
                    activity.talkManager.addTextMsg(activity.msgSerialNum, 5);
                }
                break;
            }
        }
    }
}
