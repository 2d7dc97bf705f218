/*
 * Integer resource id constants for the library's drawables, so images, backgrounds and selectors
 * can be referred to by name instead of by number.
 */
package com.ixredex.android.photo.lib;

/**
 * 图片
 * 
 */
public final class R$drawable {
	/**
	 * A value here only names a resource; changing a constant does not change the resource it
	 * points to, and ids that no built resource uses will fail at lookup.
	 */
	public static final int photo_add_picture = 2130838983;

	// 标题栏txt 按钮选中背景
	public static final int photo_bg_title_text_btn = 2130838988;

	// 标题, 返回按钮背景
	public static final int photo_bg_bnt_return_normal = 2130838984;

	// 选择 listview滚动条
	public static final int photo_bg_scrollbar_thumb = 2130838987;

	// 标题颜色
	public static final int photo_bg_header_bar_nui = 2130838985;

	// 表 项目颜色
	public static final int photo_bg_list_item = 2130838986;

	public static final int photo_btn_check_off = 2130838989;

	public static final int photo_btn_check_on = 2130838990;

	public static final int photo_btn_checkbox_selector = 2130838991;

	public static final int photo_btn_health_line = 2130838992;

	public static final int photo_btn_select_on = 2130838993;

	public static final int photo_talkmembers_listselector = 2130838994;

	public static final int photo_toast_com_bg = 2130838995;

}
