/*
 * Exposes three methods to JavaScript in the crowdfunding page's WebView, all acting on the
 * UserCrowdfundingActivity given at construction. One builds a ShareContent from page-supplied
 * strings and shows the share dialog over that activity. One closes the activity, and one opens
 * the health investment record screen with a type chosen by the page.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.ShareSDK;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.modules.share.ShareContent;
import com.zaldavia.yixin.android.ui.NuiNavigator;
import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * Purpose: JS bridging
 */
public final class CrowdfundingJsBridge {
	final UserCrowdfundingActivity crowdfundingActivity;
	Context context;
	CrowdfundingJsBridge(
			UserCrowdfundingActivity crowdfundingActivity, Context context) {
		this.crowdfundingActivity = crowdfundingActivity;
		this.context = context;
	}

	@JavascriptInterface
	public final void sh_evoke_share(String summary, String title,
			String imageUrl, String url) {
		ShareSDK.initSDK(crowdfundingActivity);
		ShareContent shareContent = new ShareContent();
		shareContent.setTitle(title);
		shareContent.setUrl(url);

		// With no image URL from the page, the bundled "share" asset is copied to
		// MenuPopupWindow.SHARE_IMAGE_PATH so the share still carries a local image.
		if (!TextUtils.isEmpty(imageUrl)) {
			shareContent.setImagePath(imageUrl);
		} else {
			CommonUtils.copyAssetToFile("share",
					MenuPopupWindow.SHARE_IMAGE_PATH);
			shareContent.setImagePath(MenuPopupWindow.SHARE_IMAGE_PATH);
		}
		shareContent.setSummary(summary);
		shareContent.setText(summary);
		shareContent.setDialogTitle(crowdfundingActivity.getString(R.string.web_share));
		shareContent.setSource(summary);

		// A remote image URL is set only when the page supplied one; otherwise only the local
		// image path is used.
		if (!TextUtils.isEmpty(imageUrl)) {
			shareContent.setImageUrl(imageUrl);
		}
		shareContent.show(crowdfundingActivity);
	}

	@JavascriptInterface
	public final void logoutConsulting() {
		crowdfundingActivity.finish();
	}

	@JavascriptInterface
	public final void goTolistPro(int type) {
		NuiNavigator.openHealthInvestRecord(crowdfundingActivity, type);
	}
}
