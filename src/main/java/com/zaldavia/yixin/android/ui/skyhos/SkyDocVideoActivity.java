package com.zaldavia.yixin.android.ui.skyhos;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseActivity;

/**
 * 科室视频播放：播放 extra "video" 给出的地址或本地路径。
 */
public class SkyDocVideoActivity extends BaseActivity {

	private VideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skyhos_video_layout);
		String videoPath = getIntent().getStringExtra("video");
		if (TextUtils.isEmpty(videoPath)) {
			finish();
			return;
		}
		mVideoView = (VideoView) findViewById(R.id.skyhos_video_vv);
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setVideoURI(Uri.parse(videoPath));
		mVideoView.requestFocus();
		mVideoView.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mVideoView != null) {
			mVideoView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mVideoView != null) {
			mVideoView.stopPlayback();
		}
	}

	@Override
	public void processResult(Message msg) {
	}
}
