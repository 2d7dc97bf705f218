/*
 * Holds a row's title and icon views as its tag, so EsqAdapter refills recycled rows without new
 * lookups.
 */
package com.zaldavia.yixin.android.ui.setting.customservice;

import android.widget.ImageView;

import com.zaldavia.yixin.android.ui.widget.STextView;

final class ViewHolder {
	public STextView titleView;
	public ImageView iconView;
	final EsqAdapter adapter;

	ViewHolder(EsqAdapter adapter) {
		this.adapter = adapter;
	}
}
