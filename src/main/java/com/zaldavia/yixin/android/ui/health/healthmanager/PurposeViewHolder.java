/*
 * Holds one purpose row's text view and the adapter that created it.
 */
package com.zaldavia.yixin.android.ui.health.healthmanager;

import android.widget.TextView;

final class PurposeViewHolder {

    final PurposeAdapter owner;

	TextView nameView;

    PurposeViewHolder(PurposeAdapter owner) {
        this.owner = owner;
    }
}
