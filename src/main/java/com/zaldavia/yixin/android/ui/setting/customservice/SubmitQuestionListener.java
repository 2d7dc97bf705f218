/*
 * Checks and sends a new question from the popup form. Without network it does nothing, and an
 * empty trimmed title or content shows a hint toast and stops. Otherwise it shows a progress
 * dialog, calls addQuestion and closes the popup. The fields are not cleared here; EsqListActivity
 * clears them when the add reply reports success.
 */
package com.zaldavia.yixin.android.ui.setting.customservice;

import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class SubmitQuestionListener implements View.OnClickListener {
	final EsqListActivity activity;

	SubmitQuestionListener(EsqListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 网络检查
		if (!CommonUtils.checkNetworkAvailable()) {
			return;
		}

		// 检查问题标题
		String mTitle = activity.mEtTitle.getText().toString().trim();
		if (TextUtils.isEmpty(mTitle)) {
			String str = activity.getResources().getString(
					R.string.esq_txt_hint_detail_1);
			CommonUtils.showGlobalToast(str);
			return;
		}

		// 检查问题内容
		String mContent = activity.mEtContent.getText().toString().trim();
		if (TextUtils.isEmpty(mContent)) {
			String str = activity.getResources().getString(
					R.string.esq_txt_hint_detail_2);
			CommonUtils.showGlobalToast(str);
			return;
		}

		// 调用网络接口提交服务器，并返回
		activity.showProgressDialog(activity.getString(R.string.esq_sub_title),
				activity.getString(R.string.esq_sub_desc));

		AppContext.engine.addQuestion(mTitle, mContent);

		// The popup is closed only after the request is sent, and its text stays in the fields for
		// processResult to read.
		if (null != activity.popWindow && activity.popWindow.isShowing()) {
			activity.popWindow.dismiss();
		}
	}
}
