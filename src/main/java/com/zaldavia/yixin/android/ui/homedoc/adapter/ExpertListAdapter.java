/*
 * Adapter for ExpertInfo rows that show only a photo and a name. Rows are inflated with the
 * Activity's layout inflater and their views cached in an ExpertViewHolder kept as the row tag. An
 * item with uid2 of -1 is drawn as a badge-only entry with no name. Other items use the item's
 * avatar bitmap when set, or else a badge from the cached base info while PersonalInfoManager
 * loads the avatar file.
 */
package com.zaldavia.yixin.android.ui.homedoc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ExpertInfo;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家列表的数据处理
 */
public final class ExpertListAdapter extends BaseAdapter {
	private Context context; // 上下文对象
	private PersonalInfoManager expertCache = PersonalInfoManager.getInstance(); // 个人数据缓存管理
	private List items; // 个人数据集合

	/**
	 * A null list is replaced by an empty one; a given list is kept as the same object, so later
	 * changes to it show after notifyDataSetChanged.
	 */
	public ExpertListAdapter(Context context, List items) {
		if (items != null)
			this.items = items;
		else
			this.items = new ArrayList();
		this.context = context;
	}

	/**
	 * 获取个人数据集
	 */
	public final List getItems() {
		return items;
	}

	/**
	 * 返回个人个数
	 */
	public final int getCount() {
		return items.size();
	}

	/**
	 * 获取具体个人对象
	 */
	public final Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * 以对象哈希值作为item id
	 */
	public final long getItemId(int position) {
		Object obj = getItem(position);
		// The id is the item's hashCode, not its position.
		return obj.hashCode();
	}

	/**
	 * 获取每个item对象
	 */
	public final View getView(int position, View convertView,
			ViewGroup viewgroup) {
		// 获得itemView
		ExpertViewHolder viewHolder = null;
		if (convertView == null) {
			// The context passed in must be an Activity, or this cast throws.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.widget_expert_list_item, null);
			viewHolder = new ExpertViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ExpertViewHolder) convertView.getTag();
		ExpertInfo info = (ExpertInfo) getItem(position);
		if (info.uid2 == -1L) {
			// 占位项：显示添加图标
			viewHolder.photo.setVisibility(View.VISIBLE);
			viewHolder.photo.setBadge(-3, -1, 0);
			// The name is blanked so a reused row does not keep an earlier name.
			viewHolder.nameText.setText("");
		} else {
			viewHolder.nameText.setText(info.name);
			com.zaldavia.yixin.android.entity.PersonalBaseInfo baseinfo = expertCache
					.getBaseInfo(info.uid2);
			// With no cached base info, the photo is cleared so a recycled row shows no earlier image.
			if (baseinfo == null) {
				viewHolder.photo.setImageDrawable(null);
			} else {
				viewHolder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
				if (info.avatar == null) {
					viewHolder.photo.setBadge(baseinfo.role,
							baseinfo.authDoctor, baseinfo.subRole);
					// Unlike CheckableExpertAdapter, no cached bytes are decoded here; each call
					// with a null avatar shows the badge and requests the file again.
					expertCache.loadAvatarFile(info.uid2);
				} else {
					Bitmap bitmap = info.avatar;
					android.graphics.drawable.BitmapDrawable bitmapdrawable = new android.graphics.drawable.BitmapDrawable(
							bitmap);
					viewHolder.photo.setRoundedDrawable(bitmapdrawable,
							baseinfo.role, baseinfo.authDoctor, true);
				}
			}
		}
		return convertView;
	}
}
