/*
 * Opens DocUseExpertGroupActivity, the list of groups the user can join, from
 * DocExpertGroupActivity using an explicit intent without extras.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;

/**
 * 进入使用联盟按钮单击事件监听
 */
final class UseGroupClickListener implements View.OnClickListener {
    final DocExpertGroupActivity activity;

    UseGroupClickListener(DocExpertGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, DocUseExpertGroupActivity.class);
        activity.startActivity(intent);
    }

}
