/*
 * Integer resource id constants for the library's text strings, looked up by name rather than by
 * number.
 */
package com.ixredex.android.photo.lib;

public final class R$string {

	public static final int photo_noselect_image = 2131230720;

	// 相册

	public static final int photo_album = 2131230721;

	// 照片

	public static final int photo_image = 2131230722;

	// 确定

	public static final int photo_determine = 2131230723;

	// 预览
	public static final int photo_preview = 2131230724;
}
