/*
 * Backs a list of ExpertFriendInfo messages about joining expert groups, showing a sender name
 * with a duty title, a time, a message line and an avatar. getView recycles rows through a
 * ViewHolder tag and composes the text from each item. For items of type "JGI" it shows an action
 * area whose button gets an ApplyJoinClickListener or an InviteJoinClickListener. Those listeners
 * read the package-visible activity field to call DocExpertGroupTalkActivity with the item and its
 * position. Avatars come from PersonalInfoManager, which is asked to load any that are not yet
 * stored locally.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ExpertFriendInfo;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.alliance.DocExpertGroupTalkActivity;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

import java.util.List;

public final class ExpertFriendAdapter extends BaseAdapter {
    private List items = null;
    /**
     * Package-visible rather than private because the join click listeners reach the activity
     * through it.
     */
    DocExpertGroupTalkActivity activity = null;

    public ExpertFriendAdapter(DocExpertGroupTalkActivity context, List items) {
        this.activity = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public final View getView(final int position, View convertView,
            ViewGroup parent) {
        ViewHolder holder = null;
        ExpertFriendInfo info = (ExpertFriendInfo) items.get(position);

        if (convertView == null) {
            holder = new ViewHolder(this, (byte) 0);
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.expert_group_talk_adapter, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.friend_name);
            holder.descView = (TextView) convertView.findViewById(R.id.message);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.headerPhoto = (HeaderPhotoImageView) convertView.findViewById(R.id.thumbnail);
            holder.actionBtn = (Button) convertView
                    .findViewById(R.id.add_btn);
            holder.itemLayout =(RelativeLayout)convertView.findViewById(R.id.view_layout_yixintitlelayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (info != null) {
            // info.time is in seconds, and DateFormatUtils is given milliseconds.
            holder.timeView.setText(DateFormatUtils.formatTime(info.time * 1000L));
            // getDutyName may give an empty result, in which case the duty text is left out of the
            // name line.
            String dutyId = DepartmentNames.getDutyName(info.dutyId);
            StringBuilder builder = new StringBuilder();
            if(!TextUtils.isEmpty(dutyId)){
                builder.append(dutyId);
            }
            // With a name but no duty title, the plain name is shown. With both, the line is the
            // name, three spaces and the duty title, where only the duty part is colored and
            // scaled to 0.9 of the text size. An empty name leaves the view as it was.
            if (!TextUtils.isEmpty(info.name) && TextUtils.isEmpty(dutyId)) {
                holder.nameView.setText(info.name);
            } else if (!TextUtils.isEmpty(info.name)) {
                String colorStr = info.name + "   " + dutyId;
                SpannableBuilder composer = new SpannableBuilder();
                SpannableString spannableString = composer.setText(colorStr)
                        .setColor(dutyId,activity.getResources().getColor(2131165324))
                        .setRelativeSize(dutyId, 0.9f)
                        .build();
                holder.nameView.setText(spannableString);
            }
            // Only the types "JGI" and "CJG" are handled. For any other type, the message text and
            // action area keep whatever the recycled row last showed.
            if ("JGI".equals(info.type)) {
                holder.itemLayout.setVisibility(View.VISIBLE);
                // itemType 2 gets the apply wording and an ApplyJoinClickListener; every other
                // value gets the invite wording and an InviteJoinClickListener. Setting a new
                // listener replaces the button's previous one, so a recycled button acts on the
                // current row.
                if (info.itemType == 2) {
                    holder.descView.setText("申请  加入您的  "+ info.groupName);
                    holder.actionBtn.setOnClickListener(new ApplyJoinClickListener(this, info, position));
                } else {
                    holder.descView.setText("邀请  您加入  "+ info.groupName);
                    holder.actionBtn.setOnClickListener(new InviteJoinClickListener(this, info, position));
                }
            } else if ("CJG".equals(info.type)) {
                // The action area is hidden for this type. itemType 1 selects the wording for
                // someone agreeing to join your group; any other value selects the wording for
                // your own join being agreed.
                holder.itemLayout.setVisibility(View.GONE);
                if (info.itemType == 1) {
                    holder.descView.setText("同意  加入您的   "+info.groupName);
                } else {
                    holder.descView.setText("同意  您加入   "+info.groupName);
                }
            }
            PersonalInfoManager imageManager = PersonalInfoManager
                    .getInstance();
            PersonalBaseInfo personalBaseInfo = PersonalInfoManager.getInstance().getBaseInfo(info.uid);
            // Holds the locally stored avatar bytes, or null when none are stored yet. When null,
            // only the badge is set and a load of the file is requested.
            byte[] imageData = imageManager.getAvatarBytes(info.uid);
            if (imageData == null) {// 本地没有头像
                if (personalBaseInfo != null) {
                    holder.headerPhoto.setBadge(personalBaseInfo.role,info.auth,personalBaseInfo.subRole);
                }
                imageManager.loadAvatarFile(info.uid);
            } else {// 有图片
                if (personalBaseInfo != null) {
                    holder.headerPhoto.setBadge(personalBaseInfo.role,info.auth,personalBaseInfo.subRole);
                }
                // 获取该用户的头像
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
                // 从本地拿到头像数据
                if ( personalBaseInfo != null){
                    holder.headerPhoto.setRoundedDrawable(bmpDraw,personalBaseInfo.role,info.auth,true);
                }
            }

        }

        return convertView;
    }
}
