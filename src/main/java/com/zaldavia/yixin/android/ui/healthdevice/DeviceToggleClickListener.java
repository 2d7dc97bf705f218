/*
 * Copies a row toggle's new checked state into its OrganizationInfo after asking the host activity
 * to clear its list status, then refreshes the list so the rows rebind from the updated items.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.view.View;
import android.widget.ToggleButton;

import com.zaldavia.yixin.android.entity.OrganizationInfo;

final class DeviceToggleClickListener implements View.OnClickListener
{
    final DeviceAddedListAdapter adapter;
    private final OrganizationInfo item;

    DeviceToggleClickListener(DeviceAddedListAdapter deviceaddedlistadapter, OrganizationInfo organizationInfo)
    {
        super();
        adapter = deviceaddedlistadapter;
        item = organizationInfo;
    }

    @Override
    public final void onClick(View view)
    {
        // A ToggleButton flips its state before calling its OnClickListener, so isChecked already
        // gives the new value.
        ToggleButton toggleButton = (ToggleButton)view;
        adapter.hostActivity.clearListStatus();
        if (toggleButton.isChecked())
        {
            item.enabled = true;
        }
        else
        {
            item.enabled = false;
        }
        adapter.notifyDataSetChanged();
    }
}
