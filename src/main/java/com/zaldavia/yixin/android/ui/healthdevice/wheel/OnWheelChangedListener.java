package com.zaldavia.yixin.android.ui.healthdevice.wheel;

/**
 * 滚轮当前项改变的监听
 */
public interface OnWheelChangedListener {
    /**
     * 当前项改变时调用
     * @param index 新的当前项位置
     */
    void onChanged(int index);
}
