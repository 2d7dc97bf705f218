/*
 * Row holder for the member picker. It shows an entry's name and picks a yellow or gray group
 * icon, depending on whether the entry's group type is in
 * SelectTalkMemberActivity.mOpenedGroupType.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

public final class SelectMemberViewHolder implements MemberItemBinder {
    private PersonalBaseInfo info;
    private Context context;
    private ImageView avatarView;
    private TextView nameView;

    public SelectMemberViewHolder(Context context, View view) {
        this.context = context;
        avatarView = (ImageView) view.findViewById(R.id.iv_image);
        nameView = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    public final void bind(Object obj) {
        // The cast means bind accepts only PersonalBaseInfo items; any other object throws
        // ClassCastException.
        info = (PersonalBaseInfo) obj;
        nameView.setText(info.nickName);
        if (SelectTalkMemberActivity.mOpenedGroupType.contains(info.groupType)) {
            avatarView.setImageResource(R.drawable.group_icon_yellow);
            return;
        }
        avatarView.setImageResource(R.drawable.group_icon_gray);
    }
}
