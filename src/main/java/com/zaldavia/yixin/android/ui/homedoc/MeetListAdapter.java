/*
 * Binds SubMenuItem rows of the meeting list: title, subtitle, publish date, a colored type label
 * and two avatars. Avatar bitmaps come from BitmapLoader's cache when present. Otherwise the view
 * and uid wait in pendingAvatars until onAvatarLoaded supplies the bitmap or setScrollIdle
 * requests it again. Each avatar's tag carries a person uid for its click listener.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.SubMenuItem;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.ui.image.ImageRequest;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.AnimationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MeetListAdapter extends BaseAdapter {

	final HrepMeetListActivity activity;

	Context context = null;

	private ArrayList meets = null;

	/**
	 * Maps an avatar view to the uid whose bitmap it still waits for, so each view waits for one
	 * person at a time.
	 */
	private Map pendingAvatars = null;
	
	/**
	 * 紫色覆盖图标
	 */
	private Drawable purpleIcon;
	/**
	 * 红色覆盖图标
	 */
	private Drawable redIcon;
	/**
	 * 青色覆盖图标
	 */
	private Drawable cyanIcon;

	public MeetListAdapter(HrepMeetListActivity hrepMeetListActivity, Context ctx,
			ArrayList ta) {
		activity = hrepMeetListActivity;
		context = ctx;
		meets = ta;
		pendingAvatars = new HashMap();
		
		// The three label icons are loaded once here rather than on each getView.
		purpleIcon = ctx.getResources().getDrawable(R.drawable.icon_meet_text_bg);
		redIcon = ctx.getResources().getDrawable(R.drawable.icon_meet_one_bg);
		cyanIcon = ctx.getResources().getDrawable(R.drawable.icon_meet_photo_bg);
	}

	@Override
	public int getCount() {
		if (meets != null)
			return meets.size();
		else
			return 0;

	}

	@Override
	public Object getItem(int position) {
		if (meets != null) {
			return (SubMenuItem) meets.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MeetViewHolder viewCache;
		if (convertView == null) {
			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(R.layout.vrec_meet_list_item, parent, false);
			viewCache = new MeetViewHolder(this, convertView);
			convertView.setTag(viewCache);
		} else {
			viewCache = (MeetViewHolder) convertView.getTag();
		}
		
		SubMenuItem rec = (SubMenuItem) meets.get(position);
		
		viewCache.nameText.setText(rec.title); 		// 主标题
		viewCache.summaryText.setText(rec.subtitle); 		// 副标题
		viewCache.timeText.setText(rec.publishDate); 			// 发布日期
		// rec.count picks the label: TYPE_NONE gives the meeting label in purple, TYPE_TEXT the
		// text label in red, and TYPE_IMAGE the image label in cyan, each with its icon on the
		// left.
		if (rec.count == SubMenuItem.TYPE_NONE) {
			viewCache.statusText.setText(R.string.meet_type_name);
			viewCache.statusText.setTextColor(Color.rgb(0x76, 0x58, 0xF8));
			viewCache.statusText.setCompoundDrawablesWithIntrinsicBounds(purpleIcon, null, null, null);
		} else if (rec.count == SubMenuItem.TYPE_TEXT) {
			viewCache.statusText.setText(R.string.text_type_name);
			viewCache.statusText.setTextColor(Color.rgb(0xF5, 0x73, 0x63));
			viewCache.statusText.setCompoundDrawablesWithIntrinsicBounds(redIcon, null, null, null);
		} else if (rec.count == SubMenuItem.TYPE_IMAGE) {
			viewCache.statusText.setText(R.string.image_type_name);
			viewCache.statusText.setTextColor(Color.rgb(0x30, 0xC6, 0xDF));
			viewCache.statusText.setCompoundDrawablesWithIntrinsicBounds(cyanIcon, null, null, null);
		}
		viewCache.statusText.setCompoundDrawablePadding(5);
		
		// Both photos of a recycled row are dropped from pendingAvatars before rebinding, so a
		// late bitmap for the row's earlier person is not drawn here.
		pendingAvatars.remove(viewCache.photo);
		pendingAvatars.remove(viewCache.secondPhoto);
		// Which photo a person lands in depends on role, not on these two calls: role 2 uses
		// secondPhoto, while role 1 and any other role use photo.
		this.bindAvatars(rec.primaryUid, viewCache); 		// 绑定主头像
		this.bindAvatars(rec.secondaryUid, viewCache); 		// 绑定副头像
		// The tags give the click listeners their uids: secondPhoto goes to
		// MeetListChatClickListener, photo to MeetAvatarClickListener.
		viewCache.secondPhoto.setTag(Long.valueOf(rec.secondaryUid));
		viewCache.secondPhoto.setOnClickListener(new MeetListChatClickListener(this));
		viewCache.photo.setTag(Long.valueOf(rec.primaryUid));
		viewCache.photo.setOnClickListener(new MeetAvatarClickListener(this));
		
		return convertView;
	}

	/**
	 * 绑定头像
	 */
	private void bindAvatars(final long uid, final MeetViewHolder viewCache) {
		final PersonalBaseInfo basePerson = PersonalInfoManager.getInstance().getBaseInfo(uid);
		// Missing base info or version data leaves the view as it is and queues nothing.
		if (basePerson == null || basePerson.versionObj == null) {
			return;
		}
		
		HeaderPhotoImageView avatarView = viewCache.photo;// 头像视图引用
		if (1 == basePerson.role) {
			avatarView = viewCache.photo;
		} else if (2 == basePerson.role) {
			avatarView = viewCache.secondPhoto;
		}
		// 移除该视图上待加载的旧头像记录
		pendingAvatars.remove(avatarView);
		
		// With clientProfileVersion 0 or below, no bitmap is requested and only the default photo is
		// drawn.
		if (basePerson.versionObj.clientProfileVersion > 0) {
			ImageRequest request = new ImageRequest()
					.forPersonId(uid);
			
			// A cache hit draws the bitmap now; a miss draws only the badge and records the view
			// for a later load.
			Bitmap bp = BitmapLoader.loadBitmap(activity.mUiHandler, request);
			if (bp != null) {
				avatarView.setBitmapBadge(bp, basePerson.role, basePerson.authDoctor, basePerson.subRole);
			} else {
				avatarView.setBadge(basePerson.role, basePerson.authDoctor, basePerson.subRole);
				pendingAvatars.put(avatarView, basePerson.uid);
			}
		} else {
			avatarView.setBadge(basePerson.role, basePerson.authDoctor, basePerson.subRole);
		}
		//检查当前头像文件版本是否为最新
		if (basePerson.versionObj.clientProfileVersion != basePerson.versionObj.serverProfileVersion) {
			// Differing versions, e.g. client 0 and server 3, request a fresh avatar file even
			// though nothing was queued above.
			PersonalInfoManager.getInstance().loadAvatarFile(basePerson.uid);
		}
	}

	/**
	 * 头像加载回调方法
	 */
	public void onAvatarLoaded(long key, Bitmap bp) {
		// The first view waiting for this uid gets the bitmap and a fade-in; returning right after
		// the removal keeps the iterator from being used on the changed map.
		Iterator iter = pendingAvatars.keySet().iterator();
		while (iter.hasNext()) {
			HeaderPhotoImageView avatarView = (HeaderPhotoImageView) iter.next();
			long uuid = (Long) pendingAvatars.get(avatarView);
			if (uuid != key) continue;
			PersonalBaseInfo basePerson = PersonalInfoManager.getInstance().getBaseInfo(key);
			if (basePerson != null) {
				avatarView.setBitmapBadge(bp, basePerson.role, basePerson.authDoctor, basePerson.subRole);
				AnimationHelper.fadeIn(avatarView);
			}
			pendingAvatars.remove(avatarView);
			return;
		}
	}

	/**
	 * 释放资源
	 */
	public void release() {
		// Afterwards the map is null, so release must follow the last bind, load or scroll call.
		if (pendingAvatars != null) {
			pendingAvatars.clear();
			pendingAvatars = null;
		}
	}

	/**
	 * 当滚动停下来的时候装载图片
	 */
	public void setScrollIdle(boolean busy) {
		if (busy) {
			return;
		}
		// Each pending uid is enqueued again whenever scrolling settles, until onAvatarLoaded or a
		// rebind removes it.
		Iterator iter = pendingAvatars.keySet().iterator();
		while (iter.hasNext()) {
			HeaderPhotoImageView avatarView = (HeaderPhotoImageView) iter.next();
			long uid = (Long) pendingAvatars.get(avatarView);
			ImageRequest request = new ImageRequest().forPersonId(uid);
			BitmapLoader.enqueue(activity.mUiHandler, request);
		}
	}
}
