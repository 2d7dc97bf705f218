/*
 * Forwards an invite button click to the adapter's itemClickCallback, using the clicked view's
 * Integer tag as the row index.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.view.View;

final class InviteButtonClickListener implements View.OnClickListener {
    

    InviteButtonClickListener(DocExpertMemberAdapter adapter) {
        this.adapter = adapter;
    }

	@Override
	public void onClick(View v) {
		try {
			Integer index = (Integer) v.getTag();
			// If the tag is missing or not an Integer, or the callback is null, the click is
			// dropped without notice.
			adapter.itemClickCallback.onItemClick(index);
		} catch (Exception e) {
		}
	}

    final DocExpertMemberAdapter adapter;
}
