/*
 * Link span for DialogBuilder messages: a tap opens url with ACTION_VIEW and then dismisses the
 * dialog.
 */
package com.zaldavia.yixin.android.ui.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zaldavia.yixin.android.utility.CommonUtils;

final class LinkSpan extends ClickableSpan {
	private String url;
	private CustomDialog dialog;

	LinkSpan(String s, CustomDialog dialog) {
		url = s;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		try {
			Context context = view.getContext();
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
			dialog.dismiss();
		} catch (Exception e) {
			CommonUtils.showGlobalToast("请在浏览器中打开该链接");
			e.printStackTrace();
		}
	}
}
