/*
 * Opens the detail page for a clicked target row, copying the PreserveRecord at that position from
 * the owning activity's targets list into Intent extras.
 */
package com.zaldavia.yixin.android.ui.health.healthtarget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.ui.health.healthpreserve.model.PreserveRecord;

final class TargetItemClickListener implements AdapterView.OnItemClickListener{

    final HealthPhysicalTargetActivity activity;

    TargetItemClickListener(HealthPhysicalTargetActivity healthPhysicalTargetActivity) {
        activity = healthPhysicalTargetActivity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row position is used as the list index; the record's name, type, status and time
        // fields carry the title and the project, notice and reference texts.
        PreserveRecord model = (PreserveRecord)activity.targets.get(position);
        String title = model.getName();
        String program = model.getType();
        String notice = model.getStatus();
        String reference = model.getTime();
        
        Intent intent = new Intent(activity, HealthPhysicalTargetDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("ProjectContent", program);
        intent.putExtra("NoticeContent", notice);
        intent.putExtra("ReferenceContent", reference);
        activity.startActivity(intent);
    }
    

}
