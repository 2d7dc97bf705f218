/*
 * Opens a profile when an avatar in the message list is tapped, reading the sender uid that
 * MsgListAdapter stores as the view's tag.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;

import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class HeaderClickListener implements View.OnClickListener
{
    final MsgListAdapter adapter;

    HeaderClickListener(MsgListAdapter a)
    {
        adapter = a;
    }

    @Override
    public final void onClick(View paramView)
    {
        try
        {
            if (paramView.getTag() != null)
            {
                // A missing tag, a uid of 0 or below, or no user detail all leave the click
                // without effect. Any exception, such as a tag that is not a Long, is caught and
                // ignored.
                Long uid = (Long) paramView.getTag();
                if (uid > 0)
                {
                    //用户详细信息封装
                    PersonalInfo UserBaseInfo = PersonalInfoManager.getInstance().getUserDetail(uid);

                    if (UserBaseInfo != null)
                    {
                        // Role 2 opens openDocOffice; every other role opens the person detail
                        // page.
                        if (UserBaseInfo.role == 2)
                        {
                            PersonalInfoManager.getInstance().openDocOffice(adapter.context, uid);
                        }
                        else
                        {
                            PersonalInfoManager.getInstance().openPersonDetail(adapter.context, uid);
                        }

                    }
                }
            }
        }
        catch (Exception e)
        {
        }
    }
}
