/*
 * Holds the six views of one expert-group row. They start null, and ExpertGroupAdapter.getView
 * fills them right after inflating the row and then keeps the holder in the view's tag.
 */
package com.zaldavia.yixin.android.ui.alliance.doc;

import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class ExpertGroupViewHolder
{

    final ExpertGroupAdapter adapter;

    ExpertGroupViewHolder(ExpertGroupAdapter expertgroupadapter)
    {
        super();
        adapter = expertgroupadapter;
        nameView = null;
        avatarView = null;
        companyView = null;
        introView = null;
        countView = null;
        chiefMark = null;
    }

    TextView nameView;
    HeaderPhotoImageView avatarView;
    TextView companyView;
    TextView introView;
    TextView countView;
    ImageView chiefMark;
}
