/*
 * Shows the breath meditation screen and loops the common clock music while it is open. The player
 * field is package-visible so the title back listener can stop it. The back key and that listener
 * each stop the player and finish the screen, and onDestroy releases whatever player is still
 * held.
 */
package com.zaldavia.yixin.android.ui.lifeclock.muse;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

/**
 * 呼吸冥想
 */
public class BreathMeditationActivity extends Activity implements View.OnClickListener {

	MediaPlayer mMediaPlayer = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.life_clock_breath_meditation);
		initView();
		
		// Playback starts as soon as the screen is created and loops until the back key, the
		// title back button or destroy of the screen stops it.
		mMediaPlayer = MediaPlayer.create(this, R.raw.common_clock_music);
		// MediaPlayer.create returns an already prepared player, so start can follow directly
		// without a separate prepare call.
		mMediaPlayer.start();
		mMediaPlayer.setLooping(true);
		
	}
	
	private void initView() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) this.findViewById(R.id.breath_meditation_title);
		titleLayout.getCenterText().setText(R.string.life_clock_muse_breath);
		titleLayout.getBackText().setOnClickListener(new BreathExitClickListener(this));
	}
	
	private void setListener() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled here. Repeats from holding the key
        // have a nonzero repeat count and go straight to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        	if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
        		mMediaPlayer.stop();
        		mMediaPlayer.release();
        	}
			this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }
	
}
