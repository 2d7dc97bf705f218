/*
 * Exposes methods that page JavaScript calls through the name Android, which
 * ExchangeWebViewActivity registers. The page can check the login session, open consulting, close
 * the screen, raise the share sheet and open the article editor. Each call reads the held activity
 * or starts an activity from it, and the session check compares against the activity's ss field.
 */
package com.zaldavia.yixin.android.ui.exchange;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.ShareSDK;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.consulting.user.UserConsultingActivity;
import com.zaldavia.yixin.android.ui.modules.share.ShareContent;
import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;
import com.zaldavia.yixin.android.utility.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExchangeJsBridge {
	
	Context context;
	final ExchangeWebViewActivity activity;
	
	ExchangeJsBridge(ExchangeWebViewActivity exchangeWebViewActivity, Context context) {
		this.activity = exchangeWebViewActivity;
		this.context = context;
	}

	/*
	 * 如果判断成功则返回1，失败则返回0
	 */
	@JavascriptInterface
	public final int sh_check_login(String session) {
		// Returns 0 when either side is null or empty, so a missing stored session never matches;
		// otherwise it returns 1 only on an exact string match.
		if (TextUtils.isEmpty(activity.ss) || TextUtils.isEmpty(session))
			return 0;
		return activity.ss.equals(session)?1:0;
	}

	/**
	 * 咨询
	 * 
	 * @param docuid
	 */
	@JavascriptInterface
	public final void userConsulting(long docuid) {
		// A positive id is passed as a string extra, so consulting opens for that id; zero or a
		// negative value opens it without the extra.
		if (docuid > 0) {
			Intent intent = new Intent();
			String docuidStr = String.valueOf(docuid);
			intent.putExtra(UserConsultingActivity.INTENT_KEY_DOCUID, docuidStr);
			intent.setClass(activity, UserConsultingActivity.class);
			activity.startActivity(intent);

		} else {
			Intent intent = new Intent();
			intent.setClass(activity, UserConsultingActivity.class);
			activity.startActivity(intent);
		}

	}

	/*
	 * 注销咨询
	 */
	@JavascriptInterface
	public final void logoutConsulting(){
		activity.finish();
	}
	
	@JavascriptInterface
	public final void sh_evoke_share(String share_url, String share_tile, String share_ico){
		ShareSDK.initSDK(activity);
		String des = activity.getString(R.string.share_des);
		ShareContent shareContent = new ShareContent();
		shareContent.setTitle(share_tile);
		shareContent.setText(des);
		// With no icon given, the bundled asset share is copied to the fixed path and that file
		// becomes the image; the image URL is set only when an icon is given.
		if(!TextUtils.isEmpty(share_ico)){
			shareContent.setImagePath(share_ico);
		}else{
			CommonUtils.copyAssetToFile("share", MenuPopupWindow.SHARE_IMAGE_PATH);
			shareContent.setImagePath(MenuPopupWindow.SHARE_IMAGE_PATH);
		}
		shareContent.setUrl(share_url);
		shareContent.setTitleUrl(share_url);
		
		shareContent.setSite(activity.getString(R.string.app_name_share));
		shareContent.setSiteUrl(share_url);
		if (!TextUtils.isEmpty(share_ico)) {
			shareContent.setImageUrl(share_ico);
		}
		shareContent.show(activity);
	}

	@JavascriptInterface
	public final void publish(String articleData) {
		Intent intent = new Intent();
		if(!TextUtils.isEmpty(articleData)){
			// A JSON parse failure or a missing id key is printed and ignored, so the editor still
			// opens without article extras, the same as for empty input.
			try {
				JSONObject widgetJSONObject = new JSONObject(articleData);
				String articleId = widgetJSONObject.getString("id");
				intent.putExtra(ExchangeDeliverActivity.INTENT_KEY_ARTICLEID, articleId);
				intent.putExtra(ExchangeDeliverActivity.INTENT_KEY_ARTICLE_DATA, articleData);
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		intent.setClass(activity, ExchangeDeliverActivity.class);
		activity.startActivity(intent);
	}
}
