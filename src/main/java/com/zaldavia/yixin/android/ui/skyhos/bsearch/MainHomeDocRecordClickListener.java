/*
 * Opens HomeDocUserRecordActivity from the main search result screen on click, with no extras and
 * no result requested.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.homedoc.HomeDocUserRecordActivity;

final class MainHomeDocRecordClickListener implements View.OnClickListener {
    final BSearchResultMainActivity activity;

    MainHomeDocRecordClickListener(BSearchResultMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, HomeDocUserRecordActivity.class);
        this.activity.startActivity(intent);
    }
}
