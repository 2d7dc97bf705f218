/*
 * Supplies list rows for expert entries kept in a raw List, casting each item to ExpertFriendInfo
 * when its row is drawn. getView inflates a row once and caches its child views in an
 * ExpertViewHolder stored as the view's tag. On every bind it fills in name, title, department,
 * hospital, district, date and avatar. Each row's join button gets a fresh
 * ApplyForTagJoinClickListener, which calls back into the DocApplyForTagActivity held in the
 * activity field. The adapter keeps the caller's list reference rather than a copy, so changes to
 * that list appear after notifyDataSetChanged.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ExpertFriendInfo;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

import java.util.List;

final class ApplyForTagExpertAdapter extends BaseAdapter
{

	/**
	 * Raw list: getView casts each element to ExpertFriendInfo, so an element of any other type
	 * throws ClassCastException when its row is drawn.
	 */
	private List items = null;
	private Context context = null;
	/**
	 * Read by ApplyForTagJoinClickListener to reach the activity that handles the join request.
	 */
	final DocApplyForTagActivity activity;

	/**
	 * Both parameters are activities: the first becomes the callback target, and the second is
	 * used only as the inflation context.
	 */
	public ApplyForTagExpertAdapter(DocApplyForTagActivity tagActivity, DocApplyForTagActivity context, List list)
	{
		activity = tagActivity;
		items = list;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ExpertFriendInfo expertFriendInfo = (ExpertFriendInfo) this.items.get(position);
		ExpertViewHolder holder;
		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null)
		{
			holder = new ExpertViewHolder(activity, (byte) 0);
			convertView = LayoutInflater.from(this.context).inflate(R.layout.doc_apply_for_tag_adapter, null);
			holder.nameText = ((TextView) convertView.findViewById(0x7f060031));
			holder.titleText = ((TextView) convertView.findViewById(0x7f06023d));
			holder.hospitalText = ((TextView) convertView.findViewById(0x7f06023f));
			holder.departmentText = ((TextView) convertView.findViewById(0x7f06023c));
			holder.districtText = ((TextView) convertView.findViewById(0x7f06023e));
			holder.timeText = ((TextView) convertView.findViewById(R.id.time));
			holder.joinButton = ((Button) convertView.findViewById(0x7f060032));
			holder.photoView = ((HeaderPhotoImageView) convertView.findViewById(0x7f06023b));
			convertView.setTag(holder);
		}
		else
		{
			holder = (ExpertViewHolder) convertView.getTag();
		}
		if (expertFriendInfo != null)
		{
			holder.nameText.setText(expertFriendInfo.name);
			holder.titleText.setText(DepartmentNames.getJobTitle(expertFriendInfo.titleCode));
			holder.departmentText.setText(DepartmentNames.getDepartmentName(expertFriendInfo.departmentCode));
			String str = CommonUtils.getHospitalName(expertFriendInfo.hospitalId);
			// An empty or null hospital name hides the view with GONE so it takes no space, and
			// clears any text a recycled row still carries.
			if (!TextUtils.isEmpty(str))
			{
				holder.hospitalText.setText(str);
				holder.hospitalText.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.hospitalText.setText("");
				holder.hospitalText.setVisibility(View.GONE);
			}
			String district = CommonUtils.formatDistrict(expertFriendInfo.hospitalId);
			if (!TextUtils.isEmpty(district))
			{
				holder.districtText.setText(district);
				holder.districtText.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.districtText.setText("");
				holder.districtText.setVisibility(View.GONE);
			}
			// The 1000L factor forces long arithmetic, so a time of 3,000,000 becomes
			// 3,000,000,000 instead of overflowing int.
			holder.timeText.setText(DateFormatUtils.formatDate(expertFriendInfo.time * 1000L));
			PersonalBaseInfo personalBaseInfo = PersonalInfoManager.getInstance()
					.getBaseInfo(expertFriendInfo.uid);
			byte[] avater = PersonalInfoManager.getInstance().getAvatarBytes(
					expertFriendInfo.uid);
			// Without cached avatar bytes, only the badge is set and a load of the avatar file is
			// requested for this uid.
			if (avater == null)
			{
				if (personalBaseInfo != null)
					holder.photoView.setBadge(personalBaseInfo.role, personalBaseInfo.gender, 0);
				PersonalInfoManager.getInstance().loadAvatarFile(
						expertFriendInfo.uid);
			}
			else
			{
				if (personalBaseInfo != null)
					holder.photoView.setBadge(personalBaseInfo.role, personalBaseInfo.gender, 0);
				// The bytes are decoded in full on every bind, and the rounded drawable is applied
				// only when base info supplies role and gender.
				BitmapDrawable bitmapDrawable = new BitmapDrawable(
						BitmapFactory.decodeByteArray(avater, 0,
								avater.length));
				if (personalBaseInfo != null)
					holder.photoView.setRoundedDrawable(bitmapDrawable, personalBaseInfo.role,
							personalBaseInfo.gender, true);
			}
			// A new listener on each bind captures the current item and position, because a
			// recycled row would otherwise keep the previous row's data.
			holder.joinButton.setOnClickListener(new ApplyForTagJoinClickListener(this,
					expertFriendInfo, position));
		}
		return convertView;
	}
}
