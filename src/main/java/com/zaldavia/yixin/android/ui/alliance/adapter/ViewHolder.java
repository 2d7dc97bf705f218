/*
 * Groups the views of one row (photo, name, description, time, action button and row layout)
 * together with the ExpertFriendAdapter that made it. Every view field starts as null and must be
 * filled by whoever creates the holder before it is used.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class ViewHolder {
    final ExpertFriendAdapter parent;
	HeaderPhotoImageView headerPhoto;
	TextView nameView;
	TextView descView;
	TextView timeView;
	Button actionBtn;
	RelativeLayout itemLayout;

    private ViewHolder(ExpertFriendAdapter expertfriendadapter)
    {
    	super();
        parent = expertfriendadapter;
        headerPhoto = null;
        nameView = null;
        descView = null;
        timeView = null;
        actionBtn = null;
        itemLayout = null;
    }

    /**
     * The byte argument is ignored. This package-visible overload exists only so code outside the
     * class can reach the private constructor.
     */
    ViewHolder(ExpertFriendAdapter expertfriendadapter, byte unused)
    {
        this(expertfriendadapter);
    }

}
