/*
 * Makes the search field's cursor visible when the view this listener is set on is clicked, so the
 * caret appears once the user taps in.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.view.View;

final class TalkMainSearchClickListener
    implements View.OnClickListener
{
    final TalkMainActivity activity;

    TalkMainSearchClickListener(TalkMainActivity talkmainactivity)
    {
        super();
        activity = talkmainactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.mSearchEditText.setCursorVisible(true);
    }
}
