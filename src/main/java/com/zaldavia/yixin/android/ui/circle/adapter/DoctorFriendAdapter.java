/*
 * Turns AvatarCache items into rows of the doctor friend list, reusing row views through a
 * DoctorFriendViewHolder tag. Each item's groupId is looked up as a uid in the personalInfoManager
 * inherited from PersonRowAdapter. When the item holds an avatar bitmap, it is drawn rounded;
 * otherwise a role badge is shown and a load of the avatar file is requested for that uid. The
 * badge layout is hidden on every path.
 */
package com.zaldavia.yixin.android.ui.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AvatarCache;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

import java.util.List;

public final class DoctorFriendAdapter extends PersonRowAdapter
{

    public DoctorFriendAdapter(Context context1, List list)
    {
        super(context1, list);
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        DoctorFriendViewHolder doctorfriendviewholder;
        View rowView;
        rowView = view;
        // A row is inflated only when none is offered for recycling; a recycled row already
        // carries its holder.
        if(rowView == null)
        {
            rowView = ((Activity)context).getLayoutInflater().inflate(R.layout.health_my_friend_doctor_item, null);
            doctorfriendviewholder = new DoctorFriendViewHolder(this, rowView);
            rowView.setTag(doctorfriendviewholder);
        } else
        {
            doctorfriendviewholder = (DoctorFriendViewHolder)rowView.getTag();
        }
        // Items must be AvatarCache objects, and any other type throws ClassCastException here.
        AvatarCache avatarcache = (AvatarCache)getItem(i);
        // An item whose groupId has no base info yet is shown with an empty name.
        PersonalBaseInfo personalbaseinfo = personalInfoManager.getBaseInfo(avatarcache.groupId);
        if(personalbaseinfo == null)
        {
            doctorfriendviewholder.nameView.setText("");
            doctorfriendviewholder.badgeLayout.setVisibility(8);
            return rowView;
        }
        doctorfriendviewholder.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With no bitmap, the badge is shown now and an avatar load is requested for this uid. The
        // picture appears only on a later getView whose item has avatar set.
        if(avatarcache.avatar == null)
        {
            doctorfriendviewholder.avatarView.setBadge(personalbaseinfo.role, personalbaseinfo.authDoctor, personalbaseinfo.subRole);
            personalInfoManager.loadAvatarFile(personalbaseinfo.uid);
        } else
        {
            Bitmap bitmap = avatarcache.avatar;
            // The BitmapDrawable(Bitmap) constructor takes no Resources, so the drawable uses the
            // default density.
            BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
            doctorfriendviewholder.avatarView.setRoundedDrawable(bitmapdrawable, personalbaseinfo.role, personalbaseinfo.authDoctor, true);
        }
        doctorfriendviewholder.nameView.setText(personalbaseinfo.nickName);
        doctorfriendviewholder.badgeLayout.setVisibility(8);
        return rowView;
    }
}
