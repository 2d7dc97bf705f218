/*
 * Backs a list of ExpertInfo rows that can switch into checkbox selection mode. The constructor
 * seeds checkedStates from each item's selected flag; CheckChangeListener and setChecked then
 * update that array, and getCheckedStates returns it. getView fills each row from the item plus
 * PersonalInfoManager data, decoding the avatar from cached bytes once and keeping it on the item,
 * otherwise showing a badge and requesting the file. enableSelection must be called before rows
 * are drawn for checkboxes to appear.
 */
package com.zaldavia.yixin.android.ui.homedoc.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ExpertInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;

public final class CheckableExpertAdapter extends BaseAdapter {
	private LayoutInflater inflater; // 布局填充器
	private ArrayList items; // item集合
	private PersonalInfoManager expertCache = PersonalInfoManager.getInstance(); // 专家数据缓存
	/**
	 * One slot per item, sized in the constructor; later changes to the items list do not resize
	 * it.
	 */
	boolean checkedStates[] = null; // 选中状态
	/**
	 * While false, rows show the arrow icon and hide the checkbox.
	 */
	private boolean selectionMode = false; // 选择模式

	/**
	 * 创建可选择的专家适配器
	 */
	public CheckableExpertAdapter(Context context, ArrayList items) {
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (items != null)
			this.items = items;
		else
			this.items = new ArrayList();
		checkedStates = new boolean[this.items.size()];
		for (int i = 0; i < this.items.size(); i++) {
			ExpertInfo info = (ExpertInfo) this.items.get(i);
			// Null entries start unchecked. Example: items [A selected, null, B unselected] give
			// {true, false, false}.
			if (info != null)
				checkedStates[i] = info.selected;
			else
				checkedStates[i] = false;
		}

		inflater = LayoutInflater.from(context);
	}

	/**
	 * 获取item集合
	 */
	public final ArrayList getItems() {
		return items;
	}

	/**
	 * 使能够选择
	 */
	public final void enableSelection() {
		selectionMode = true;
	}

	/**
	 * 获取所有checked状态
	 */
	public final boolean[] getCheckedStates() {
		// Returns the field itself, so callers see later checkbox changes.
		return checkedStates;
	}

	/**
	 * 设置选中状态
	 */
	public final void setChecked(int position, boolean checked) {
		// position must be below the item count the adapter was built with.
		checkedStates[position] = checked;
	}

	/**
	 * 获得item个数
	 */
	public final int getCount() {
		return items.size();
	}

	/**
	 * 获取专家对象
	 */
	public final Object getItem(int position) {
		return getExpertInfo(position);
	}

	/**
	 * 获取专家数据
	 */
	private ExpertInfo getExpertInfo(int position) {
		return (ExpertInfo) items.get(position);
	}

	/**
	 * 获得item对象id
	 */
	public final long getItemId(int position) {
		// The id is the item's int hashCode widened to long, not its position.
		return getExpertInfo(position).hashCode();
	}

	/**
	 * 获得相应item视图
	 */
	public final View getView(int position, View convertView,
			ViewGroup viewgroup) {
		CheckableExpertViewHolder viewHolder;
		// Views are inflated and looked up only when nothing is given to reuse; a reused row gets
		// its holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.widget_list_item, null);
			viewHolder = new CheckableExpertViewHolder();
			viewHolder.photo = (HeaderPhotoImageView) convertView
					.findViewById(R.id.friend_avatar_photo);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.text1);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.record_time_text);
			viewHolder.statusIcon = (ImageView) convertView
					.findViewById(R.id.status_icon);
			viewHolder.summaryText = (TextView) convertView
					.findViewById(R.id.text2);
			viewHolder.locationText = (TextView) convertView
					.findViewById(R.id.location_text);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.check);
			viewHolder.arrowIcon = (ImageView) convertView
					.findViewById(R.id.arraw_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CheckableExpertViewHolder) convertView.getTag();
		}
		ExpertInfo info = getExpertInfo(position);
		// 设置头像
		com.zaldavia.yixin.android.entity.PersonalInfo personalinfo = expertCache
				.getUserDetail(info.uid2);
		// The decoded bitmap is kept on the item, so later calls for it skip decoding.
		if (info.avatar == null) {
			byte abyte0[] = expertCache.getAvatarBytes(info.uid2);
			if (abyte0 != null) {
				info.avatar = BitmapFactory.decodeByteArray(abyte0, 0,
						abyte0.length);
			}
		}
		// Still no bitmap: the role badge is shown and the cache is asked to load the avatar file.
		if (info.avatar == null) {
			viewHolder.photo.setBadge(personalinfo.role,
					personalinfo.authDoctor,
					personalinfo.docScore);
			expertCache.loadAvatarFile(info.uid2);
		} else {
			BitmapDrawable bmpDraw = new BitmapDrawable(info.avatar);			
			viewHolder.photo.setRoundedDrawable(bmpDraw,
					personalinfo.role,
					personalinfo.authDoctor, true);
		}

		// 设置个人信息
		if (!TextUtils.isEmpty(info.name))
			viewHolder.nameText.setText(info.name);
		else
			viewHolder.nameText.setText("");
		// A failing or empty title lookup leaves the field blank rather than breaking the row.
		try {
			String s = DepartmentNames
					.getTitleName(info.authDoctor2);
			if (!TextUtils
					.isEmpty(s))
				viewHolder.timeText.setText(s);
			else
				viewHolder.timeText.setText("");
		} catch (Exception exception) {
			viewHolder.timeText.setText("");
		}
		// 设置状态图片
		if (info.role2 == 1)
			viewHolder.statusIcon.setBackgroundResource(R.drawable.st_patient);
		else if (info.role2 == 2)
			viewHolder.statusIcon.setBackgroundResource(R.drawable.st_lifetimes);
		else
			viewHolder.statusIcon.setBackgroundDrawable(null);
		// The summary line shows the hospital name derived from the department; an empty
		// department blanks it.
		if (!TextUtils.isEmpty(info.department)) {
			String hospitalName = CommonUtils
					.getHospitalName(info.department);
			if (!TextUtils
					.isEmpty(info.department))
				viewHolder.summaryText.setText(hospitalName);
			else
				viewHolder.summaryText.setText("");
		} else {
			viewHolder.summaryText.setText("");
		}
		// A null office name or a failing lookup both give an empty location line.
		try {
			String officeName = DepartmentNames
					.getOfficeName(info.groupType2);
			viewHolder.locationText.setText(officeName != null ? officeName : "");
		} catch (Exception exception1) {
			viewHolder.locationText.setText("");
		}
		// The checkbox is rebound on every call because a reused view may have shown another
		// position.
		if (selectionMode) {
			viewHolder.arrowIcon.setVisibility(View.GONE);
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			// The tag is set before the listener and setChecked: if setChecked fires the new
			// listener, it reads this tag and writes the row's own value back to its own slot, not
			// to the slot of the row the view showed before.
			viewHolder.checkBox.setTag(new Integer(position));
			viewHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
			viewHolder.checkBox.setChecked(checkedStates[position]);
		} else {
			viewHolder.arrowIcon.setVisibility(View.VISIBLE);
			viewHolder.checkBox.setVisibility(View.GONE);
		}
		return convertView;
	}
}
