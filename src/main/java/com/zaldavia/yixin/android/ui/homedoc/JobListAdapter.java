/*
 * Binds HomeDocRecord rows of the job list, each with title, content, time, status, an unread
 * badge and two avatars. Avatars come from BitmapLoader's cache when present. Otherwise the view
 * and person uid wait in pendingAvatars until onAvatarLoaded delivers the bitmap or setScrollIdle
 * requests it. Avatar taps carry the person uid in the view tag to the two click listeners.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.HomeDocRecord;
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

public final class JobListAdapter extends BaseAdapter {

	final HrepJobListActivity activity;

	Context context = null;
	
	private ArrayList jobs = null;
	
	/**
	 * Maps an avatar view to the uid whose bitmap it is waiting for, so each view waits for at
	 * most one person.
	 */
	private Map pendingAvatars = null;

	public JobListAdapter(HrepJobListActivity hrepJobListActivity, Context ctx,
			ArrayList ta) {
		activity = hrepJobListActivity;
		context = ctx;
		jobs = ta;
		pendingAvatars = new HashMap();
	}

	@Override
	public int getCount() {
		if (jobs != null)
			return jobs.size();
		else
			return 0;

	}

	@Override
	public Object getItem(int position) {
		if (jobs != null) {
			return (HomeDocRecord) jobs.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JobListViewHolder viewCache;
		if (convertView == null) {
			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(R.layout.vrec_job_list_item, parent, false);
			viewCache = new JobListViewHolder(this, convertView);
			convertView.setTag(viewCache);
		} else {
			viewCache = (JobListViewHolder) convertView.getTag();
		}
		
		HomeDocRecord rec = (HomeDocRecord) jobs.get(position);
		
		// A readFlag of 0 shows the unread badge; any other value hides it.
		if (0 == rec.readFlag) { // 未读状态
			viewCache.badge.setVisibility(View.VISIBLE);
		} else { // 已读状态
			viewCache.badge.setVisibility(View.GONE);
		}
		
		viewCache.titleView.setText(rec.userName); 		// 主标题
		viewCache.subtitleView.setText(rec.content); 		// 副标题
		viewCache.dateView.setText(rec.time); 			// 发布日期
		viewCache.statusView.setText(rec.statusText); 		// 状态
		
		// Both avatars of a recycled row are cleared first, so a late bitmap for the row's
		// previous person is not drawn here.
		pendingAvatars.remove(viewCache.avatar);
		pendingAvatars.remove(viewCache.secondaryAvatar);
		// Each person is placed by role, not by call order: role 2 goes to secondaryAvatar, role 1
		// and any other role to avatar.
		this.bindAvatars(rec.patientUid, viewCache); 		// 绑定主头像
		this.bindAvatars(rec.doctorUid, viewCache); 		// 绑定副头像
		// The tags hold the uids that the click listeners read back: the secondary avatar calls
		// openDocOfficeAsPatient, the main avatar calls openPersonDetail.
		viewCache.secondaryAvatar.setTag(Long.valueOf(rec.doctorUid));
		viewCache.secondaryAvatar.setOnClickListener(new JobListPrimaryClickListener(this));
		viewCache.avatar.setTag(Long.valueOf(rec.patientUid));
		viewCache.avatar.setOnClickListener(new JobListSecondaryClickListener(this));
		
		return convertView;
	}

	/**
	 * 绑定头像
	 */
	private void bindAvatars(final long uid, final JobListViewHolder viewCache) {
		final PersonalBaseInfo basePerson = PersonalInfoManager.getInstance().getBaseInfo(uid);
		// Without base info or version data, nothing is drawn or queued for this uid.
		if (basePerson == null || basePerson.versionObj == null) {
			return;
		}
		
		HeaderPhotoImageView avatarView = viewCache.avatar;// 头像视图引用
		if (1 == basePerson.role) {
			avatarView = viewCache.avatar;
		} else if (2 == basePerson.role) {
			avatarView = viewCache.secondaryAvatar;
		}
		// 移除该视图上待加载的旧头像记录
		pendingAvatars.remove(avatarView);
		
		// With clientProfileVersion 0 or below, no bitmap is requested and only the default photo is
		// drawn.
		if (basePerson.versionObj.clientProfileVersion > 0) {
			ImageRequest request = new ImageRequest()
					.forPersonId(uid);
			
			Bitmap bp = BitmapLoader.loadBitmap(activity.mUiHandler, request);
			if (bp != null) {
				avatarView.setBitmapBadge(bp, basePerson.role, basePerson.authDoctor, basePerson.subRole);
			} else {
				// On a cache miss only the badge is drawn and the view is recorded for a later
				// load.
				avatarView.setBadge(basePerson.role, basePerson.authDoctor, basePerson.subRole);
				pendingAvatars.put(avatarView, basePerson.uid);
			}
		} else {
			avatarView.setBadge(basePerson.role, basePerson.authDoctor, basePerson.subRole);
		}
		//检查当前头像文件版本是否为最新
		if (basePerson.versionObj.clientProfileVersion != basePerson.versionObj.serverProfileVersion) {
			// Differing versions, e.g. client 0 against server 2, ask PersonalInfoManager to fetch
			// the avatar file, whatever was drawn above.
			PersonalInfoManager.getInstance().loadAvatarFile(basePerson.uid);
		}
	}

	/**
	 * 头像加载回调方法
	 */
	public void onAvatarLoaded(long key, Bitmap bp) {
		// Only the first view waiting for this uid gets the bitmap; returning right after the
		// removal also ends the iteration before the changed map could disturb the iterator.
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
		// busy is true while flinging, so requests are sent only once the list is dragged or
		// stops.
		if (busy) {
			return;
		}
		Iterator iter = pendingAvatars.keySet().iterator();
		while (iter.hasNext()) {
			HeaderPhotoImageView avatarView = (HeaderPhotoImageView) iter.next();
			long uid = (Long) pendingAvatars.get(avatarView);
			ImageRequest request = new ImageRequest().forPersonId(uid);
			// Every pending uid is enqueued again each time scrolling settles, until
			// onAvatarLoaded or a rebind removes its entry.
			BitmapLoader.enqueue(activity.mUiHandler, request);
		}
	}
}
