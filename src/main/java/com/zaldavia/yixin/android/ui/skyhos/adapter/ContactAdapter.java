/*
 * Binds a list of PhotoItem contacts to Android list rows, filling in avatar, name, subtitle,
 * badge, detail text and a role text for each row. A parallel boolean array, checked, is seeded
 * from each item's selected flag whenever the list is set. ContactCheckListener then updates it as
 * checkboxes toggle, once enableCheckMode has made them visible, and callers read it through
 * getChecked. An avatar comes from the item's cached bitmap or from bytes held by
 * PersonalInfoManager. Otherwise only the role badge is drawn and loadAvatarFile is called for
 * that uid.
 */
package com.zaldavia.yixin.android.ui.skyhos.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PhotoItem;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;

public final class ContactAdapter extends BaseAdapter {
	private ArrayList<PhotoItem> items;
	private LayoutInflater inflater;
	private PersonalInfoManager manager = PersonalInfoManager.getInstance();
	/**
	 * Indexed by list position and always the same length as items; it is package-private so
	 * ContactCheckListener can write to it directly.
	 */
	boolean[] checked = null;
	/**
	 * Once set by enableCheckMode it stays on, since no method here clears it.
	 */
	private boolean checkMode = false;

	public ContactAdapter(Context context, ArrayList<PhotoItem> items) {
		// A null list becomes an empty one, so getCount returns 0 and checked has length 0.
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList<PhotoItem>();
		}
		// Example: items [A selected, null, B not selected] give {true, false, false}; null
		// entries always start unchecked.
		this.checked = new boolean[this.items.size()];
		for (int i = 0; i < this.items.size(); i++) {
			PhotoItem item = this.items.get(i);
			if (item != null) {
				this.checked[i] = item.selected;
			} else {
				this.checked[i] = false;
			}
		}
		this.inflater = LayoutInflater.from(context);
	}

	public final ArrayList<PhotoItem> getItems() {
		return this.items;
	}

	public final void enableCheckMode() {
		this.checkMode = true;
	}

	public final boolean[] getChecked() {
		return this.checked;
	}

	/**
	 * Rebuilds checked from the new list, so toggles made on the previous list are dropped;
	 * notifyDataSetChanged is not called here.
	 */
	public final void setItems(ArrayList<PhotoItem> items) {
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList<PhotoItem>();
		}
		this.checked = new boolean[this.items.size()];
		for (int i = 0; i < this.items.size(); i++) {
			PhotoItem item = this.items.get(i);
			if (item != null) {
				checked[i] = item.selected;
			} else {
				checked[i] = false;
			}
		}
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * The id is the item's hashCode, so equal items share an id.
	 */
	public final long getItemId(int position) {
		return getItemAt(position).hashCode();
	}

	private PhotoItem getItemAt(int position) {
		return items.get(position);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder = null;
		// Child views are looked up only when a row is inflated; recycled rows carry their
		// ContactViewHolder in the tag set below.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.row_invite, null);
			holder = new ContactViewHolder(this);
			holder.headerPhoto = (HeaderPhotoImageView) convertView
					.findViewById(R.id.header_photo);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.account_name);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.invite_subhead);
			holder.badgeView = (ImageView) convertView
					.findViewById(R.id.badge_mark);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.account_grade);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_hospital);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow);

			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		PhotoItem item = getItemAt(position);
		PersonalBaseInfo info = manager.getBaseInfo(item.uid);
		// The decoded bitmap is stored back on the item, so later binds of the same item skip
		// decoding.
		if (item.avatar == null) {
			byte[] logoBytes = manager.getAvatarBytes(item.uid);
			if (logoBytes != null) {
				Bitmap origBitmap = BitmapFactory.decodeByteArray(logoBytes, 0,
						logoBytes.length);
				item.avatar = origBitmap;
			}
		}
		// With no bitmap, only the role badge is drawn and loadAvatarFile is called; every bind of
		// such a row calls it again.
		if (item.avatar == null) {
			holder.headerPhoto.setBadge(info.role, info.authDoctor, info.subRole);
			manager.loadAvatarFile(item.uid);
		} else {
			Bitmap userLogoBitmap = item.avatar;
			BitmapDrawable roundDrawble = new BitmapDrawable(userLogoBitmap);
			holder.headerPhoto.setRoundedDrawable(roundDrawble, info.role, info.authDoctor,
					true);
		}

		// Setting "" rather than skipping keeps a recycled row from showing the previous contact's
		// name.
		if (!TextUtils.isEmpty(item.name)) {
			holder.nameView.setText(item.name);
		} else {
			holder.nameView.setText("");
		}

		// Any exception from the department lookup blanks the subtitle instead of failing the
		// whole row.
		try {

			String depNames = DepartmentNames.getDepartmentName(item.height);

			if (!TextUtils.isEmpty(depNames)) {
				holder.subtitleView.setText(depNames);
			} else {
				holder.subtitleView.setText("");
			}
		} catch (Exception e) {
			holder.subtitleView.setText("");
		}
		// The width field picks the badge: 1 and 2 select two different icons, and any other value
		// clears the background.
		if (item.width == 1) {
			holder.badgeView
					.setBackgroundResource(R.drawable.ic_signin_doctor_nof);
		} else if (item.width == 2) {
			holder.badgeView
					.setBackgroundResource(R.drawable.ic_signin_doctor_n);
		} else {
			holder.badgeView.setBackgroundDrawable(null);
		}
		// A null or empty path leaves the detail text blank without calling
		// CommonUtils.getHospitalName.
		if (!TextUtils.isEmpty(item.path)) {
			String hospitalName = CommonUtils.getHospitalName(item.path);
			if (!TextUtils.isEmpty(item.path)) {
				holder.detailView.setText(hospitalName);
			} else {
				holder.detailView.setText("");
			}
		} else {
			holder.detailView.setText("");
		}
		try {

			// A null role type and an exception from the lookup both end as an empty time view.
			String roleType = DepartmentNames.getRoleType(item.size);
			if (roleType == null) {
				roleType = "";
			}

			holder.timeView.setText(roleType);
		} catch (Exception e) {
			holder.timeView.setText("");
		}

		if (checkMode) {
			holder.arrowView.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
			// The position is stored in the checkbox tag so the listener knows which checked slot
			// to write.
			holder.checkBox.setTag(new Integer(position));
			// The tag and listener are set before setChecked, so restoring a recycled checkbox
			// fires the listener for this position with the value it already holds.
			holder.checkBox.setOnCheckedChangeListener(new ContactCheckListener(
					this));
			holder.checkBox.setChecked(checked[position]);
		} else {
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
		}
		return convertView;
	}
}
