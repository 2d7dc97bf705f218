/*
 * Item-click listener for the home-doctor list on the record activity. It looks up the tapped
 * record and opens the home-doctor check screen, passing the doctor uid and the record's sortOrder
 * as extras.
 */
package com.zaldavia.yixin.android.ui.evaluate;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ConsultHeaderItem;
import com.zaldavia.yixin.android.utility.DebugLog;

final class DocRecordItemOpenHomeDocListener implements
		AdapterView.OnItemClickListener {
	final EvaluateDocRecordActivity activity;

	DocRecordItemOpenHomeDocListener(EvaluateDocRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		DebugLog.info("test", "oic3:" + position);
		// The index into recordList4 is the row id narrowed to int, not the position, which is
		// only logged. The lookup therefore relies on the adapter reporting each row's list index
		// as its id.
		ConsultHeaderItem consultHeaderItem = (ConsultHeaderItem) activity.recordList4
				.get((int) id);
		Intent intent = new Intent(activity,
				EvaluateDocCheckHomeDocActivity.class);
		intent.putExtra("intent_docuid", activity.mDocUid);
		// The record's sortOrder travels under the key intent_homedoc_server_id, and the opened
		// activity must read it back under that same key.
		intent.putExtra("intent_homedoc_server_id",
				consultHeaderItem.sortOrder);
		activity.startActivity(intent);
	}
}
