/*
 * Shows a news detail inside the shared web-view activity base, with a role-dependent title, a
 * share button and a favourite action. The item id and the favourite id come from the launching
 * intent, and the item itself is looked up in the life-clock media store. A favourite id above
 * zero marks a screen opened from favourites: the title changes and sharing is hidden. The
 * favourite handler is pointed at this screen's message handler on each resume, and onekeyShare
 * builds the share content from the looked-up item.
 */
package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.framework.ShareSDK;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.DimTreatmentMessage;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.CommonWebViewActivtiy;
import com.zaldavia.yixin.android.ui.modules.share.ShareContent;
import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * 资讯详情界面
 */
public class LifeNewsDetailActivity extends CommonWebViewActivtiy {

	public static final String KEY_NEWS_ITEM_ID = "key.life.news.detail.item.id";
	public static final String KEY_NEWS_FAVOID = "key.life.news.favorite.id";
	/** 外来的treat id */
	private int mTreatId;
	/** 外来的favo id */
	private int mFavoId;
	private LifeClockManager mLifeClockManager;
	private FavoriteResponseHandler mSettingManager;
	DimTreatmentMessage mNewsData = null;
	private DetailMessageHandler mUiHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		// Defaults: item id 1 when the extra is missing, and favourite id 0, which the title and
		// share-button checks treat as not opened from favourites.
		mTreatId = getIntent().getIntExtra(KEY_NEWS_ITEM_ID, 1);
		mFavoId = getIntent().getIntExtra(KEY_NEWS_FAVOID, 0);
		mLifeClockManager = LifeClockManager.getInstance();
		mSettingManager = FavoriteResponseHandler.getInstance();
		mUiHandler = new DetailMessageHandler(this, this);
		// The stored item found here supplies every field that onekeyShare copies into the share
		// content.
		mNewsData = mLifeClockManager.getMediaStore().queryById(mTreatId);
		initViewAndListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinding on each resume sends favourite responses to this screen again, even if another
		// screen took the handler while this one was in the background.
		mSettingManager.setHandler(mUiHandler);
	}

	private void initViewAndListeners() {
		// 根据用户角色设置标题
		PersonalInfo user = PersonalInfoManager.getInstance().getUserDetail(
				AppContext.helper.getValue("key.account.uid"));

		if (null != user) {
			// Role 1 and role 2 get their own titles; any other role, or no user record, gets the
			// general news title.
			if (user.role == 1) {
				mLayout.getCenterText().setText(R.string.fact_os_news);
			} else if (user.role == 2) {
				mLayout.getCenterText().setText(R.string.life_circle_title_ht);
			} else {
				mLayout.getCenterText().setText(R.string.news_title_string);
			}
		} else {
			mLayout.getCenterText().setText(R.string.news_title_string);
		}
		// Checked after the role branch, so for a favourite this title replaces whichever role
		// title was set.
		if (mFavoId > 0) {
			mLayout.getCenterText().setText(R.string.life_circle_news_array_title);
		}
		// 分享按钮
		Button shareButton = mLayout.getActionButton();
		if (mFavoId > 0) {
			shareButton.setVisibility(View.GONE);
		} else {
			shareButton.setVisibility(View.VISIBLE);
		}
		shareButton
				.setBackgroundResource(R.drawable.btn_comment_title_share_selector);
		shareButton.setOnClickListener(new DetailShareMenuClickListener(this));
	}

	@Override
	public void processResult(Message msg) {

	}

	public void collectNews(int resId, String imgThumbPath, String imgPath) {
		if (CommonUtils.checkNetworkAvailable()) {
			MyFavorites favorite = new MyFavorites();
			// The item is saved as favourite type 1 with its id as a string; image paths are set
			// only when non-empty, leaving those fields at their defaults otherwise.
			favorite.type = 1;
			favorite.resId = String.valueOf(resId);
			if (!TextUtils.isEmpty(imgThumbPath)) {
				favorite.thumbPath = imgThumbPath;
			}
			if (!TextUtils.isEmpty(imgPath)) {
				favorite.imagePath = imgPath;
			}
			// When no network is available, neither the progress dialog nor the favourite request
			// happens.
			showProgressDialog(getString(R.string.dialog_tips),
					getString(R.string.dialog_finishing));
			AppContext.engine.addFavorite(favorite, resId, 0, 0, "");
		}
	}

	@SuppressLint("SdCardPath")
	final void onekeyShare() {
		ShareSDK.initSDK(this);

		new ServerConfig();
		String detailPath = ServerConfig.getNewsDetailUrl(mNewsData.msgId);
		String sitetushu = mNewsData.summary;
		String title = mNewsData.title;

		String siteType = getString(R.string.news_share_title);
		ShareContent content = new ShareContent();

		content.setTitle(title);
		content.setText(siteType);
		// Image priority: the thumbnail first, then the full image, then the shared default path
		// from the popup menu class.
		if (!TextUtils.isEmpty(mNewsData.thumbnailPath)) {
			content.setImagePath(mNewsData.thumbnailPath);
		} else if (!TextUtils.isEmpty(mNewsData.imagePath)) {
			content.setImagePath(mNewsData.imagePath);
		} else {
			DebugLog.debug("share", MenuPopupWindow.SHARE_IMAGE_PATH);
			content.setImagePath(MenuPopupWindow.SHARE_IMAGE_PATH);
		}

		// The same detail address is used as the link, the title link and the site link.
		content.setUrl(detailPath);
		content.setTitleUrl(detailPath);
		content.setSite(getString(R.string.share_title_yi_xin));
		content.setSiteUrl(detailPath);
		// The summary becomes the share comment only when it is non-empty.
		if (!TextUtils.isEmpty(sitetushu)) {
			content.setComment(sitetushu);
		}

		content.show(this);

	}
	

}
