/*
 * Opens the function main screen from the meeting detail screen when the title bar's right button
 * is clicked.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

/**
 * 会面详情界面中标题栏右侧按钮的侦听，进入功能主页
 * 
 *
 */
final class TitleOptClickListener implements android.view.View.OnClickListener 
{
	final HrepMeetListItemDetailActivity activity;

    TitleOptClickListener(HrepMeetListItemDetailActivity mdocmeetlistitemdetailactivity)
    {
        activity = mdocmeetlistitemdetailactivity;
    }

    public final void onClick(View view)
    {
    	HrepFuncMainActivity.enterMe(activity);
    }
}
