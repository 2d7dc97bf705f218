/*
 * Writes text reported for a list position back into the title of that AppointmentListAdapter
 * item, reaching the items through the adapter's package-private field.
 */
package com.zaldavia.yixin.android.ui.appointment.adapter;

import com.zaldavia.yixin.android.entity.ResultInfo;
import com.zaldavia.yixin.android.ui.widget.MessageListener;
import com.zaldavia.yixin.android.utility.DebugLog;

final class EditTextListener implements MessageListener {
    final AppointmentListAdapter adapter;

    EditTextListener(AppointmentListAdapter adapter) {
        this.adapter=adapter;
    }
    
    @Override
    public final void onMessage(CharSequence content, int position) {
        // position must be a valid index into items, and the item there must be a ResultInfo.
        DebugLog.info("test", "getPosEdit1::" + content + ":" + position);
        ((ResultInfo) adapter.items.get(position)).setTitle(content
                .toString());
    }
}
