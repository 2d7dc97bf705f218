/*
 * Callbacks for a rotating ring: start, rotation with its angle, stop, and touch down, up and
 * cancel.
 */
package com.zaldavia.yixin.android.ui.widget;

/**
 * 转盘状态回调
 */
public interface RingListener {
    void onRingStart();

    /**
     * @param rotate 转动的角度
     */
    void onRingRotate(float rotate);

    void onRingStop();

    void onRingDown();

    void onRingUp();

    void onRingCancel();
}
