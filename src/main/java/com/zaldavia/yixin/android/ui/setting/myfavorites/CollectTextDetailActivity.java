/*
 * Shows one text favorite, looked up in the favorite cache by the id from the intent. It displays
 * the sender name, send time, relative collect time, emoji-parsed content and the sender's avatar
 * badge. The title button's listener and the dialog's item listener both receive this activity.
 * showSelectImageDiaog builds the operation list, and copy puts a TextView's text on the
 * clipboard. processResult closes any progress dialog. When a delete result arrives for this
 * favorite's id, it returns that id as "delFavoriteId" and finishes.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.FileUtil;
import com.zaldavia.yixin.android.utility.EmojiParser;

/**
 * 功能概述：收藏文本-点击收藏-详细页
 */
public class CollectTextDetailActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String KEY_FAVORITE_ITEM_ID = "key.favorite.detail.item.id";

	/** 头像 */
	private HeaderPhotoImageView HeaderView = null;

	/** 用户名称 */
	private TextView tvUserName = null;

	/** 发送时间 */
	private TextView tvSenderTime = null;

	/** 收藏时间 */
	private TextView tvCollectTime = null;

	/** 收藏内容 */
	TextView tvCollectContent = null;

	/** 收藏接口 */
	private FavoriteResponseHandler mSettingManager = null;

	/** 联系人管理器 */
	private PersonalInfoManager mPersonalManager = null;

	/** 当前的收藏对象 */
	MyFavorites mMyFavorites = null;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zaldavia.yixin.android.ui.base.BaseActivity#onCreate(android.os.Bundle
	 * )
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		int favoId = intent.getIntExtra(KEY_FAVORITE_ITEM_ID, 1);
		setContentView(R.layout.setting_favorite_detail_text);
		mSettingManager = FavoriteResponseHandler.getInstance();
		mPersonalManager = PersonalInfoManager.getInstance();
		mMyFavorites = mSettingManager.getFavoriteCache().findFavorite(
				favoId);
		// An empty MyFavorites stands in when the id is not in the cache, so the view setup below
		// never reads a null object.
		if (mMyFavorites == null) {
			mMyFavorites = new MyFavorites();
		}
		initViewAndsetListener();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		// Both managers get this screen's handler on every resume, so their results come here
		// again after another screen has registered its own handler.
		mSettingManager.setHandler(mUiHandler);
		mPersonalManager.setHandler(mUiHandler);
		super.onResume();
	}

	/**
	 * 功能描述：初始化布局元素 和 设置监听器
	 */
	private void initViewAndsetListener() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.favorite_text_detail_click_title);
		titleLayout.getCenterText().setText(R.string.myfavorite_title_text);
		Button btnMore = titleLayout.getActionButton();
		btnMore.setBackgroundResource(R.drawable.app_title_more_selector);
		btnMore.setVisibility(View.VISIBLE);
		btnMore.setOnClickListener(new CollectTextDetailClickListener(this));
		
		HeaderView = (HeaderPhotoImageView) findViewById(R.id.favorite_text_detail_click_iv_user_icon);
		tvUserName = (TextView) findViewById(R.id.tv_contacts_username);
		tvSenderTime = (TextView) findViewById(R.id.favorite_text_detail_click_sender_time);
		tvCollectTime = (TextView) findViewById(R.id.favorite_text_detail_click_collect_time);
		tvCollectContent = (TextView) findViewById(R.id.favorite_text_detail_click_content);
		
		/** 用户名称 */
		if (!TextUtils.isEmpty(mMyFavorites.senderName)) {
			tvUserName.setText(mMyFavorites.senderName);
		} else {
			tvUserName.setText(getString(R.string.app_user_unknown));
		}
		
		/** 发送时间 */
		String senderTime = DateFormatUtils.formatDateTime(mMyFavorites.senderTime);
		if (!TextUtils.isEmpty(senderTime)) {
			tvSenderTime.setText(senderTime.subSequence(0, 16));
		}
		
		/** 收藏时间 */
		String relativeCollectTime = DateFormatUtils.formatRelativeTime(
				mMyFavorites.collectTime, CollectTextDetailActivity.this);
		// The label is shown only when the relative-time formatter returns text, so an empty
		// result leaves the view as laid out.
		if (!TextUtils.isEmpty(relativeCollectTime)) {
			tvCollectTime.setText("收藏于" + relativeCollectTime);
		}
		
		float size = tvCollectContent.getTextSize();
		
		/** 将收藏内容-->表情 */		
		CharSequence content = EmojiParser.parse(this, mMyFavorites.content, 0, size);
		if (!TextUtils.isEmpty(content)) {
			tvCollectContent.setText(content);
		}

		/** 头像 */
		Bitmap mDefaultHeader = BitmapFactory.decodeResource(getResources(),
				R.drawable.app_public_icon_header_bg);
		// The header is chosen in three cases. A sender uid above 0 with a stored avatar uses that
		// bitmap. A positive uid without an avatar only sets the badge. A uid of 0 or less shows
		// the default header bitmap.
		if (mMyFavorites.senderUid > 0) {
			if (mMyFavorites.avatar != null) {
				HeaderView.setBitmapBadge(mMyFavorites.avatar, mMyFavorites.role,
						mMyFavorites.auth, mMyFavorites.flags);
			} else {
				// Role 0 is shown as role 1 and any other role is kept. For example, 0 becomes 1
				// and 3 stays 3.
				int role = mMyFavorites.role == 0 ? 1 : mMyFavorites.role;
				HeaderView.setBadge(role, mMyFavorites.auth, mMyFavorites.flags);
			}
		} else {
			HeaderView.setBitmapBadge(mDefaultHeader, mMyFavorites.role,
					mMyFavorites.auth, mMyFavorites.flags);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	/**
	 * 功能描述：弹出对话框
	 */
	final void showSelectImageDiaog() {
		// Each row comes from the operation string array. Taps go to an item listener that holds
		// this activity.
		ListDialogBuilder builder = new ListDialogBuilder(this);
		builder.setItems(R.array.auth_collection_click_operation,
				new CollectTextDetailItemClickListener(CollectTextDetailActivity.this));
		builder.create().show();
	}

	/**
	 * 功能描述：复制到剪贴板　
	 * 
	 * @param tv
	 *            ：文本控件
	 */
	public void copy(TextView tv) {
		// The service object is an android.content.ClipboardManager, which extends this older text
		// ClipboardManager, so the cast works and setText copies plain text.
		ClipboardManager cmb = (ClipboardManager) this
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(tv.getText());

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zaldavia.yixin.android.ui.base.BaseActivity#processResult(android.os
	 * .Message)
	 */
	@Override
	public void processResult(Message msg) {
		// The dialog is closed for every incoming message, whatever its what value.
		closeProgressDialog();
		switch (msg.what) {
		case 70038:
			if (msg.arg1 == 0) {
				Integer favoriteId = (Integer) msg.obj;
				// The Integer is unboxed to compare with favId. A delete result for a different id
				// is ignored and leaves this screen open.
				if (mMyFavorites.favId == favoriteId) {
					Intent intent = new Intent();
					intent.putExtra("delFavoriteId", mMyFavorites.favId);
					setResult(RESULT_OK, intent);
					this.finish();
				}
			} else {
				CommonUtils.showGlobalToast(getString(R.string.fail_del_favorite));
			}
			break;
		}
	}
}
