package com.zaldavia.yixin.android.ui.widget;

/**
 * Pull-down callbacks; PullDownSettleRunnable calls onPullDownStart once the offset reaches its
 * target.
 */
public interface PullDownListener
{
	/**
	 * 刷新被出发
	 * 
	 */
    void onPullDownStart();

    void onPullDownEnd();
}
