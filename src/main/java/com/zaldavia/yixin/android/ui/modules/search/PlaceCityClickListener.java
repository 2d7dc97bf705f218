package com.zaldavia.yixin.android.ui.modules.search;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ItemInfo;
import com.zaldavia.yixin.android.ui.modules.search.adapter.PlaceAdapter;

import java.util.List;

/**
 * 地市列表点击监听器
 */
final class PlaceCityClickListener implements AdapterView.OnItemClickListener {
	private final FindPlaceNUIActivity activity;
	private final String[] cityName;

	PlaceCityClickListener(FindPlaceNUIActivity activity, String[] cityName) {
		this.activity = activity;
		this.cityName = cityName;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getName() is the city ID and getExtra() its name, as for provinces.
		ItemInfo item = (ItemInfo) activity.cityList.get(position);
		if (item != null) {
			activity.selCityId = item.getName();
			activity.selAreaId = "";
			activity.areaList.clear();
			cityName[0] = item.getExtra();
			activity.mTextView.setText(activity.mPlaceDao.getPlaceName(activity.selProvinceId) + cityName[0]);
			activity.placeGrideAdapter2.setSelectedPosition(position);
			// Level 2 needs only province and city, so the screen stays on this page.
			if (activity.req_Level != FindPlaceNUIActivity.REQ_LEVEL_3) {
				return;
			}
			activity.mComViewPager.setCurrentItem(2);
			List subAreaItem = activity.mPlaceDao.getChildPlaces(activity.selCityId);
			if (subAreaItem == null || subAreaItem.size() <= 0) {
				if (activity.placeGrideAdapter3 != null) {
					activity.placeGrideAdapter3.notifyDataSetChanged();
				}
				return;
			}
			activity.areaList.addAll(subAreaItem);
			activity.placeGrideAdapter3 = new PlaceAdapter(activity, activity.areaList);
			activity.gridView3.setAdapter(activity.placeGrideAdapter3);
			activity.placeGrideAdapter3.notifyDataSetChanged();
			activity.mPageAdapter.notifyDataSetChanged();
		}
	}
}
