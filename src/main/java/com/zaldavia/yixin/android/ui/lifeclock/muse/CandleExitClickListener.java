/*
 * Closes the candle meditation screen when its title back text is clicked. If the screen's player
 * is playing, it is stopped and released first, and finish then follows.
 */
package com.zaldavia.yixin.android.ui.lifeclock.muse;

import android.view.View;

/**
 * 点击关闭的事件处理类
 */
final class CandleExitClickListener implements View.OnClickListener {

    /**
     * 发出点击事件消息的Activity
     */
    final CandleMeditationActivity activity;
	
    /**
     * 初始化参数
     * @param se
     */
    CandleExitClickListener(CandleMeditationActivity se) {
        activity = se;
    }
    
	@Override
	public final void onClick(View v) {
		if(activity.mMediaPlayer != null && activity.mMediaPlayer.isPlaying()){
    		activity.mMediaPlayer.stop();
    		activity.mMediaPlayer.release();
    	}
		activity.finish();
	}

}
