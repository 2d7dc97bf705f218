/*
 * Contract for each chat row view, so the list can bind a message and push progress, thumbnail and
 * avatar-chunk updates to whichever row shows it.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.graphics.Bitmap;

import com.zaldavia.yixin.android.entity.BaseTalkMsg;

public interface TalkMsgItemView {
    public abstract void bindMessage(BaseTalkMsg msg, final boolean sameTimeFlag);
    public abstract void updateProgress(String msgSerialNum);
    public abstract void setThumbnail(String messageId, Bitmap bitmap);
    public abstract void updateImageChunk(long fromUserId, int currentIndex, int maxIndex, Bitmap chunk, int mark);
}
