/*
 * Lists PreserveRecord names, one text line per row, in the same row layout SeasonItemAdapter
 * uses. The holder is created empty and its title view is found right after inflating. The holder
 * is then stored as the row's tag, so recycled rows skip the lookup.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.health.healthpreserve.model.PreserveRecord;

import java.util.ArrayList;

public final class HealthTargetAdapter extends BaseAdapter {
    private ArrayList items;
    private LayoutInflater inflater;

    public HealthTargetAdapter(Context context, ArrayList boxItems) {
        // A null list becomes an empty one, so getCount returns 0.
        if (boxItems != null) {
            items = boxItems;
        } else {
            items = new ArrayList();
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getPreserveRecord(position);
    }

    private PreserveRecord getPreserveRecord(int position) {
        // Every element must be a PreserveRecord; anything else throws ClassCastException.
        return (PreserveRecord) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return getPreserveRecord(position).hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HealthTargetViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sub_health_season_preserve_detail_tip_list_item, null);
            holder = new HealthTargetViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.health_preserve_detail_risk_item_name);
            convertView.setTag(holder);
        } else {
            holder = (HealthTargetViewHolder) convertView.getTag();
        }
        PreserveRecord record = getPreserveRecord(position);
        // The title comes from getName, where the other title adapters here read a field.
        holder.titleView.setText(record.getName());
        return convertView;
    }

}
