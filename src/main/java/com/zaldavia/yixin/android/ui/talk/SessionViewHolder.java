/*
 * Caches the child views of one talk-session row so the adapter can bind data without calling
 * findViewById again each time the row is reused.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class SessionViewHolder {
    
    //会话所属的adapter
    final TalkSessionAdapter adapter;
    
    HeaderPhotoImageView headerPhoto;
    
    //昵称
    TextView nameView;
    
    //新消息
    TextView unreadView;
    
    //消息内容
    TextView titleView;
    
    //时间
    TextView timeView;
    
    //日期
    TextView dateView;
    
    //状态
    TextView vipView;
    
    /**
     * Each lookup runs once per inflated row, and the layout must contain all seven ids for the
     * fields to be non-null.
     */
    SessionViewHolder(TalkSessionAdapter adapter, View convertView) {
        this.adapter = adapter;
        
        headerPhoto = (HeaderPhotoImageView) convertView.findViewById(R.id.head_photo);
        nameView = (TextView)convertView.findViewById(R.id.nameView);
        unreadView = (TextView)convertView.findViewById(R.id.unreadView);
        titleView = (TextView)convertView.findViewById(R.id.titleView);
        timeView = (TextView)convertView.findViewById(R.id.timeView);
        dateView = (TextView)convertView.findViewById(R.id.dateView);
        vipView = (TextView)convertView.findViewById(R.id.vipView);
    }
}
