/*
 * Runs on its own looper and decodes saved photos off the UI thread. requestLoad queues a slot
 * number, handleMessage builds that slot's file path, decodes a scaled bitmap and posts it with
 * the same number to the activity's mHandler. The thread must be started before requestLoad is
 * called, because the handler is built on getLooper.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zaldavia.yixin.android.utility.BitmapUtil;

import java.io.File;

/**
 * 在后台线程中加载已保存的照片，解码后交由界面Handler显示
 * 
 *
 */
final class QueryThread extends HandlerThread implements Handler.Callback {
	final HrepVerifySubmitPicsActivityEx activity;
	
    public QueryThread(HrepVerifySubmitPicsActivityEx activity, String s) {
        super(s);
        this.activity = activity;
    }

    private Handler handler;

    /**
     * The handler is created on first use; HandlerThread.getLooper returns null if the thread was
     * never started.
     */
    public final void requestLoad(int n) {
        if (handler == null) {
            handler = new Handler(getLooper(), this);
        }
        // A slot that is already queued is not queued again, so two requests for slot 3 within 50
        // ms decode only once.
        if (!handler.hasMessages(n)) {
            handler.sendEmptyMessageDelayed(n, 50L);
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // The message's what value is the slot number; it picks the file and is echoed back so
        // VerifyHandler can choose mIvImgs[what - 1].
        String s = HrepVerifySubmitPicsActivityEx.makeSavePhotoPath(msg.what);
        try {
            if ((new File(s)).exists()) {
                // The decoded image is scaled to fit within 768 by 768, which limits memory use.
                Bitmap bitmap = BitmapUtil.decodeScaledBitmap(s, 768, 768);
                if (bitmap != null) {
                    Message message;
                    message = activity.mHandler.obtainMessage();
                    message.what = msg.what;
                    message.obj = bitmap;
                    message.sendToTarget();
                }
            }
        } catch (Exception e) {
        }
        // Returning false lets the Handler's own handleMessage run as well; a plain Handler does
        // nothing there.
        return false;
    }
}
