/*
 * Handles the action button on the main search result screen and chooses what to open from the
 * shared BSearchResultMainActivity.mCurBn.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;

final class MainActionClickListener implements View.OnClickListener {
    final BSearchResultMainActivity activity;

    MainActionClickListener(BSearchResultMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Modes 1, 2 and 5 open BSearchHosDetailActivity directly. Mode 3 asks first through a
        // two-item dialog. Mode 4 and any other value do nothing.
        switch(BSearchResultMainActivity.mCurBn) {
            case 1:
            case 2:
            case 5: {
                this.activity.startActivity(new Intent(this.activity, BSearchHosDetailActivity.class));
                return;
            }
            case 3: {
                // Item order matters, because MainActionItemClickListener maps index 0 to
                // BSearchHosDetailActivity and index 1 to BSearchHomeDocServiceByKeyActivity.
                String[] items = new String[]{this.activity.getResources().getString(R.string.sky_use_s_title_search_a), this.activity.getResources().getString(R.string.sky_use_s_title_search_b)};
                ListDialogBuilder builder = new ListDialogBuilder(this.activity);
                builder.setTitle(this.activity.getString(R.string.sky_use_s_title_search));
                builder.setItems(items, new MainActionItemClickListener(this));
                builder.create().show();
                return;
            }
            default: {
                return;
            }
        }
    }
}
