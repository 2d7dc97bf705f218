/*
 * Background job that decodes an image through BitmapUtil.decodeScaledBitmap with 800 by 800
 * bounds, saves it and reports to the activity's mUiHandler. Success sends 30103 with the saved
 * absolute path in obj; a failed decode, a save IOException or a null saved file each send an
 * empty 30104.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.io.File;
import java.io.IOException;

final class ResizeImageTask implements Runnable {

    final MsgListActivity activity;
    private final String imagePath;
    private final int srcType;

    ResizeImageTask(MsgListActivity activity, String imagePath, int srcType) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.srcType = srcType;
    }

    @Override
    public final void run() {

        String savedPath = null;
        Bitmap bitmap = BitmapUtil.decodeScaledBitmap(imagePath, 800, 800);
        if (null != bitmap) {
            // The image directory is created before the save because a type 3 name lives inside
            // it, for example the directory followed by tempimage_12345.imgj when the clock reads
            // 12345 ms.
            FileUtil.makeDirs(AppStoragePaths.mmsImageDir);
            // Type 3 is saved to a new temp file, any other type back to the source path
            String path = srcType == 3
                    ? String.format("%stempimage_%d%s", AppStoragePaths.mmsImageDir, System.currentTimeMillis(), ".imgj")
                    : imagePath;
            File newFile;
            try {
                newFile = BitmapUtil.saveBitmap(bitmap, path);
            } catch (IOException e) {
                DebugLog.warn(activity.TAG, "Save resize image failed. info=" + e.getMessage());
                // A failed save is logged and treated like a null result, which leads to the 30104
                // message.
                newFile = null;
            }
            // The bitmap is recycled on both outcomes, once the save has returned.
            bitmap.recycle();
            if (null != newFile) {
                savedPath = newFile.getAbsolutePath();
            }
            if (TextUtils.isEmpty(savedPath)) {
                activity.mUiHandler.sendEmptyMessage(30104);
            } else {
                Message message = new Message();
                message.what = 30103;
                message.obj = savedPath;
                activity.mUiHandler.sendMessage(message);
            }
        } else {
            activity.mUiHandler.sendEmptyMessage(30104);
        }
    }
}
