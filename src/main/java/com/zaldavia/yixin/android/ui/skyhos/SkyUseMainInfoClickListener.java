/*
 * Opens JKBInfomationActivity with show_doc_use set to false; the tapped view's id is not checked,
 * so every view this listener is attached to behaves the same.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

final class SkyUseMainInfoClickListener implements View.OnClickListener {

    final SkyUseMainActivity activity;

    SkyUseMainInfoClickListener(final SkyUseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        Intent intent = new Intent(activity, JKBInfomationActivity.class);
        intent.putExtra("show_doc_use", false);
        activity.startActivity(intent);
    }
}
