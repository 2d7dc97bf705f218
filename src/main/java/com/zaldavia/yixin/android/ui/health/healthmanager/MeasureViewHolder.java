/*
 * Holds one measure row's text view, plus the adapter that created it.
 */
package com.zaldavia.yixin.android.ui.health.healthmanager;

import android.widget.TextView;

final class MeasureViewHolder {

    final MeasureAdapter owner;

	TextView nameView;

    MeasureViewHolder(MeasureAdapter owner) {
        this.owner = owner;
    }
}
