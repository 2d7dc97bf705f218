/*
 * Looks up the title, subtitle and detail TextViews of one supported-device row once, when the row
 * is inflated. The view passed in must come from the healthdevice_supported_list_item layout, or
 * the lookups return null.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

/**
 * 设备视图持有者
 * 一个组件对应一个视图持有者
 */
public final class SupportedDeviceViewHolder
{
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
    final DeviceSupportedListActivity hostActivity;

    public SupportedDeviceViewHolder(DeviceSupportedListActivity hostActivity, View view)
    {
        this.hostActivity = hostActivity;
        titleView = (TextView)view.findViewById(R.id.supporteddevice_showtitle);
        subtitleView = (TextView)view.findViewById(R.id.supporteddevice_subtitle);
        detailView = (TextView)view.findViewById(R.id.supporteddevice_detail);
    }
}
