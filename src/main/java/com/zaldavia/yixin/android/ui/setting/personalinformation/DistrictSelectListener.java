package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ItemInfo;
import com.zaldavia.yixin.android.entity.PatientInfoBean;

import java.util.List;

/**
 * 提交医院页面的区域选择：记下所选区域的名称和 省id-市id-区id。
 */
final class DistrictSelectListener implements AdapterView.OnItemClickListener {

	final SubmitHospitalActivity activity;

	DistrictSelectListener(SubmitHospitalActivity submitHospitalActivity) {
		activity = submitHospitalActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getName() 为区域 id，getExtra() 为区域名称，顺序与 areaArray 相同
		List<ItemInfo> areas = activity.mPlaceDao.getChildPlaces("" + activity.districtId);
		if (areas == null || position >= areas.size()) {
			return;
		}
		PatientInfoBean place = activity.mPlaceDao.getPlaceByAreaId(areas.get(position).getName());
		if (place != null) {
			// PatientInfoBean 作地点记录：gender 为省 id，age 为市 id，height 为区 id
			activity.currPlaceIds = place.getGender() + "-" + place.getAge() + "-" + place.getHeight();
		}
		activity.currDistrict = activity.areaArray[position];
		activity.tvDistrict.setText(activity.currDistrict);
	}
}
