/*
 * Click listener tied to one grid entry: it keeps that PersonalInfo and calls
 * PersonalInfoManager.openDocOffice with the adapter's context and the entry's uid.
 */
package com.zaldavia.yixin.android.ui.setting;

import android.view.View;

import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class SpreadItemClickListener implements android.view.View.OnClickListener {

    private final PersonalInfo item;
    final SpreadDocAdapter adapter;
	SpreadItemClickListener(SpreadDocAdapter v,PersonalInfo item2)
	{
		adapter = v;
		item = item2;
	}
	@Override
    public final void onClick(View view) {
        PersonalInfoManager.openDocOffice(adapter.context, item.uid);
    }
}
