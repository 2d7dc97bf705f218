/*
 * Opens DocCreationExpertGroupActivity from DocExpertGroupActivity with an explicit intent that
 * carries no extras, so nothing about the current screen is passed along.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;

/**
 * 进入创建页面的按钮
 */
final class CreationClickListener implements View.OnClickListener {
    final DocExpertGroupActivity activity;

    CreationClickListener(DocExpertGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, DocCreationExpertGroupActivity.class);
        activity.startActivity(intent);
    }

}
