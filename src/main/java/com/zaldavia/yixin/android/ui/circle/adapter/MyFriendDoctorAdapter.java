/*
 * Turns ChatImage items into doctor friend rows showing an avatar, a nickname and a count label,
 * reusing rows through a MyFriendDoctorViewHolder tag. Each item's msgId is looked up as a uid in
 * the inherited personalInfoManager. When no base info exists, the row is blanked and its avatar
 * made invisible. The count text places the item's type value between two string resources that
 * are loaded once for the class.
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
import com.zaldavia.yixin.android.entity.ChatImage;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.system.AppContext;

import java.util.List;

public final class MyFriendDoctorAdapter extends PersonRowAdapter
{

    public MyFriendDoctorAdapter(Context context1, List list)
    {
        super(context1, list);
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        MyFriendDoctorViewHolder myfrienddoctorviewholder;
        View rowView;
        PersonalBaseInfo personalbaseinfo;
        rowView = view;
        if(rowView == null)
        {
            rowView = ((Activity)context).getLayoutInflater().inflate(R.layout.health_my_friend_doctor_item, null);
            myfrienddoctorviewholder = new MyFriendDoctorViewHolder(this, rowView);
            rowView.setTag(myfrienddoctorviewholder);
        } else
        {
            myfrienddoctorviewholder = (MyFriendDoctorViewHolder)rowView.getTag();
        }
        ChatImage chatimage = (ChatImage)getItem(i);
        personalbaseinfo = personalInfoManager.getBaseInfo(chatimage.msgId);
        // The row is filled only when base info exists; the else branch clears every field so a
        // recycled row shows nothing from its previous item.
        if(personalbaseinfo != null && !personalbaseinfo.equals(""))
        {
            // Reset to VISIBLE because a recycled row may have been made invisible by the else
            // branch.
            myfrienddoctorviewholder.avatarView.setVisibility(View.VISIBLE);
            myfrienddoctorviewholder.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int j = personalbaseinfo.role;
            // With no thumbnail, the badge is shown and an avatar load is requested for this uid.
            // The picture appears on a later getView once thumb is set.
            if(chatimage.thumb == null)
            {
                myfrienddoctorviewholder.avatarView.setBadge(j, personalbaseinfo.authDoctor, personalbaseinfo.subRole);
                personalInfoManager.loadAvatarFile(personalbaseinfo.uid);
            } else
            {
                Bitmap bitmap = chatimage.thumb;
                BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
                myfrienddoctorviewholder.avatarView.setDrawableBadge(bitmapdrawable, j, personalbaseinfo.authDoctor, personalbaseinfo.subRole);
            }
            myfrienddoctorviewholder.nameView.setText(personalbaseinfo.nickName);
            // For example, with prefix P, type 3 and suffix S, the label reads P3S.
            myfrienddoctorviewholder.countView.setText((new StringBuilder(String.valueOf(labelPrefix))).append(chatimage.type).append(labelSuffix).toString());
        } else
        {
            // INVISIBLE keeps the avatar's space, so the name and count do not shift within the
            // row.
            myfrienddoctorviewholder.avatarView.setVisibility(View.INVISIBLE);
            myfrienddoctorviewholder.nameView.setText("");
            myfrienddoctorviewholder.countView.setText("");
        }
        return rowView;
    }

    private static String labelPrefix = "";
    private static String labelSuffix = "";

    /**
     * Runs when the class loads, so AppContext.context must already be set before this adapter is
     * first used, or this block throws.
     */
    static 
    {
        labelPrefix = AppContext.context.getResources().getString(R.string.health_friends_doctor_you);
        labelSuffix = AppContext.context.getResources().getString(R.string.health_friends_doctor_friends_num);
    }
}
