/*
 * Lists SimpleRecord titles in the kit_box_list_item layout, the same row layout KnowledgeAdapter
 * uses. The holder is built empty, and getView fills its single title view right after inflating.
 * It then stores the holder as the row's tag for reuse.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.SimpleRecord;

import java.util.ArrayList;

public final class EquipmentAdapter extends BaseAdapter {
    private ArrayList items;
    EquipmentViewHolder holder = null;
    private LayoutInflater inflater;

    public EquipmentAdapter(Context context, ArrayList boxItems) {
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
        return getSimpleRecord(position);
    }

    private SimpleRecord getSimpleRecord(int position) {
        // Every element must be a SimpleRecord; anything else throws ClassCastException.
        return (SimpleRecord) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return getSimpleRecord(position).hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.kit_box_list_item, null);
            // The holder's titleView must be set before the tag is stored, since recycled rows
            // read it without looking it up again.
            holder = new EquipmentViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.box_title);
            convertView.setTag(holder);
        } else {
            holder = (EquipmentViewHolder) convertView.getTag();
        }
        SimpleRecord record = getSimpleRecord(position);
        holder.titleView.setText(record.title);
        return convertView;
    }
}
