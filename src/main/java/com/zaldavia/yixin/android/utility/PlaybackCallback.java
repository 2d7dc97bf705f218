package com.zaldavia.yixin.android.utility;

/**
 * @ClassName PlaybackCallback
 * @Description 语音播放的回调接口
 */
public interface PlaybackCallback {
}
