/*
 * Starts one of four health care plans chosen from the list dialog built in
 * AttachItemClickListener, passing the clicked position through as the plan index.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;
import android.widget.AdapterView;

final class HealthCarePlanClickListener implements AdapterView.OnItemClickListener
{
    final AttachItemClickListener parent;

    HealthCarePlanClickListener(AttachItemClickListener a)
    {
        parent = a;
    }

    @Override
    public final void onItemClick(AdapterView<?> view, View itemView, int id, long rowId)
    {
        // Positions 0 to 3 match the dialog's entries in order; any other position is ignored.
        switch (id)
        {
        case 0:
            parent.activity.startHealthCarePlan(0);
            break;
        case 1:
            parent.activity.startHealthCarePlan(1);
            break;
        case 2:
            parent.activity.startHealthCarePlan(2);
            break;
        case 3:
            parent.activity.startHealthCarePlan(3);
            break;
        default:
            break;
        }
    }
}
