/*
 * Supplies the rows of the first-aid catalogue list. Each row shows one CatalogueItem's title,
 * indented by its level. Items are read by position straight from the list passed in, which
 * GuidePagerAdapter supplies as the activity's own catalogueList.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

import java.util.ArrayList;

final class CatalogueAdapter extends BaseAdapter {
	final FirstAidGuideActivity activity;
	ArrayList catalogues = null;
	private Context context;
	LayoutInflater inflater;

	@Override
	public final Object getItem(int position) {
		// Returns the element at this position, cast to CatalogueItem.
		return this.getCatalogueAt(position);
	}

	public CatalogueAdapter(FirstAidGuideActivity firstaidguide,
			Context context, ArrayList catalogues) {
		super();
		activity = firstaidguide;
		this.context = context;
		this.catalogues = catalogues;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return this.catalogues.size();
	}

	/**
	 * 获取指定位置的目录项
	 */
	private CatalogueItem getCatalogueAt(int position) {
		// Every element must be a CatalogueItem, or this cast throws ClassCastException.
		return (CatalogueItem) this.catalogues.get(position);
	}

	@Override
    public final long getItemId(int position) {
		// The id is the position itself, so an id does not follow its item if the list changes.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is no recycled view; a recycled view still has its old
		// padding and text until they are set again below.
		if (null == convertView) {
			convertView = inflater.inflate(
					R.layout.first_aid_guide_catalogue_ctrl_rowinfo_layout,
					null);
		}
		CatalogueItem item = this.getCatalogueAt(position);
		String level = item.level;
		TextView tvTitle = (TextView) convertView
				.findViewById(R.id.first_aid_guide_catalogue_title_id);
		// Level "1" gets 10 px of left padding, "2" gets 45 px and anything else gets 75 px; a
		// null level throws on equals.
		if(level.equals("1")){
			tvTitle.setPadding(10, 0, 0, 0);
		}else if(level.equals("2")){
			tvTitle.setPadding(45, 0, 0, 0);
		}else{
			tvTitle.setPadding(75, 0, 0, 0);
		}
		
		tvTitle.setText(item.title);
		return convertView;
	}

}
