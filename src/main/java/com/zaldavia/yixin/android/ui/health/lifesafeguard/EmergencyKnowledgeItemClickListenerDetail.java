/*
 * Handles taps on the knowledge detail screen's option list. Only position 0 acts; every other
 * position is ignored.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.LoginMainActivity;

/**
 *<p>急救知识详情界面条目点击监听器</p>
 * 
 */
final class EmergencyKnowledgeItemClickListenerDetail implements AdapterView.OnItemClickListener {
	final EmergencyKnowledgeDetailActivity activity;

	EmergencyKnowledgeItemClickListenerDetail(EmergencyKnowledgeDetailActivity emergencyknowledgedetail) {
		activity = emergencyknowledgedetail;
	}

	@Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
		switch (position) { 
		case 0:
			
			Intent i = null;
			// The login flag defaults to false when it has never been stored.
			boolean login = AppContext.helper
					.getBoolean("key.is.login.skyhospital", false);
			if (login) {// 如果已经登陆
				StringBuilder sb = new StringBuilder();
				// Saves the title and the content joined by one newline, so "Burns" and "Cool it"
				// become "Burns\nCool it".
				sb.append(activity.title).append("\n").append(activity.content);
				activity.collectText(sb.toString());
			}else{
				i = new Intent(activity,
					     LoginMainActivity.class);
				// Nothing is saved in this branch; the user has to tap again after logging in.
				activity.startActivity(i);
			}
			break;
		default:
			break;
		}
	}
}
