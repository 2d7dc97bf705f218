/*
 * Supplies the rows of the doctor function menu. The constructor resolves the activity's nameArray
 * resource ids into strings once, and getView pairs each name with the icon at the same index of
 * drawableArray. Rows are recycled through a FuncMainViewHolder kept in the view tag.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

import java.util.ArrayList;

/**
 * 医生功能主界面列表适配器
 *
 */
final class FuncMainAdapter extends BaseAdapter {
	final HrepFuncMainActivity activity;
	private LayoutInflater mInflater = null;
	/**
	 * 名称列表
	 */
	private ArrayList<String> names = null;

	public FuncMainAdapter(HrepFuncMainActivity hrepFuncMainActivity, Context context) {
		activity = hrepFuncMainActivity;
		mInflater = LayoutInflater.from(context);
		//构造名称列表
		names = new ArrayList<String>();
		// This list's size fixes getCount, so drawableArray must be at least as long as nameArray.
		for (int i = 0; i < activity.nameArray.length; i++) {
			names.add(context.getString(activity.nameArray[i]));
		}
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return names.size();
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FuncMainViewHolder holder = null;
		if (convertView == null) 
		{
			// With a null root, the item layout's own root layout attributes are not applied.
			convertView = mInflater.inflate(R.layout.hrep_func_main_item, null);
			holder = new FuncMainViewHolder(this);
			holder.icon = ((ImageView) convertView.findViewById(R.id.menu_icon));
			holder.titleView = ((TextView) convertView.findViewById(R.id.menu_title));
			holder.badge = ((TextView) convertView.findViewById(R.id.tv_badge));
			convertView.setTag(holder);
		} 
		else 
		{
			// A recycled row reuses the holder stored in its tag instead of looking the views up
			// again.
			holder = (FuncMainViewHolder) convertView.getTag();
		}
		holder.titleView.setText(names.get(position));
		holder.icon.setImageResource(activity.drawableArray[position]);
		// The badge is hidden on every bind, recycled rows included.
		holder.badge.setVisibility(View.GONE);
		return convertView;
	}

}
