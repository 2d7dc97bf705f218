/*
 * Opens a person's detail page when a buyer avatar is clicked. The user id comes from the view's
 * tag, which DocsBuyerAdapter.getView sets to the row item's id.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

import com.zaldavia.yixin.android.manager.PersonalInfoManager;

/**
 * 对点击了图标的响应处理
 * 
 *
 */
final class BuyerAvatarClickListener implements android.view.View.OnClickListener {
    final DocsBuyerAdapter adapter;

    BuyerAvatarClickListener(DocsBuyerAdapter docsbuyeradapter) {
        adapter = docsbuyeradapter;
    }

    public final void onClick(View view) {
        // The tag must be a Long; any other tag makes the cast fail here.
        long uid = ((Long) view.getTag()).longValue();
        PersonalInfoManager.getInstance();
        PersonalInfoManager.openPersonDetail(adapter.context, uid);
    }
}
