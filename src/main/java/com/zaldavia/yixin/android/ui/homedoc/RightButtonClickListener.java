/*
 * Opens the function main screen from the buyer list when the title bar's right button is clicked.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

/**
 * 标题栏右侧按钮侦听，进入功能主页
 * 
 *
 */
final class RightButtonClickListener implements View.OnClickListener 
{
	final HrepsDocsBuyerListActivity activity;

    RightButtonClickListener(HrepsDocsBuyerListActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
    	HrepFuncMainActivity.enterMe(activity);
    }
}
