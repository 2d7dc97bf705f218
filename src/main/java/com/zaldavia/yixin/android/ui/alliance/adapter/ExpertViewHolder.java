/*
 * Holds the avatar, three text views and the invite button of one expert row, found once when the
 * row is inflated, together with the adapter that created it.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

/**
 * 专家信息成员
 */
final class ExpertViewHolder {
    HeaderPhotoImageView avatar;
    TextView nameView;
    TextView regionView;
    Button inviteButton;
    TextView summaryView;
    
    final ExpertInfoAdapter adapter;

    ExpertViewHolder(ExpertInfoAdapter adapter) {
        this.adapter = adapter;
        this.summaryView = null;
    }
}
