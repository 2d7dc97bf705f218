/*
 * Handles a tap in the province grid. It records the province, resets the city and district
 * choices and lists, and shows the province name. Unless only a province is needed or the province
 * is a municipality, it then opens the city page and fills it from RegionDatabase.
 */
package com.zaldavia.yixin.android.ui.modules.search;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ItemInfo;
import com.zaldavia.yixin.android.ui.modules.search.adapter.PlaceAdapter;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.List;

/**
 * 省份列表点击监听器
 */
final class PlaceItemClickListener implements AdapterView.OnItemClickListener {
	private final FindPlaceNUIActivity activity;
	private final List originProvinceList;
	private final String[] provinceName;

	PlaceItemClickListener(FindPlaceNUIActivity activity,
			List originProvinceList, String[] provinceName) {
		this.activity = activity;
		this.originProvinceList = originProvinceList;
		this.provinceName = provinceName;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		ItemInfo item = (ItemInfo) originProvinceList.get(position);
		if (item != null) {
			// The item's getName value is stored as the province ID, and its getExtra value is
			// what the text view shows.
			activity.selProvinceId = item.getName();
			activity.selCityId = "";
			activity.selAreaId = "";
			activity.cityList.clear();
			activity.areaList.clear();
			if (activity.placeGrideAdapter2 != null) {
				activity.placeGrideAdapter2.notifyDataSetChanged();
			}
			provinceName[0] = item.getExtra();
			activity.mTextView.setText(provinceName[0]);
			activity.placeGrideAdapter1.setSelectedPosition(position);
			if (activity.req_Level == FindPlaceNUIActivity.REQ_LEVEL_1) {
				return;
			}

			// A non-numeric ID only prints the NumberFormatException and falls through to loading
			// cities; a municipality returns here, leaving the pager on the province page with
			// empty city and district lists.
			try {
				if (CommonUtils.isMunicipality(Integer
						.valueOf(activity.selProvinceId))) {
					// 如果用户选择的是直辖市
					return;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// The pager moves before the children are loaded, so a province with no children still
			// lands on an empty city page.
			activity.mComViewPager.setCurrentItem(1);
			List subCityItem = activity.mPlaceDao
					.getChildPlaces(activity.selProvinceId);
			if (subCityItem == null || subCityItem.size() <= 0) {
				return;
			}
			activity.cityList.addAll(subCityItem);
			activity.placeGrideAdapter2 = new PlaceAdapter(
					activity, activity.cityList);
			activity.gridView2
					.setAdapter(activity.placeGrideAdapter2);
			activity.placeGrideAdapter2.notifyDataSetChanged();
			activity.mPageAdapter.notifyDataSetChanged();

		}

	}
}
