/*
 * Binds ContactCard doctors to rows that show avatar, name, title and hospital. The adapter keeps
 * the list reference it was given, so changes made to that list appear once the list is notified.
 * Avatars are cached on the card itself. The first bind that finds bytes in PersonalInfoManager
 * decodes them into the card's bitmap. While no bytes exist, a badge-only placeholder is shown and
 * a file load is requested, and later binds try again.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ContactCard;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;

public final class UseSearchDocListAdapter extends BaseAdapter {

    final UseSearchDocListActivity activity;
    private ArrayList doctorList = null;
    private LayoutInflater inflater = null;
    /**
     * Shared manager that supplies base info and avatar bytes and starts avatar file loads.
     */
    private PersonalInfoManager dataManager = PersonalInfoManager.getInstance();

    public UseSearchDocListAdapter(final UseSearchDocListActivity activity, Context context, ArrayList docList) {
        this.activity = activity;
        this.doctorList = docList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return doctorList == null ? 0 : doctorList.size();
    }

    @Override
    public final Object getItem(int position) {
        return getDoctorAt(position);
    }

    /**
     * Returns null only when the list itself is null; a position past the end throws as
     * ArrayList.get does, and each element must be a ContactCard.
     */
    private ContactCard getDoctorAt(int index) {
        return doctorList == null ? null : (ContactCard) doctorList
                .get(index);
    }


    @Override
    public final long getItemId(int position) {
        // The id is the card's hashCode, so there must be a non-null card at the position, and
        // cards with equal hash codes get equal ids.
        return getDoctorAt(position).hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        UseSearchDocListViewHolder holder = null;
        // Inflation and the four findViewById lookups happen once per row; recycled rows take
        // their holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sky_usage_search_doc_list_item, null);
            holder = new UseSearchDocListViewHolder(this);
            holder.photoView = (HeaderPhotoImageView) convertView
                    .findViewById(R.id.avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.title);
            holder.hospitalView = (TextView) convertView
                    .findViewById(R.id.hospital);

            convertView.setTag(holder);
        } else {
            holder = (UseSearchDocListViewHolder) convertView.getTag();
        }

        ContactCard doc = getDoctorAt(position);
        // baseInfo is dereferenced below for role and authDoctor, so the manager must hold base
        // info for every doctor that gets bound.
        PersonalBaseInfo baseInfo = dataManager.getBaseInfo(doc.uid);

        // After one successful decode the bitmap stays on doc.avatar and later binds skip this
        // block; while no bytes are available, the lookup repeats on every bind.
        if (doc.avatar == null) {
            byte[] avatar = dataManager.getAvatarBytes(doc.uid);

            if (null == avatar) {
                doc.avatar = null;
            } else {
                doc.avatar = BitmapFactory.decodeByteArray(avatar, 0,
                        avatar.length);
            }
        }

        if (doc.avatar == null) {
            // No cached avatar: show the default one and request the file
            holder.photoView
                    .setBadge(baseInfo.role,
                            baseInfo.authDoctor, baseInfo.subRole
                    );
            // The requested file is not applied in this method; the row shows the avatar only on a
            // later bind, once getAvatarBytes returns data.
            dataManager
                    .loadAvatarFile(doc.uid);
        } else {
            BitmapDrawable drawable = new BitmapDrawable(doc.avatar);
            // The avatar branch passes role and authDoctor with the bitmap, while the placeholder
            // branch calls setBadge and passes subRole instead.
            holder.photoView
                    .setRoundedDrawable(drawable,
                            baseInfo.role,
                            baseInfo.authDoctor, true);
        }

        // Empty or null fields set "" explicitly, because a recycled row would otherwise keep the
        // previous doctor's text.
        if (!TextUtils.isEmpty(doc.name)) {
            holder.nameView.setText(doc.name);
        } else {
            holder.nameView.setText("");
        }
        if (!TextUtils.isEmpty(doc.title)) {
            holder.titleView.setText(doc.title);
        } else {
            holder.titleView.setText("");
        }
        if (!TextUtils.isEmpty(doc.desc)) {
            // The hospital line is derived from desc through CommonUtils.getHospitalName rather
            // than shown as stored.
            holder.hospitalView.setText(CommonUtils
                    .getHospitalName(doc.desc));
        } else {
            holder.hospitalView.setText("");
        }

        return convertView;
    }
}
