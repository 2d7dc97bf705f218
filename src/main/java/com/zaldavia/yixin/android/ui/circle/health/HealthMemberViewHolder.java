/*
 * Holds the avatar and name views of one member row. They are looked up once when
 * HealthMemberAdapter inflates the row and are then kept as the row's tag.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class HealthMemberViewHolder {
    final HealthMemberAdapter adapter;

    HeaderPhotoImageView avatar;
    TextView nameView;

    public HealthMemberViewHolder(HealthMemberAdapter a, View v) {
        adapter = a;
        avatar = (HeaderPhotoImageView) v.findViewById(R.id.personal_photo);
        nameView = (TextView) v.findViewById(R.id.nameText);
    }

}
