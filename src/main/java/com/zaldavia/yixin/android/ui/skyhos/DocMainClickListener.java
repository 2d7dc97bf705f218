/*
 * Routes clicks on the doctor home screen to their destinations by view id. Most buttons just
 * start a record or circle activity. The service button first checks a stored verification time
 * and version in AppContext.helper. The store button checks the doctor's authDoctor value and the
 * account's cached details. Unknown ids do nothing.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.appointment.DoctorAppointRecordActivity;
import com.zaldavia.yixin.android.ui.circle.health.HealthCircleActivity;
import com.zaldavia.yixin.android.ui.consulting.ConsultingDocRecordActvity;
import com.zaldavia.yixin.android.ui.homedoc.HomeDocDocRecordActivity;
import com.zaldavia.yixin.android.ui.homedoc.KserRecordOfDocActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;

class DocMainClickListener implements View.OnClickListener {
	final SkyDocMainActivity activity;

	DocMainClickListener(SkyDocMainActivity skydocmainactivity) {
		super();
		activity = skydocmainactivity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case com.zaldavia.yixin.android.R.id.btn_doc_main_circle:
			Intent dadIntent = new Intent(activity, HealthCircleActivity.class);
			dadIntent.putExtra("type", 3);
			activity.startActivity(dadIntent);
			break;
		case com.zaldavia.yixin.android.R.id.btn_doc_main_ku:
			// E.g. now 1,000,000 and stored 600,000 give 400,000 ms, past the 300000 ms (five
			// minute) window, so the verify path runs.
			long diffTime = System.currentTimeMillis() - AppContext.helper.getLong("key.kservice.info.ver.time");
			if (diffTime > 300000L) {
				activity.showProgressDialog(activity.getString(R.string.ep_family_progressdialog_title_tip),
						activity.getString(R.string.ep_family_progressdialog_title_verifying));
				String dbVersion = AppContext.helper.getString("key.kservice.info.version", "0");
				// The stored version (default "0") is passed on and the click returns here, so the
				// record screen is not opened on this tap.
				FavoriteResponseHandler.removeEntry(dbVersion);
				return;
			}
			Intent doSquareIntent = new Intent(activity, KserRecordOfDocActivity.class);
			// Carries the activity's current mTmpKnLevel as the verification state.
			doSquareIntent.putExtra("k_server_verify_state", activity.mTmpKnLevel);
			activity.startActivity(doSquareIntent);
			break;
		case com.zaldavia.yixin.android.R.id.btn_doc_main_call:
			// 约诊记录
			activity.startActivity(new Intent(activity, DoctorAppointRecordActivity.class));
			break;
		case com.zaldavia.yixin.android.R.id.btn_doc_main_consult:
			// 问诊记录
			activity.startActivity(new Intent(activity, ConsultingDocRecordActvity.class));
			break;
		case com.zaldavia.yixin.android.R.id.btn_doc_main_mission:
			activity.startActivity(new Intent(activity, HomeDocDocRecordActivity.class));
			break;
		case com.zaldavia.yixin.android.R.id.btn_doc_main_yixinbi:
			// Only authDoctor 1 and 11 may open the store; other values get the doctor toast.
			if (1 == activity.mPersonalInfo.authDoctor
					|| 11 == activity.mPersonalInfo.authDoctor) {
				long accountUid = AppContext.helper.getLong("key.account.uid");
				PersonalInfo personInfo = PersonalInfoManager.getInstance().getUserDetail(accountUid);
				// Missing details or role -1 leave the click silent; unlike the detail screen, no
				// doctor uid is passed.
				if (null != personInfo && personInfo.role != -1) {
					Intent optIntent = new Intent(activity, YixinStoreActivity.class);
					optIntent.putExtra("intent.store.uid", accountUid);
					optIntent.putExtra("intent.store.role", personInfo.role);
					activity.startActivity(optIntent);
				}

			} else {
				CommonUtils.showToast(activity, activity.getResources().getString(
						com.zaldavia.yixin.android.R.string.ep_personal_centre_mypre_buy_toast_doctor));
			}
			break;
		}

	}
}
