/*
 * Caches the four views of one reminder row so RemindListAdapter.getView can refill a reused row
 * without looking them up again.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    final RemindListAdapter adapter;

    ViewHolder(RemindListAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView iconView;
    TextView nameView;
    TextView dateView;
    TextView typeView;
}
