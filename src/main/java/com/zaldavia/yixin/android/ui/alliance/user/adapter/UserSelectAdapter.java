/*
 * Backs a list of strings shown either as single-choice radio buttons or as multi-choice check
 * boxes. Radio state lives in radioChecked, keyed by position string, and is rewritten by
 * CheckItemClickListener. Check state lives in checkedStates, indexed by position, and is written
 * by CheckedChangeListener. getView reads the state back into each row, and getSelectedItem or
 * getSelectedItems turn it into the chosen text.
 */
package com.zaldavia.yixin.android.ui.alliance.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 单选或复选列表适配器
 */
public final class UserSelectAdapter extends BaseAdapter {
	/**
	 * 勾选情况
	 */
	boolean[] checkedStates = null;
	/**
	 * 默认为复选列表模式
	 */
	private boolean radioMode = false;
	/**
	 * 用于记录哪个单选按钮被选中
	 */
	HashMap radioChecked = new HashMap();// 存放选择的情况
	private Context context;
	/**
	 * 列表条目数据数组
	 */
	private String[] items;

	/**
	 * 构造方法
	 * @param cxt 上下文
	 * @param items 列表条目数据数组
	 * @param radioSelect 是否为单选列表
	 */
	public UserSelectAdapter(Context cxt, String[] items, boolean radioSelect) {
		super();
		context = cxt;
		// A null array falls back to ten null entries, so getCount reports 10.
		if(items != null) {
			this.items = items;
		}
		else {
			this.items = new String[10];
		}
		checkedStates = new boolean[this.items.length];
		radioMode = radioSelect;
	}
	
	@Override
	public final int getCount() {
		return this.items.length;
	}

	@Override
	public final Object getItem(int position) {
		return this.items[position];
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}
	
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent){
		CheckViewHolder holder = null;
		if (convertView == null) {
			// radioMode is set only in the constructor, so a recycled row already has the layout
			// this branch would inflate.
			if (radioMode) {
				convertView = LayoutInflater.from(this.context).inflate(R.layout.ui_useraccount_layout_explaintype_item, null);
			}
			else {
				convertView = LayoutInflater.from(this.context).inflate(R.layout.ui_useraccount_layout_select_item, null);
			}
			
			holder = new CheckViewHolder(this,convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (CheckViewHolder)convertView.getTag();
		}
		
		// 设置视图数据
		if(radioMode) {
			holder.radioButton.setVisibility(View.VISIBLE);
			holder.radioButton.setOnClickListener(new CheckItemClickListener(this,position, holder.radioButton));
			boolean flag;
			// A missing or false entry is stored as false, so every position getView has shown has
			// a key; the click listener's reset loop clears only keys that exist.
			if(radioChecked.get(String.valueOf(position)) != null && (Boolean) radioChecked.get(String.valueOf(position)) == true) {
				flag = true;
			}
			else {
				radioChecked.put(String.valueOf(position), false);
				flag = false;
			}
			holder.radioButton.setChecked(flag);
			holder.radioButton.setText(items[position]);
		}
		else {
			holder.checkBox.setVisibility(View.VISIBLE);
			// The tag is set before the listener and setChecked, so a change event fired by
			// setChecked writes the row's own stored value back to the same index.
			holder.checkBox.setTag(new Integer(position));
			holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
			holder.checkBox.setChecked(checkedStates[position]);
			holder.checkBox.setText(items[position]);
		}
		return convertView;
	}

	
	
	
	
	
	/**
	 * 得到单项选择列表被选中的值
	 * @return String
	 */
	public final String getSelectedItem() {
		String res = "";
		Iterator iterator = radioChecked.entrySet().iterator();
		while(iterator.hasNext()) {
			Object obj = iterator.next();
			Map.Entry entry = (Map.Entry)obj;
			Object key = entry.getKey();
			Object value = entry.getValue();
			// Returns the item of the last true entry met while iterating, or "" if there is none;
			// after a click, CheckItemClickListener leaves at most one entry true.
			if ((Boolean)value) {
				try {
					res = items[(Integer.parseInt(((String)key)))];
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * 得到多选列表被选中的值
	 * @return String
	 */
	public final String getSelectedItems() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < checkedStates.length; i++) {
			if(checkedStates[i]) {
				sb.append(items[i]).append(",");
			}
		}
		// Drops the trailing comma; for example, states true,false,true over A,B,C give "A,C".
		if(sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		}
		return "";
	}
}
