/*
 * Caches the icon, badge and title views of one function-menu row so FuncMainAdapter can rebind it
 * without view lookups.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 功能菜单项视图对象管理器
 *
 */
final class FuncMainViewHolder{
	/**
	 * 图标
	 */
	ImageView icon;
	/**
	 * 徽标
	 */
	TextView badge;
	/**
	 * 标题
	 */
	TextView titleView;
	/**
	 * 适配器引用
	 */
	final FuncMainAdapter adapter;
	
	FuncMainViewHolder(FuncMainAdapter funcMainAdapter) {
		adapter = funcMainAdapter;
	}
}
