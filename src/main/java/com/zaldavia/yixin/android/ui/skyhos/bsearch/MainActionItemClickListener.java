/*
 * Acts on the two-entry dialog that MainActionClickListener builds, reaching the main activity
 * through that listener's field.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MainActionItemClickListener implements AdapterView.OnItemClickListener {
    final MainActionClickListener clickListener;

    MainActionItemClickListener(MainActionClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 opens BSearchHosDetailActivity and position 1 opens
        // BSearchHomeDocServiceByKeyActivity; any other position is ignored.
        if (position == 0) {
            this.clickListener.activity.startActivity(new Intent(this.clickListener.activity, BSearchHosDetailActivity.class));
        }
        else if (position == 1) {
            this.clickListener.activity.startActivity(new Intent(this.clickListener.activity, BSearchHomeDocServiceByKeyActivity.class));
        }
    }
}
