/*
 * Integer resource id constants for the library's styles, used for the scrollbar and the check
 * box.
 */
package com.ixredex.android.photo.lib;

/**
 * 样式
 * 
 */
public final class R$style {

	public static final int photo_ScrollbarStyle = 2131296256;

	public static final int photo_CheckBox = 2131296257;
}
