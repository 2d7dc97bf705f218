/*
 * Avatar click handler for DocListAdapter rows: it reads the uid the adapter stored in the view
 * tag and opens that person's office as a patient, using the adapter's context.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;
import android.view.View.OnClickListener;

import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class HeaderClickListener implements OnClickListener {
	final DocListAdapter adapter;

	HeaderClickListener(DocListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View view) {
		long uid = ((Long) view.getTag()).longValue();
		PersonalInfoManager.getInstance().openDocOfficeAsPatient(
				this.adapter.context, uid);
	}
}
