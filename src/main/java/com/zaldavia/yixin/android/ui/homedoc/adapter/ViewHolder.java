/*
 * Caches the four text views of one list row so that HealthItemAdapter.getView can rebind a
 * recycled row without repeated findViewById lookups.
 */
package com.zaldavia.yixin.android.ui.homedoc.adapter;

import android.widget.TextView;

final class ViewHolder
{
    ViewHolder(HealthItemAdapter healthfileitemadapter){
        adapter = healthfileitemadapter;
    }

    final HealthItemAdapter adapter;
    TextView titleView;
    TextView statusView;
    TextView timeView;
    TextView extraView;
}
