/*
 * Holds the views of one member_list_item row for ExpandableMemberAdapter, which fills these
 * fields after inflating a row and stores the holder as the row's tag for reuse.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class MemberViewHolder {

    final ExpandableMemberAdapter owner;
    HeaderPhotoImageView headerImage;
    TextView nameView;
    TextView infoView;
    TextView remarkView;
    TextView timeView;

    TextView toggleText;
    ImageView arrowIcon;
    LinearLayout toggleLayout;
    LinearLayout detailLayout;

    MemberViewHolder(ExpandableMemberAdapter owner) {
        this.owner = owner;
    }
}
