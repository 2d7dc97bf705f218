/*
 * Item click handler for a talk's member grid that routes each tap. The uid -2 entry opens the
 * member picker, entries with role 2 open the doctor office page, and every other entry opens a
 * personal detail page.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

final class TalkSingleMemberClickListener implements AdapterView.OnItemClickListener {
    final TalkSingleManagerActivity activity;

    TalkSingleMemberClickListener(TalkSingleManagerActivity talksinglemanageractivity) {
        activity = talksinglemanageractivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        PersonalBaseInfo personalbaseinfo = (PersonalBaseInfo) activity.mAllData.getItem(i);
        // The uid -2 entry launches SelectTalkMemberActivity, passing the talk id as exist_uids
        // and a max_count of 100, with request code 1 for onActivityResult.
        if (personalbaseinfo.uid == -2L) {
            Intent intent = new Intent(activity, SelectTalkMemberActivity.class);
            intent.putExtra("exist_uids", activity.mTalkid);
            intent.putExtra("max_count", 100);
            activity.startActivityForResult(intent, 1);
        } else if (personalbaseinfo.role == 2) {
            activity.mPersonalManager.openDocOffice(activity, personalbaseinfo.uid);
        } else {
            activity.mPersonalManager.openPersonDetail(activity, personalbaseinfo.uid);
        }
    }
}
