/*
 * Opens the person detail page for a tapped friend row. The position is looked up through the
 * mMyFriendsData adapter's getItem, and the entry's uid goes to the personal manager.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

final class SelectFriendItemClickListener implements AdapterView.OnItemClickListener {
    final SelectMyFriendsActivity activity;

    SelectFriendItemClickListener(SelectMyFriendsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        PersonalBaseInfo pbi = (PersonalBaseInfo) activity.mMyFriendsData.getItem(position);
        activity.mPerManager.openPersonDetail(activity, pbi.uid);
    }
}
