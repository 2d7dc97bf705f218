/*
 * Supplies the question list rows. setData swaps in the list to show, and getView inflates a row
 * once, stores its views in a ViewHolder tag, and afterwards only sets the title from the
 * HistoryItem at that position. The list object is the activity's own, so the activity's clear,
 * add and notifyDataSetChanged calls change what is shown.
 */
package com.zaldavia.yixin.android.ui.setting.customservice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.HistoryItem;
import com.zaldavia.yixin.android.ui.widget.STextView;

import java.util.ArrayList;

final class EsqAdapter extends BaseAdapter {
	private Context context;
	private ArrayList dataList = null;
	private int padding = 0;
	final EsqListActivity activity;

	public EsqAdapter(EsqListActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		float scale = activity.getResources().getDisplayMetrics().density;
		// 16 dp converted to pixels: at density 2.0 this gives 32 px, used as the title's top and
		// bottom margin.
		padding = (int) (16.0F * scale);
	}

	public final void setData(ArrayList data) {
		dataList = data;
		// A null list is replaced by an empty one, so later calls see a list of size 0.
		if (null == dataList) {
			dataList = new ArrayList();
		}
	}

	@Override
	public final int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public final Object getItem(int pos) {
		return dataList == null ? null : (HistoryItem) dataList.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		// Every row reports id 0; ItemClickListener uses the position instead.
		return 0;
	}

	@Override
	public final View getView(int pos, View oView, ViewGroup parent) {
		// Margins, single-line ellipsizing and the arrow icon are set only when a row is first
		// built, since recycled rows keep them.
		if (oView == null) {
			oView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.esq_listitem, null);
			ViewHolder viewHolder = new ViewHolder(this);
			viewHolder.titleView = ((STextView) oView
					.findViewById(R.id.tag_titleview));
			viewHolder.iconView = ((ImageView) oView
					.findViewById(R.id.tag_iconview));
			oView.setTag(viewHolder);

			LinearLayout.LayoutParams titleLP = (LinearLayout.LayoutParams) viewHolder.titleView
					.getLayoutParams();
			titleLP.topMargin = padding;
			titleLP.bottomMargin = padding;
			viewHolder.titleView.setLayoutParams(titleLP);
			viewHolder.titleView.setSingleLine(true);
			viewHolder.titleView.setEllipsize(TextUtils.TruncateAt.END);
			viewHolder.iconView.setImageResource(R.drawable.esq_img_next);
		}

		ViewHolder holder = (ViewHolder) oView.getTag();
		HistoryItem item = (HistoryItem) dataList.get(pos);
		holder.titleView.setText(item.name);
		return oView;
	}
}
