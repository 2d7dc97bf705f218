/*
 * Integer resource id constants for the library's layouts, one per screen, list or grid item,
 * toast and title bar layout.
 */
package com.ixredex.android.photo.lib;

public final class R$layout {
	public static final int photo_custom_toast = 2130903482;

	public static final int photo_select_filepath_activity = 2130903483;

	public static final int photo_select_filepath_item = 2130903484;

	public static final int photo_select_imagepath_activity = 2130903485;

	public static final int photo_select_imagepath_item = 2130903486;

	public static final int photo_title_layout = 2130903487;

}
