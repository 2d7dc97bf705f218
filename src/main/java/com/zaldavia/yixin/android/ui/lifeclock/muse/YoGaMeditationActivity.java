/*
 * Shows the yoga meditation screen, built on BaseActivity, and loops the common clock music while
 * it is open. The player field is package-visible so the title back listener can stop it. The back
 * key and that listener stop it and finish the screen, and onDestroy releases any player still
 * held. On each resume, the screen also gives its mUiHandler to the FavoriteResponseHandler
 * instance it holds.
 */
package com.zaldavia.yixin.android.ui.lifeclock.muse;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

/**
 * 瑜伽冥想
 */
public class YoGaMeditationActivity extends BaseActivity {

	MediaPlayer mMediaPlayer = null;
    private FavoriteResponseHandler mSettingManager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.life_clock_yoga_meditation);
        // The instance is fetched before initView and playback, so it is already set when onResume
        // first runs.
        mSettingManager = FavoriteResponseHandler.getInstance();
		initView();
		// Playback starts as soon as the screen is created and loops until the back key, the
		// title back button or destroy of the screen stops it.
		mMediaPlayer = MediaPlayer.create(this, R.raw.common_clock_music);
		// create returns a prepared player, so start can follow at once.
		mMediaPlayer.start();
		mMediaPlayer.setLooping(true);
		
	}

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not once in onCreate, so setHandler receives this screen's
        // mUiHandler each time the screen returns to the front.
        mSettingManager.setHandler(mUiHandler);
    }

    @Override
    protected void onDestroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }
	
	private void initView() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) this.findViewById(R.id.yoga_meditation_title);
		titleLayout.getCenterText().setText(R.string.life_clock_muse_yoga);
		titleLayout.getBackText().setOnClickListener(new YoGaExitClickListener(this));
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back key-down. Repeats from a held key, with a nonzero repeat
        // count, skip this block.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        	if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
        		mMediaPlayer.stop();
        		mMediaPlayer.release();
        	}
			this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The body is empty, so any message passed to this screen's processResult is ignored.
     */
    @Override
    public void processResult(Message msg) {
        
    }
}
