/*
 * Handles taps on the verify list (m1_1VerifyAdapter). An entry whose uid2 is -1 opens the member
 * manager with the other entries' uids, and a positive uid2 opens that doctor's office.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zaldavia.yixin.android.entity.ExpertInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

import java.util.List;

final class VerifyItemClickListener implements OnItemClickListener {
	final KserManagerActivity activity;

	VerifyItemClickListener(KserManagerActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		ExpertInfo item = (ExpertInfo) this.activity.m1_1VerifyAdapter
				.getItem(position);
		if (item != null) {
			Intent intent;
			// A uid2 of 0, or a negative value other than -1, matches neither branch, so the tap
			// is ignored.
			if (item.uid2 == -1L) {
				StringBuilder uids = new StringBuilder();
				List members = this.activity.m1_1VerifyAdapter.getItems();
				if (members != null && members.size() > 0) {
					for (int index = 0; index < members.size(); ++index) {
						long memberUid = ((ExpertInfo) members.get(index)).uid2;
						if (-1L != memberUid) {
							// Every entry except the -1 ones is appended with a trailing comma,
							// e.g. 7, 8, -1 gives "7,8,".
							uids.append(memberUid).append(",");
						}
					}
				}

				intent = new Intent(this.activity, ExpertMemberMangerActivity.class);
				intent.putExtra("expertMemberUids", uids.toString());
				// Request code 1 separates this result from the set list's code 2.
				this.activity.startActivityForResult(intent, 1);
			} else if (item.uid2 > 0L) {
				PersonalInfoManager.getInstance().openDocOffice(
						this.activity, item.uid2);
			}
		}

	}
}
