/*
 * Feeds the host activity's healthDeviceInfos list into a list view, one row per OrganizationInfo.
 * Each row view is inflated once and its subviews are cached in a DeviceAddedViewHolder kept as
 * the view's tag, so recycled rows are only rebound. Binding attaches fresh delete and toggle
 * listeners that carry the row's item, and those listeners reach the host activity through this
 * adapter.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.OrganizationInfo;

/**
 * 已添加设备列表适配器
 */
final class DeviceAddedListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;

    final DeviceAddedListActivity hostActivity;

    public DeviceAddedListAdapter(DeviceAddedListActivity deviceaddedlistactivity, Context context)
    {
        super();
        hostActivity = deviceaddedlistactivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount()
    {
        // The activity's list is read on every call, so a null list shows zero rows instead of
        // throwing, and an empty list also yields 0.
        return ((hostActivity.healthDeviceInfos != null) && (hostActivity.healthDeviceInfos.size() > 0)) ? hostActivity.healthDeviceInfos.size() : 0;
    }

    @Override
    public final Object getItem(int position)
    {
        // Expects a position inside the list; getView casts the result to OrganizationInfo.
        return hostActivity.healthDeviceInfos.get(position);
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
        DeviceAddedViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.healthdevice_adddevice_list_item, null);
            holder = new DeviceAddedViewHolder(hostActivity);
            holder.titleView = ((TextView)convertView.findViewById(R.id.addeddevice_venrordeviceholder));
            holder.firstLineView = ((TextView)convertView.findViewById(R.id.addeddevice_idcode));
            holder.secondLineView = ((TextView)convertView.findViewById(R.id.addeddevice_syscode));
            holder.thirdLineView = ((TextView)convertView.findViewById(R.id.addeddevice_sn));
            holder.fourthLineView = ((TextView)convertView.findViewById(R.id.addeddevice_mac));
            holder.statusView = ((TextView)convertView.findViewById(R.id.addeddevice_status));
            holder.deleteIcon = ((ImageView)convertView.findViewById(R.id.btn_deleteadded));
            holder.toggleButton = ((ToggleButton)convertView.findViewById(R.id.healthdevice_battery_toggle));
            convertView.setTag(holder);
        }
        else
        {
            holder = (DeviceAddedViewHolder)convertView.getTag();
        }

        // 设置
        OrganizationInfo info = (OrganizationInfo)getItem(position);
        // Every field is rewritten on each call because a recycled row still shows the text of the
        // item it last displayed.
        holder.firstLineView.setText(info.code);
        holder.secondLineView.setText(info.address);
        holder.thirdLineView.setText(info.phone);
        holder.fourthLineView.setText(info.email);
        holder.statusView.setText(info.remark);
        // New listeners are made on each bind so a recycled row's delete icon and toggle act on
        // the current item, not the one the row showed before.
        holder.deleteIcon.setOnClickListener(new DeviceDeleteClickListener(this, info));
        // setChecked does not fire an OnClickListener, so rebinding the toggle leaves info.enabled
        // untouched.
        holder.toggleButton.setChecked(info.enabled);
        holder.toggleButton.setOnClickListener(new DeviceToggleClickListener(this, info));

        return convertView;
    }

}
