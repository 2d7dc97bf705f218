/*
 * Looks up the avatar, name and badge views of one doctor friend row once, at construction, so
 * DoctorFriendAdapter can reuse them from the row's tag. The view passed in must contain those
 * ids; otherwise findViewById returns null and the fields stay null.
 */
package com.zaldavia.yixin.android.ui.circle.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class DoctorFriendViewHolder
{

    public DoctorFriendViewHolder(DoctorFriendAdapter doctorfriendadapter, View view)
    {
        adapter = doctorfriendadapter;
        avatarView = (HeaderPhotoImageView)view.findViewById(0x7f0600c0);
        nameView = (TextView)view.findViewById(0x7f060536);
        badgeLayout = (LinearLayout)view.findViewById(0x7f060537);
    }

    HeaderPhotoImageView avatarView;
    LinearLayout badgeLayout;
    final DoctorFriendAdapter adapter;
    TextView nameView;
}
