/*
 * Opens FriendHealthArchives for the current record's user when the record info says archives are
 * open, otherwise shows a toast saying they are not.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.health.archives.FriendHealthArchives;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class OpenArchivesClickListener implements View.OnClickListener {
    final KserRecItemDetailActivity activity;

    OpenArchivesClickListener(KserRecItemDetailActivity kserRecItemDetailActivity) {
        this.activity = kserRecItemDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        // Missing record info is treated like a closed archive; only an archiveOpenFlag of exactly
        // 1 lets navigation proceed.
        if (this.activity.mKserRecInfo == null || this.activity.mKserRecInfo.archiveOpenFlag != 1) {
            CommonUtils.showToast(this.activity, this.activity.getString(R.string.home_doc_offer_service_un_open_archieve));
            return;
        }
        Intent intent = new Intent(this.activity, FriendHealthArchives.class);
        Bundle bundle = new Bundle();
        // Both extras go in one Bundle: force set to 1 and uid set to the record id.
        bundle.putInt("force", 1);
        bundle.putLong("uid", this.activity.mRecordKser.id);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
