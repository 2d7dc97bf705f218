/*
 * Caches the three text views of one inspection row, kept as its tag.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection.adapter;

import android.widget.TextView;

final class ItemViewHolder {

    TextView nameView;

    TextView statusView;

    TextView resultView;
}
