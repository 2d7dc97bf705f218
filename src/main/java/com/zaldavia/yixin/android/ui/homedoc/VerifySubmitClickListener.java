/*
 * Submits the verification questionnaire from the manager screen. It checks the account auth
 * state, walks each radio group in mVerifyRGList to build one answer string, requires the protocol
 * checkbox, and when online sends the answers with the account uid through mHomeDocManager behind
 * a progress dialog.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

final class VerifySubmitClickListener implements OnClickListener {
	final KserManagerActivity activity;

	VerifySubmitClickListener(KserManagerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// Auth states 0 and 3 get the no-auth dialog and state 2 gets an already-authed toast. Any
		// other state reaches the answer checks, and only when hasAuth is true and the group list
		// is non-empty.
		if (this.activity.mPersonalManager.getAccountAuth() != 0
				&& this.activity.mPersonalManager.getAccountAuth() != 3) {
			if (this.activity.mPersonalManager.getAccountAuth() == 2) {
				CommonUtils.showToast(this.activity,
						this.activity.getString(R.string.authed_doctor));
			} else if (this.activity.hasAuth()
					&& this.activity.mVerifyRGList != null
					&& this.activity.mVerifyRGList.size() > 0) {
				StringBuilder answers = new StringBuilder();

				for (int index = 0; index < this.activity.mVerifyRGList.size(); ++index) {
					RadioGroup group = (RadioGroup) this.activity.mVerifyRGList
							.get(index);
					int checkedId = group.getCheckedRadioButtonId();
					// The first unanswered group stops the submit with a toast naming its
					// one-based number, e.g. an unanswered third group reports 3.
					if (checkedId < 0) {
						String message = this.activity.getResources().getString(
								R.string.unselect_verify_question_answer,
								Integer.valueOf(index + 1));
						CommonUtils.showToast(this.activity, message);
						return;
					}

					Character tag = (Character) group.findViewById(checkedId)
							.getTag();
					// Each answer is its one-based number followed by the chosen button's tag, so
					// tags a then c give "1a2c".
					answers.append("" + (index + 1)).append(tag);
				}

				DebugLog.info("aabbdd", answers.toString());
				// The protocol check runs only after every question is answered, and it is skipped
				// when the checkbox is null.
				if (this.activity.m1_1Cb != null
						&& !this.activity.m1_1Cb.isChecked()) {
					String message = this.activity.getResources().getString(
							R.string.check_a_protocol);
					CommonUtils.showToast(this.activity, message);
					return;
				}

				// Offline, the answers are built but nothing is sent and no dialog appears.
				if (CommonUtils.checkNetworkAvailable()) {
					long uid = AppContext.helper.getLong("key.account.uid");
					this.activity.showProgressDialog(this.activity
							.getString(R.string.waiting_title), this.activity
							.getString(R.string.action_submit));
					this.activity.mHomeDocManager.logKeyValue(answers.toString(), ""+uid);
				}
			}
		} else {
			this.activity.showNoAuthDialog(this.activity);
		}

	}
}
