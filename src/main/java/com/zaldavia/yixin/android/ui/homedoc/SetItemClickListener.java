/*
 * Handles taps on the expert set list. An entry whose uid2 is -1 opens the member manager with the
 * uids of all other entries, and an entry with a positive uid2 opens that doctor's office.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zaldavia.yixin.android.entity.ExpertInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

import java.util.List;

final class SetItemClickListener implements OnItemClickListener {
	final KserManagerActivity activity;

	SetItemClickListener(KserManagerActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		ExpertInfo item = (ExpertInfo) this.activity.m2SetAdapter.getItem(position);
		if (item != null) {
			Intent intent;
			// Entries whose uid2 is 0, or negative but not -1, fall through both branches and do
			// nothing.
			if (item.uid2 == -1L) {
				StringBuilder uids = new StringBuilder();
				List members = this.activity.m2SetAdapter.getItems();
				if (members != null && members.size() > 0) {
					for (int index = 0; index < members.size(); ++index) {
						long memberUid = ((ExpertInfo) members.get(index)).uid2;
						if (-1L != memberUid) {
							// Each kept uid is followed by a comma, the last one included, e.g.
							// members 11, -1, 12 give "11,12,".
							uids.append(memberUid).append(",");
						}
					}
				}

				intent = new Intent(this.activity, ExpertMemberMangerActivity.class);
				intent.putExtra("expertMemberUids", uids.toString());
				// Request code 2 keeps this result apart from the verify list, which uses 1.
				this.activity.startActivityForResult(intent, 2);
			} else if (item.uid2 > 0L) {
				PersonalInfoManager.getInstance().openDocOffice(
						this.activity, item.uid2);
			}
		}

	}
}
