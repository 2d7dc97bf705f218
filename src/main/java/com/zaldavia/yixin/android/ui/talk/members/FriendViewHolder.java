/*
 * Holds the four views of one friend_list_item row. They are found once by id when
 * FriendListAdapter inflates the row, and the holder is stored as the row's tag, so rebinding a
 * recycled row skips the lookups. The adapter reference is kept but not read here.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class FriendViewHolder {
    TextView nameText;
    TextView signText;
    ImageView statusIcon;
    HeaderPhotoImageView photo;
    final FriendListAdapter adapter;

    public FriendViewHolder(FriendListAdapter friendlistadapter, View view) {
        this.adapter = friendlistadapter;
        photo = (HeaderPhotoImageView) view.findViewById(R.id.friendPhoto);
        nameText = (TextView) view.findViewById(R.id.friendName);
        signText = (TextView) view.findViewById(R.id.friendSign);
        statusIcon = (ImageView) view.findViewById(R.id.friendStatusIcon);
    }
}
