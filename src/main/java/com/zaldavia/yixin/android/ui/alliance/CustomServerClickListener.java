/*
 * Opens DocExpertGroupServerActivity for the group shown on the custom service screen. The
 * activity's gid is passed under the "eg_id" extra, and the receiving screen must read that exact
 * key.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;

/**
 * 点击自定义服务的监听
 */
final class CustomServerClickListener implements View.OnClickListener {
    final DocExpertGroupCustomServerShowActivity activity;

    CustomServerClickListener(DocExpertGroupCustomServerShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DocExpertGroupServerActivity.class).putExtra("eg_id", activity.gid));
    }

}
