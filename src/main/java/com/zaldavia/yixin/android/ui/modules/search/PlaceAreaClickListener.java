package com.zaldavia.yixin.android.ui.modules.search;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ItemInfo;

/**
 * 区级列表点击监听器: marks the area as chosen; the title's submit button returns it.
 */
final class PlaceAreaClickListener implements AdapterView.OnItemClickListener {
	private final FindPlaceNUIActivity activity;

	PlaceAreaClickListener(FindPlaceNUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ItemInfo item = (ItemInfo) activity.areaList.get(position);
		if (item != null) {
			activity.selAreaId = item.getName();
			activity.mTextView.setText(activity.mPlaceDao.getPlaceName(activity.selProvinceId)
					+ activity.mPlaceDao.getPlaceName(activity.selCityId) + item.getExtra());
			activity.placeGrideAdapter3.setSelectedPosition(position);
		}
	}
}
