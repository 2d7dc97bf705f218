package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.lang.ref.WeakReference;

/**
 * 资讯详情界面消息处理的Handler
 */
final class DetailMessageHandler extends Handler {
	/**
	 * 持有外部类的实例指针
	 */
	final LifeNewsDetailActivity activity;

	/**
	 * Activity的弱引用
	 */
	private WeakReference activityRef;

	/**
	 * 构造函数，注入依赖对象
	 */
	DetailMessageHandler(LifeNewsDetailActivity activity, LifeNewsDetailActivity refActivity) {
		this.activity = activity;
		this.activityRef = new WeakReference(refActivity);
	}

	@Override
	public final void handleMessage(Message msgObj) {
		super.handleMessage(msgObj);

		// Drops the message once the weakly held activity has been collected, so a destroyed
		// screen is never updated.
		if (this.activityRef == null || this.activityRef.get() == null) {
			return;
		}

		LifeNewsDetailActivity ctn = (LifeNewsDetailActivity) this.activityRef
				.get();

		switch (msgObj.what) {
		// arg1 of 0 closes the progress dialog and shows the success toast. Any other value
		// closes the progress dialog and shows the failure toast.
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
