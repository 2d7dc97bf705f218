package com.zaldavia.yixin.android.ui.modules.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.entity.HospitalInfo;

import java.util.List;

/**
 * Hospital rows: the hospital's name and, below it, its address.
 */
public class HospitalAdapter extends BaseAdapter {

	private Context context;

	private List data;

	public HospitalAdapter(Context context, List data) {
		this.context = context;
		this.data = data;
	}

	public final List getData() {
		return data;
	}

	/**
	 * Shows another list, e.g. the hospitals that match the typed text.
	 */
	public final void setData(List data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			holder = new ViewHolder();
			holder.nameView = new TextView(context);
			holder.nameView.setTextSize(16);
			holder.addressView = new TextView(context);
			holder.addressView.setTextSize(13);
			row.addView(holder.nameView);
			row.addView(holder.addressView);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HospitalInfo hospital = (HospitalInfo) data.get(position);
		String name = hospital.name;
		holder.nameView.setText(name == null ? "" : name);
		holder.addressView.setText(hospital.address == null ? "" : hospital.address);
		holder.addressView.setVisibility(TextUtils.isEmpty(hospital.address) ? View.GONE : View.VISIBLE);
		return convertView;
	}

	static final class ViewHolder {
		TextView nameView;
		TextView addressView;
	}
}
