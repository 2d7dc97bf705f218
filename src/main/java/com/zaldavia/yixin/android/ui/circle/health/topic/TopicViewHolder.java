/*
 * Holds the child views of one topic row. They are found once by id from the row's root view, so
 * binding code can reuse them without repeated lookups. All fields are filled in the constructor;
 * an id missing from the inflated layout leaves its field null.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CollapsibleTextView;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class TopicViewHolder {

    /**
     * The adapter that created this holder.
     */
    final CircleContentAdapter owner;
    View background;
    public HeaderPhotoImageView avatar;
    public RelativeLayout contentLayout;
    /**
     * This is the same view as contentText, because both are looked up with R.id.tv_status_text.
     */
    public CollapsibleTextView collapsibleText;
    public TextView nameText;
    public CollapsibleTextView contentText;
    /**
     * The four image rows are looked up from the health_circle_topic_images ids, in order.
     */
    public LinearLayout imageRow1;
    public LinearLayout imageRow2;
    public LinearLayout imageRow3;
    public LinearLayout imageRow4;
    public TextView dateText;
    public View divider;
    public ImageView arrowIcon;
    public LinearLayout footerRow;
    /**
     * The comment header, timestamp, comment count, secondary avatar and more icon are looked up
     * from their own ids below.
     */
    public RelativeLayout headerLayout;
    public TextView timeText;
    public TextView countText;
    public HeaderPhotoImageView secondaryAvatar;
    public ImageView moreIcon;

    /**
     * Expects the inflated row view; each findViewById searches only that view and its
     * descendants.
     */
    public TopicViewHolder(CircleContentAdapter owner, View view) {
        this.owner = owner;
        contentLayout = null;
        avatar = (HeaderPhotoImageView) view.findViewById(R.id.img_head_portrait);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        contentText = (CollapsibleTextView) view.findViewById(R.id.tv_status_text);
        imageRow1 = (LinearLayout) view.findViewById(R.id.health_circle_topic_images_1st);
        imageRow2 = (LinearLayout) view.findViewById(R.id.health_circle_topic_images_2nd);
        imageRow3 = (LinearLayout) view.findViewById(R.id.health_circle_topic_images_3rd);
        imageRow4 = (LinearLayout) view.findViewById(R.id.health_circle_topic_images_4rd);
        dateText = (TextView) view.findViewById(R.id.tv_create_at);
        arrowIcon = (ImageView) view.findViewById(R.id.iv_arrow);
        headerLayout = (RelativeLayout) view.findViewById(R.id.ll_comment_header);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        countText = (TextView) view.findViewById(R.id.tv_comment_count);
        secondaryAvatar = (HeaderPhotoImageView) view.findViewById(R.id.iv_secondary_avatar);
        moreIcon = (ImageView) view.findViewById(R.id.iv_secondary_more);
        footerRow = (LinearLayout) view.findViewById(R.id.ll_comment_footer);
        contentLayout = (RelativeLayout) view.findViewById(R.id.ll_status_wrapper);
        divider = view.findViewById(R.id.v_comment_divider);
        collapsibleText = (CollapsibleTextView) view.findViewById(R.id.tv_status_text);
        // The row's ll_main container. It is the only view field here that is not public.
        background = view.findViewById(R.id.ll_main);
    }
}
