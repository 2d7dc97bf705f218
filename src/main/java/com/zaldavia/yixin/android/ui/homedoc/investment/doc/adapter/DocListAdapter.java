/*
 * Feeds a list view with rows built from DocItem entries and keeps each row's checkbox state in a
 * boolean array that runs parallel to the item list. The constructor and setItems copy each item's
 * checked flag into that array. getView inflates a row or reuses one through a ViewHolder, and
 * attaches a CheckedChangeListener that writes toggles back by position. Visibility fields decide
 * which optional parts show; they all start at zero, the value of View.VISIBLE.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.DocItem;
import com.zaldavia.yixin.android.system.AppContext;

import java.util.ArrayList;

public final class DocListAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements are cast to DocItem on every read; a null argument is replaced by an
	 * empty list.
	 */
	private ArrayList items;
	/**
	 * Visibility codes for the author, subtitle, comment and extra rows; only View.VISIBLE fills
	 * in text, and other values hide the row.
	 */
	private int detail1Visibility = 0;
	private int detail2Visibility = 0;
	private int detail3Visibility = 0;
	private int detail4Visibility = 0;

	/**
	 * Zero shows the count or the checkbox; setCountVisibility is the only way to change
	 * countVisibility.
	 */
	private int countVisibility = 0;
	private int checkVisibility = 0;

	/** 文档选中状态数据 **/
	boolean[] checkedStates = null;

	/**
	 * Index i of checkedStates mirrors item i, and null entries start unchecked, e.g. items
	 * [A(checked), null] give {true, false}.
	 */
	public DocListAdapter(ArrayList items) {
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
		checkedStates = new boolean[this.items.size()];
		for (int i = 0; i < this.items.size(); i++) {
			DocItem item = (DocItem) this.items.get(i);
			if (item != null) {
				checkedStates[i] = item.checked;
			} else {
				checkedStates[i] = false;
			}
		}
	}

	public ArrayList getItems() {
		return items;
	}

	/**
	 * Returns the live array, so callers see toggles made through the checkboxes.
	 */
	public boolean[] getCheckedStates() {
		return checkedStates;
	}

	/**
	 * Rebuilds checkedStates from the items' own flags, discarding any toggles that were not yet
	 * copied back into them.
	 */
	public void setItems(ArrayList items) {
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
		checkedStates = new boolean[this.items.size()];
		for (int i = 0; i < this.items.size(); i++) {
			DocItem item = (DocItem) this.items.get(i);
			if (item != null) {
				checkedStates[i] = item.checked;
			} else {
				checkedStates[i] = false;
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	private DocItem getItemAt(int position) {
		return (DocItem) items.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return getItemAt(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		// Only a fresh row looks up its child views; a recycled row reuses the holder kept in its
		// view tag.
		if (v == null) {
			// 创建一个Item, 作为一行显示出来
			v = LayoutInflater.from(AppContext.context).inflate(R.layout.doc_list_arrow_row_view, null);

			holder = new ViewHolder(this);
			holder.icon = (ImageView) v.findViewById(R.id.item_list_arrow_row_image);
			holder.titleView = (TextView) v.findViewById(R.id.item_list_arrow_row_title);
			holder.authorView = (TextView) v.findViewById(R.id.item_list_arrow_row_secondary_title);
			holder.subtitleView = (TextView) v.findViewById(R.id.item_list_arrow_row_study_points);
			holder.checkBox = (CheckBox) v.findViewById(R.id.item_list_arrow_row_checkbox);
			holder.countView = (TextView) v.findViewById(R.id.item_list_arrow_row_count);
			holder.commentView = (TextView) v.findViewById(R.id.item_list_arrow_row_comment);
			holder.extraView = (TextView) v.findViewById(R.id.item_list_arrow_row_download);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		DocItem item = getItemAt(position);
		// Text is set only when present, so a recycled view keeps its previous title if this
		// item's title is empty.
		if (!TextUtils.isEmpty(item.title)) {
			holder.titleView.setText(item.title);
		}

		// 显示第1行数据
		if (detail1Visibility == View.VISIBLE) {
			holder.authorView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(item.author)) {
				holder.authorView.setText(item.author);
			}
		} else {
			holder.authorView.setVisibility(detail1Visibility);
		}

		// 显示第2行数据
		if (detail2Visibility == View.VISIBLE) {
			holder.subtitleView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(item.subtitle)) {
				holder.subtitleView.setText(item.subtitle);
			}
		} else {
			holder.subtitleView.setVisibility(detail1Visibility);
		}
		
		if(detail3Visibility == View.VISIBLE){
			holder.commentView.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(item.comment)){
				holder.commentView.setText(item.comment);
			}
		}else{
			holder.commentView.setVisibility(View.GONE);
		}
		
		if(detail4Visibility == View.VISIBLE){
			holder.extraView.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(item.extra)){
				holder.extraView.setText(item.extra);
			}
		}else{
			holder.extraView.setVisibility(View.GONE);
		}

		// 显示计数
		if (countVisibility == 0) {
			holder.countView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(item.count)) {
				// item.count must be integer text or parseInt throws; e.g. "3" shows as "x3",
				// while "0" clears the text.
				int downcount = Integer.parseInt(item.count);
				if (downcount > 0) {
					holder.countView.setText("x" + item.count);
				} else {
					holder.countView.setText("");
				}
			}
		} else {
			holder.countView.setVisibility(View.GONE);
		}

		// 显示选择框
		if (checkVisibility == 0) {
			holder.checkBox.setVisibility(View.VISIBLE);
			// The tag is set before the listener and setChecked because the listener reads it to
			// pick the checkedStates slot; a new listener on each bind makes a recycled box write
			// to its current position.
			if (checkedStates.length > 0) {
				holder.checkBox.setTag(new Integer(position));
				holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
				holder.checkBox.setChecked(checkedStates[position]);
			}
		} else {
			holder.checkBox.setVisibility(detail1Visibility);
		}

		return v;
	}

	public void setCountVisibility(int countVisibility) {
		this.countVisibility = countVisibility;
	}
}
