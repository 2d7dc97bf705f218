/*
 * Supplies the photo view of the page currently shown in HealthCirclePicViewActivity by asking the
 * activity's pager adapter for it.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import com.zaldavia.yixin.android.ui.widget.photoview.PhotoView;
import com.zaldavia.yixin.android.ui.widget.photoview.PhotoViewProvider;

final class CurrentPhotoViewProvider implements PhotoViewProvider {
    final HealthCirclePicViewActivity activity;

    CurrentPhotoViewProvider(HealthCirclePicViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final PhotoView getPhotoView() {
        PhotoView currentView = null;
        // The adapter may not exist yet, and in that case null is returned instead of a view.
        if (activity.photoPagerAdapter != null) {
            currentView = activity.photoPagerAdapter.getCurrentPhotoView();
        }
        return currentView;
    }
}
