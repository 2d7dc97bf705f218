/*
 * Lets the user type or edit a text and save it as a new favorite. onCreate reads any prefilled
 * text from the "collectContent" extra and the account uid from stored settings, and initView
 * shows the text with the cursor at its end. The title button's listener is given this activity.
 * doCollectText rejects empty input, and collectText builds a type 2 MyFavorites and passes it to
 * the engine while a progress dialog is shown. processResult then looks up the returned id in the
 * favorite cache. If the id is found, it hands the id back to the caller as "favoriteId" and
 * finishes.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class CollectTextActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btnSubmit = null;

	private EditText etCollect = null;

	private FavoriteResponseHandler mSettingManager = null;

	private String content;

	private long uid;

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
		setContentView(R.layout.auth_collect);
		content = getIntent().getStringExtra("collectContent");
		uid = AppContext.helper.getLong("key.account.uid");
		mSettingManager = FavoriteResponseHandler.getInstance();
		initView();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		// Set on every resume, not only in onCreate, so this screen takes the handler back after
		// another screen has set its own on the same instance.
		mSettingManager.setHandler(mUiHandler);
		super.onResume();
	}

	/**
	 * 功能描述：初始化布局元素
	 */
	private void initView() {
		String[] strCollect = getResources().getStringArray(
				R.array.setting_favorite_title);
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.authcollect_title);
		titleLayout.getCenterText().setText(strCollect[0]);
		btnSubmit = titleLayout.getActionButton();
		btnSubmit.setVisibility(View.VISIBLE);
		btnSubmit.setText(getString(R.string.app_contact_save_tips));
		btnSubmit.setOnClickListener(new CollectTextClickListener(this));
		etCollect = (EditText) findViewById(R.id.et_authcollect_content);

		// setBackground exists only from API 16, so older devices use setBackgroundDrawable. Both
		// calls remove the edit field's background.
		int sdk = Build.VERSION.SDK_INT;
		if (sdk < 16) {
			etCollect.setBackgroundDrawable(null);
		} else {
			etCollect.setBackground(null);
		}

		/** 如果外部不为空，显示给用户 */
		if (!TextUtils.isEmpty(content)) {
			etCollect.setText(content);
			// 设置光标位置到最把后面
			etCollect.setSelection(content.length());
		}

	}

	/**
	 * 功能描述：设置监听器
	 */
	private void setListener() {

	}

	/**
	 * 功能描述：设置点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * 功能描述：保存文本内容
	 */
	public void doCollectText() {
		String collectText = etCollect.getText().toString();
		// Only null or zero-length text is rejected. Text made only of spaces still goes on to
		// collectText.
		if (TextUtils.isEmpty(collectText)) {
			CommonUtils.showGlobalToast(getString(R.string.myfavorite_hint_two));
		} else {
			collectText(uid, collectText);
		}
	}

	/**
	 * 功能描述：收藏内容操作
	 * 
	 * @param senderUid
	 * @param content
	 */
	public void collectText(long senderUid, String content) {
		// Without network the method returns without building or sending anything, and no progress
		// dialog is shown.
		if (CommonUtils.checkNetworkAvailable()) {

			/** 此处：发送收藏数据给服务器： */
			MyFavorites myFavorites = new MyFavorites();
			myFavorites.type = 2;
			myFavorites.senderUid = senderUid;
			// The send time is the device clock at the moment of saving, in milliseconds.
			myFavorites.senderTime = System.currentTimeMillis();
			myFavorites.content = content;
			showProgressDialog(getString(R.string.dialog_alert_title),
					getString(R.string.call_progress_prompt));
			AppContext.engine.addFavorite(myFavorites, 0, 0, 0, "");
		}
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
		switch (msg.what) {
		case 70036:
			// Success needs three things: arg1 equal to 0, a result object, and the returned favId
			// already present in the cache. Any other outcome only shows the failure toast and
			// leaves the screen open so the user can retry.
			if (msg.arg1 == 0 && msg.obj != null) {
				MyFavorites myFavorites = (MyFavorites) msg.obj;
				MyFavorites former = mSettingManager.getFavoriteCache().findFavorite(
						myFavorites.favId);
				if (former != null) {
					CommonUtils.showGlobalToast(getString(R.string.success_add_favorite));
					Intent intent = new Intent();
					intent.putExtra("favoriteId", myFavorites.favId);
					setResult(RESULT_OK, intent);
					this.finish();
				} else {
					CommonUtils.showGlobalToast(getString(R.string.fail_add_favorite));
				}

			} else {
				CommonUtils.showGlobalToast(getString(R.string.fail_add_favorite));
			}
			break;
		}
	}
}
