/*
 * Lists BackupRecord titles in kit_box_list_item rows, the layout EquipmentAdapter also uses.
 * getView creates an empty holder, fills its title view from the new row and stores it as the tag,
 * so recycled rows reuse it.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BackupRecord;

import java.util.ArrayList;

public final class KnowledgeAdapter extends BaseAdapter {
    private ArrayList items;
    /**
     * Reassigned on each getView call; it refers only to the row bound during that call.
     */
    KnowledgeViewHolder holder = null;
    private LayoutInflater inflater;

    public KnowledgeAdapter(Context context, ArrayList boxItems) {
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
        return getBackupRecord(position);
    }

    private BackupRecord getBackupRecord(int position) {
        // Every element must be a BackupRecord; anything else throws ClassCastException.
        return (BackupRecord) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the record's hashCode widened to long.
        return getBackupRecord(position).hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.kit_box_list_item, null);
            holder = new KnowledgeViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.box_title);
            convertView.setTag(holder);
        } else {
            holder = (KnowledgeViewHolder) convertView.getTag();
        }
        BackupRecord record = getBackupRecord(position);
        holder.titleView.setText(record.title);
        return convertView;
    }

}
