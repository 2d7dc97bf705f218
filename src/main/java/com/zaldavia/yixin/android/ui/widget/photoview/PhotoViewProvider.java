package com.zaldavia.yixin.android.ui.widget.photoview;

/**
 * Gives a PhotoViewPager the photo of its current page, or null.
 */
public interface PhotoViewProvider {
	PhotoView getPhotoView();
}
