/*
 * Binds a list of DocListItem rows into a recycled item layout: a head photo, an HTML-rendered
 * title and subtitle, and four optional text fields whose visibility the caller switches at run
 * time. Each row's child views are looked up once and kept in a SearchResultViewHolder stored as
 * the view's tag. A decoded photo is cached on its item; when no photo is available, a badge is
 * drawn and an avatar load is requested. setItems swaps the data without notifying the list, while
 * each visibility setter triggers a rebind through notifyDataSetChanged.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.LinearLayoutPos;
import com.zaldavia.yixin.android.ui.widget.action.ActionButton;
import com.zaldavia.yixin.android.ui.widget.ActionListener;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

import java.util.List;

public final class DocListAdapter extends BaseAdapter implements
		View.OnClickListener {
	private List items;
	private Context context;
	private ActionListener itemClickListener = null;
	/**
	 * Visibility values are View constants, where 0 is VISIBLE and 8 is GONE. So the department
	 * and title fields start shown, and the tag and price fields start hidden.
	 */
	private int deptVisibility = 0;
	private int titleVisibility = 0;
	private int tagVisibility = 8;
	private int priceVisibility = 8;

	public DocListAdapter(Context context1) {
		context = context1;
	}

	/**
	 * A null list counts as empty, so the list asks getView for no rows until setItems supplies
	 * data.
	 */
	public final int getCount() {
		if (items != null)
			return items.size();
		else
			return 0;
	}

	public final Object getItem(int i) {
		if (items != null)
			return (DocListItem) items.get(i);
		else
			return null;
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		SearchResultViewHolder searchresultviewholder;
		// A fresh row is inflated and its children looked up only when no recycled view is
		// offered; otherwise the holder is read back from the tag.
		if (view == null) {
			searchresultviewholder = new SearchResultViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.com_bsearch_item, null);
			searchresultviewholder.headPhoto = (HeaderPhotoImageView) view
					.findViewById(com.zaldavia.yixin.android.R.id.item_head_photo);
			searchresultviewholder.titleView = (TextView) view
					.findViewById(com.zaldavia.yixin.android.R.id.item_doc_name);
			searchresultviewholder.hospitalView = (TextView) view
					.findViewById(com.zaldavia.yixin.android.R.id.item_doc_job);
			searchresultviewholder.departmentView = (TextView) view
					.findViewById(com.zaldavia.yixin.android.R.id.item_doc_title);
			searchresultviewholder.priceView = (TextView) view
					.findViewById(com.zaldavia.yixin.android.R.id.item_search_word);
			searchresultviewholder.timeView = (TextView) view
					.findViewById(com.zaldavia.yixin.android.R.id.item_doc_time);
			searchresultviewholder.countView = (TextView) view
					.findViewById(com.zaldavia.yixin.android.R.id.item_order_count);
			searchresultviewholder.itemLayout = (LinearLayoutPos) view
					.findViewById(com.zaldavia.yixin.android.R.id.id_doc_list_item_top);
			view.setTag(searchresultviewholder);
		} else {
			searchresultviewholder = (SearchResultViewHolder) view
					.getTag();
		}
		DocListItem doclistitem = (DocListItem) items.get(i);
		long l = doclistitem.getDocId();
		// Only ids above this value get a head photo
		if (l <= 25000000L) {
			searchresultviewholder.headPhoto.setVisibility(View.INVISIBLE);
		} else {
			searchresultviewholder.headPhoto.setVisibility(View.VISIBLE);
			// The decoded bitmap is stored on the item, so later binds of the same item skip the
			// byte lookup and decode; null bytes leave the photo null.
			if (doclistitem.getPhoto() == null) {
				byte abyte0[] = PersonalInfoManager.getInstance()
						.getAvatarBytes(l);
				if (abyte0 == null)
					doclistitem.setPhoto(null);
				else
					doclistitem.setPhoto(BitmapFactory.decodeByteArray(
							abyte0, 0, abyte0.length));
			}
			PersonalBaseInfo personalbaseinfo = PersonalInfoManager
					.getInstance().getBaseInfo(l);
			HeaderPhotoImageView headerphotoimageview = searchresultviewholder.headPhoto;
			headerphotoimageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Without a bitmap the view shows only the role badges and an avatar load is requested
			// for the uid; with one, the bitmap is drawn as a rounded image.
			if (doclistitem.getPhoto() == null) {
				headerphotoimageview.setBadge(personalbaseinfo.role,
								personalbaseinfo.authDoctor,
								personalbaseinfo.subRole);
				PersonalInfoManager.getInstance().loadAvatarFile(
						personalbaseinfo.uid);
			} else {
				Bitmap bitmap = doclistitem.getPhoto();
				BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
				headerphotoimageview.setRoundedDrawable(bitmapdrawable,
								personalbaseinfo.role,
								personalbaseinfo.authDoctor, true);
			}
		}
		String title = doclistitem.getTitle();
		searchresultviewholder.titleView.setText(Html.fromHtml(title));
		String subtitle = doclistitem.getSubtitle();
		searchresultviewholder.hospitalView.setText(Html.fromHtml(subtitle));
		// Each optional field gets fresh text only while it is visible; a hidden field keeps the
		// text its recycled view already had, and its visibility is applied afterwards.
		if (deptVisibility == 0) {
			String label = doclistitem.getLabel();
			searchresultviewholder.departmentView.setText(label);
		}
		searchresultviewholder.departmentView.setVisibility(deptVisibility);
		if (titleVisibility == 0) {
			String detail = doclistitem.getDetail();
			searchresultviewholder.priceView.setText(detail);
		}
		searchresultviewholder.priceView.setVisibility(titleVisibility);
		if (tagVisibility == 0) {
			String popularityText = doclistitem.getPopularityText();
			searchresultviewholder.timeView.setText(Html.fromHtml(popularityText));
		}
		searchresultviewholder.timeView.setVisibility(tagVisibility);
		if (priceVisibility == 0) {
			String badgeText = doclistitem.getBadgeText();
			searchresultviewholder.countView.setText(badgeText);
		}
		searchresultviewholder.countView.setVisibility(priceVisibility);
		// The row position is recorded on the layout so a click can be traced to its row; the
		// click listener is attached only when itemClickListener is non-null.
		searchresultviewholder.itemLayout.position = i;
		if (itemClickListener != null)
			searchresultviewholder.itemLayout.setOnClickListener(this);
		return view;

	}

	/**
	 * Only replaces the list reference; callers must call notifyDataSetChanged for the new data to
	 * appear.
	 */
	public final void setItems(List list) {
		items = list;
	}

	public final void resetDeptVisibility() {
		deptVisibility = 0;
		notifyDataSetChanged();
	}

	/**
	 * setTitleVisibility controls the detail text in priceView, setTagVisibility the popularity
	 * text in timeView, and setPriceVisibility the badge text in countView.
	 */
	public final void setTitleVisibility(int i) {
		titleVisibility = i;
		notifyDataSetChanged();
	}

	public final void setTagVisibility(int i) {
		tagVisibility = i;
		notifyDataSetChanged();
	}

	public final void setPriceVisibility(int i) {
		priceVisibility = i;
		notifyDataSetChanged();
	}

	public final void onClick(View view) {
		((ActionButton) view).notifyListener();
	}
}
