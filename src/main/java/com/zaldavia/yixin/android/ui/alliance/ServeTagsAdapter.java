/*
 * Binds the activity's tagList to checkbox rows. Each row's checked state is read from the static
 * isSelected map on DocEgServeTagsActivity, keyed by position, and TagCheckListener flips that map
 * when a box is clicked.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;

class ServeTagsAdapter extends BaseAdapter {
	
	private final DocEgServeTagsActivity activity;
	
	ServeTagsAdapter(DocEgServeTagsActivity activity) {
		this.activity = activity;
	}
	
	public int getCount() {
		return activity.tagList.size();
	}

	public Object getItem(int position) {
		return activity.tagList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder holder;
		if (null == convertView) {
			convertView = activity.getLayoutInflater().inflate(R.layout.docuser_eg_taglist_item, null);
			holder = new TagViewHolder(activity, convertView);
			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder) convertView.getTag();
		}

		holder.title.setText(activity.tagList.get(position));
		// isSelected needs a value for every position, because a missing entry unboxes null and
		// throws.
		holder.checkBox.setChecked((Boolean) DocEgServeTagsActivity.isSelected.get(position));
		// A new listener is set on every bind, so a recycled checkbox toggles its current position
		// rather than the one it was built for.
		holder.checkBox.setOnClickListener(new TagCheckListener(this,position));
		return convertView;
	}
}
