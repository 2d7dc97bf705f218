/*
 * Opens the message list for a closed record, passing the doctor name, record id and true to
 * TalkExManager; records without a doctor name produce a toast and an error log.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

final class RecordDetailClickListener implements View.OnClickListener {
    final KserRecItemDetailActivity activity;

    RecordDetailClickListener(KserRecItemDetailActivity kserRecItemDetailActivity) {
        this.activity = kserRecItemDetailActivity;
    }

    @Override
    public final void onClick(View arg0) {
        // A null record and an empty doctor name are handled the same way.
        if (this.activity.mRecordKser == null || TextUtils.isEmpty(this.activity.mRecordKser.doctorName)) {
            CommonUtils.showToast(this.activity, this.activity.getResources().getString(R.string.home_doc_reason_mark));
            DebugLog.error(KserRecItemDetailActivity.TAG, "K service record is empty!");
        } else if (this.activity.mRecordKser.kind == ConsultServiceItem.STATE_CLOSED && this.activity.mRecordKser.id > 0L) {
            TalkExManager.openMsgListHidingName(this.activity, this.activity.mRecordKser.doctorName, this.activity.mRecordKser.id, true);
        }
    }
}
