/*
 * Integer view id constants for the views in the library's layouts, including list, grid, item and
 * title bar views.
 */
package com.ixredex.android.photo.lib;

public final class R$id {
	/**
	 * Each constant is a compile-time constant, so classes that use it copy the value in when
	 * compiled; changing a value means recompiling those classes.
	 */
	public static final int photo_iv_icon = 2131101896;

	public static final int photo_tv_content = 2131101895;

	public static final int photo_select_filepath_title = 2131101897;

	public static final int photofile_select_listview = 2131101898;

	public static final int photo_image = 2131101899;

	public static final int photo_name_content = 2131101900;

	public static final int photo_select_iamgeFile = 2131101901;

	public static final int photo_select_imagepath_title = 2131101902;

	public static final int photo_select_imagepath_grid = 2131101903;

	public static final int photo_griditem_image = 2131101904;

	public static final int photo_griditem_checkbox = 2131101905;

	public static final int layout_return = 2131101906;

	public static final int iv_return = 2131101907;

	public static final int tv_title_txt = 2131101908;

	public static final int btn_right1 = 2131101909;

	public static final int btn_right2 = 2131101910;

}
