/*
 * Gives the photo view widget the PhotoView of the page now shown, taken from the activity's gpa
 * by currIndex. It returns null while gpa is null or while that page isn't instantiated.
 */
package com.zaldavia.yixin.android.ui.talk;

import com.zaldavia.yixin.android.ui.widget.photoview.PhotoView;
import com.zaldavia.yixin.android.ui.widget.photoview.PhotoViewProvider;

final class TalkExPicPhotoViewProvider
    implements PhotoViewProvider
{
    final TalkExPicViewActivity activity;

    TalkExPicPhotoViewProvider(TalkExPicViewActivity talkexpicviewactivity)
    {
        super();
        activity = talkexpicviewactivity;
    }

    @Override
    public final PhotoView getPhotoView()
    {
        if (activity.gpa != null)
        {
            return activity.gpa.getCurrentPhotoView();
        } else
        {
            return null;
        }
    }
}
