/*
 * When a view tagged with a Long uid is tapped, opens that user's page. Users whose role is 2 go
 * to openDocOffice and all others go to openPersonDetail, both using the adapter's context.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.view.View;

import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class MsgTagClickListener implements View.OnClickListener {
	final MsgListAdapter adapter;

	MsgTagClickListener(MsgListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// A missing or non-Long tag throws on the cast or on unboxing, and the exception is
		// swallowed here along with any failure in the lookups. In those cases the tap does
		// nothing.
		try {
			PersonalInfo pinfo;
			Long uid = (Long) v.getTag();
			if (uid > 0) {
				pinfo = PersonalInfoManager.getInstance()
						.getUserDetail(uid.longValue());
				if (pinfo != null) {
					if (pinfo.role == 2) {
						PersonalInfoManager.getInstance().openDocOffice(
								adapter.context, uid.longValue());
					} else {
						PersonalInfoManager.getInstance().openPersonDetail(
								adapter.context, uid.longValue());
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
