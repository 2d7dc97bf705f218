/*
 * Holds the name, region and description views, the avatar and the invite button of one invite
 * row, so each is found once per inflated row, and keeps the adapter that created it.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class InviteViewHolder {
    TextView nameView;
    HeaderPhotoImageView avatar;
    TextView regionView;
    TextView descView;
    Button inviteButton;
    
    final DocExpertMemberAdapter adapter;

    InviteViewHolder(DocExpertMemberAdapter adapter) {
        this.adapter = adapter;
        this.nameView = null;
        this.avatar = null;
        this.regionView = null;
        this.descView =null;
        this.inviteButton=null;
    }

}
