/*
 * Shows a person's disease history, one row per DiseaseHistory entry with name, confirmation date,
 * description and cure status. Rows are recycled through a DiseaseHistoryViewHolder kept as the
 * view's tag.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.DiseaseHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: DiseaseHistoryAdapter
 * @Description:个人病史的adapter
 */
public final class DiseaseHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List list;

    public DiseaseHistoryAdapter(Context context, List l) {
        // A null list becomes an empty one, so getCount returns 0.
        if (l != null) {
            list = l;
        } else {
            list = new ArrayList();
        }
        inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        return list.size();
    }

    public final Object getItem(int position) {
        return getDiseaseHistory(position);
    }

    /**
     * Every element must be a DiseaseHistory; anything else throws ClassCastException from
     * getItem, getItemId or getView alike.
     */
    private DiseaseHistory getDiseaseHistory(int position) {
        return (DiseaseHistory) list.get(position);
    }

    /**
     * The id is the entry's hashCode widened to long, so it is only as distinct as those hash
     * codes.
     */
    public final long getItemId(int position) {
        return getDiseaseHistory(position).hashCode();
    }

    public final View getView(int position, View contentView, ViewGroup group) {
        // Local rather than a field, so each call works only with the holder of the row it binds.
        DiseaseHistoryViewHolder holder;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.sub_health_archives_disease_history_item, null);     
            holder = new DiseaseHistoryViewHolder(this, contentView);
            contentView.setTag(holder);
        } else {
            holder = (DiseaseHistoryViewHolder) contentView.getTag();
        }

        DiseaseHistory dh = getDiseaseHistory(position);
        holder.diseaseNameView.setText(dh.diseaseName);
        holder.confirmDateView.setText(dh.confirmDate);
        holder.descriptionView.setText(dh.description);
        holder.cureStatusView.setText(dh.cureStatus);
        return contentView;
    }

}
