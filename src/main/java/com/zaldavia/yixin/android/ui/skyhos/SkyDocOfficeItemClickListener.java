/*
 * Item click handler for the office-to-user activity's list. It maps row positions 0 to 4 to
 * actions for the doctor identified by activity.uid. Each of these positions first checks
 * isDoctor, and for a doctor it shows a toast and stops. Positions 0 to 3 start another screen for
 * that uid, and position 4 asks the engine for the office state. Any other position does nothing.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.user.DocServicesActivity;
import com.zaldavia.yixin.android.ui.appointment.NormalCalendarActivity;
import com.zaldavia.yixin.android.ui.consulting.user.UserConsultingActivity;
import com.zaldavia.yixin.android.ui.homedoc.HomeDocUserDocInfoActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class SkyDocOfficeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SkyDocOfficeToUserActivity activity;

    SkyDocOfficeItemClickListener(SkyDocOfficeToUserActivity skyDocOfficeToUserActivity) {
        super();
        this.activity = skyDocOfficeToUserActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        Intent intent = null;
        switch(position) {
        case 0:
            if (activity.isDoctor()) {
                CommonUtils.showGlobalToast("您当前为医生，不支持此功能");
                return;
            }
            intent = new Intent(activity, UserConsultingActivity.class);
            // Only this screen receives the uid converted to a String; positions 1 and 2 put it
            // unchanged under intent.doctor.uid.
            intent.putExtra(UserConsultingActivity.INTENT_KEY_DOCUID, String.valueOf(this.activity.uid));
            this.activity.startActivity(intent);
            break;
        case 1:
            if (activity.isDoctor()) {
                CommonUtils.showGlobalToast("您当前为医生，不支持此功能");
                return;
            }
            intent = new Intent(this.activity, NormalCalendarActivity.class);
            intent.putExtra("intent.doctor.uid", this.activity.uid);
            this.activity.startActivity(intent);
            break;
        case 2:
            if (activity.isDoctor()) {
                CommonUtils.showGlobalToast("您当前为医生，不支持此功能");
                return;
            }
            intent = new Intent(this.activity, HomeDocUserDocInfoActivity.class);
            intent.putExtra("intent.doctor.uid", this.activity.uid);
            this.activity.startActivity(intent);
            break;
        case 3:
            if (activity.isDoctor()) {
                CommonUtils.showGlobalToast("您当前为医生，不支持此功能");
                return;
            }
            intent = new Intent(this.activity, DocServicesActivity.class);
            // Needs activity.mPersonalInfo to be set before this row is clicked; its nickName is
            // sent as name alongside the uid.
            intent.putExtra("name", this.activity.mPersonalInfo.nickName);
            intent.putExtra("uid", this.activity.uid);
            this.activity.startActivity(intent);
            break;
        case 4:
            if (activity.isDoctor()) {
                CommonUtils.showGlobalToast("您当前为医生，不支持此功能");
                return;
            }
            // Without a network nothing happens, with no dialog and no request; with a network,
            // the progress dialog is shown before the request is made.
            if (CommonUtils.checkNetworkAvailable()) {
                this.activity.showProgressDialog("", "");
                AppContext.engine.getDoctorOfficeState(this.activity.uid);
            }
            break;
        }
    }
}
