/*
 * Shows full size the picture whose local path is the key of the KeyValuePair passed as "info",
 * with a delete button in the title bar. When a reply with code 40032 and result 0 reaches
 * processResult, it returns that same pair with RESULT_OK so the caller removes it from its list
 * and thumbnail.
 */
package com.zaldavia.yixin.android.ui.exchange;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.KeyValuePair;
import com.zaldavia.yixin.android.manager.CircleManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.photoview.PhotoView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;

/**
 *用户查看图片的Activity
 *
 */
public class ExchangeDeliverPicViewActivity extends BaseActivity {
private CommentTitleLayout title = null;
KeyValuePair  info = null;
private PhotoView imageView;
private CircleManager mCircleManager = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_view);
		initView();
		initData();
		setListener();
	}
	
	/**
	 *初始化控件
	 */
	private void initView() {
		title = (CommentTitleLayout)findViewById(R.id.layout_title);
		imageView = (PhotoView) findViewById(R.id.description_image);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// CircleManager keeps one handler, so this screen takes it over while visible;
		// mCircleManager is set in initData, which runs in onCreate before onResume.
		mCircleManager.setHandler(mUiHandler);
	}

	/**
	 *初始化数据
	 */
	private void initData() {
		mCircleManager = CircleManager.getInstance();
		title.getCenterText().setVisibility(View.VISIBLE);
		title.getCenterText().setText("预览大图");
		title.getActionButton().setVisibility(View.VISIBLE);
		title.getActionButton().setBackgroundResource(R.drawable.delete_icon_selector);
		Intent intent = getIntent();
		info = (KeyValuePair) intent.getSerializableExtra("info");
		// Nothing is decoded when the key is empty or the file does not exist, leaving the view
		// blank.
		if(!TextUtils.isEmpty(info.getKey()) && new File(info.getKey()).exists()) {
			try {
				Bitmap bit =  BitmapFactory.decodeFile(info.getKey());
				if(bit != null) {
					imageView.setImageBitmap(bit);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}	
		}
	}

	private void setListener() {
		title.getActionButton().setOnClickListener(new PicDeleteClickListener(this));	
	}

	@Override
	public void processResult(Message msg) {
		closeProgressDialog();
		int result = msg.arg1;
		switch (msg.what) {
		// Other results only close the progress dialog and keep the screen open.
		case 40032:
			if(result == 0) {
				CommonUtils.showGlobalToast("删除照片成功！");
				Intent intent = new Intent();
				intent.putExtra("info", info);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;

		}	
	}
}
