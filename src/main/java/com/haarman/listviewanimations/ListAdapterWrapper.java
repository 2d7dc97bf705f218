package com.haarman.listviewanimations;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * A BaseAdapter that hands every call to the adapter it wraps, and knows the list view it is
 * shown in.
 */
public abstract class ListAdapterWrapper extends BaseAdapter {

	protected final BaseAdapter adapter;

	private AbsListView listView;

	public ListAdapterWrapper(BaseAdapter baseAdapter) {
		this.adapter = baseAdapter;
	}

	/**
	 * Must be called before the wrapper is set as the list's adapter.
	 */
	public void setListView(AbsListView listView) {
		this.listView = listView;
		if (adapter instanceof ListAdapterWrapper) {
			((ListAdapterWrapper) adapter).setListView(listView);
		}
	}

	public AbsListView getListView() {
		return listView;
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return adapter.getView(position, convertView, parent);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		adapter.notifyDataSetChanged();
	}
}
