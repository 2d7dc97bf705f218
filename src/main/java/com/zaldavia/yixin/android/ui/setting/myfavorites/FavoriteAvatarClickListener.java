/*
 * Opens the profile of the sender whose uid is stored as a Long tag on the clicked avatar. Users
 * whose role is 2 get the office page and all others get the person detail page.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.view.View;

import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.entity.PersonalInfo;

/**
 * 点击收藏列表中的头像后跳转到对应用户的页面
 */
final class FavoriteAvatarClickListener implements View.OnClickListener {
    FavoriteAvatarClickListener(FavoriteListAdapter adapter) {
        this.adapter = adapter;
    }

    final FavoriteListAdapter adapter;

    @Override
    public final void onClick(View view) {
        Object obj = view.getTag();
        
        // A view with no tag does nothing.
        if(null == obj) {
            return ;
        }

        // Uids of zero or less, and uids that PersonalInfoManager cannot resolve to a user, are
        // ignored.
        Long id = (Long) obj;
        if (id > 0) {
            PersonalInfo user = PersonalInfoManager.getInstance().getUserDetail(id);
            if (user != null) {
                if (user.role == 2) {
                    PersonalInfoManager.getInstance().openDocOffice(adapter.activity, id);
                } else {
                    PersonalInfoManager.getInstance().openPersonDetail(adapter.activity, id);
                }
            }
        }
    }
}
