/*
 * Caches the subviews of one added-device row so the adapter can rebind recycled rows without
 * repeated findViewById lookups; the adapter assigns every view field when it inflates a row.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

public final class DeviceAddedViewHolder
{

    public TextView titleView;
    public TextView firstLineView;
    public TextView secondLineView;
    public TextView thirdLineView;
    public TextView fourthLineView;
    public TextView statusView;
    public ImageView deleteIcon;
    public ToggleButton toggleButton;
    final DeviceAddedListActivity hostActivity;

    public DeviceAddedViewHolder(DeviceAddedListActivity deviceaddedlistactivity)
    {
        super();
        hostActivity = deviceaddedlistactivity;
    }
}
