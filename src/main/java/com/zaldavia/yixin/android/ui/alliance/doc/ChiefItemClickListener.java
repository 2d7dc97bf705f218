/*
 * Handles a tap on a member in the popup grid of ExpertGroupItemSetting. Tapping someone other
 * than the current chief records that member in owner.mTmpChief, closes the popup and asks the
 * engine to make that member the group's first doc. mCurrChief itself changes only when
 * processResult handles a 306045 success.
 */
package com.zaldavia.yixin.android.ui.alliance.doc;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ImageTransfer;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class ChiefItemClickListener implements AdapterView.OnItemClickListener {
	final ExpertGroupItemSetting owner;

	ChiefItemClickListener(final ExpertGroupItemSetting expertgroupitemsetting) {
		super();
		owner = expertgroupitemsetting;
	}

	public final void onItemClick(final AdapterView adapterview, final View view,
			final int i, final long l) {
		// The position is checked against mMembers so that a tap on a stale grid position does
		// nothing.
		if (owner.mMembers.size() > i) {
			final ImageTransfer imageTransfer = (ImageTransfer) owner.mMembers
					.get(i);
			// The member's getSendTime value serves as its uid here; it is compared with, and
			// later stored as, chiefUid.
			if (imageTransfer.getSendTime() != owner.mCurrChief.chiefUid) {
				// With no network, nothing changes and the popup stays open.
				if (CommonUtils.checkNetworkAvailable()) {
					(owner.mTmpChief = new ChiefInfo(owner, (byte) 0)).chiefUid = imageTransfer
							.getSendTime();
					// mTmpChief is built fresh for every pick, so an earlier unconfirmed pick is
					// dropped.
					owner.mTmpChief.chiefName = imageTransfer.getTitle();
					// Tapping the member who is already chief only closes the popup, and no
					// request is sent.
					if (owner.popWindow.isShowing())
						owner.popWindow.dismiss();
					owner.showProgressDialog(owner.getString(R.string.forgetpwd_wait_title), owner
							.getString(R.string.str_get_the_data));
					AppContext.engine.setExpertFirstDoc(owner.gid, imageTransfer
							.getSendTime());
				}
			} else if (owner.popWindow.isShowing())
				owner.popWindow.dismiss();
		}
	}
}
