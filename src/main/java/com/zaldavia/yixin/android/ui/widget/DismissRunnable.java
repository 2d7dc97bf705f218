/*
 * Posted by MenuClickListener on the menu dialog's Handler; when run it dismisses the dialog held
 * by that listener.
 */
package com.zaldavia.yixin.android.ui.widget;

/**
 * Dialog的隐藏
 */
final class DismissRunnable implements Runnable {
    /**
     * 构造函数
     */
    DismissRunnable(MenuClickListener listener) {
        menuClickListener = listener;
    }

    final MenuClickListener menuClickListener;

    @Override
    public final void run() {
    	// 使用隐藏方法进行隐藏
        menuClickListener.dialog.dismiss();
    }
}
