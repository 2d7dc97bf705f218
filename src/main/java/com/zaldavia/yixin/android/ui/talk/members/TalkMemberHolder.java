/*
 * Caches the avatar and text views of one talk row, each looked up once by id, so the adapter does
 * not search the layout on every bind.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class TalkMemberHolder {
    /**
     * All fields are final and filled in the constructor. A view id missing from the layout leaves
     * its field null, because findViewById returns null.
     */
    final HeaderPhotoImageView avatar;
    final TextView badgeView;
    final TextView dateView;
    final TextView nameView;
    final TextView statusView;
    final TextView summaryView;
    final TalkMembersAdapter adapter;
    final TextView timeView;

    TalkMemberHolder(TalkMembersAdapter adapter, View view) {
        this.adapter = adapter;
        this.avatar = (HeaderPhotoImageView) view.findViewById(R.id.iv_talk_header);
        this.nameView = (TextView) view.findViewById(R.id.tv_title);
        this.badgeView = (TextView) view.findViewById(R.id.tv_talk_badge);
        this.summaryView = (TextView) view.findViewById(R.id.tv_talk_summary);
        this.timeView = (TextView) view.findViewById(R.id.tv_talk_time);
        this.dateView = (TextView) view.findViewById(R.id.tv_talk_date);
        this.statusView = (TextView) view.findViewById(R.id.tv_talk_status);
    }
}
