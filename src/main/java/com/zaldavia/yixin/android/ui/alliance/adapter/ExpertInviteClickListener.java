/*
 * Sends an invite for one expert: a click calls inviteUser on the adapter's activity with the
 * literal "1" and the expert's uid2 as a string.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.view.View;

import com.zaldavia.yixin.android.entity.ExpertInfo;

/**
 * 邀请专家 点击事件
 */
final class ExpertInviteClickListener implements View.OnClickListener {
    private final ExpertInfo expert;

    ExpertInviteClickListener(ExpertInfoAdapter adapter, ExpertInfo expert) {
        this.adapter = adapter;
        this.expert = expert;
    }

	@Override
	public void onClick(View v) {
		this.adapter.activity.inviteUser("1",String.valueOf(expert.uid2));
	}

    final ExpertInfoAdapter adapter;
}
