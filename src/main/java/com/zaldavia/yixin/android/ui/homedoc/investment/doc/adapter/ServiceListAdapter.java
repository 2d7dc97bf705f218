/*
 * Adapter for a list of HealthPlan entries, each shown as a service_item row with its content, an
 * optional duration line and the price field run through DateFormatUtils.formatDate. Rows are
 * reused through a ServiceViewHolder kept as the view tag.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.HealthPlan;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

import java.util.List;

public final class ServiceListAdapter extends BaseAdapter {
    private Context context;
    private List items;

    /**
     * The list is stored as given, with no null check, so getCount needs a non-null list.
     */
    public ServiceListAdapter(Context context, List contents) {
        this.context = context;
        this.items = contents;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getBeanAt(position);
    }

    private HealthPlan getBeanAt(int position) {
        return (HealthPlan) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.service_item, null);
            holder = new ServiceViewHolder(this,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ServiceViewHolder) convertView.getTag();
        }

        HealthPlan dep = getBeanAt(position);
        holder.nameView.setText(dep.content);
        // For a duration string of "12", the text becomes "持续时间：12天", and SpannableBuilder is
        // asked to color "12天" yellow. A non-numeric string prints the error and leaves duration
        // at 0, which clears the line, as does "0" or a negative number.
        if (!TextUtils.isEmpty(dep.duration)) {
            int duration = 0;
            try {
                duration = Integer.parseInt(dep.duration);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (duration > 0) {
                SpannableString ss = new SpannableBuilder().setText("持续时间：" + duration + "天")
                        .setColor(duration + "天", context.getResources().getColor(R.color.yellow)).build();
                holder.durationView.setText(ss);
            } else {
                holder.durationView.setText("");
            }
        } else {
            holder.durationView.setText("");
        }
        // Every row runs the price field through DateFormatUtils.formatDate, whatever the duration
        // branch did.
        holder.priceView.setText(DateFormatUtils.formatDate(dep.price));
        return convertView;
    }

}
