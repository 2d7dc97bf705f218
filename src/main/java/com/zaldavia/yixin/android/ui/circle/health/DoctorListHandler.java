/*
 * Message handler for HealthDoctorCircleListActivity: what 0 reloads the activity's data, and what
 * 1 asks the engine for new circle titles covering every entry in doctorList.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalAvatarHolder;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

final class DoctorListHandler extends Handler {
    final HealthDoctorCircleListActivity activity;

    DoctorListHandler(HealthDoctorCircleListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.initData();
            	break;
            case 1:
                // With no network, message 1 does nothing at all, not even show the progress
                // dialog.
                if(CommonUtils.checkNetworkAvailable()){
    	            ArrayList list = new ArrayList();
                    if (activity.doctorList.size() > 0) {
                        for (PersonalAvatarHolder pah : (List<PersonalAvatarHolder>) activity.doctorList) {
                            // Each holder's timestamp is sent as text and joined with commas, so
                            // holders with timestamps 12 and 34 give the string "12,34".
                            list.add(pah.timestamp + "");
                        }
                    }
                    // An empty doctor list sends no request and shows no progress dialog.
                    if (list.size() > 0) {
                        activity.showProgressDialog(activity.getString(R.string.more_safety_tip), activity.getString(R.string.wait_pls));
                        AppContext.engine.getDoctorCircleNewTitle(CommonUtils.joinList(list, ","));
                    }
    	        }
    	        break;
        }
    }
}
