/*
 * Routes taps on the main screen's entries to the screens they open, choosing by the tapped view's
 * id. Most entries start their activity at once. The records entry first checks how old a stored
 * service-info timestamp is. The store entry opens only when the current account's profile is
 * available and has a role. Values are read from AppContext.helper key-value storage and from
 * PersonalInfoManager; the listener keeps no state of its own beyond its activity.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.consulting.ConsultingUserNewActivity;
import com.zaldavia.yixin.android.ui.health.diseaseinspection.DiseaseInspectionMainActivity;
import com.zaldavia.yixin.android.ui.homedoc.ServiceRecordTabActivity;
import com.zaldavia.yixin.android.ui.skyhos.bsearch.BSearchResultMainActivity;

/**点击事件
 */
final class SkyUseMainClickListener implements View.OnClickListener {

    final SkyUseMainActivity activity;

    SkyUseMainClickListener(final SkyUseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        Intent intent = null;
        switch (arg0.getId()) {
        case R.id.rl_clinic_notes:
            intent = new Intent(activity, ServiceRecordTabActivity.class);

            // Service info older than five minutes is refreshed before opening the records
            if (System.currentTimeMillis() - AppContext.helper
                    .getLong("key.kservice.info.ver.time") <= 5 * 60 * 1000) {
                // Example: a timestamp stored 4 minutes ago gives 240000 ms, which is within
                // 300000, so the records screen opens at once.
                activity.startActivity(intent);
            } else {
                // In this branch ServiceRecordTabActivity is not started. A progress dialog is
                // shown and removeEntry is called with the stored version string, or "0" when none
                // is stored.
                activity.showProgressDialog(activity.getString(R.string.main_recall_account), activity.getString(R.string.dialog_wait_message));
                activity.mSettingManager
                        .removeEntry(AppContext.helper
                                .getString("key.kservice.info.version", "0"));
            }
            break;
        case R.id.rl_health:
            intent = new Intent(activity, DiseaseInspectionMainActivity.class);
            activity.startActivity(intent);
            break;
        case R.id.rl_trust_dr:
            intent = new Intent(activity, ConsultingUserNewActivity.class);
            activity.startActivity(intent);
            break;
        case R.id.rl_searchout_doc:
            // The value 2 reaches the search screen through a static field rather than an intent
            // extra, so it must be set before startActivity.
            BSearchResultMainActivity.mCurBn = 2;
            intent = new Intent(activity, BSearchResultMainActivity.class);
            activity.startActivity(intent);
            break;
        case R.id.rl_my_store:
            long uid = AppContext.helper.getLong("key.account.uid");
            PersonalInfo personalBaseInfo = PersonalInfoManager.getInstance()
                    .getUserDetail(uid);
            // Nothing opens when the profile lookup returns null or the role is -1; the tap then
            // has no effect.
            if (personalBaseInfo != null && personalBaseInfo.role != -1) {
                intent = new Intent(activity, YixinStoreActivity.class);
                // The uid and the role reach YixinStoreActivity as intent extras under these two
                // keys.
                intent.putExtra("intent.store.uid", uid);
                intent.putExtra("intent.store.role", personalBaseInfo.role);
                activity.startActivity(intent);
            }
            break;
        default:
            break;
        }
    }
}
