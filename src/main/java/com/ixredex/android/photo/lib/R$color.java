/*
 * Integer resource id constants for the library's colors, one public static final int per color
 * name.
 */
package com.ixredex.android.photo.lib;

public final class R$color {

	public static final int photo_bg_ui = 2131165184;

	public static final int photo_black = 2131165185;

	public static final int photo_ctv_black = 2131165186;

	public static final int photo_image_checked_bg = 2131165188;

	// 列表 项目颜色
	public static final int photo_listview_item_press_color = 2131165187;

	// 白色
	public static final int photo_white = 2131165189;
}
