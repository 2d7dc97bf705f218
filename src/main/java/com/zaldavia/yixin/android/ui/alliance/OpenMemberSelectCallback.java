/*
 * Confirm callback that opens the group member screen. It passes the order activity's allots as
 * "beans", plus the order bean's service name and price.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;

import com.zaldavia.yixin.android.ui.widget.dialog.ConfirmCallback;

final class OpenMemberSelectCallback implements ConfirmCallback {
    final DocExpertGroupOrderDetailsActivity activity;

    OpenMemberSelectCallback(DocExpertGroupOrderDetailsActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onConfirm() {
        Intent intent = new Intent(activity, DocExpertGroupMemberActivity.class);
        // These values are read when the user confirms, not when the callback is built, so they
        // match the activity's fields at that moment.
        intent.putExtra("beans", activity.allots);
        intent.putExtra("serverName", activity.bean.getServiceName());
        intent.putExtra("price", activity.bean.getPrice());
        activity.startActivity(intent);
    }
}
