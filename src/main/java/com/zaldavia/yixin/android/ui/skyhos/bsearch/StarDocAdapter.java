/*
 * Shows recommended doctor cards, filling each row from the cached PersonalInfo and
 * PersonalBaseInfo for the card's id: a photo with role badges, the name, title and office,
 * hospital and speciality. When a thumbnail is expected but not yet loaded, the row's photo view
 * is parked in pendingPhotos under that uid, and updateHeadPhoto later sets the bitmap on it with
 * a fade-in. Binding a recycled view first drops its old pending entry. clearPendingPhotos empties
 * the map and nulls it, so it must follow the last getView or updateHeadPhoto call.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.StarDoctorCard;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.ui.image.ImageRequest;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.AnimationHelper;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.system.DepartmentNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class StarDocAdapter extends BaseAdapter {
    final BSearchRecommendActivity activity;
    private Context context;
    private List items;
    /**
     * Maps each photo view to the uid whose bitmap it awaits; keying by view means one view waits
     * on at most one uid.
     */
    private Map pendingPhotos;

	public StarDocAdapter(BSearchRecommendActivity bsearchrecommendactivity,
			Context context1, List list) {
		activity = bsearchrecommendactivity;
		context = context1;
		items = list;
		// A null list is replaced by an empty one, so getCount and getItem need no null check.
		if (items == null)
			items = new ArrayList();
		pendingPhotos = new HashMap();
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return items.get(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		StarDocViewHolder stardocviewholder;
		if (view == null) {
			stardocviewholder = new StarDocViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.com_bsearch_recommend_item, null);
			stardocviewholder.photoView = (HeaderPhotoImageView) view
					.findViewById(com.zaldavia.yixin.android.R.id.item_star_doc_photo);
			stardocviewholder.nameView = (TextView) view
					.findViewById(com.zaldavia.yixin.android.R.id.item_star_doc_name);
			stardocviewholder.infoView = (TextView) view
					.findViewById(com.zaldavia.yixin.android.R.id.item_star_doc_doc_info);
			stardocviewholder.locationView = (TextView) view
					.findViewById(com.zaldavia.yixin.android.R.id.item_star_doc_doc_location);
			stardocviewholder.signView = (TextView) view
					.findViewById(com.zaldavia.yixin.android.R.id.item_star_doc_doc_sign);
			view.setTag(stardocviewholder);
		} else {
			stardocviewholder = (StarDocViewHolder) view
					.getTag();
		}
		StarDoctorCard cardinfo2 = (StarDoctorCard) items.get(i);
		PersonalInfo personalinfo = PersonalInfoManager.getInstance()
				.getUserDetail(cardinfo2.cardId);
		// A row whose card id has no cached detail is returned without binding and keeps its
		// recycled content.
		if (personalinfo != null) {
			PersonalBaseInfo personalbaseinfo;
			personalbaseinfo = PersonalInfoManager.getInstance().getBaseInfo(
					personalinfo.uid);
			if (personalbaseinfo != null && personalbaseinfo.versionObj != null) {
				HeaderPhotoImageView headerphotoimageview = stardocviewholder.photoView;
				// Clears any wait left from the row this view showed before. For example, a view
				// recycled from uid 7 to uid 9 must not receive uid 7's late bitmap.
				pendingPhotos.remove(headerphotoimageview);
				// A positive thumbnail version leads to a bitmap load; otherwise only the badges
				// are drawn.
				if (personalbaseinfo.versionObj.clientThumbAvatarVersion > 0) {
					ImageRequest imagerequest = (new ImageRequest())
							.forPersonId(personalbaseinfo.uid);
					Bitmap bitmap = BitmapLoader.loadBitmap(activity.mUiHandler,
							imagerequest);
					if (bitmap != null)
						headerphotoimageview.setBitmapBadge(bitmap,
								personalbaseinfo.role,
								personalbaseinfo.authDoctor,
								personalbaseinfo.subRole);
					else {
						headerphotoimageview.setBadge(
								personalbaseinfo.role,
								personalbaseinfo.authDoctor,
								personalbaseinfo.subRole);
						// Remember the view so the photo can be set once it is loaded
						pendingPhotos.put(headerphotoimageview,
								personalbaseinfo.uid);
					}
				} else {
					headerphotoimageview.setBadge(personalbaseinfo.role,
									personalbaseinfo.authDoctor,
									personalbaseinfo.subRole);
				}
				// A thumbnail version that differs from the server's triggers an avatar download,
				// even when a bitmap was just shown.
				if (personalbaseinfo.versionObj.clientThumbAvatarVersion != personalbaseinfo.versionObj.serverAvatarVersion)
					PersonalInfoManager.getInstance().loadAvatarFile(
							personalbaseinfo.uid);
			}
			stardocviewholder.nameView.setText(cardinfo2.title);
			String separator = activity.getString(R.string.str_space);
			String titleName = DepartmentNames
					.getTitleName(personalinfo.title);
			String officeName = DepartmentNames
					.getOfficeName(personalinfo.office);
			// Both parts present give the title, the separator, then the office. An empty title
			// leaves the office alone, and an empty office leaves the title with a trailing
			// separator.
			StringBuilder stringbuilder = new StringBuilder();
			if (!TextUtils.isEmpty(titleName))
				stringbuilder.append(titleName).append(separator);
			if (!TextUtils.isEmpty(officeName))
				stringbuilder.append(officeName);
			stardocviewholder.infoView.setText(stringbuilder.toString());
			String emptyText = activity.getString(R.string.set_personalinformation_is_empity);
			String hospitalLabel = activity.getString(R.string.str_hospital);
			String hospitalName = CommonUtils
					.getHospitalName(personalinfo.hospital);
			// The hospital and speciality lines each start with their label, followed by the
			// value, or by the empty-text string when the value is empty.
			StringBuilder stringbuilder1 = new StringBuilder();
			stringbuilder1.append(hospitalLabel);
			if (!TextUtils.isEmpty(hospitalName))
				stringbuilder1.append(hospitalName);
			else
				stringbuilder1.append(emptyText);
			stardocviewholder.locationView.setText(stringbuilder1.toString());
			String goodAtLabel = activity.getString(R.string.goodat);
			String speciality = personalinfo.speciality;
			StringBuilder stringbuilder2 = new StringBuilder();
			stringbuilder2.append(goodAtLabel);
			if (!TextUtils.isEmpty(speciality))
				stringbuilder2.append(speciality);
			else
				stringbuilder2.append(emptyText);
			stardocviewholder.signView.setText(stringbuilder2.toString());
		}
		return view;
	}

	/**
	 * Updates only the first view found waiting for uid l and then removes it; a match whose base
	 * info is missing is removed without getting an image.
	 */
	public final void updateHeadPhoto(long l, Bitmap bitmap) {
		for (Iterator iterator = pendingPhotos.keySet().iterator(); iterator
				.hasNext();) {
			HeaderPhotoImageView headerphotoimageview = (HeaderPhotoImageView) iterator
					.next();
			if (((Long) pendingPhotos.get(headerphotoimageview))
					.longValue() == l) {
				PersonalBaseInfo personalbaseinfo = PersonalInfoManager
						.getInstance().getBaseInfo(l);
				if (personalbaseinfo != null) {
					headerphotoimageview.setBitmapBadge(bitmap,
							personalbaseinfo.role,
							personalbaseinfo.authDoctor,
							personalbaseinfo.subRole);
					AnimationHelper.fadeIn(headerphotoimageview);
				}
				// The entry is removed and the loop left at once, so the iterator is never
				// advanced after the map has changed.
				pendingPhotos.remove(headerphotoimageview);
				break;
			}
		}

	}

	public final void clearPendingPhotos() {
		if (pendingPhotos != null) {
			pendingPhotos.clear();
			pendingPhotos = null;
		}
	}
}
