/*
 * Item-click listener for a list on the record activity that only writes the tapped position to
 * the debug log under the tag "test", prefixed "oic2:". It opens no screen and changes no activity
 * state.
 */
package com.zaldavia.yixin.android.ui.evaluate;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.utility.DebugLog;

final class DocRecordSecondItemClickListener implements
		AdapterView.OnItemClickListener {
	final EvaluateDocRecordActivity activity;

	DocRecordSecondItemClickListener(EvaluateDocRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		DebugLog.info("test", "oic2:" + position);
	}
}
