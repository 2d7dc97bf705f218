/*
 * On click, closes the setting list screen; overridePendingTransition(0, 0) must follow finish()
 * so the exit shows no animation.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;

final class DocRecommendSetListCloseListener implements android.view.View.OnClickListener {
    final DocRecommendSetListActivity activity;

    DocRecommendSetListCloseListener(DocRecommendSetListActivity docrecommendsetlistactivity) {
        super();
        activity = docrecommendsetlistactivity;
    }

    public final void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
