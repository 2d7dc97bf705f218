/*
 * Exposes JavaScript-callable methods to the page in the crowdfunding WebView, all acting through
 * the hosting activity. One method builds and shows a share dialog from the page's title,
 * description, image and link. The other two either close the activity or open the health
 * investment record list for a type code passed from the page.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.ShareSDK;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.NuiNavigator;
import com.zaldavia.yixin.android.ui.modules.share.ShareContent;
import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 供webview中的页面调用的分享等功能的类
 */
public final class CrowdfundingShareHelper{
    final ShowFavoritesCrowdfundingActivity activity;
    Context context;
    CrowdfundingShareHelper(ShowFavoritesCrowdfundingActivity activity,Context context){
        this.activity=activity;
        this.context=context;
    }
    /**
     * 分享函数
     */
    @JavascriptInterface
    public final void sh_evoke_share(String title,String desc,String imgurl,String url){
        // The share SDK is initialised with the activity on every call, before the ShareContent is
        // built, so the first share from the page works without earlier setup.
        ShareSDK.initSDK(activity);
        ShareContent sc = new ShareContent();
        sc.setText(desc);
        sc.setUrl(url);
        // A non-empty imgurl is used as the image. When it is empty or null, the "share" asset is
        // copied to MenuPopupWindow.SHARE_IMAGE_PATH and that local file is used instead, so the
        // dialog always has an image.
        if (!TextUtils.isEmpty(imgurl)) {
            sc.setImagePath(imgurl);
        } else {
            CommonUtils.copyAssetToFile("share", MenuPopupWindow.SHARE_IMAGE_PATH);
            sc.setImagePath(MenuPopupWindow.SHARE_IMAGE_PATH);
        }
        sc.setTitle(title);
        sc.setDialogTitle(title);
        // The site label always comes from the invite_title string resource, not from the page.
        sc.setSite(activity.getString(R.string.invite_title));
        sc.setComment(title);
        // The image URL is set only when the page supplied one; the asset fallback sets a path
        // only.
        if (!TextUtils.isEmpty(imgurl)) {
            sc.setImageUrl(imgurl);
        }
        sc.show(activity);
    }
    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public final void logoutConsulting(){
        activity.finish();
    }
    /**
     * 跳转到列表页面
     */
    @JavascriptInterface
    public final void goTolistPro(int stypes){
        // The integer from the page is passed unchanged as the record type to open.
        NuiNavigator.openHealthInvestRecord(activity,stypes);
    }
}
