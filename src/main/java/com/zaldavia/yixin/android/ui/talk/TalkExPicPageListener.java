/*
 * Keeps the viewer's currIndex and msgSerialNum in step with the selected page. When a page is
 * selected, its message is saved with a new type through talkManager: type 9 becomes 15 and type 1
 * becomes 5, and other types are left unchanged.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.support.v4.view.ViewPager;

import com.zaldavia.yixin.android.entity.BaseTalkMsg;

final class TalkExPicPageListener implements ViewPager.OnPageChangeListener
{
    final TalkExPicViewActivity activity;

    TalkExPicPageListener(TalkExPicViewActivity talkexpicviewactivity)
    {
        super();
        activity = talkexpicviewactivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
        activity.currIndex = i;
        // The loop only acts on entry i, so an index outside chis still sets currIndex but leaves
        // msgSerialNum unchanged.
        for (int j = 0; j < activity.chis.size(); j++)
        {
            if (i != j)
            {
                continue;
            }
            activity.msgSerialNum = ((BaseTalkMsg)activity.chis.get(j)).msgSerialNum;
            if (((BaseTalkMsg)activity.chis.get(j)).type == 9)
            {
                activity.talkManager.saveMessageWithType(activity.msgSerialNum, 15);
            } else
            if (((BaseTalkMsg)activity.chis.get(j)).type == 1)
            {
                activity.talkManager.saveMessageWithType(activity.msgSerialNum, 5);
            }
            break;
        }

    }
}
