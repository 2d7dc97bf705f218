/*
 * Lists drugs in use, each row showing a DrugUsedEntity's drug name and reaction. getView recycles
 * rows through a DrugUsedViewHolder stored as the row's tag.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.DrugUsedEntity;

import java.util.ArrayList;
import java.util.List;

public final class DrugUsedAdapter extends BaseAdapter {
    private List list;
    private LayoutInflater inflater;

    public DrugUsedAdapter(Context context, List drugUsedList) {
        // A null list is replaced by an empty one, so the list shows nothing rather than failing.
        if (drugUsedList != null) {
            list = drugUsedList;
        } else {
            list = new ArrayList();
        }
        inflater = LayoutInflater.from(context);
    }

    public final int getCount() {

        return list.size();
    }

    public final Object getItem(int position) {
        return list.get(position);
    }

    public final long getItemId(int position) {
        // The id is the entry's hashCode widened to long.
        return this.getItem(position).hashCode();
    }

    public final View getView(int position, View contentView, ViewGroup parent) {
        DrugUsedViewHolder holder;
        // Inflate and find views only for new rows; recycled rows reuse the holder from their tag.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.sub_health_archive_drug_used_item, null);
            holder = new DrugUsedViewHolder(this, contentView);
            contentView.setTag(holder);
        } else {
            holder = (DrugUsedViewHolder) contentView.getTag();
        }

        // Each element must be a DrugUsedEntity or the cast throws ClassCastException.
        DrugUsedEntity du = (DrugUsedEntity) this.getItem(position);
        holder.drugNameView.setText(du.drugName);
        holder.reactionView.setText(du.reaction);
        return contentView;
    }
}
