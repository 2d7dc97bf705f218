package com.zaldavia.yixin.android.ui.widget;

/**
 * Delivers a text together with an int message type chosen by the sender.
 */
public interface MessageListener {

    /**
     * @param text
     * @param messageType
     */
    public abstract void onMessage(CharSequence text, int messageType);

}
