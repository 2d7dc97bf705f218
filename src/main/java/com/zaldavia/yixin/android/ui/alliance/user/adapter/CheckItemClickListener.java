/*
 * Handles a radio click in UserSelectAdapter's single-choice mode by rewriting the adapter's
 * shared radioChecked map, then redrawing the list from it.
 */
package com.zaldavia.yixin.android.ui.alliance.user.adapter;

import android.view.View;
import android.widget.RadioButton;

import java.util.Iterator;
import java.util.Set;

/**
 * 选中事件
 */
final class CheckItemClickListener implements View.OnClickListener {
	/**
	 * 单选按钮
	 */
	private final RadioButton rb;
	/**
	 * 条目位置
	 */
	private final int position;
	/**
	 * 外部类实例
	 */
	final UserSelectAdapter adapter;

	/**
	 * 构造方法
	 * @param buttonPostion 条目位置
	 * @param radioButton 单选按钮
	 */
	CheckItemClickListener(UserSelectAdapter mAdapter, int buttonPostion, RadioButton radioButton) {
		super(); 
		adapter = mAdapter;
		this.position = buttonPostion;
		this.rb = radioButton;
	}
	
	@Override
	public final void onClick(View v) {
		// 重置，确保最多只有一项被选中
		Set keSet = adapter.radioChecked.keySet();
		// Only keys already present are overwritten, so the HashMap is not structurally changed
		// while it is being iterated.
		for (Iterator iter = keSet.iterator(); iter.hasNext();) {
			Object ele = iter.next();
			adapter.radioChecked.put((String)ele, false);
		}
		// Keys are position strings, matching the lookup in getView.
		adapter.radioChecked.put(String.valueOf(position), rb.isChecked());
		adapter.notifyDataSetChanged();
	}
}
