/*
 * Makes a tapped row the only selected row: the position goes to the adapter, and
 * notifyDataSetChanged rebinds the visible rows so the old selection loses its highlight and the
 * new one gains it.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.view.View;
import android.widget.AdapterView;

/**
 * 支持列表点击事件
 */
final class SupportedDeviceItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final DeviceSupportedListActivity hostActivity;

    SupportedDeviceItemClickListener(DeviceSupportedListActivity devicesupportedlistactivity)
    {
        super();
        hostActivity = devicesupportedlistactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        // 设置选择
        hostActivity.supportedDevicesAdapter.setSelectedPosition(position);

        // 刷新列表(刷新将重新生成ListView item)
        hostActivity.supportedDevicesAdapter.notifyDataSetChanged();
    }
}
