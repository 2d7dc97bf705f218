package com.zaldavia.yixin.android.ui.widget.record;

/**
 * 
 * 此类描述的是： 录音回调函数
 */
public interface RecordStateListener {

    /**
     * 状态改变回调
     * 
     * @param newState 状态值（VoiceRecordHelper.STATE_*）
     */
    void onStateChanged(int newState);

    /**
     * 错误回调
     * 
     * @param errorType 错误原因（VoiceRecordHelper.ERROR_*）
     */
    void onError(int errorType);

}
