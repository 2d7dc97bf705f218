/*
 * Holds five STextView slots for one row of a UnionServerAdapter, plus the adapter itself. The
 * fields are public so the adapter can fill them after building the holder.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import com.zaldavia.yixin.android.ui.widget.STextView;

public final class UserTextHolder {

    public STextView    firstText;
    public STextView    secondText;
    public STextView    thirdText;
    public STextView    fourthText;
    public STextView    fifthText;

    final UnionServerAdapter owner;

    public UserTextHolder(UnionServerAdapter owner) {
        this.owner = owner;

        // All slots start null, so the views must be assigned before the holder is used.
        firstText = null;
        secondText = null;
        thirdText = null;
        fourthText = null;
        fifthText = null;
    }
}
