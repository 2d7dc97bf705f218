/*
 * Adapts a list of Reminder objects to rows of the set_remind_item layout, showing each reminder's
 * content, time to the minute and repeat-type label. The list is handed in by setData and redrawn
 * by refresh; RemindListHandler calls both after loading. Row views are reused through a
 * ViewHolder stored in each view's tag, and the repeat-type labels come from the activity's
 * mRemindTypeContent.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.lifeclock.kser.Reminder;

import java.util.ArrayList;

/**
 * 提醒列表适配器
 */
public final class RemindListAdapter extends BaseAdapter {
    final RemindListActivity activity;

    private LayoutInflater inflater = null;
    /**
     * Stays null until setData; meanwhile getCount reports 0 and getItem returns null, so the list
     * shows no rows.
     */
    private ArrayList data = null;

    public RemindListAdapter(RemindListActivity activity,
            Context context) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public final Object getItem(int position) {
        // Once data is set, a position outside the list throws IndexOutOfBoundsException from
        // ArrayList.get.
        return data == null ? null : (Reminder) data.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row index doubles as the id, so an id follows the position rather than the reminder
        // when the data changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views looked up once; a reused row gets them back from its
        // tag, avoiding repeated findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.set_remind_item,
                    null);
            holder = new ViewHolder(this);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.img_icon);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.txt_name);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.txt_date);
            holder.typeView = (TextView) convertView
                    .findViewById(R.id.txt_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Reminder item = (Reminder) getItem(position);
        if (item != null) {
            holder.nameView.setText(item.content);
            // 日期显示
            holder.dateView.setText(Reminder
                    .formatDateMinute(item.time));
            // 提示类型
            String typeStr = Reminder.getRepeatTypeText(
                    item.repeatType, activity.mRemindTypeContent);
            holder.typeView.setText(typeStr);
        }
        return convertView;
    }

    /**
     * Only the reference is stored; refresh must follow for the list to redraw with it.
     */
    public final void setData(ArrayList data) {
        this.data = data;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }
}
