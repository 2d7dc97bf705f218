package com.zaldavia.yixin.android.ui.alliance;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.HashMap;

/**
 * Confirms joining a service. When the network is available, it shows the activity's progress
 * dialog and asks the engine for expert group server content with request code 2. The request map
 * carries type "2" and es_id. With no network the click does nothing.
 */
final class ServerDescJoinConfirmListener implements android.content.DialogInterface.OnClickListener
{

	final DocServerDescActivity activity;

	ServerDescJoinConfirmListener(DocServerDescActivity docserverdescactivity)
	{
		activity = docserverdescactivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		if (CommonUtils.checkNetworkAvailable())
		{
			activity.showProgressDialog("", "");
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", new StringBuilder("2").toString());
			// The id is turned into its decimal text, so a serverID of 15 is sent as "15".
			map.put("es_id", new StringBuilder(String.valueOf(activity.serverID)).toString());
			activity.showProgressDialog("", "");
			AppContext.engine.getExpertGroupServerContent(2, map);
		}
	}
}
