/*
 * Gives the photo view widget the photo view the viewer is currently showing, by asking the
 * activity's pager adapter. It returns null while that adapter is unset or the current page has no
 * view.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import com.zaldavia.yixin.android.ui.widget.photoview.PhotoView;
import com.zaldavia.yixin.android.ui.widget.photoview.PhotoViewProvider;

/**
 * 图片预览Provider声明类。
 */
final class CollectPicPhotoViewProvider implements PhotoViewProvider {
	
	final CollectPicViewActivity activity;
	
	CollectPicPhotoViewProvider(final CollectPicViewActivity activity) { super(); this.activity = activity; }

	@Override
	public final PhotoView getPhotoView() {
		return activity.gpa != null ? activity.gpa.getCurrentPhotoView() : null;
	}

}
