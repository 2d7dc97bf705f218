/*
 * On a click in the collect view, opens DeviceAddedListActivity and then finishes the host
 * activity, so pressing back from the device list does not return to it.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.content.Intent;
import android.view.View;

final class DeviceCollectClickListener implements View.OnClickListener
{
    final DeviceCollectView hostView;

    DeviceCollectClickListener(DeviceCollectView devicecollectview)
    {
        super();
        hostView = devicecollectview;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(hostView.hostActivity, com.zaldavia.yixin.android.ui.healthdevice.DeviceAddedListActivity.class);
        hostView.startActivity(intent);

        hostView.hostActivity.finish();
    }
}
