/*
 * Supplies list rows for expert groups. Each row shows an ExpertHomeStarItem's group and expert
 * names, department and duty, hospital, four counts, and an avatar with a badge. Rows reuse
 * inflated views through an ExpertJptjGroupViewHolder kept in the view tag. Avatars come from
 * PersonalInfoManager's byte cache; on a miss, the row shows only the badge and asks the manager
 * to load the file. The constructor initializes HttpManager with the given context and builds a
 * Volley ImageLoader backed by a NetworkImageCache.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.http.HttpManager;
import com.android.volley.toolbox.ImageLoader;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertHomeStarItem;
import com.zaldavia.yixin.android.ui.skyhos.adapter.NetworkImageCache;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.STextView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

import java.util.List;

final class ExpertJptjGroupAdapter extends BaseAdapter {
    /**
     * Backing list; it must hold ExpertHomeStarItem objects, because getView casts each entry.
     */
    private List items;
    private Context context;
    private ImageLoader imageLoader;
    final UserExpertJptjGroupListActivity activity;

    public ExpertJptjGroupAdapter(UserExpertJptjGroupListActivity activitySrc, List list, Context contextSrc) {
        activity = activitySrc;
        items = null;
        context = null;
        HttpManager.getInstance().init(contextSrc);
        imageLoader = new ImageLoader(HttpManager.getInstance().getRequestQueue(), new NetworkImageCache());
        items = list;
        context = contextSrc;
    }

    @Override
    public final int getCount() {
        // The list must not be null; its size is the row count.
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public final View getView(int position, View contentView, ViewGroup parent) {
        ExpertJptjGroupViewHolder holder;
        // A fresh row inflates the layout, caches all nine child views in a holder and stores the
        // holder as the tag; a recycled row just reads the holder back.
        if (contentView == null) {
            holder = new ExpertJptjGroupViewHolder(this, (byte) 0);
            contentView = activity.getLayoutInflater().inflate(R.layout.alliance_user_expert_group_list_item, null);
            holder.groupNameView = (STextView) contentView.findViewById(R.id.tv_user_group_name);
            holder.expertNameView = (STextView) contentView.findViewById(R.id.tv_user_group_expert_name);
            holder.hospitalView = (STextView) contentView.findViewById(R.id.tv_user_group_hospital_name);
            holder.departmentView = (STextView) contentView.findViewById(R.id.tv_user_group_department);
            holder.membersView = (STextView) contentView.findViewById(R.id.tv_user_group_members);
            holder.provideView = (STextView) contentView.findViewById(R.id.tv_user_group_provide);
            holder.serviceView = (STextView) contentView.findViewById(R.id.tv_user_group_service);
            holder.praisedView = (STextView) contentView.findViewById(R.id.tv_user_group_praised);
            holder.headerPhotoView = (HeaderPhotoImageView) contentView.findViewById(R.id.iv_user_group_header_photo);
            // Padding is set once at inflation, so recycled rows keep it.
            contentView.setPadding(10, 5, 10, 5);
            contentView.setTag(holder);

        } else {
            holder = (ExpertJptjGroupViewHolder) contentView.getTag();
        }

        ExpertHomeStarItem item = (ExpertHomeStarItem) items.get(position);
        holder.groupNameView.setText(item.getEgName());
        holder.expertNameView.setText(item.getName());

        try {
            // Both ids arrive as strings and are parsed before lookup; a parse or lookup failure
            // is swallowed and leaves the department line with whatever text the view already had.
            String strRecollection = DepartmentNames.getDepartmentName(Integer.parseInt(item.getRecollectionId()));
            String strDutyId = DepartmentNames.getDutyName(Integer.parseInt(item.getDutyId()));
            // The department and duty names are joined with a tab.
            holder.departmentView.setText(new StringBuilder(String.valueOf(strRecollection)).append("\t").append(strDutyId).toString());
        } catch (Exception e) {
        }

        holder.hospitalView.setText(CommonUtils.getHospitalName(item.getHospital()));

        // Each count is formatted with formatTenThousandCount and set inside a fixed label, then
        // passed again to SpannableBuilder with the red color so that number can be styled.
        String text = "医生联盟成员" + CommonUtils.formatTenThousandCount(item.getNum()) + "人";
        holder.membersView.setText(new SpannableBuilder().setText(text)
                .setColor(CommonUtils.formatTenThousandCount(item.getNum()), activity.getResources().getColor(R.color.red))
                .build());
        text = "提供服务" + CommonUtils.formatTenThousandCount(item.getServiceNum()) + "项";
        holder.provideView.setText(new SpannableBuilder().setText(text)
                .setColor(CommonUtils.formatTenThousandCount(item.getServiceNum()), activity.getResources().getColor(R.color.red))
                .build());
        text = "已服务" + CommonUtils.formatTenThousandCount(item.getServe()) + "人次";
        holder.serviceView.setText(new SpannableBuilder().setText(text)
                .setColor(CommonUtils.formatTenThousandCount(item.getServe()), activity.getResources().getColor(R.color.red))
                .build());
        text = "获得好评" + CommonUtils.formatTenThousandCount(item.getPraise()) + "个";
        holder.praisedView.setText(new SpannableBuilder().setText(text)
                .setColor(CommonUtils.formatTenThousandCount(item.getPraise()), activity.getResources().getColor(R.color.red))
                .build());

        // The uid must parse as a long; otherwise Long.parseLong throws out of getView.
        byte[] aBytes = PersonalInfoManager.getInstance().getAvatarBytes(Long.parseLong(item.getUid()));
        if (aBytes == null) {
            try {
                // The badge uses the auth value parsed as an int; if that value is not numeric, 1
                // is used instead.
                holder.headerPhotoView.setBadge(2, Integer.parseInt(item.getAuth()), 0);
            } catch (Exception e) {
                holder.headerPhotoView.setBadge(2, 1, 0);
            }
            // No cached avatar exists yet, so loading is requested from PersonalInfoManager for
            // this uid.
            PersonalInfoManager.getInstance().loadAvatarFile(Long.parseLong(item.getUid()));
        } else {
            // Cached bytes are decoded into a drawable and drawn rounded, with the same fallback
            // to 1 for auth.
            BitmapDrawable bitmap = new BitmapDrawable(BitmapFactory.decodeByteArray(aBytes, 0, aBytes.length));
            try {
                holder.headerPhotoView.setRoundedDrawable(bitmap, 2, Integer.parseInt(item.getAuth()), true);
            } catch (Exception e) {
                holder.headerPhotoView.setRoundedDrawable(bitmap, 2, 1, true);
            }
        }
        return contentView;
    }
}
