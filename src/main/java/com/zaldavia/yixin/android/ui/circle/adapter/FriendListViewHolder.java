/*
 * Holds the child views of one friend-list row. The constructor looks each one up by id from the
 * inflated row and stores it in a package-private field, so the owning adapter can set text,
 * images and visibility directly without searching the row again.
 */
package com.zaldavia.yixin.android.ui.circle.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

/**
 * Caches all row views; distanceView is written only in mode 1, while the detail views, both
 * layouts and extraDistanceView are written only in mode 2.
 */
final class FriendListViewHolder
{

    /**
     * The view must come from the inflated row layout. findViewById returns null for any id that
     * layout lacks, and the matching field then stays null.
     */
    public FriendListViewHolder(FriendListAdapter friendlistadapter, View view)
    {
        adapter = friendlistadapter;
        avatarView = (HeaderPhotoImageView)view.findViewById(0x7f0600c0);
        nameView = (TextView)view.findViewById(R.id.near_name);
        distanceView = (TextView)view.findViewById(R.id.near_address);
        unreadView = (TextView)view.findViewById(0x7f06054f);
        detailView1 = (TextView)view.findViewById(R.id.tv_department);
        detailView2 = (TextView)view.findViewById(R.id.tv_hospital);
        detailLayout = (LinearLayout)view.findViewById(R.id.layout_near_doctor_address);
        extraDistanceView = (TextView)view.findViewById(R.id.near_doctor_address);
        extraLayout = (LinearLayout)view.findViewById(R.id.layout_near_people_address);
    }

    /**
     * None of these fields are final, so code in this package can replace a cached view after
     * construction.
     */
    HeaderPhotoImageView avatarView;
    TextView detailView1;
    TextView detailView2;
    LinearLayout detailLayout;
    TextView distanceView;
    final FriendListAdapter adapter;
    TextView extraDistanceView;
    LinearLayout extraLayout;
    TextView nameView;
    TextView unreadView;
}
