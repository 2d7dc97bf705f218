/*
 * List row for a time separator: bindMessage writes the message's createTime into timeText, while
 * the progress, thumbnail and image-chunk callbacks of TalkMsgItemView do nothing for this row.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

public final class TimeTipView implements TalkMsgItemView {

    private Context context;
    private View itemView;
    private TextView timeText;
    private BaseTalkMsg msg;

    public TimeTipView(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
        this.timeText = (TextView) itemView.findViewById(R.id.timeText);
    }

    @Override
    public final void bindMessage(BaseTalkMsg message, boolean self) {
        msg = message;
        // The text joins two renderings of createTime with a space: DateFormatUtils.formatDate
        // first, then DateUtils.formatDateTime with FORMAT_SHOW_WEEKDAY, which adds the weekday
        // name; createTime is passed as the milliseconds value DateUtils expects.
        String display = String.format("%s %s", DateFormatUtils.formatDate(msg.createTime), DateUtils.formatDateTime(context, msg.createTime, DateUtils.FORMAT_SHOW_WEEKDAY));
        timeText.setText(display);
    }

    @Override
    public final void updateProgress(String serialNum) {
    }

    @Override
    public final void setThumbnail(String title, Bitmap bitmap) {
    }

    @Override
    public final void updateImageChunk(long fromUid, int x, int y, Bitmap bitmap, int percent) {
    }
}
