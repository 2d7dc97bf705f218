/*
 * Caches the seven text views and the avatar of one service-list row. ServerListAdapter fills them
 * when it inflates a row and keeps the holder as that row's tag; owner points back to the adapter
 * that created it.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.STextView;

final class ServerListViewHolder {

   ServerListViewHolder(ServerListAdapter serverlistadapter)
    {
        owner = serverlistadapter;
        titleText = null;
        subtitleText = null;
        timeText = null;
        ratingText = null;
        dateText = null;
        serviceCountText = null;
        priceText = null;
        avatarView = null;
    }

    public STextView titleText;
    public STextView subtitleText;
    public STextView timeText;
    public STextView ratingText;
    public STextView dateText;
    public STextView serviceCountText;
    public STextView priceText;

    public HeaderPhotoImageView avatarView;
    final ServerListAdapter owner;
}
