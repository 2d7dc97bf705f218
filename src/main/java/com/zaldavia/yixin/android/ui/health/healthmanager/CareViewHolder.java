/*
 * Caches a row's title TextView so CareListAdapter can rebind recycled rows without searching the
 * view tree again.
 */
package com.zaldavia.yixin.android.ui.health.healthmanager;

import android.widget.TextView;

final class CareViewHolder
{

	final CareListAdapter adapter;
	TextView titleView;

	CareViewHolder(CareListAdapter carelistadapter)
	{
		super();
		adapter = carelistadapter;
		
	}
}
