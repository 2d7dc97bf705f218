/*
 * Turns background results into UI updates for the old detail activity, reached through a
 * WeakReference so messages arriving after it is collected are dropped. Code 70039 closes the
 * progress dialog and passes arg1 and an optional DimTreatmentMessage to processGetFavoTreatEnd.
 * Codes 50021 and 50023 pass arg1 and obj to the image-download and favourite-image handlers. Code
 * 70036 closes the dialog and shows a toast chosen by arg1.
 */
package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.DimTreatmentMessage;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.lang.ref.WeakReference;

/**
 * 内部Handler类
 */
final class OldDetailWeakMessageHandler extends Handler {
	/**
	 * 持有外部类的实例指针
	 */
	final LifeNewsDetailOldActivity activity;

	/**
	 * Activity的弱引用
	 */
	private WeakReference activityRef;

	/**
	 * 构造函数，注入依赖对象
	 */
	OldDetailWeakMessageHandler(LifeNewsDetailOldActivity activity, LifeNewsDetailOldActivity refActivity) {
		this.activity = activity;
		this.activityRef = new WeakReference(refActivity);
	}

	@Override
	public final void handleMessage(Message msgObj) {
		super.handleMessage(msgObj);

		if (this.activityRef == null || this.activityRef.get() == null) {
			return;
		}

		LifeNewsDetailOldActivity ctn = (LifeNewsDetailOldActivity) this.activityRef
				.get();

		switch (msgObj.what) {
		case 70039:
			activity.closeProgressDialog();
			// obj may be null; in that case the cast is skipped and processGetFavoTreatEnd
			// receives null.
			DimTreatmentMessage msg = null;
			if (msgObj.obj != null) {
				msg = (DimTreatmentMessage) msgObj.obj;
			}
			ctn.processGetFavoTreatEnd(msgObj.arg1, msg);
			break;
		// 下载图片结束
		case 50021:
			ctn.processDownloadImageEnd(msgObj.arg1, msgObj.obj);
			break;
		// 下载收藏图片结束
		case 50023:
			ctn.processDownFavoImgEnd(msgObj.arg1, msgObj.obj);
			break;
		// arg1 of 0 closes the dialog and shows the success toast; other values close the dialog
		// and show the failure toast.
		case 70036:
			if (msgObj.arg1 == 0) {
				// 成功时更新界面数据
				activity.closeProgressDialog();
				CommonUtils.showGlobalToast(activity
						.getString(R.string.life_favoTreatmentSuccess));
			} else {
				// 失败时提示错误信息
				activity.closeProgressDialog();
				CommonUtils.showGlobalToast(activity
						.getString(R.string.life_favoTreatmentFail));
			}
			break;
		default:
			break;
		}
	}

}
