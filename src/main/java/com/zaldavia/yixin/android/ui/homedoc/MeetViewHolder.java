/*
 * Holds the photo, second photo, name, time, status and summary views of one meet-list row. Each
 * is looked up once by id from the inflated row, so the adapter only has to rewrite their contents
 * when the row is reused.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

/**
 * 容易进行UI重用的“会面列表”情形中，各列表items中的UI实例根据列表项的展示要求的不同，
 * 可能只需要在原先的UI基础上做些有限的调整即可，对应此情形，如果在程序类中为每个items实例化
 * 相关的UI实例，会非常的低效且不必要。为了做到高效，可以让系统自行复用UI的部分对象，对于需要更新内容的UI
 * 部分对象采取更新其内容的方法即可。
 * 
 *
 */
final class MeetViewHolder {
	final MeetListAdapter adapter;

    /**
     * 主图标
     */
    HeaderPhotoImageView photo;

    /**
     * 叠加图标
     */
    HeaderPhotoImageView secondPhoto;

    /**
     * 姓名
     */
    TextView nameText;

    /**
     * 时间信息
     */
    TextView timeText;

    /**
     * 状态信息
     */
    TextView statusText;

    /**
     * 信息摘要
     */
    TextView summaryText;
    
    /**
     * 构造
     */
    public MeetViewHolder(MeetListAdapter meetlistadapter, View view) {
    	adapter = meetlistadapter;
    	
        // Each lookup runs once per inflated row; if the row layout lacks one of these ids, that
        // field stays null.
        photo = (HeaderPhotoImageView) view.findViewById(R.id.photo);
        secondPhoto = (HeaderPhotoImageView) view.findViewById(R.id.second_photo);
        nameText = (TextView) view.findViewById(R.id.name);
        timeText = (TextView) view.findViewById(R.id.time);
        statusText = (TextView) view.findViewById(R.id.status);
        summaryText = (TextView) view.findViewById(R.id.summary);
    }
}
