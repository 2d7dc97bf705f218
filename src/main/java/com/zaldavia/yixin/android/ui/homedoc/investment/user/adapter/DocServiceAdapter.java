/*
 * Binds doctor service entries to rows of hs_user_have_health_service_list_item. listType decides
 * which dates and labels each row shows. Avatars follow the same path as in the crowdfunding list:
 * memory cache, then decoded bytes from PersonalInfoManager, then a badge and a file load request.
 * Optional info, subtitle and clinic texts are hidden when empty, and the clinic block collapses
 * when info and subtitle are both empty.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.DocServiceInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.homedoc.util.DisplayNameUtil;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

import java.util.List;

/**
 * 医生服务列表
 */
public final class DocServiceAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List items;
    /**
     * 0, 1 or 2 picks the texts in getView; any other value skips the per-type branch.
     */
    private int listType;
	private int defaultLimit = 8;
	/**
	 * Holds up to 30 avatar bitmaps, keyed by user id.
	 */
	private LruCache bitmapCache;

	public DocServiceAdapter(Context context, List items, int listType) {
		super();
		this.context = context;
		this.items = items;
		this.listType = listType;
		inflater = LayoutInflater.from(this.context);
		bitmapCache = new LruCache(30);

	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int index) {
		return items.get(index);
	}

	public final long getItemId(int index) {
		return index;
	}

	@SuppressLint("ResourceAsColor")
	public final View getView(int index, View convertView, ViewGroup viewGroup) {
		// A holder is created before the row is inflated and only stores the adapter; its view
		// fields are filled below.
		DocServiceViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new DocServiceViewHolder(this);
			convertView = inflater.inflate(R.layout.hs_user_have_health_service_list_item, null);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DocServiceViewHolder) convertView.getTag();
		}

		// The views are looked up on every bind, not only when the row is created, so even a
		// recycled row's holder gets refreshed each time.
		viewHolder.photo = (HeaderPhotoImageView) convertView.findViewById(2131101369);
		viewHolder.nameText = (TextView) convertView.findViewById(2131101371);
		viewHolder.subtitleText = (TextView) convertView.findViewById(2131101374);
		viewHolder.infoText = (TextView) convertView.findViewById(2131101375);
		viewHolder.locationText = (TextView) convertView.findViewById(2131101376);
		viewHolder.clinicText = (TextView) convertView.findViewById(2131101377);

		viewHolder.titleText = (TextView) convertView.findViewById(2131101372);
		viewHolder.actionText = (TextView) convertView.findViewById(2131101379);
		viewHolder.statusText = (TextView) convertView.findViewById(2131101380);
		viewHolder.dateText = (TextView) convertView.findViewById(2131101383);
		viewHolder.tagLayout = (RelativeLayout) convertView.findViewById(2131101381);
		viewHolder.statusLabel = (TextView) convertView.findViewById(2131101382);
		viewHolder.clinicLayout=(RelativeLayout)convertView.findViewById(2131101373);
		final DocServiceInfo entity = (DocServiceInfo) items.get(index);
		// A null entry leaves the row as it was inflated or as it was last bound.
		if (entity != null) {
			if(this.listType==0){
				viewHolder.tagLayout.setVisibility(View.GONE);
			}
			long userId = entity.userId;
			Bitmap currentPhoto = (Bitmap) bitmapCache.get(userId);
			if (currentPhoto == null) {
				byte[] dataBytes = PersonalInfoManager.getInstance().getAvatarBytes(userId);
				if (dataBytes != null) {
					currentPhoto = BitmapFactory.decodeByteArray(dataBytes, 0, dataBytes.length);
					if (currentPhoto != null) {
						// The long key autoboxes to a Long that equals the one used by get.
						bitmapCache.put(userId, currentPhoto);
					}
				}
			}
			
			currentPhoto = (Bitmap) bitmapCache.get(userId);
			if (currentPhoto == null) {
				viewHolder.photo.setBadge(2, entity.photoLabel, 0);
				// Only requests the avatar file; this method does not redraw the row itself.
				PersonalInfoManager.getInstance().loadAvatarFile(userId); // 加载网络中
			} else {
				BitmapDrawable bd = new BitmapDrawable(currentPhoto);
				viewHolder.photo.setRoundedDrawable(bd, 2, entity.photoLabel, true);
			}
			viewHolder.nameText.setText(entity.name);
			if(!TextUtils.isEmpty(entity.info)){
				viewHolder.infoText.setText(entity.info);
				viewHolder.infoText.setVisibility(View.VISIBLE);
			}
			else{
				viewHolder.infoText.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(entity.subtitle)){
				viewHolder.subtitleText.setText(entity.subtitle);
				viewHolder.subtitleText.setVisibility(View.VISIBLE);
			}else{				
				viewHolder.subtitleText.setVisibility(View.GONE);
			}
			// For example, an empty info with subtitle "X" keeps the block visible and shows only
			// the subtitle; both empty hides the whole block.
			if(TextUtils.isEmpty(entity.info)&&TextUtils.isEmpty(entity.subtitle)){
				viewHolder.clinicLayout.setVisibility(View.GONE);
			}else{
				viewHolder.clinicLayout.setVisibility(View.VISIBLE);
			}
			DisplayNameUtil displayNameUtil = new DisplayNameUtil();
			viewHolder.titleText.setText(entity.title);
			
			viewHolder.locationText.setText(("第一执业地点：")+CommonUtils.getHospitalName(entity.hospital));

			// Serves as the default; types 0, 1 and 2 overwrite it below, so only other types keep
			// the start date here.
			viewHolder.statusText.setText(DateFormatUtils.formatDate(entity.startTime));
			// The literal text "null" counts as no clinic, just like an empty name.
			if(!TextUtils.isEmpty(entity.clinicName)&&!entity.clinicName.equals("null")){
			viewHolder.clinicText.setText(("诊所名称：")+entity.clinicName);
			viewHolder.clinicText.setVisibility(View.VISIBLE);
		
			}else{
				viewHolder.clinicText.setVisibility(View.GONE);
			}

			// Type 0 puts the start date in actionText with " 申请投资" as status. Types 1 and 2 show
			// "开启服务  " with the start date and the end date, and type 2 adds the "已在  " label and
			// " 结束" after the end date.
			if (this.listType == 0) {
				viewHolder.actionText.setText(DateFormatUtils.formatDate(entity.startTime));
				viewHolder.statusText.setText(" 申请投资");
			} else if (this.listType == 1) {
				viewHolder.actionText.setText("开启服务  ");
				viewHolder.statusText.setText(DateFormatUtils.formatDate(entity.startTime));
				viewHolder.dateText.setText(DateFormatUtils.formatDate(entity.endTime));
			} else if (this.listType == 2) {
				viewHolder.actionText.setText("开启服务  ");
				viewHolder.statusText.setText(DateFormatUtils.formatDate(entity.startTime));
                viewHolder.statusLabel.setText("已在  ");
                viewHolder.dateText.setText(DateFormatUtils.formatDate(entity.endTime)+" 结束");
			}
		}

		return convertView;
	}
	

/**
 * Evicts every bitmap and drops the cache reference. getView reads bitmapCache for each non-null
 * entry, so no such row may be bound after this call.
 */
public void releaseCache() {
		bitmapCache.evictAll();
		bitmapCache = null;
	}

}
