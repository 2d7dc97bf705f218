package com.zaldavia.yixin.android.ui.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ContactAvatarInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;

import java.util.List;

/**
 * Binds ContactAvatarInfo items to rows; a null list becomes an empty one, so getCount is never
 * null.
 */
public final class FansAdapter extends PersonRowAdapter
{

    public FansAdapter(Context context1, List list)
    {
        super(context1, list);
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        FansViewHolder fansviewholder;
        if(view == null)
        {
            // context must be an Activity or this cast throws.
            view = ((Activity)context).getLayoutInflater().inflate(R.layout.health_my_friend_doctor_item, null);
            fansviewholder = new FansViewHolder(this, view);
            view.setTag(fansviewholder);
        } else
        {
            fansviewholder = (FansViewHolder)view.getTag();
        }
        ContactAvatarInfo contactavatarinfo = (ContactAvatarInfo)getItem(i);
        fansviewholder.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        PersonalInfo personalinfo = PersonalInfoManager.getInstance().getUserDetail(contactavatarinfo.uid);
        // Rows are filled only when the user's detail is cached.
        if(personalinfo != null)
        {
            // Without a bitmap, the default photo is shown and the avatar file is requested for
            // this uid.
            if(contactavatarinfo.avatar == null)
            {
                fansviewholder.avatarView.setBadge(contactavatarinfo.role, contactavatarinfo.auth, personalinfo.docScore);
                personalInfoManager.loadAvatarFile(contactavatarinfo.uid);
            } else
            {
                Bitmap bitmap = contactavatarinfo.avatar;
                BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
                fansviewholder.avatarView.setRoundedDrawable(bitmapdrawable, contactavatarinfo.role, contactavatarinfo.auth, true);
            }
            fansviewholder.nameView.setText(contactavatarinfo.name);
            // Any unread count other than -1, including 0, shows the badge with its fixed string
            // text.
            if(-1 != HealthCacheManager.getInstance().getUnreadCount(contactavatarinfo.uid))
            {
                fansviewholder.badgeLayout.setVisibility(0);
                fansviewholder.badgeText.setText(AppContext.context.getString(R.string.health_friends));
            } else
            {
                fansviewholder.badgeLayout.setVisibility(8);
            }
        }
        return view;
    }
}
