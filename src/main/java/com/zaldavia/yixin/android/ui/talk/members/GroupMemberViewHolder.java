/*
 * Caches the photo, name, sign and status views of one DoctorListAdapter row, found by the same
 * ids as FriendViewHolder, so a recycled row can be rebound without searching its view tree again.
 * The adapter field is not read here.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class GroupMemberViewHolder {
    final DoctorListAdapter adapter;
    HeaderPhotoImageView photo;
    TextView nameText;
    TextView signText;
    ImageView statusIcon;

    public GroupMemberViewHolder(DoctorListAdapter contactListAdapter, View view) {
        this.adapter = contactListAdapter;
        photo = (HeaderPhotoImageView) view.findViewById(R.id.friendPhoto);
        nameText = (TextView) view.findViewById(R.id.friendName);
        signText = (TextView) view.findViewById(R.id.friendSign);
        statusIcon = (ImageView) view.findViewById(R.id.friendStatusIcon);
    }
}
