/*
 * Handles the menu for an image in HealthCirclePicViewActivity. It first finds the current image
 * in the topic's stored post, then row 0 collects the image and row 1 saves it on a background
 * thread.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.CircleHealthImages;
import com.zaldavia.yixin.android.entity.PostDetail;

final class PicMenuItemClickListener implements AdapterView.OnItemClickListener {
    final HealthCirclePicViewActivity activity;

    PicMenuItemClickListener(HealthCirclePicViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int index, long id) {
        // Stays empty if no image with the current imageId has a non-empty path.
        String picturePath = "";
        PostDetail pd = activity.mCircleManager.getTopic(activity.topicId, activity.type);
        // Every image is checked, and later matches overwrite earlier ones, so with duplicate
        // imageIds the last entry wins. The thumbnail path is written onto the activity and stays
        // there after this call.
        for (int i=0;i<pd.images.size();i++) {
            if (((CircleHealthImages) pd.images.get(i)).imageId == activity.imageId && !TextUtils.isEmpty(((CircleHealthImages) pd.images.get(i)).imagePath)) {
                picturePath = ((CircleHealthImages) pd.images.get(i)).imagePath;
            }
            if (((CircleHealthImages) pd.images.get(i)).imageId == activity.imageId && !TextUtils.isEmpty(((CircleHealthImages) pd.images.get(i)).thumbnailPath)) {
                activity.thumbnailPath = ((CircleHealthImages) pd.images.get(i)).thumbnailPath;
            }
        }
        switch (index) {
            case 0:
                activity.collectCircleImage(activity.uid, activity.sendTime, activity.thumbnailPath, picturePath, activity.topicId, activity.type, activity.imageId);
                break;
            case 1:
                // Saving runs on a new plain thread, not on the UI thread.
                new Thread(new SaveImageRunnable(this, picturePath)).start();
                break;
            default:
                break;
        }
    }
}
