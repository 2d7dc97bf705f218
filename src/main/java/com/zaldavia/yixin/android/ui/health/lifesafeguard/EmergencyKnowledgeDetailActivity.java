/*
 * Shows one first-aid knowledge entry from Intent extras (title, text and an optional image) and
 * lets the user save its text as a favorite. The collect button in the title bar leads to a
 * one-entry dialog, and collectText shows a progress dialog and sends the request through
 * AppContext.engine; the reply arrives in processResult through the mUiHandler registered in
 * onResume.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 急救知识详情
 */
public class EmergencyKnowledgeDetailActivity extends BaseActivity {
	String imgPath;
	String content;
	String title;
	ImageView mImageView;
	/**
	 * Bound to the creating thread; image loading posted here runs after initView returns.
	 */
	Handler handler = new Handler();
	private TextView contentTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra("title");
		imgPath = getIntent().getStringExtra("imgPath");
		content = getIntent().getStringExtra("content");
		setContentView(R.layout.emergency_knowledge_layout);
		initView();
	}

	@Override
	protected void onResume() {
		// Registration happens on each resume, before super.onResume, so favorite replies go to
		// this page's mUiHandler.
		FavoriteResponseHandler.getInstance().setHandler(mUiHandler);
		super.onResume();
	}

	/**
	 * 初始化view界面
	 */
	private void initView() {
		CommentTitleLayout mCommentTitleLayout = (CommentTitleLayout) findViewById(R.id.emegency_knowledge_title_bar);
		mCommentTitleLayout.getCenterText().setText(title);
		Button collectBtn = mCommentTitleLayout.getActionButton();
		collectBtn.setBackgroundResource(
				R.drawable.bbs_collect_btn_bg_selector);
		collectBtn.setVisibility(View.VISIBLE);
		collectBtn.setOnClickListener(new EmergencyKnowledgeClickListener(
				EmergencyKnowledgeDetailActivity.this));

		contentTV = (TextView) findViewById(R.id.tv_contents);
		contentTV.setText(content);

		mImageView = (ImageView) findViewById(R.id.iv_img);
		// A null or empty imgPath hides the image view and skips loading.
		if (TextUtils.isEmpty(imgPath)) {
			mImageView.setVisibility(View.GONE);
		} else {
			handler.post(new EmergencyKnowledgeImageLoader(
					EmergencyKnowledgeDetailActivity.this));
		}
	}

	/**
	 * 弹出对话框
	 */
	final void showSelectDiaog() {
		// The dialog offers a single collect entry; its click listener receives this activity.
		ListDialogBuilder builder = new ListDialogBuilder(this);
		builder.setTitle(getString(R.string.action));
		String[] items = new String[] { getString(R.string.bbs_collect) };
		builder.setItems(
				items,
				new EmergencyKnowledgeItemClickListenerDetail(
						EmergencyKnowledgeDetailActivity.this));
		builder.create().show();
	}

	/**
	 * 收藏
	 */
	public void collectText(String content) {
		// Returns quietly when offline, so no dialog is shown and nothing is sent.
		if (CommonUtils.checkNetworkAvailable() == false)
			return;

		MyFavorites mMyFavorites = new MyFavorites();
		mMyFavorites.type = 2;
		mMyFavorites.content = content;
		// Shown before sending; processResult closes it.
		showProgressDialog(getString(R.string.data_transfer),
				getString(R.string.upload_information));
		AppContext.engine.addFavorite(mMyFavorites, 0, 0, 0, "");
	}

	@Override
	public void processResult(Message msg) {
		// Closes the progress dialog for any message, even one not handled below.
		closeProgressDialog();
		switch (msg.what) {
		// what 70036 is the only case handled; arg1 of 0 means success, any other value failure.
		case 70036:
			int statusCode = msg.arg1;
			if (statusCode == 0) {
				CommonUtils.showToast(EmergencyKnowledgeDetailActivity.this,
						getString(R.string.collect_success));
			} else {
				CommonUtils.showToast(EmergencyKnowledgeDetailActivity.this,
						getString(R.string.collect_fail));
			}
			break;
		}
	}
}
