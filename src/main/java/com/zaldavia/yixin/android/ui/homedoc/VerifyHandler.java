/*
 * Runs on the activity's thread and puts bitmaps decoded by QueryThread into the matching image
 * views. The message's what value, 1 to 6, selects the slot.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 相关消息处理，将加载完成的照片显示到对应的图片控件
 * 
 *
 */
final class VerifyHandler extends Handler {
	final HrepVerifySubmitPicsActivityEx activity;

    VerifyHandler(HrepVerifySubmitPicsActivityEx activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            try {
                // Slot numbers are one-based, so what 3 fills mIvImgs[2]; any exception while
                // setting the image is swallowed.
                activity.mIvImgs[message.what - 1].setImageBitmap((Bitmap) message.obj);
            } catch (Exception e) {
            }
            break;

        }
        // Codes outside 1–6 skip the switch and reach only the base handler.
        super.handleMessage(message);
        return;
    }
}
