/*
 * View holder for one talk member grid cell. It caches the avatar, delete icon and name views
 * found in the cell layout, so MemberListAdapter binds without repeated lookups.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class MemberListViewHolder {
    /**
     * Kept with the cell, although binding is done by the adapter itself.
     */
    final MemberListAdapter adapter;

    HeaderPhotoImageView avatar;
    ImageView deleteIcon;
    TextView nameView;

    public MemberListViewHolder(MemberListAdapter adapter, View view) {
        this.adapter = adapter;
        avatar = (HeaderPhotoImageView) view.findViewById(R.id.head_photo);
        deleteIcon = (ImageView) view.findViewById(R.id.member_delete);
        nameView = (TextView) view.findViewById(R.id.contacter_name);
    }
}
