/*
 * Feeds notification rows to a ListView from a KeyedItemList of ContactEntry items. getView reuses
 * NotifyViewHolder tags, writes the name and description, and shows either an action button or a
 * status label depending on the entry's type and status. It also sets the avatar. Avatars not yet
 * in BitmapLoader's cache are recorded in loadingMap by their view, so onAvatarLoaded can paint an
 * arriving bitmap and resumeLoading can enqueue the pending requests again.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ContactEntry;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.ui.image.ImageRequest;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

import java.util.HashMap;
import java.util.Iterator;

public final class NotifyListAdapter extends BaseAdapter {
	NotifyActivity activity;
	
	private LayoutInflater inflater;
	private KeyedItemList items;
	private Handler handler;
	/**
	 * Holds the holder from the most recent getView call and is overwritten on each call.
	 */
	private NotifyViewHolder holder;
	
	/**
	 * Maps each avatar view that is waiting for a bitmap to the uid it waits for, stored as a
	 * Long. The map uses raw types, so keys and values are cast when read.
	 */
	private HashMap loadingMap;
	
	public NotifyListAdapter(NotifyActivity a, Handler h, KeyedItemList l) {
		this.activity = a;
		this.handler = h;
		this.items = l;
		
		this.inflater = LayoutInflater.from(activity);
		this.loadingMap = new HashMap();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.getItem(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Entries are read by position, while onAvatarLoaded finds them by uid string key.
		ContactEntry entry = (ContactEntry)items.getItem(position);
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_list_item_notify, null);
			holder = new NotifyViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (NotifyViewHolder) convertView.getTag();
		}
		
		// ======================================
		// 昵称姓名
		// ======================================
		holder.nameView.setText(entry.getDisplayName());
		
		// ======================================
		// 操作按钮
		// ======================================
		holder.actionButton.setVisibility(View.GONE);
		// Both are hidden first so a reused row starts clean. Each type branch below then turns on
		// at most one of them.
		holder.statusView.setVisibility(View.GONE);
		// Type 1 shows the add button at status 1 and a hint label at status 6; any other status
		// shows neither.
		if (entry.type == 1) {
			// 申请添加我为医生
			if (entry.status == 1) {
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.actionButton.setText(activity.getString(R.string.btn_action_add));
			} else if (entry.status == 6) {
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView.setText(activity.getString(R.string.hint_in_notify));
			}
			
			holder.descView.setText(activity.getString(R.string.desc_apply_add_me_as_doctor));
		} else if (entry.type == 2) {
			// 申请加好友
			if (entry.status == 2) {
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.actionButton.setText(activity.getString(R.string.btn_action_add));
			} else if (entry.status == 5) {
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView.setText(activity.getString(R.string.status_reject));
			}
			
			// The entry's extra text is shown when present, and a placeholder string otherwise.
			if (!TextUtils.isEmpty(entry.extra)) {
				holder.descView.setText(entry.extra);
			} else {
				holder.descView.setText(activity.getString(R.string.blank_text_for_null_name));
			}
		} else if (entry.type == 3) {
			// Type 3: status 3 shows an in-progress label, status 4 shows the return-application
			// button, and status 5 shows the rejected label.
			if (entry.status == 3) {
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView.setText(activity.getString(R.string.status_doing));
			} else if (entry.status == 4) {
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.actionButton.setText(activity.getString(R.string.btn_return_application));
			} else if (entry.status == 5) {
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView.setText(activity.getString(R.string.status_reject));
			}
			
			holder.descView.setText(activity.getString(R.string.expert_validate_format, entry.displayName));
		}
		
		// ======================================
		// 头像
		// ======================================
		loadingMap.remove(holder.avatar);

		// Every entry must carry a baseInfo. The avatar view was removed from loadingMap just
		// above, so a reused view no longer waits on its previous row's uid.
		PersonalBaseInfo info = entry.baseInfo;
		// Set only when a cache lookup was made and missed, which is the one case in which the
		// view is recorded for later delivery.
		boolean isLoading = false;
		if (info.versionObj != null) {
			// The bitmap cache is queried only when clientProfileVersion is above 0. Otherwise the default
			// photo for the role stays.
			if (info.versionObj.clientProfileVersion > 0) {
				ImageRequest req = new ImageRequest();
				req.type = 102;
				req.requester = String.valueOf(entry.uid);
				req.key = String.valueOf(entry.uid);
				Bitmap bitmap = BitmapLoader.loadBitmap(handler, req);
				if (bitmap != null) {
					holder.avatar.setBitmapBadge(
							bitmap, 
							info.role, 
							info.authDoctor,
							info.subRole);
				} else {
					holder.avatar.setBadge(info.role, info.authDoctor, info.subRole);
					isLoading = true;
				}
			} else {
				holder.avatar.setBadge(info.role, info.authDoctor, info.subRole);
			}
			
			// 最大版本号和本地版本号不一致，发起下载请求
			if (info.versionObj.clientProfileVersion != info.versionObj.serverProfileVersion) {
				PersonalInfoManager.getInstance().loadAvatarFile(info.uid);
			}
		} else {
			holder.avatar.setBadge(info.role, info.authDoctor, info.subRole);
		}
		
		if (isLoading) {
			// Keys are views, so if the same view is bound again to another pending uid, put
			// replaces the old uid.
			loadingMap.put(holder.avatar, Long.valueOf(entry.uid));
		}
		
		// ======================================
		// 操作按钮监听
		// ======================================
		if (holder.actionButton.getVisibility() == View.VISIBLE) {
			// A new listener is set on each bind so a click acts on this row's entry, not the
			// entry the reused view showed before. While the button is GONE it cannot be clicked.
			holder.actionButton.setOnClickListener(new NotifyActionListener(this, entry, info));
		}
		
		return convertView;
	}
	
	public void onAvatarLoaded(long uid, Bitmap bitmap) {
		// A uid that has no entry in the list is ignored.
		ContactEntry entry = (ContactEntry) items.getItemByKey(String.valueOf(uid));
		if (entry == null)
			return;
		
		Iterator iterator = loadingMap.keySet().iterator();
		while (iterator.hasNext()) {
			HeaderPhotoImageView header = (HeaderPhotoImageView) iterator.next();
			Long value = (Long) loadingMap.get(header);
			// The loop stops at the first view found waiting on this uid. The view is not removed
			// from loadingMap here.
			if (uid == value.longValue()) {
				if (entry.baseInfo != null) {
					// The badges are drawn only when the entry has a baseInfo.
					header.setBitmapBadge(bitmap, entry.baseInfo.role, entry.baseInfo.authDoctor, entry.baseInfo.subRole);
				}
				
				break;
			}
		}
	}
	
	/**
	 * Returns at once when scrollStateIdle is true. When it is false, a type-102 BitmapLoader
	 * request is enqueued for every uid still in loadingMap.
	 */
	public final void resumeLoading(boolean scrollStateIdle) {
		if (scrollStateIdle)
			return;
		
		Iterator iterator = loadingMap.keySet().iterator();
		while (iterator.hasNext()) {
			HeaderPhotoImageView header = (HeaderPhotoImageView) iterator.next();
			// String.valueOf on the Long gives the decimal uid, which matches the requester and
			// key format getView uses.
			String value = String.valueOf(loadingMap.get(header));
			ImageRequest req = new ImageRequest();
			req.requester = value;
			req.type = 102;
			req.key = value;
			BitmapLoader.enqueue(handler, req);
		}
	}
	
	/**
	 * Drops all pending avatar views. Afterward loadingMap is null, so getView, onAvatarLoaded and
	 * resumeLoading must not run again.
	 */
	public void release() {
		if (loadingMap != null) {
			loadingMap.clear();
			loadingMap = null;
		}
	}
}
