/*
 * Lists HospitalInfo entries, each row showing a name, a doctor count in parentheses, two prefixed
 * text lines and a price followed by its unit. Label strings are read from resources once in the
 * constructor. Rows reuse views through a HospitalViewHolder kept in each view's tag.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.HospitalInfo;

import java.util.List;

public final class HospitalListAdapter extends BaseAdapter {
    final BSearchHosDetailActivity activity;
	public Context context;
    private List hospitals;
	private String dutyLabel;
	private String addressLabel;
	private String emptyText;
	private String countSuffix;
	public HospitalListAdapter(BSearchHosDetailActivity bsearchhosdetailactivity,
			Context context1, List list) {
		super();
		activity = bsearchhosdetailactivity;
		context = context1;
		hospitals = list;
		dutyLabel = context.getResources().getString(R.string.sky_use_s_dizhi_fix);
		addressLabel = context.getResources().getString(R.string.sky_use_s_dianhua_fix);
		emptyText = context.getResources().getString(R.string.set_personalinformation_is_empity);
		countSuffix = context.getResources().getString(R.string.sky_use_s_yisheng_ex);
	}

	public final int getCount() {
		if (hospitals != null)
			return hospitals.size();
		else
			return 0;
	}

	/**
	 * Returns the position boxed as an Integer rather than the HospitalInfo; row ids likewise
	 * equal positions.
	 */
	public final Object getItem(int i) {
		if (hospitals != null)
			return Integer.valueOf(i);
		else
			return null;
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		HospitalViewHolder hospitalviewholder;
		if (view == null) {
			hospitalviewholder = new HospitalViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.com_bsearch_hos_detail_item,
					null);
			hospitalviewholder.nameView = (TextView) view
					.findViewById(com.zaldavia.yixin.android.R.id.item_hos_title);
			hospitalviewholder.countView = (TextView) view
					.findViewById(com.zaldavia.yixin.android.R.id.item_hos_count);
			hospitalviewholder.deptView = (TextView) view
					.findViewById(com.zaldavia.yixin.android.R.id.item_hos_title_sub1);
			hospitalviewholder.addressView = (TextView) view
					.findViewById(com.zaldavia.yixin.android.R.id.item_hos_title_sub2);
			hospitalviewholder.extraView = (TextView) view
					.findViewById(com.zaldavia.yixin.android.R.id.item_hos_right);
			view.setTag(hospitalviewholder);
		} else {
			hospitalviewholder = (HospitalViewHolder) view
					.getTag();
		}
		HospitalInfo hospitalinfo = (HospitalInfo) hospitals
				.get(i);
		hospitalviewholder.nameView.setText(hospitalinfo.name);
		int j;
		// Negative counts are shown as zero, so a count of -1 renders as "(0", then countSuffix,
		// then ")".
		if (hospitalinfo.count >= 0)
			j = hospitalinfo.count;
		else
			j = 0;
		hospitalviewholder.countView.setText((new StringBuilder("(")).append(j)
				.append(countSuffix).append(")").toString());
		// The text from sky_use_s_dizhi_fix prefixes dept, and the one from sky_use_s_dianhua_fix
		// prefixes address.
		hospitalviewholder.deptView.setText((new StringBuilder(dutyLabel))
				.append(hospitalinfo.dept).toString());
		hospitalviewholder.addressView.setText((new StringBuilder(addressLabel))
				.append(hospitalinfo.address).toString());
		// String.valueOf(price) is joined directly to unit with no space between them.
		hospitalviewholder.extraView.setText((new StringBuilder(String
				.valueOf(hospitalinfo.price))).append(hospitalinfo.unit)
				.toString());
		return view;
	}
}
