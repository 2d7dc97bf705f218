/*
 * Caches the avatar, name, badge layout and badge text views of one fans row for reuse through the
 * row's tag, and hides the badge layout when the holder is created.
 */
package com.zaldavia.yixin.android.ui.circle.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class FansViewHolder
{

    public FansViewHolder(FansAdapter fansadapter, View view)
    {
        adapter = fansadapter;
        avatarView = (HeaderPhotoImageView)view.findViewById(0x7f0600c0);
        nameView = (TextView)view.findViewById(0x7f060536);
        badgeLayout = (LinearLayout)view.findViewById(0x7f060537);
        badgeText = (TextView)view.findViewById(0x7f060538);
        // Hidden only once, when the holder is built; a reused row keeps whatever visibility was
        // last set on it.
        badgeLayout.setVisibility(8);
    }

    HeaderPhotoImageView avatarView;
    LinearLayout badgeLayout;
    TextView badgeText;
    final FansAdapter adapter;
    TextView nameView;
}
