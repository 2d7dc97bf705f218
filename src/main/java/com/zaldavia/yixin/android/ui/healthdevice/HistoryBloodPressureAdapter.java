package com.zaldavia.yixin.android.ui.healthdevice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ImageRecord;

/**
 * 血压历史记录列表适配器
 * 每条记录: title 高压, url 低压, thumbnail 脉搏, description 测量时间
 */
final class HistoryBloodPressureAdapter extends BaseAdapter
{
    private LayoutInflater inflater;

    final HistoryBloodPressureActivity hostActivity;

    public HistoryBloodPressureAdapter(HistoryBloodPressureActivity historyBloodPressureActivity, Context context)
    {
        super();
        hostActivity = historyBloodPressureActivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount()
    {
        return ((hostActivity.healthDataInfos != null) && (hostActivity.healthDataInfos.size() > 0)) ? hostActivity.healthDataInfos.size() : 0;
    }

    @Override
    public final Object getItem(int position)
    {
        return hostActivity.healthDataInfos.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.device_history_blood_pressure_item, null);
            holder = new ViewHolder();
            holder.dateShortView = (TextView) convertView.findViewById(R.id.measure_date_short);
            holder.pressureView = (TextView) convertView.findViewById(R.id.systolic_pressure);
            holder.dateLongView = (TextView) convertView.findViewById(R.id.measure_date_long);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageRecord record = (ImageRecord) getItem(position);
        // 日期部分 (时间之前), 与完整的测量时间
        String time = record.description == null ? "" : record.description;
        int blank = time.indexOf(' ');
        holder.dateShortView.setText(blank > 0 ? time.substring(0, blank) : time);
        holder.dateLongView.setText(time);
        holder.pressureView.setText(record.title + "/" + record.url + " mmHg  脉搏 " + record.thumbnail);
        return convertView;
    }

    static final class ViewHolder
    {
        TextView dateShortView;
        TextView pressureView;
        TextView dateLongView;
    }
}
