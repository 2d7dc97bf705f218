/*
 * Caches the avatar, name and count views of one MyFriendDoctorAdapter row, looked up once when
 * the row is inflated and then reused through the row's tag. The count view uses the same id as
 * FansViewHolder's badge text.
 */
package com.zaldavia.yixin.android.ui.circle.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class MyFriendDoctorViewHolder
{

    public MyFriendDoctorViewHolder(MyFriendDoctorAdapter myfrienddoctoradapter, View view)
    {
        adapter = myfrienddoctoradapter;
        avatarView = (HeaderPhotoImageView)view.findViewById(0x7f0600c0);
        nameView = (TextView)view.findViewById(0x7f060536);
        countView = (TextView)view.findViewById(0x7f060538);
    }

    HeaderPhotoImageView avatarView;
    TextView countView;
    final MyFriendDoctorAdapter adapter;
    TextView nameView;
}
