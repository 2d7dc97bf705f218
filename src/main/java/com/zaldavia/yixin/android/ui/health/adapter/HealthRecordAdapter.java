/*
 * Lists surgery records from the health archive, each row showing a SurgeryHistory's name, date
 * and description through a HealthRecordViewHolder kept as the row's tag.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.SurgeryHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: HealthRecordAdapter
 * @Description:配合健康档案中个人手术记录的适配器
 */
public final class HealthRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List list;

    public HealthRecordAdapter(Context context, List l) {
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
        return list.get(position);
    }

    public final long getItemId(int position) {
        // The id is the record's hashCode widened to long.
        return getItem(position).hashCode();
    }

    public final View getView(int position, View contentView, ViewGroup group) {
        HealthRecordViewHolder holder;
        // Only new rows are inflated and searched; recycled rows return their holder from the tag.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.sub_health_archive_record_item, null);
            holder = new HealthRecordViewHolder(this, contentView);
            contentView.setTag(holder);
        } else {
            holder = (HealthRecordViewHolder) contentView.getTag();
        }
        // Each element must be a SurgeryHistory or the cast throws ClassCastException.
        SurgeryHistory ich = (SurgeryHistory) getItem(position);
        holder.surgeryNameView.setText(ich.surgeryName);
        holder.dateView.setText(ich.date);
        holder.descriptionView.setText(ich.description);
        return contentView;
    }

}
