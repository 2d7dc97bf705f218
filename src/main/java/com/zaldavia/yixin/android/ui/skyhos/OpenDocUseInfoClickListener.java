/*
 * Click handler on the main doctor activity that starts JKBInfomationActivity with the boolean
 * extra show_doc_use set to true; no other extras are sent.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

final class OpenDocUseInfoClickListener implements View.OnClickListener {
    final SkyDocMainActivity activity;

    OpenDocUseInfoClickListener(SkyDocMainActivity skyDocMainActivity) {
        super();
        this.activity = skyDocMainActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, JKBInfomationActivity.class);
        intent.putExtra("show_doc_use", true);
        this.activity.startActivity(intent);
    }
}
