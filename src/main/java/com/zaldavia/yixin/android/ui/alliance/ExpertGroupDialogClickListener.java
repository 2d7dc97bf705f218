/*
 * Opens DocExpertGroupDialogActivity from DocExpertGroupActivity with an explicit intent and no
 * extras.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;

/**
 * 专家联盟对话框按钮单击事件监听
 */
final class ExpertGroupDialogClickListener implements android.view.View.OnClickListener {
    final DocExpertGroupActivity activity;

    ExpertGroupDialogClickListener(DocExpertGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, DocExpertGroupDialogActivity.class);
        activity.startActivity(intent);
    }

}
