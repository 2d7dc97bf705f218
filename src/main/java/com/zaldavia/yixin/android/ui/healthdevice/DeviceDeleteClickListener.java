/*
 * Asks the server to delete one added device. It records the item's name in the host activity's
 * deviceDeletedId, then passes the literal 2, the item's email and that name to
 * userDevicesDeleteToServer.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.view.View;

import com.zaldavia.yixin.android.entity.OrganizationInfo;

final class DeviceDeleteClickListener implements View.OnClickListener
{
    final DeviceAddedListAdapter adapter;
    private final OrganizationInfo item;

    DeviceDeleteClickListener(DeviceAddedListAdapter deviceaddedlistadapter, OrganizationInfo organizationInfo)
    {
        super();
        adapter = deviceaddedlistadapter;
        item = organizationInfo;
    }

    @Override
    public final void onClick(View view)
    {
        String id = item.email;

        // 保存删除的设备Id
        adapter.hostActivity.deviceDeletedId = item.name;

        // 删除
        adapter.hostActivity.userDevicesDeleteToServer(2, id, adapter.hostActivity.deviceDeletedId);
    }
}
