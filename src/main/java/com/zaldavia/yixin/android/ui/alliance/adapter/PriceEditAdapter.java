/*
 * Binds ExpertMember rows with a price field, restores each row's entry from priceMap, and
 * attaches a PriceTextWatcher and an ItemTouchListener to the field. The watcher writes entered
 * amounts into priceMap under the member's uid and reports the total through priceChangeListener.
 * The touch listener records selectedPosition so that the touched field regains focus when rows
 * are rebuilt. The watcher calls priceChangeListener without a null check, so a listener has to be
 * set before editing starts.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ExpertMember;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists ExpertMember members, each with an editable price; mode 2 shows prices read-only. Entered
 * prices are collected in priceMap by favourite id, and their sum goes to priceChangeListener.
 */
public final class PriceEditAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList items;
    /**
     * The row whose price field was last touched. It starts at 0, so before any touch the first
     * row's field requests focus.
     */
    int selectedPosition;
    /**
     * A value of 2 shows the price as a read-only label; any other value shows the editable field.
     */
    private int mode;
    /**
     * Maps a member's uid (Long) to the entered price (Double). Entries of 0 or less are dropped
     * the next time their row is bound.
     */
    HashMap priceMap;
    OnPriceChangeListener priceChangeListener;

    @Override
    public final Object getItem(int position) {
        return getMemberInfo(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public PriceEditAdapter(Context context, ArrayList items, int mode) {
        priceMap = new HashMap();
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (items == null) { items = new ArrayList(); }
        this.items = items;
        this.mode = mode;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored. Each EditText
        // therefore carries only the one PriceTextWatcher added below, whereas a reused field
        // would gain another watcher on each bind.
        PriceEditViewHolder holder = new PriceEditViewHolder((byte) 0);
        convertView = inflater.inflate(R.layout.expert_group_member_item, null);
        holder.photoView = (HeaderPhotoImageView) convertView.findViewById(R.id.ll_photo);
        holder.nameView = (TextView) convertView.findViewById(R.id.name);
        holder.phoneView = (TextView) convertView.findViewById(2131100411);
        holder.addressView = (TextView) convertView.findViewById(2131100410);
        holder.timeView = (TextView) convertView.findViewById(2131100412);
        holder.priceInput = (EditText) convertView.findViewById(R.id.price_input);
        holder.priceLabel = (TextView) convertView.findViewById(R.id.price_lable);
        if (mode == 2) {
            holder.priceInput.setVisibility(View.INVISIBLE);
            holder.priceLabel.setVisibility(View.VISIBLE);
        } else {
            holder.priceLabel.setVisibility(View.INVISIBLE);
            holder.priceInput.setVisibility(View.VISIBLE);
        }
        ExpertMember info = getMemberInfo(position);
        holder.nameView.setText(info.name);
        holder.timeView.setText(DateFormatUtils.formatTime(info.getSendTime()));
        holder.phoneView.setText(DepartmentNames.getDutyName(info.dutyId));
        holder.addressView.setText(DepartmentNames.getDepartmentName(info.recollectionId));
        // A stored money value shows in the field only when it parses above zero. The label shows
        // "¥" plus the raw value regardless.
        if (!TextUtils.isEmpty(info.money) && Double.parseDouble(info.money) > 0) {
            holder.priceInput.setText(info.money);
        }
        holder.priceLabel.setText("¥" + info.money);
        EditText editText = holder.priceInput;
        // An entry in priceMap overrides the stored money; for example, 12.5 shows as "12.5" and
        // 30.0 as "30.0". A non-positive entry clears the field and is removed from the map.
        if (priceMap.containsKey(info.getUid())) {
            DebugLog.debug("adapter", "price>>>" + priceMap.get(info.getUid()));
            if ((Double) priceMap.get(info.getUid()) > 0) {
                holder.priceInput.setText(priceMap.get(info.getUid()) + "");
            } else {
                holder.priceInput.setText(null);
                priceMap.remove(info.getUid());
            }
        }
        // Added after all the setText calls above, so that programmatic text does not reach this
        // watcher or change priceMap.
        editText.addTextChangedListener(new PriceTextWatcher(this, editText, info));
        holder.priceInput.setOnTouchListener(new ItemTouchListener(this, position));
        // Focus is cleared on every row and given back only to selectedPosition, which keeps the
        // caret in the field the user touched when rows are rebuilt.
        holder.priceInput.clearFocus();
        if (selectedPosition != -1 && selectedPosition == position) {
            holder.priceInput.requestFocus();
        }
        PersonalBaseInfo personalBaseInfo = PersonalInfoManager.getInstance().getBaseInfo(getMemberInfo(position).getUid());
        // Without avatar bytes, only the badge is set and a file load is requested. With bytes,
        // they are decoded and drawn rounded, which happens only when role data is known.
        if (getMemberInfo(position).avatar == null) {
            if (personalBaseInfo != null) {
                holder.photoView.setBadge(personalBaseInfo.role, getMemberInfo(position).auth, personalBaseInfo.subRole);
            }
            PersonalInfoManager.getInstance().loadAvatarFile(getMemberInfo(position).getUid());
        } else {
            if ( personalBaseInfo != null) {
                holder.photoView.setBadge(personalBaseInfo.role, getMemberInfo(position).auth, personalBaseInfo.subRole);
            }
         // 获取该用户的头像
            byte[] avatarBytes = getMemberInfo(position).avatar;
            Bitmap bitmap = BitmapFactory
                    .decodeByteArray(avatarBytes, 0, avatarBytes.length);
            BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
             if (personalBaseInfo != null) {
                    holder.photoView.setRoundedDrawable(bmpDraw, personalBaseInfo.role, getMemberInfo(position).auth, true);
            }
        }
        return convertView;
    }

    private ExpertMember getMemberInfo(int position) {
        return (ExpertMember) items.get(position);
    }

    public final void setPriceChangeListener(OnPriceChangeListener listener) {
        priceChangeListener = listener;
    }
}
