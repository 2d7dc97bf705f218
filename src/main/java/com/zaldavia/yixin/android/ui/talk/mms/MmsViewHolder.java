/*
 * Caches the icon and label views of one grid cell so MmsAdapter.getView can skip the lookups when
 * a cell is reused; it also keeps a reference to its adapter.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

final class MmsViewHolder {

    ImageView icon;
    TextView  label;
    final MmsAdapter adapter;

    public MmsViewHolder(MmsAdapter mmsAdapter, View convertView) {
        adapter = mmsAdapter;
        icon = (ImageView)convertView.findViewById(R.id.icon);
        label = (TextView)convertView.findViewById(R.id.label);
    }
}
