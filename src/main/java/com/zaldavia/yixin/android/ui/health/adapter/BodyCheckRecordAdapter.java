/*
 * Lists past body checks, one row per record with its date, address and the names of the items it
 * covered. Each item name is a small row inflated and appended to the record row's container on
 * every bind, so the container is cleared first.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PhysicalExaminationHistory;
import com.zaldavia.yixin.android.entity.PhysicalExaminationItems;

import java.util.ArrayList;
import java.util.List;

public final class BodyCheckRecordAdapter extends BaseAdapter {
    private List list;
    private LayoutInflater inflater;
    BodyCheckRecordViewHolder holder;
    /**
     * A null list becomes an empty one, so the list shows no rows instead of failing.
     */
    public BodyCheckRecordAdapter(Context context, List li) {
        if (li != null) {
            list = li;
        } else {
            list = new ArrayList();
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return list.size();
    }

    @Override
    public final Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public final View getView(int position, View contentView, ViewGroup group) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.sub_health_mybodycheck_records_item, null);
            holder = new BodyCheckRecordViewHolder(this, contentView);
            contentView.setTag(holder);
        } else {
            holder = (BodyCheckRecordViewHolder) contentView.getTag();
        }
        PhysicalExaminationHistory peh = (PhysicalExaminationHistory) getItem(position);
        holder.dateView.setText(peh.addDate);
        holder.addressView.setText(peh.address);
        // Recycled rows still hold the previous record's item rows; without clearing them, a row
        // reused for a record of 3 items after one of 2 would show 5 names.
        holder.itemsContainer.removeAllViews();
        if (peh.physicalExaminationItemsList != null) {
            for (int i = 0; i < peh.physicalExaminationItemsList.size(); i++) {
                // The row's context must be an Activity, since its inflater is taken from it; any
                // other context throws ClassCastException here.
                View addView = ((Activity) contentView.getContext()).getLayoutInflater().inflate(R.layout.sub_health_mybodycheck_records_items_list_item, null);
                TextView items = (TextView) addView.findViewById(R.id.mybodycheck_items_records_items_num);
                items.setText(((PhysicalExaminationItems) peh.physicalExaminationItemsList.get(i)).itemName);
                holder.itemsContainer.addView(addView);
            }
        }
        return contentView;
    }
}
