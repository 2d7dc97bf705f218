/*
 * Checks the choices for the current req_Level and returns them to the caller as a PatientInfoBean
 * under the key "place". The bean's gender, age and height fields carry the province, city and
 * district IDs, each paired with a text field for the name. The launching intent itself is reused
 * as the result with RESULT_OK before the activity finishes. A missing required choice shows a
 * toast and returns without finishing.
 */
package com.zaldavia.yixin.android.ui.modules.search;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.entity.PatientInfoBean;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 地区选择提交监听器
 */
final class PlaceSubmitClickListener implements View.OnClickListener {
	private final FindPlaceNUIActivity activity;

	PlaceSubmitClickListener(FindPlaceNUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		StringBuilder codeBuilder = new StringBuilder();
		StringBuilder districtBuilder = new StringBuilder();
		final Intent result = activity.getIntent();
		PatientInfoBean p = new PatientInfoBean();
		// Any req_Level other than 1, 2 or 3 skips every check and returns an empty bean.
		switch (activity.req_Level) {
		case FindPlaceNUIActivity.REQ_LEVEL_1:
			if (TextUtils.isEmpty(activity.selProvinceId)) {
				CommonUtils.showGlobalToast("请选择省份");
				return;
			}
			codeBuilder = codeBuilder.append(activity.selProvinceId);
			String provinceName = activity.mPlaceDao
					.getPlaceName(activity.selProvinceId);
			districtBuilder = districtBuilder.append(provinceName);
			// Integer.parseInt is applied to the stored IDs throughout, so a non-numeric ID throws
			// NumberFormatException instead of being returned.
			p.setGender(Integer
					.parseInt(activity.selProvinceId));
			p.setGenderText(provinceName);

			activity.mTextView.setText(districtBuilder.toString());
			break;
		case FindPlaceNUIActivity.REQ_LEVEL_2:
			if (TextUtils.isEmpty(activity.selProvinceId)) {
				CommonUtils.showGlobalToast("请选择省份");
				return;
			}
			// For a municipality one ID fills all three levels: with selProvinceId "11", gender,
			// age and height all hold 11, and each text is the province name, which is also the
			// only text shown.
			if (CommonUtils.isMunicipality(Integer
					.parseInt(activity.selProvinceId))) {
				// 选择的是直辖市
				codeBuilder = codeBuilder.append(activity.selProvinceId)
						.append("-").append(activity.selProvinceId)
						.append("-").append(activity.selProvinceId);
				provinceName = activity.mPlaceDao
						.getPlaceName(activity.selProvinceId);
				districtBuilder = districtBuilder
						.append(provinceName);
				p.setGender(Integer
						.parseInt(activity.selProvinceId));
				p.setAge(Integer
						.parseInt(activity.selProvinceId));
				p.setHeight(Integer
						.parseInt(activity.selProvinceId));
				p.setGenderText(provinceName);
				p.setAgeText(provinceName);
				p.setHeightText(provinceName);
			} else {
				// Otherwise a city is required, and only the province and city fields are set; the
				// height pair stays unset.
				if (TextUtils.isEmpty(activity.selCityId)) {
					CommonUtils.showGlobalToast("请选择市");
					return;
				}
				codeBuilder = codeBuilder.append(activity.selProvinceId)
						.append("-").append(activity.selCityId);
				provinceName = activity.mPlaceDao
						.getPlaceName(activity.selProvinceId);
				String cityName = activity.mPlaceDao
						.getPlaceName(activity.selCityId);
				districtBuilder = districtBuilder.append(provinceName)
						.append("-").append(cityName);
				p.setGender(Integer
						.parseInt(activity.selProvinceId));
				p.setGenderText(provinceName);
				// 现在城市的ID
				p.setAge(Integer
						.parseInt(activity.selCityId));
				p.setAgeText(cityName);
			}
			activity.mTextView.setText(districtBuilder.toString());
			break;
		case FindPlaceNUIActivity.REQ_LEVEL_3:
			if (TextUtils.isEmpty(activity.selProvinceId)) {
				CommonUtils.showGlobalToast("请选择省份");
				return;
			}
			// Level 3 with a municipality ends the same way as level 2 and needs no city or
			// district; the break skips the checks below.
			if (CommonUtils.isMunicipality(Integer
					.parseInt(activity.selProvinceId))) {
				// 选择的是直辖市
				codeBuilder = codeBuilder.append(activity.selProvinceId)
						.append("-").append(activity.selProvinceId)
						.append("-").append(activity.selProvinceId);
				provinceName = activity.mPlaceDao
						.getPlaceName(activity.selProvinceId);
				districtBuilder = districtBuilder
						.append(provinceName);
				p.setGender(Integer
						.parseInt(activity.selProvinceId));
				p.setAge(Integer
						.parseInt(activity.selProvinceId));
				p.setHeight(Integer
						.parseInt(activity.selProvinceId));
				p.setGenderText(provinceName);
				p.setAgeText(provinceName);
				p.setHeightText(provinceName);
				activity.mTextView.setText(districtBuilder.toString());
				break;
			}
			if (TextUtils.isEmpty(activity.selCityId)) {
				CommonUtils.showGlobalToast("请选择市");
				return;
			}
			if (TextUtils.isEmpty(activity.selAreaId)) {
				CommonUtils.showGlobalToast("请选择区/县");
				return;
			}
			codeBuilder = codeBuilder.append(activity.selProvinceId)
					.append("-").append(activity.selCityId).append("-")
					.append(activity.selAreaId);
			// The names come from the row found for the district ID rather than from separate
			// lookups.
			PatientInfoBean placeItem = activity.mPlaceDao
					.getPlaceByAreaId(activity.selAreaId);

			// When isSpecialCity is true the middle name is left out: with texts P, C and D the
			// display is "P-D" here and "P-C-D" otherwise.
			if (CommonUtils.isSpecialCity(Integer
					.parseInt(activity.selProvinceId))) {
				// 特别行政区
				districtBuilder.append(placeItem.getGenderText()).append("-")
						.append(placeItem.getHeightText());
			} else {
				districtBuilder.append(placeItem.getGenderText()).append("-")
						.append(placeItem.getAgeText()).append("-")
						.append(placeItem.getHeightText());
			}
			p.setGender(Integer
					.parseInt(activity.selProvinceId));
			p.setGenderText(placeItem.getGenderText());
			p.setAge(Integer.parseInt(activity.selCityId));
			p.setAgeText(placeItem.getAgeText());
			p.setHeight(Integer.parseInt(activity.selAreaId));
			p.setHeightText(placeItem.getHeightText());

			activity.mTextView.setText(districtBuilder.toString());

			break;
		default:
			break;
		}
		// Reached only through a break, because every failed check returned earlier, so a result
		// is set only for a complete choice or an unknown level.
		result.putExtra("place", p);
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();

	}
}
