/*
 * Binds a list of ForumPost records to read-only rows showing a doctor's summary, two times,
 * hospital and doctor names, a status icon and a rounded avatar. getView reuses a DoctorViewHolder
 * kept in each row's tag, copies the post's fields into it and takes the poster's role from
 * PersonalInfoManager. When a post has no image bytes, a default picture is shown and the manager
 * is asked to load the avatar file.
 */
package com.zaldavia.yixin.android.ui.alliance.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.ForumPost;
import com.zaldavia.yixin.android.utility.SpannableBuilder;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.BitmapUtil;

import java.util.List;

/**
 * 医生总结列表
 */
public final class DoctorSummaryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List items;
	
	/**
	 * 构造方法
	 * @param context 上下文
	 * @param list 列表原始数据
	 */
	public DoctorSummaryAdapter(final Context context, final List list) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		items = list;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return getDoctorItem(position);
	}
	
	private ForumPost getDoctorItem(int position) {
		return (ForumPost) items.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	/**
	 * With isEnabled also returning false for each position, no row is clickable or selectable in
	 * the list.
	 */
	@Override
	public final boolean areAllItemsEnabled() {
        return false;
    }
	
	@Override
	public final boolean isEnabled(int position) {
		return false;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows reuse the holder from their tag, so each field below has to be set again
		// on every call.
		DoctorViewHolder holder = null;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.ui_users_view_expertconsultation_item,null);
			holder = new DoctorViewHolder(this,convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (DoctorViewHolder)convertView.getTag();
		}
		
		// 高亮字符串样式
		int highLight = context.getResources().getColor(2131165214);

		// getContent and getTopicKey must hold epoch seconds as decimal strings: they are parsed
		// with Long.parseLong and multiplied by 1000, so "1400000000" becomes 1400000000000 ms,
		// and a non-numeric value throws.
		ForumPost item = getDoctorItem(position);
		
		// The summary text comes from getAvatar; when it is present, only the prefix label gets
		// the highlight color.
		if(!TextUtils.isEmpty(item.getAvatar())) {
			SpannableString spanned = new SpannableBuilder()
								.setText("医生总结：" + item.getAvatar())
								.setColor("医生总结：", highLight)
								.build();
			holder.summaryView.setText(spanned);
		}
		else {
			holder.summaryView.setText("医生对此次服务未评价");
		}
		// 服务结束时间
		holder.endTimeView.setText(DateFormatUtils.formatDate(Long.parseLong(item.getContent()) * 1000));	
		// 医院名称
		holder.hospitalView.setText(item.getTitle());
		// 医生名称
		holder.doctorNameView.setText(item.getAuthor());
		// 专家咨询开始时间
		holder.startTimeView.setText(DateFormatUtils.formatDate(Long.parseLong(item.getTopicKey()) * 1000));
		
		// Status 1 shows the video icon and 0 hides the icon; any other value leaves the icon as
		// the recycled row last had it.
		if(item.getStatus() == 1) {
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.ui_notice_consultation_video_bg);
		}
		else if(item.getStatus() == 0) {
			holder.statusIcon.setVisibility(View.INVISIBLE);
			holder.statusIcon.setImageResource(R.drawable.ui_notice_consultation_picandword_bg);
		}
		
		// The avatar is applied only when base info exists for the post's id, since
		// setRoundedDrawable takes info.role.
		PersonalBaseInfo info = PersonalInfoManager.getInstance().getBaseInfo(item.getPostId());
		if(item.getImage() == null) {
			BitmapDrawable avatar = toDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.ui_list_item_icon_bg));
			if(info != null) {
				holder.avatarView.setRoundedDrawable(avatar,info.role,item.getReplyCount(), true);
			}
			// With no image bytes, a default picture is shown and a load of the avatar file is
			// requested by post id.
			PersonalInfoManager.getInstance().loadAvatarFile(item.getPostId());
		}
		else {
			byte[] avatrBytes = item.getImage();
			BitmapDrawable avatar = toDrawable(BitmapFactory
							.decodeByteArray(avatrBytes, 0, avatrBytes.length));
			if(info != null) {
				holder.avatarView.setRoundedDrawable(avatar,info.role,item.getReplyCount(), true);
			}
		}
		return convertView;
	}
	
	/**
	 * Bitmap转Drawable
	 * @param bitmap 位图
	 * @return Drawable
	 */
	private static BitmapDrawable toDrawable(final Bitmap bitmap) {
		// Rounds the bitmap through BitmapUtil.toRoundBitmap before wrapping it, so the default
		// and decoded avatars both come out round.
		Bitmap newBitmap = BitmapUtil.toRoundBitmap(bitmap);
		return new BitmapDrawable(newBitmap);
	}
}
