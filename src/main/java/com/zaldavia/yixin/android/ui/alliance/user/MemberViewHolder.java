/*
 * Holds the avatar and three text views of one member row. MemberListAdapter fills them when it
 * inflates a row and stores the holder as that row's tag, so recycled rows skip findViewById.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.STextView;

public final class MemberViewHolder {


   public MemberViewHolder(MemberListAdapter memberlistadapter)
    {
        adapter = memberlistadapter;
        avatarView = null;
        nameText = null;
        infoText = null;
        detailText = null;
    }

    public HeaderPhotoImageView avatarView;
    public STextView nameText;
    public STextView detailText;
    public STextView infoText;
    final MemberListAdapter adapter;
}
