/*
 * Opens the personal detail page of the tapped nearby user. The uid comes from the MessageMedia at
 * the clicked position in nearUserList, and the user's role is not checked first.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.MessageMedia;

final class FindNearPersonItemClickListener implements AdapterView.OnItemClickListener {
    final FindNearPersonActivity activity;

    FindNearPersonItemClickListener(FindNearPersonActivity findNearPersonActivity) {
        activity = findNearPersonActivity;
    }

    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        MessageMedia media = (MessageMedia) activity.nearUserList
                .get(position);
        activity.mPersonalManager.openPersonDetail(activity, media.uid);
    }

}
