/*
 * Gives JavaScript in the headline page three methods through @JavascriptInterface. One builds and
 * shows a share panel for a page URL, one compares a session string with the activity's session,
 * and one finishes the activity. Each call works directly on the HeadlineActivity passed to the
 * constructor.
 */
package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.ShareSDK;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.modules.share.ShareContent;
import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

public final class HeadlineJsBridge {

	final HeadlineActivity activity;

	Context context;

	HeadlineJsBridge(HeadlineActivity headlineActivity, Context aContext) {
		this.activity = headlineActivity;

		this.context = aContext;
	}

	@JavascriptInterface
	public final void sh_evoke_share(final String url, final String imgUrl,
			String btnImgUrl) {
		// The share SDK is initialised on every call, before the share content is built and shown.
		ShareSDK.initSDK(activity);
		String shareTitle = activity.getString(R.string.sharemodule_title);

		ShareContent shareContent = new ShareContent();
		shareContent.setImageUrl(imgUrl);
		shareContent.setTitle(shareTitle);

		// A non-empty btnImgUrl is used as both the image path and the button image. Otherwise the
		// bundled "share" asset is copied to the popup's share image path and that file is used,
		// so the share panel always gets an image path.
		if (!TextUtils.isEmpty(btnImgUrl)) {
			shareContent.setImagePath(btnImgUrl);
		} else {
			CommonUtils.copyAssetToFile("share",
					MenuPopupWindow.SHARE_IMAGE_PATH);
			shareContent.setImagePath(MenuPopupWindow.SHARE_IMAGE_PATH);
		}

		shareContent.setTitleUrl(url);
		shareContent.setUrl(url);
		shareContent.setText(activity.getString(R.string.life_fight_with_hard));
		shareContent.setSiteUrl(url);
		if (!TextUtils.isEmpty(btnImgUrl)) {
			shareContent.setButtonImageUrl(btnImgUrl);
		}

		shareContent.show(activity);
	}

	/**
	 * Returns 1 only when activity.session and session are both non-empty and equal. A null or empty
	 * value on either side gives 0.
	 */
	@JavascriptInterface
	public final int sh_check_login(String session) {
		DebugLog.debug("HeadlineActivity", "sh_check_login");
		return !TextUtils.isEmpty(activity.session)
				&& !TextUtils.isEmpty(session)
				&& activity.session.equals(session) ? 1 : 0;
	}

	@JavascriptInterface
	public final void go_to_yixin() {
		DebugLog.debug("HeadlineActivity", "finish");

		activity.finish();
	}
}
