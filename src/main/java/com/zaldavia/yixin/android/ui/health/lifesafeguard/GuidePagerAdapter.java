/*
 * Builds the first-aid guide's pages on demand for the ViewPager. Position 0 inflates a fixed
 * content layout, position 1 the catalogue list, and every other position a WebView that loads the
 * URL stored at that index of pages. Each page view is added to and removed from the pager
 * directly, and the view itself serves as the page's key object.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;

import java.util.ArrayList;

final class GuidePagerAdapter extends PagerAdapter {
	final FirstAidGuideActivity activity;
	ArrayList pages;
	private Context context;
	LayoutInflater inflater;

	@Override
	public final int getCount() {
		// The count includes the two empty placeholder entries at positions 0 and 1.
		return this.pages.size();
	}

	public GuidePagerAdapter(FirstAidGuideActivity firstaidguide,
			Context context, ArrayList pages) {
		super();
		activity = firstaidguide;
		this.pages = pages;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
    public final Object instantiateItem(View container, int position) {
		View convertView;
		if (position == 0) {
			convertView = inflater.inflate(
					R.layout.first_aid_guide_content_ctrl_layout, null);
		} else if (position == 1) {
			convertView = inflater.inflate(
					R.layout.first_aid_guide_catalogue_ctrl_layout,
					null);
			// Page 1 is rebuilt each time it is instantiated, and it writes a fresh list view and
			// CatalogueAdapter into the activity, so the activity always refers to the latest page
			// 1.
			activity.mCatalogueListView = (ListView) convertView.findViewById(R.id.first_aid_guide_catalogue_ctrl_layout_listview_id);
			activity.mCatalogueListAdapter = new CatalogueAdapter(activity,
					activity, activity.catalogueList);
			activity.mCatalogueListView
					.setAdapter(activity.mCatalogueListAdapter);
			// Restores the catalogue scroll to the activity's checkedPosition, which starts at 0.
			if (activity.checkedPosition >= 0
					&& activity.checkedPosition <= activity.catalogueList
							.size())
				activity.mCatalogueListView.setSelectionFromTop(
						activity.checkedPosition, 0);
			activity.mCatalogueListView
			.setOnItemClickListener(new CatalogueItemClickListener(this));
		} else {
			String url = (String) pages.get(position);
			convertView = inflater.inflate(R.layout.first_aid_guide_layout,
					null);
			WebView webview = (WebView) convertView
					.findViewById(R.id.first_aid_guide_webview_id);
			webview.loadUrl(url);
		}

		((ViewPager) container).addView(convertView);

		return convertView;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	/**
	 * Pages are not cached: a page that leaves the pager's kept range is rebuilt when it returns,
	 * and its WebView loads again.
	 */
	@Override
    public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

}
