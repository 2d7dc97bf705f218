package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ImageTransfer;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.List;

/**
 * 医生联盟成员列表：每行一个 ImageTransfer 成员（名字、科室与职称、医院、头像），
 * 设置了删除回调时每行显示移除按钮
 */
public final class DocExpertMemberAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference; the owner changes it and then calls notifyDataSetChanged.
     */
    private List members;
    /**
     * Called with the row index when a row's button is pressed. Null hides the buttons.
     */
    ItemClickCallback itemClickCallback;

    public DocExpertMemberAdapter(Context context, List members) {
        this.inflater = LayoutInflater.from(context);
        this.members = members;
    }

    public final void setOnDeleteListener(ItemClickCallback callback) {
        this.itemClickCallback = callback;
    }

    @Override
    public final int getCount() {
        return members.size();
    }

    @Override
    public final Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        InviteViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.creation_expert_member_adapter, null);
            holder = new InviteViewHolder(this);
            holder.avatar = (HeaderPhotoImageView) convertView.findViewById(R.id.userPhotoImg);
            holder.nameView = (TextView) convertView.findViewById(R.id.textView_user_name);
            holder.regionView = (TextView) convertView.findViewById(R.id.textView_keShi);
            holder.descView = (TextView) convertView.findViewById(R.id.hospitalName);
            holder.inviteButton = (Button) convertView.findViewById(R.id.btnInvite);
            convertView.setTag(holder);
        } else {
            holder = (InviteViewHolder) convertView.getTag();
        }

        ImageTransfer member = (ImageTransfer) members.get(position);
        holder.nameView.setText(member.getTitle());
        // Department and title are joined by two spaces, or whichever one is known is shown.
        String department = DepartmentNames.getDepartmentName(member.getTotal());
        String title = DepartmentNames.getProfessionalTitle(member.getStatus());
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(department)) {
            sb.append(department).append("  ");
        }
        if (!TextUtils.isEmpty(title)) {
            sb.append(title);
        }
        holder.regionView.setText(sb.toString());
        holder.descView.setText(CommonUtils.getHospitalName(member.getUrl()));

        // getSendTime() is the member's uid, as in the list header of DocCreationExpertMemberActivity.
        PersonalBaseInfo baseInfo = PersonalInfoManager.getInstance().getBaseInfo(member.getSendTime());
        if (baseInfo != null) {
            holder.avatar.setBadge(baseInfo.role, member.getWidth(), baseInfo.subRole);
        }
        if (member.getBitmap() == null) {
            PersonalInfoManager.getInstance().loadAvatarFile(member.getSendTime());
        } else if (baseInfo != null) {
            holder.avatar.setRoundedDrawable(new BitmapDrawable(member.getBitmap()), baseInfo.role, member.getWidth(), true);
        }

        if (itemClickCallback != null) {
            holder.inviteButton.setVisibility(View.VISIBLE);
            holder.inviteButton.setTag(Integer.valueOf(position));
            holder.inviteButton.setOnClickListener(new InviteButtonClickListener(this));
        } else {
            holder.inviteButton.setVisibility(View.GONE);
        }
        return convertView;
    }
}
