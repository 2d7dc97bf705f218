/*
 * Looks up the seven views of one evaluation row once, when ServeRecordAdapter inflates it.
 */
package com.zaldavia.yixin.android.ui.alliance.doc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class ServeRecordViewHolder
{

    public ServeRecordViewHolder(ServeRecordAdapter serverecordadapter, View view)
    {
        super();
        adapter = serverecordadapter;
        // ServeRecordAdapter puts getAuthor into titleView, getTitle into contentView and the
        // evaluate line into nameView. It writes the two converted times into dateView and
        // timeView and drives chiefMark from getStatus.
        avatarView = (HeaderPhotoImageView)view.findViewById(0x7f060264);
        titleView = (TextView)view.findViewById(0x7f060268);
        contentView = (TextView)view.findViewById(0x7f060267);
        timeView = (TextView)view.findViewById(0x7f060266);
        nameView = (TextView)view.findViewById(0x7f060263);
        dateView = (TextView)view.findViewById(0x7f060262);
        chiefMark = (ImageView)view.findViewById(0x7f060265);
    }

    final ServeRecordAdapter adapter;
    HeaderPhotoImageView avatarView;
    ImageView chiefMark;
    TextView contentView;
    TextView dateView;
    TextView nameView;
    TextView timeView;
    TextView titleView;
}
