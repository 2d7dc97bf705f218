package com.zaldavia.yixin.android.ui.modules.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.entity.ItemInfo;

import java.util.List;

/**
 * Grid of places (provinces, cities or areas): each cell shows the place's name (getExtra); the
 * cell at the selected position is highlighted.
 */
public class PlaceAdapter extends BaseAdapter {

	private Context context;

	private List places;

	private int selectedPosition = -1;

	public PlaceAdapter(Context context, List places) {
		this.context = context;
		this.places = places;
	}

	/**
	 * Marks the cell at position as chosen and redraws the grid.
	 */
	public final void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return places == null ? 0 : places.size();
	}

	@Override
	public Object getItem(int position) {
		return places.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
			cell.setPadding(pad / 2, pad, pad / 2, pad);
			cell.setSingleLine(true);
		}
		ItemInfo item = (ItemInfo) places.get(position);
		cell.setText(item == null ? "" : item.getExtra());
		if (position == selectedPosition) {
			cell.setTextColor(Color.WHITE);
			cell.setBackgroundColor(0xff3fa9f5);
		} else {
			cell.setTextColor(0xff3a3a3a);
			cell.setBackgroundColor(Color.TRANSPARENT);
		}
		return cell;
	}
}
