/*
 * On click, opens DocRecommendSetListActivity with request code 10, so the owning activity can
 * pick up the outcome in its result callback; overridePendingTransition(0, 0) after the start call
 * suppresses the switch animation.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

final class DocRecommendListOpenSetListener implements android.view.View.OnClickListener {
    final DocRecommendListActivity activity;

    DocRecommendListOpenSetListener(DocRecommendListActivity docrecommendlistactivity) {
        super();
        activity = docrecommendlistactivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(activity, DocRecommendSetListActivity.class);
        activity.startActivityForResult(intent, 10);
        activity.overridePendingTransition(0, 0);
    }
}
