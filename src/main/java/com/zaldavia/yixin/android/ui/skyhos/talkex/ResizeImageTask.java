/*
 * Background job that decodes the image through BitmapUtil with an 800 by 800 bound, writes it to
 * disk and reports to the activity's UI handler: 35104 on any failure, 35103 with the saved file's
 * absolute path on success.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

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
		
		final MsgListExActivity activity;
		
		private final String imagePath;
		
		/**
		 * Mode 3 writes to a new timestamped file in the image directory; any other mode
		 * overwrites the source path.
		 */
		private final int mode;

		ResizeImageTask(MsgListExActivity activity, String imagePath, int mode) {
			this.activity = activity;
			this.imagePath = imagePath;
			this.mode = mode;
		}

		public final void run() {
			Bitmap bitmap = BitmapUtil.decodeScaledBitmap(this.imagePath, 800, 800);
			if (bitmap == null) {
				this.activity.mUiHandler.sendEmptyMessage(35104);
			} else {
				FileUtil.makeDirs(AppStoragePaths.mmsImageDir);
				File file = null;
				
				String newFilePath = null;
				if (this.mode == 3) {
					newFilePath = String.format("%stempimage_%d%s", AppStoragePaths.mmsImageDir, System.currentTimeMillis(), ".imgj");
				} else {
					newFilePath = this.imagePath;
				}
				
				try {
					file = BitmapUtil.saveBitmap(bitmap, newFilePath);
				} catch (IOException err) {
					DebugLog.warn(activity.TAG, "Save resize image failed. info=" + err.getMessage());
				}
				// The bitmap is recycled whether or not the save worked, so nothing may use it
				// after this point.
				bitmap.recycle();
				String filePath = null;
				if (file != null) {
					filePath = file.getAbsolutePath();
				}
				// A failed save leaves file null and filePath null, which takes the failure
				// branch.
				if (TextUtils.isEmpty(filePath)) {
					this.activity.mUiHandler.sendEmptyMessage(35104);
				} else {
					Message message = new Message();
					message.what = 35103;
					message.obj = filePath;
					this.activity.mUiHandler.sendMessage(message);
				}
			}
		}

	}
