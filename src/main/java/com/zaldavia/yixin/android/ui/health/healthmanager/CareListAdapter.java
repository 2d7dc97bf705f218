/*
 * Adapts a list of ProfileBrief entries to rows that show only the title, reusing recycled row
 * views through a CareViewHolder kept in each view's tag.
 */
package com.zaldavia.yixin.android.ui.health.healthmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ProfileBrief;

import java.util.ArrayList;

final class CareListAdapter extends BaseAdapter {
	CareViewHolder holder;

	final PrivateHealthCareActivity activity;

	@Override
	public final Object getItem(int position) {
		return getEntry(position);
	}

	private LayoutInflater inflater;
	private ArrayList items;

	public CareListAdapter(PrivateHealthCareActivity privatehealthcareactivity,
			Context context1, ArrayList arraylist) {
		super();
		holder = null;
		activity = privatehealthcareactivity;
		// A null list is replaced with an empty one, so items is never null afterwards and
		// getCount returns 0 instead of failing.
		if (arraylist != null) {
			items = arraylist;
		} else {
			items = new ArrayList();
		}
		inflater = LayoutInflater.from(context1);
	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	private ProfileBrief getEntry(int i) {
		return items != null ? (ProfileBrief) items.get(i) : null;
	}

	@Override
	public final long getItemId(int i) {
		// The id is the entry's hashCode, so ids are distinct only as far as those hash values
		// differ.
		return getEntry(i).hashCode();
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		ProfileBrief profileBrief;
		// A new row is inflated and its title view looked up once; a recycled row gets its holder
		// back from the tag, which skips the lookup.
		if (view == null) {
			view = inflater.inflate(R.layout.health_emergency_knowledge_item, null);
			holder = new CareViewHolder(this);
			holder.titleView = (TextView) view
					.findViewById(R.id.tv_health_emergency_knowledge_title);
			view.setTag(holder);
		} else {
			holder = (CareViewHolder) view.getTag();
		}
		profileBrief = getEntry(i);
		holder.titleView.setText(profileBrief.getTitle());
		return view;
	}
}
