/*
 * Handles clicks on the doctor detail screen, mapping each button id to an action on the owning
 * activity. A doctor client only gets the store and service buttons; other users get all six. The
 * service button checks a stored verification time and version in AppContext.helper. The store
 * button checks the viewed doctor's authDoctor value and the account's cached details.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.appointment.NormalCalendarActivity;
import com.zaldavia.yixin.android.ui.consulting.ConsultingUserNewActivity;
import com.zaldavia.yixin.android.ui.evaluate.EvaluateDocRecordActivity;
import com.zaldavia.yixin.android.ui.homedoc.HomeDocUserDocInfoActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;

class DocDetailClickListener implements View.OnClickListener {
	final SkyDocDetailMainActivity activity;

	DocDetailClickListener(SkyDocDetailMainActivity skydocdetailmainactivity) {
		super();
		activity = skydocdetailmainactivity;
	}

	public final void onClick(View view) {
		boolean isDocClient = activity.isDoctor();
		// For a doctor client any other id skips the switch, so the click does nothing.
		if (!isDocClient || view.getId() == R.id.btn_doc_detail_opt || view.getId() == R.id.btn_doc_detail_kserver) {
			switch (view.getId()) {
			case R.id.btn_doc_detail_kserver:
				// E.g. now 1,000,000 and stored 600,000 give 400,000 ms, past the 300000 ms (five
				// minute) window, so the verify path runs.
				long diffTime = System.currentTimeMillis() - AppContext.helper.getLong("key.kservice.info.ver.time");
				if (diffTime > 300000L) {
					activity.showProgressDialog(activity.getString(R.string.ep_family_progressdialog_title_tip),
							activity.getString(R.string.ep_family_progressdialog_title_verifying));
					String dbVersion = AppContext.helper.getString("key.kservice.info.version", "0");
					// The stored version (default "0") is passed on and the click returns, so
					// optKSerBtn is skipped on this tap; within the window optKSerBtn runs
					// directly.
					FavoriteResponseHandler.removeEntry(dbVersion);
					return;
				}
				activity.optKSerBtn(isDocClient);
				break;
			case com.zaldavia.yixin.android.R.id.btn_doc_detail_opt:
				// Only authDoctor 1 and 11 reach the store; any other value shows the
				// not-certified toast.
				if (1 == activity.mPersonalInfo.authDoctor
						|| 11 == activity.mPersonalInfo.authDoctor) {
					long accountUid = AppContext.helper.getLong("key.account.uid");
					PersonalInfo personInfo = PersonalInfoManager.getInstance().getUserDetail(accountUid);
					// Missing details or role -1 leave the click silent.
					if (null != personInfo && personInfo.role != -1) {
						Intent optIntent = new Intent(activity, YixinStoreActivity.class);
						optIntent.putExtra("intent.store.uid", accountUid);
						optIntent.putExtra("intent.store.role", personInfo.role);
						// Passes the viewed doctor's uid alongside the viewer's own uid and role.
						optIntent.putExtra("intent.store.docuid", activity.docUid);
						activity.startActivity(optIntent);
					}

				} else {
					CommonUtils.showToast(activity, activity.getResources().getString(
							com.zaldavia.yixin.android.R.string.ep_personal_centre_mypre_buy_toast_not_certify));
				}
				break;
			case com.zaldavia.yixin.android.R.id.btn_doc_detail_consult_num:
				Intent recordIntent = new Intent(activity, EvaluateDocRecordActivity.class);
				recordIntent.putExtra("intent_docuid", activity.docUid);
				activity.startActivity(recordIntent);
				break;
			case com.zaldavia.yixin.android.R.id.btn_doc_detail_consult_go:
				// 医生名片
				Intent infointent = new Intent(activity, HomeDocUserDocInfoActivity.class);
				infointent.putExtra("intent.doctor.uid", activity.docUid);
				activity.startActivity(infointent);
				break;
			case com.zaldavia.yixin.android.R.id.btn_doc_detail_consult_append:
				// 问诊
				Intent consultIntent = new Intent(activity, ConsultingUserNewActivity.class);
				consultIntent.putExtra(ConsultingUserNewActivity.INTENT_KEY_QUECY, true);
				consultIntent.putExtra(ConsultingUserNewActivity.INTENT_KEY_DOCUID, activity.docUid);
				activity.startActivity(consultIntent);
				break;
			case com.zaldavia.yixin.android.R.id.btn_doc_detail_appoint:
				// 预约
				Intent appointIntent = new Intent(activity, NormalCalendarActivity.class);
				appointIntent.putExtra("intent.doctor.uid", activity.docUid);
				activity.startActivity(appointIntent);
				break;
			}
		}
    }

}
