/*
 * Shows an article's title, text and optional image passed in through Intent extras, and lets the
 * user save the text as a favorite. The title-bar action button opens a one-entry dialog,
 * collectText sends the request through AppContext.engine, and the reply reaches processResult
 * because onResume registers this activity's mUiHandler with FavoriteResponseHandler.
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
 * 图文详情页面
 */
public class DetailInfoActivity extends BaseActivity {
	String imgPath;
	String content;
	String title;
	ImageView mImageView;
	/**
	 * Created with the activity, so posted runnables run on the thread that created it, after the
	 * current message finishes.
	 */
	Handler handler = new Handler();
	private TextView titleTv;
	private TextView contentTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra("title");
		imgPath = getIntent().getStringExtra("imgPath");
		content = getIntent().getStringExtra("content");
		setContentView(R.layout.detail_info_layout);
		initView();
	}

	@Override
	protected void onResume() {
		// Registered on each resume so that favorite replies are handed to this page's mUiHandler.
		FavoriteResponseHandler.getInstance().setHandler(mUiHandler);
		super.onResume();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		CommentTitleLayout mCommentTitleLayout = (CommentTitleLayout) findViewById(R.id.detail_info_commentTitle);
		mCommentTitleLayout.getCenterText().setText(title);
		Button collectBtn = mCommentTitleLayout.getActionButton();
		mCommentTitleLayout.getActionButton().setBackgroundResource(
				R.drawable.bbs_collect_btn_bg_selector);
		collectBtn.setVisibility(View.VISIBLE);
		mCommentTitleLayout.getActionButton().setOnClickListener(
				new DetailInfoClickListener(DetailInfoActivity.this));

		contentTV = (TextView) findViewById(R.id.tv_contents);
		contentTV.setText(content);

		mImageView = (ImageView) findViewById(R.id.iv_img);
		// A null or empty path hides the image; otherwise loading is posted so it runs after
		// initView returns.
		if(TextUtils.isEmpty(imgPath)){
			mImageView.setVisibility(View.GONE);
		}else{
			handler.post(new DetailInfoImageLoader(DetailInfoActivity.this));
		}
	}

	/**
	 * 弹出对话框
	 */
	final void showSelectDiaog() {
		// Builds a dialog whose single entry is the collect action; DetailInfoItemClickListener
		// receives this activity to act on the choice.
		ListDialogBuilder builder = new ListDialogBuilder(this);
		builder.setTitle(getString(R.string.action));
		String[] items = new String[] { getString(R.string.bbs_collect) };
		builder.setItems(items, new DetailInfoItemClickListener(
				DetailInfoActivity.this));
		builder.create().show();
	}

	/**
	 * Returns without feedback when no network is available; otherwise sends a favorite of type 2
	 * and shows a progress dialog that processResult closes.
	 */
	public void collectText(String content) {
		if (CommonUtils.checkNetworkAvailable() == false)
			return;

		MyFavorites mMyFavorites = new MyFavorites();
		mMyFavorites.type = 2;
		mMyFavorites.content = content;
		showProgressDialog(getString(R.string.data_transfer),
				getString(R.string.upload_information));
		AppContext.engine.addFavorite(mMyFavorites, 0, 0, 0, "");
	}
	
	@Override
	public void processResult(Message msg) {
		// The dialog is closed for every message, including ones with an unhandled what.
		closeProgressDialog();
		switch (msg.what) {
		// Only what 70036 produces a toast: arg1 of 0 shows success, any other value shows
		// failure.
		case 70036:
			int statusCode = msg.arg1;
			if (statusCode == 0) {
				CommonUtils.showToast(DetailInfoActivity.this, getString(R.string.collect_success));
			} 
			else {
				CommonUtils.showToast(DetailInfoActivity.this, getString(R.string.collect_fail));
			}
			break;
		}
	}

}
