/*
 * Adapter for the patient list. Each entry is cast to SystemNotice and bound into a reused
 * patient_list_item row: an avatar with a badge, name, remark, age, tag, and a time or blank
 * depending on the order state. Avatars are decoded from bytes provided by PersonalInfoManager and
 * kept in an in-memory map. When no bytes are available yet, loadAvatarFile is asked to fetch
 * them, and a later bind of the row can pick them up.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ServiceOrderInfo;
import com.zaldavia.yixin.android.entity.SystemNotice;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:患者列表的Adapter
 */
public final class PatientListAdapter extends BaseAdapter {
    /**
     * Decoded avatar bitmaps keyed by patient id. Entries are only ever added in getView, so once
     * an id decodes it is never decoded again by this adapter.
     */
    private Map imageCache = new HashMap(30);
    private List items;
    private LayoutInflater inflater;

    /**
     * The list is kept as given, not copied, so changes the caller makes show up on the next
     * redraw.
     */
    public PatientListAdapter(Context context, List dataList) {
        items = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs follow the row order rather than the patient.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PatientViewHolder holder;

        if (null == view) {
            holder = new PatientViewHolder(this);
            view = inflater.inflate(R.layout.patient_list_item, null);
            view.setTag(holder);
        } else {
            holder = (PatientViewHolder) view.getTag();
        }

        // The views are looked up again on every bind, even when the holder came from a recycled
        // row's tag.
        holder.avatar = (HeaderPhotoImageView) view.findViewById(R.id.avatar_image);
        holder.nameView = (TextView) view.findViewById(R.id.doc_name);
        holder.remarkView = (TextView) view.findViewById(R.id.doc_remark);
        holder.ageView = (TextView) view.findViewById(R.id.doc_age);
        holder.tagView = (TextView) view.findViewById(R.id.v5_tag);
        holder.priceView = (TextView) view.findViewById(R.id.doc_price);
        holder.arrowIcon = (ImageView) view.findViewById(R.id.arrow_icon);

        SystemNotice bean = (SystemNotice) items.get(position);
        if (bean != null) {
            // A cache miss falls back to stored avatar bytes. Only a successful decode is cached,
            // so a null or undecodable byte array is tried again on the next bind.
            Bitmap bitmap = (Bitmap) imageCache.get(bean.id);
            if (bitmap == null) {
                byte[] bytes = PersonalInfoManager.getInstance().getAvatarBytes(bean.id);
                if (null != bytes) {
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (null != bitmap) {
                        imageCache.put(bean.id, bitmap);
                    }
                }
            }

            if (null == bitmap) { // 没有找到头像文件，设置默认头像，发起头像消息
                // The badge call without a drawable is used whenever no bitmap could be found or
                // decoded.
                holder.avatar.setBadge(1, 0, bean.status);
                PersonalInfoManager.getInstance().loadAvatarFile(bean.id);
            } else {
                // The single-argument BitmapDrawable constructor is deprecated, which is why the
                // warning is suppressed on this declaration.
                @SuppressWarnings("deprecation")
                BitmapDrawable bd = new BitmapDrawable(bitmap);
                holder.avatar.setDrawableBadge(bd, 1, 0, bean.status);
            }
            holder.nameView.setText(bean.name2);

            if (!TextUtils.isEmpty(bean.content)) {
                holder.remarkView.setText(bean.content);
            } else {
                holder.remarkView.setText("");
            }

            // type holds the age in years. Zero or less clears the age text.
            if (bean.type > 0) {
                holder.ageView.setText(bean.type + "岁");
            } else {
                holder.ageView.setText("");
            }
            // An empty url shows "未填写" in the tag view instead of leaving it blank.
            if (!TextUtils.isEmpty(bean.url)) {
                holder.tagView.setText(bean.url);
            } else {
                holder.tagView.setText("未填写");
            }

            // Unpaid orders show no time, hide the arrow while keeping its space, and get a
            // transparent background. In-service orders show the formatted serviceTime, and
            // completed ones show the formatted finishTime, both with the arrow shown.
            if (bean.orderState == ServiceOrderInfo.STATE_UNPAID) {
                holder.priceView.setText("");
                holder.arrowIcon.setVisibility(View.INVISIBLE);
                view.setBackgroundResource(R.color.transparent);
            } else if (bean.orderState == ServiceOrderInfo.STATE_IN_SERVICE) {
                holder.priceView.setText(DateFormatUtils.formatDate(bean.serviceTime));
                holder.arrowIcon.setVisibility(View.VISIBLE);
            } else if (bean.orderState == ServiceOrderInfo.STATE_COMPLETED) {
                holder.priceView.setText(DateFormatUtils.formatDate(bean.finishTime));
                holder.arrowIcon.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
}
