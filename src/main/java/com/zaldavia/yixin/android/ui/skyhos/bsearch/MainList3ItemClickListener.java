/*
 * Opens BSearchResultFriendDocActivity for a tapped row of the main screen's third list, passing
 * the item's docId as the key_intent_fri_uid extra.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.SearchResultItem;

final class MainList3ItemClickListener implements AdapterView.OnItemClickListener {
    final BSearchResultMainActivity activity;

    MainList3ItemClickListener(BSearchResultMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // As in the other list listeners, the row id indexes searchList3, and an id out of range
        // or a null list is dropped.
        if ((this.activity.searchList3 != null) && ((((long)this.activity.searchList3.size()) > id) && (id >= 0))) {
            SearchResultItem item = (SearchResultItem) this.activity.searchList3.get(((int)id));
            Intent it = new Intent(this.activity, BSearchResultFriendDocActivity.class);
            it.putExtra("key_intent_fri_uid", item.docId);
            this.activity.startActivity(it);
        }
    }
}
