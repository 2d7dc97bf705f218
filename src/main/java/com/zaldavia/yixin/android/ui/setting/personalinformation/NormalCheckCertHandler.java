/*
 * Message handler that refreshes certificate photo thumbnails on the normal-check certification
 * screen after camera or album results arrive.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class NormalCheckCertHandler extends Handler {

	final NormalCheckCertificationActivity activity;

	NormalCheckCertHandler(NormalCheckCertificationActivity normalCheckCertificationActivity) {
		activity = normalCheckCertificationActivity;
	}

	// 处理相册和相机的回调结果
	@Override
	public void dispatchMessage(final Message msg) {
		switch (msg.what) {
		case 1: // 照相
			// For a camera result the slot comes from currSelectedPhoto, and the saved file path
			// is rebuilt from useUid and that slot before the bitmap is scaled down.
			String imagePath1 = NormalCheckCertificationActivity
					.makeSavePhotoPath(activity.useUid, activity.currSelectedPhoto);
			Bitmap bm1 = activity.getSuitableWHBitmap(imagePath1, 128);// 缩小位图
			activity.updateThumbImageView(activity.currSelectedPhoto, bm1);
			break;

		case 2:
		case 11:
		case 12:
		case 13:
		case 21:
		case 22:
		case 23:
		case 31:
		case 32:
		case 33:
			// arg1 names the slot, and only 1 through 9 are accepted: arg1 4 reloads slot 4, while
			// 0 or 10 go straight to updateNoPicView.
			if (msg.arg1 > 0 && msg.arg1 <= 9) {
				String imagePath2 = NormalCheckCertificationActivity.makeSavePhotoPath(activity.useUid, msg.arg1);
				Bitmap bm2 = activity.getSuitableWHBitmap(imagePath2, 128);// 缩小位图
				activity.updateThumbImageView(msg.arg1, bm2);
			}
			// 更新“无选取图片”提示
			activity.updateNoPicView();
			break;

		case 3:// 选择图片
			// Removing queued 3s first keeps at most one poll pending; while the window is not
			// open, the handler re-posts every 10 ms until updateAllThumb can run.
			removeMessages(3);
			if (activity.getCurrWinOpenStatus()) {
				// 选择图片页面已经打开，可以更新图片
				activity.updateAllThumb();
			} else {
				// 选择图片页面尚未打开，等待打开页面后再更新图片
				sendEmptyMessageDelayed(3, 10);
			}
			break;
		default:
			break;
		}
	}
}
