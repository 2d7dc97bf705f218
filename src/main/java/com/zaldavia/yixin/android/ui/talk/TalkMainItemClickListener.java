/*
 * Routes a tap on the main talk list. The tapped position is reduced by one before indexing the
 * activity's data, so position 1 opens entry 0. Entries whose key contains bot_ open a screen
 * chosen by the exact key. Business keys open BusinessTalkUIActivity with a type code and a title,
 * and the title depends on whether the stored login role is 2. Other keys open the headline,
 * expert group or notify screens. Any other entry is treated as a talk session and handed to the
 * talk manager's dialog.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.KeyedItem;
import com.zaldavia.yixin.android.entity.TalkSession;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.DocExpertGroupTalkActivity;
import com.zaldavia.yixin.android.ui.friends.NotifyActivity;
import com.zaldavia.yixin.android.ui.lifeclock.yixinnews.HeadlineActivity;

final class TalkMainItemClickListener implements AdapterView.OnItemClickListener {
    final TalkMainUIActivity activity;

    TalkMainItemClickListener(TalkMainUIActivity argTalkActivity2) {
        activity = argTalkActivity2;
    }

    @Override
    public final void onItemClick(AdapterView<?> argAdapterView1, View argView2, int argInt3, long argLong4) {
        // Position 0 has no data entry here; tapping position 3, for example, reads entry 2.
        KeyedItem ki = activity.mTalksData.getItem(argInt3 - 1);
        if (ki.getKey() != null && ki.getKey().contains("bot_")) {
            Intent intent = new Intent();
            String key = ki.getKey();
            // The key is known to be non-null here because the contains check above passed.
            if ("bot_toutiao".equals(key)) {
                intent.setClass(activity, HeadlineActivity.class);
            } else if (key.equals("bot_zixun")) {
                // Role 2 picks the doctor wording; any other value, including the default 1 when
                // the role is unset, picks the user wording.
                int currRole = AppContext.helper.getInt("key.account.login.role", 1);
                String consult = "";
                if (currRole == 2) {
                    consult = activity.getResources().getString(R.string.sky_doc_talknui_zixun);
                } else {
                    consult = activity.getResources().getString(R.string.sky_use_talknui_zixun);
                }
                // The type extra and the type_Str title go to BusinessTalkUIActivity; each key
                // sends its own code, 1 here and 3, 5, 6 and 2 in the branches below.
                intent.putExtra("type", "1");
                intent.putExtra("type_Str", consult);
                intent.setClass(activity, BusinessTalkUIActivity.class);
            } else if (key.equals("bot_zishe")) {
                int currRole = AppContext.helper.getInt("key.account.login.role", 1);
                String referral = "";
                if (currRole == 2) {
                    referral = activity.getResources().getString(R.string.sky_doc_talknui_zishe);
                } else {
                    referral = activity.getResources().getString(R.string.sky_use_talknui_zishe);
                }
                intent.putExtra("type", "3");
                intent.putExtra("type_Str", referral);
                intent.setClass(activity, BusinessTalkUIActivity.class);
            } else if (key.equals("bot_kserver")) {
                int currRole = AppContext.helper.getInt("key.account.login.role", 1);
                String referral = "";
                if (currRole == 2) {
                    referral = activity.getResources().getString(R.string.sky_doc_talknui_kserver);
                } else {
                    referral = activity.getResources().getString(R.string.sky_use_talknui_kserver);
                }
                intent.putExtra("type", "5");
                intent.putExtra("type_Str", referral);
                intent.setClass(activity, BusinessTalkUIActivity.class);
            } else if (key.equals("bot_h_invest")) {
                int currRole = AppContext.helper.getInt("key.account.login.role", 1);
                String investStr = "";
                if (currRole == 2) {
                    investStr = activity.getResources().getString(R.string.sky_doc_talknui_health_invest);
                } else {
                    investStr = activity.getResources().getString(R.string.sky_use_talknui_health_invest);
                }
                intent.putExtra("type", "6");
                intent.putExtra("type_Str", investStr);
                intent.setClass(activity, BusinessTalkUIActivity.class);
            } else if (key.equals("bot_yuyue")) {
                int currRole = AppContext.helper.getInt("key.account.login.role", 1);
                String subscribe = "";
                if (currRole == 2) {
                    subscribe = activity.getResources().getString(R.string.sky_doc_talknui_yuyue);
                } else {
                    subscribe = activity.getResources().getString(R.string.sky_use_talknui_yuyue);
                }
                intent.putExtra("type", "2");
                intent.putExtra("type_Str", subscribe);
                intent.setClass(activity, BusinessTalkUIActivity.class);
            } else if (key.equals("bot_expert_group")) {
                int currRole = AppContext.helper.getInt("key.account.login.role", 1);
                String isDoctor = "";
                if (currRole == 2) {
                    isDoctor = activity.getResources().getString(R.string.sky_doc_talknui_kserver);
                } else {
                    isDoctor = activity.getResources().getString(R.string.sky_use_talknui_kserver);
                }
                // The expert group screen is opened with no extras.
                intent.setClass(activity, DocExpertGroupTalkActivity.class);
            } else if ("bot_new_friend".equals(key)) {
                intent.setClass(activity, NotifyActivity.class);
            }

            // The target screen was chosen by whichever key branch matched above.
            activity.startActivity(intent);
        } else {
            // Every non-bot entry must be a TalkSession, or this cast throws ClassCastException.
            TalkSession ts = (TalkSession) ki;
            // The talk manager receives the session's talk id together with the activity as its
            // context.
            activity.mTalkManager.showDialog(activity, ts.talkId);
        }
    }
}
