/*
 * Lists the measure entries parsed by HealthManagerMeasureActivity, showing each SearchResult's
 * name in a one-text row. A null list becomes empty in the constructor. Rows are recycled through
 * a MeasureViewHolder kept as the view's tag.
 */
package com.zaldavia.yixin.android.ui.health.healthmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.SearchResult;

import java.util.ArrayList;

final class MeasureAdapter extends BaseAdapter
{
	final HealthManagerMeasureActivity activity;
	private ArrayList items;
	private LayoutInflater inflater;
	/**
	 * This field is reassigned on every getView call, so it only ever refers to the row bound
	 * last.
	 */
	MeasureViewHolder holder = null;


	public MeasureAdapter(HealthManagerMeasureActivity activity, Context context, ArrayList items)
	{

		this.activity = activity;
		// With a null list the adapter holds an empty one, so getCount returns 0.
		if (items != null)
		{
			this.items = items;
		} else
		{
			this.items = new ArrayList();
		}
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Gets the data item at the given position.
	 */
	public final Object getItem(int position)
	{
		return getItemAt(position);
	}

	/**
	 * Gets the row ID for the item at the given position.
	 */
	public final long getItemId(int position)
	{
		// The row id is the item's hashCode, so items with equal hash codes share an id.
		return getItemAt(position).hashCode();
	}

	/**
	 * Gets the number of items.
	 */
	public final int getCount()
	{
		return items == null ? 0 : items.size();
	}

	private SearchResult getItemAt(int position)
	{
		return items == null ? null : (SearchResult) items.get(position);
	}

	/**
	 * Gets a View that displays the item at the given position.
	 */
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// Only a new row is inflated and given a holder; a recycled row reuses the holder in its
		// tag.
		if (convertView == null)
		{

			convertView = inflater.inflate(R.layout.common_categorylist_item, null);

			holder = new MeasureViewHolder(this);

			holder.nameView = (TextView) convertView.findViewById(R.id.categorylist_item_text);

			convertView.setTag(holder);
		} else
		{
			holder = (MeasureViewHolder) convertView.getTag();
		}
		SearchResult item = getItemAt(position);

		// The name shown comes from the TITLE attribute that parse stored.
		holder.nameView.setText(item.getName());
		return convertView;
	}
}
