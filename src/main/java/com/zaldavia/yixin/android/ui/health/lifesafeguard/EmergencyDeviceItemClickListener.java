/*
 * Opens DetailInfoActivity for the tapped row of the activity's device list, passing that record's
 * fields as intent extras.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.SimpleRecord;

final class EmergencyDeviceItemClickListener implements AdapterView.OnItemClickListener {
	final EmergencyDeviceActivity activity;

	EmergencyDeviceItemClickListener(EmergencyDeviceActivity emergencydevice) {
		activity = emergencydevice;
	}

	@Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(activity,
				DetailInfoActivity.class);
		// The tap position indexes deviceList directly, so the list view must show that list in
		// the same order.
		SimpleRecord simpleRecord = (SimpleRecord)activity.deviceList.get(position);
		intent.putExtra("title",simpleRecord.title);
		// The extras go out under the keys title, imgPath and content, taken from the record's
		// title, value and label.
		intent.putExtra("imgPath", simpleRecord.value);
		intent.putExtra("content",simpleRecord.label);
		activity.startActivity(intent);
	}
}
