/*
 * Shows family disease history. Each row has the disease name, whether the person has it, the cure
 * state when that answer is 是, and one sub-row per relative with a relation code. Relation
 * sub-rows are inflated into the holder's container on every bind, after it is cleared. Two views
 * switch between the relation list and an empty message.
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
import com.zaldavia.yixin.android.entity.FamilialDiseaseHistory;
import com.zaldavia.yixin.android.entity.FamilialDiseaseRelation;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: FamilyDiseaseAdapter
 * @Description:家族病史adapter
 */
public final class FamilyDiseaseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List list;
    /**
     * Reassigned on each getView call; it refers only to the row being bound during that call.
     */
    private FamilyDiseaseViewHolder holder;

    public FamilyDiseaseAdapter(Context context, List l) {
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
        return list.get(position);
    }

    public final long getItemId(int position) {
        return getItem(position).hashCode();
    }

    public final View getView(int position, View contentView, ViewGroup group) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.sub_health_archive_family_history_item, null);
            holder = new FamilyDiseaseViewHolder(this, contentView);
            contentView.setTag(holder);
        } else {
            holder = (FamilyDiseaseViewHolder) contentView.getTag();
        }
        FamilialDiseaseHistory fdh = (FamilialDiseaseHistory) getItem(position);
        // Cleared first because a recycled row still holds the previous entry's relation sub-rows.
        holder.relationListContainer.removeAllViews();
        // A null or empty relation list shows only the empty message.
        if (fdh.familialDiseaseRelationList != null && fdh.familialDiseaseRelationList.size() > 0) {
            for (int i = 0; i < fdh.familialDiseaseRelationList.size(); i++) {
                // The row's context must be an Activity, since its inflater is taken from it.
                View addView = ((Activity) contentView.getContext()).getLayoutInflater().inflate(R.layout.sub_health_archive_relation_item, null);
                TextView relationCodeView = (TextView) addView.findViewById(R.id.sub_health_archive_relation_name);
                TextView relationIsCureView = (TextView) addView.findViewById(R.id.sub_health_archive_relation_cure);
                // Only relations with a non-empty code get a sub-row, and each relation also sets
                // the two visibility flags, so they end as the last relation sets them. For
                // relations coded A and then empty, A is listed, yet the empty message is shown
                // and the info container hidden.
                if (((FamilialDiseaseRelation) fdh.familialDiseaseRelationList.get(i)).relationCode!=null && !((FamilialDiseaseRelation) fdh.familialDiseaseRelationList.get(i)).relationCode.equals("")) {
                    holder.emptyRelationView.setVisibility(View.GONE);
                    holder.relationInfoContainer.setVisibility(View.VISIBLE);
                    relationCodeView.setText(((FamilialDiseaseRelation) fdh.familialDiseaseRelationList.get(i)).relationCode);
                    relationIsCureView.setText(((FamilialDiseaseRelation) fdh.familialDiseaseRelationList.get(i)).isCure);
                    holder.relationListContainer.addView(addView);
                } else {
                    holder.emptyRelationView.setVisibility(View.VISIBLE);
                    holder.relationInfoContainer.setVisibility(View.GONE);
                }
            }
        } else {
            holder.emptyRelationView.setVisibility(View.VISIBLE);
            holder.relationInfoContainer.setVisibility(View.GONE);
        }
        holder.diseaseNameView.setText(fdh.diseaseName);
        holder.isSickenView.setText(fdh.isSicken);
        // Exact match on 是 shows the cure container with isCure; any other value, null included,
        // hides it.
        if ("是".equals(fdh.isSicken)) {
            holder.cureContainer.setVisibility(View.VISIBLE);
            holder.cureView.setText(fdh.isCure);
        } else {
            holder.cureContainer.setVisibility(View.GONE);
        }
        return contentView;
    }

}
