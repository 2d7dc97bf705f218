/*
 * Grid adapter that binds PersonalInfo entries to rows showing a name and a round avatar, and
 * reuses row views through SpreadItemHolder tags. Avatars come from PersonalInfoManager's cached
 * bytes. On a miss, the row shows a badge and requests a load, and the avatar appears once the
 * owner redraws the grid. Each bound avatar gets a listener that opens that person's page.
 */
package com.zaldavia.yixin.android.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广医生grid适配
 */
public final class SpreadDocAdapter extends BaseAdapter {
	private List items;
	Context context;
	PersonalInfoManager personalManager = PersonalInfoManager.getInstance();

	/**
	 * A null list becomes an empty one, so getCount returns 0; a non-null list is kept by
	 * reference and shares the caller's changes.
	 */
	public SpreadDocAdapter(Context context, List items) {
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the entry's hashCode, so it follows how PersonalInfo defines hashCode.
		return getItem(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpreadItemHolder holder;
		if (null == convertView) {
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.spread_gridview_item, null);
			holder = new SpreadItemHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (SpreadItemHolder) convertView.getTag();
		}
		PersonalInfo info = (PersonalInfo) getItem(position);
		if (info != null) {
			holder.nameView.setText(info.getDisplayName());
			holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			byte[] bytes = personalManager.getAvatarBytes(info.uid);
			// With no cached bytes, the badge is drawn and a load starts; a later getView call
			// decodes the bytes once they are cached.
			if (bytes == null) {
				holder.photoView.setBadge(info.role, info.authDoctor,
						info.docScore);
				// 加载头像
				personalManager.loadAvatarFile(info.uid);
			} else {
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0,
						bytes.length);
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				holder.photoView.setRoundedDrawable(drawable, info.role, info.authDoctor,
						true);
			}
			holder.photoView.setOnClickListener(new SpreadItemClickListener(this, info));
		}
		return convertView;
	}
}
