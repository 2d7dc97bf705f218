/*
 * Lists the keys of PreserveTip entries, one text line per row, using the same row layout and
 * title id as HealthTargetAdapter. getView builds an empty holder for each new row, sets its title
 * view, and stores it as the tag for recycled rows.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.health.healthpreserve.model.PreserveTip;

import java.util.ArrayList;

public final class SeasonItemAdapter extends BaseAdapter {
    private ArrayList items;
    private LayoutInflater inflater;
    /**
     * Reassigned on each getView call; it refers only to the row bound during that call.
     */
    SeasonItemViewHolder holder = null;

    public SeasonItemAdapter(Context context, ArrayList boxItems) {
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
        return getPreserveTip(position);
    }

    private PreserveTip getPreserveTip(int position) {
        // Every element must be a PreserveTip; anything else throws ClassCastException.
        return (PreserveTip) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the tip's hashCode widened to long.
        return getPreserveTip(position).hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sub_health_season_preserve_detail_tip_list_item, null);
            holder = new SeasonItemViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.health_preserve_detail_risk_item_name);
            convertView.setTag(holder);
        } else {
            holder = (SeasonItemViewHolder) convertView.getTag();
        }
        PreserveTip record = getPreserveTip(position);
        holder.titleView.setText(record.key);
        return convertView;
    }
}
