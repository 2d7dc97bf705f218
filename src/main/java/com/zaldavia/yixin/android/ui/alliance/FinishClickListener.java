/*
 * Closes DocExpertGroupActivity when the bound view is tapped.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

/**
 * 关闭页面按钮监听器
 */
final class FinishClickListener implements View.OnClickListener {
    final DocExpertGroupActivity activity;

    FinishClickListener(DocExpertGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
