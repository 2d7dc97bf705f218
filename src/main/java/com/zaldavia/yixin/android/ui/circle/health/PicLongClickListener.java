/*
 * Long-pressing a pager photo opens the activity's select dialog only when the activity's type is
 * 1 or 2. Returning false leaves the long press unconsumed.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.View;

final class PicLongClickListener implements View.OnLongClickListener {
    final PicPagerAdapter adapter;

    PicLongClickListener(PicPagerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        if(adapter.activity.type == 1 || adapter.activity.type == 2) {
            adapter.activity.showSelectDiaog();
        }
        return false;
    }
}
