/*
 * Supplies the photo view of the page currently shown in the picture viewer through the activity's
 * pager adapter. It returns null while that adapter is unset or the current page has no live view.
 */
package com.zaldavia.yixin.android.ui.talk;

import com.zaldavia.yixin.android.ui.widget.photoview.PhotoView;
import com.zaldavia.yixin.android.ui.widget.photoview.PhotoViewProvider;

final class TalkPicPhotoProvider implements PhotoViewProvider {
    final TalkPicViewActivity activity;

    TalkPicPhotoProvider(TalkPicViewActivity argTalkPicViewActivity) {
        activity = argTalkPicViewActivity;
    }

    @Override
    public final PhotoView getPhotoView() {
        PhotoView pm = null;
        if (null != activity.gpa) {
            pm = activity.gpa.getCurrentPhotoView();
        }
        return pm;
    }

}
