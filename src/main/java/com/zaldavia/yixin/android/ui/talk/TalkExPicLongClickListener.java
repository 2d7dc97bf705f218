/*
 * Opens the viewer's select dialog when a page's photo is long-pressed, reaching the activity
 * through the pager adapter.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.view.View;

final class TalkExPicLongClickListener
    implements View.OnLongClickListener
{
    final TalkExPicPagerAdapter adapter;

    TalkExPicLongClickListener(TalkExPicPagerAdapter talkexppageradapter)
    {
        super();
        adapter = talkexppageradapter;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        adapter.activity.showSelectDiaog();
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
