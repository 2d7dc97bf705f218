/*
 * Jumps the owner's ViewPager to the page mapped from a tapped catalogue entry's link.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.view.View;
import android.widget.AdapterView;

final class CatalogueItemClickListener implements AdapterView.OnItemClickListener {
	final GuidePagerAdapter	owner;

	CatalogueItemClickListener(GuidePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		String link = ((CatalogueItem) this.owner.activity.catalogueList.get(position)).link;
		// Each link must have an entry in map, because the value is unboxed to int; a map value of
		// 3 selects pager item 5.
		int page = (Integer) this.owner.activity.map.get(link);
		this.owner.activity.mViewPager.setCurrentItem(page + 2);
		this.owner.activity.checkedPosition = position;
	}
}
