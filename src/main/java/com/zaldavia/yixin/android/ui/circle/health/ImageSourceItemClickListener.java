/*
 * Handles the image-source menu of the post editor: row 0 starts the camera, row 1 opens the photo
 * picker with request code 5, and any other row does nothing.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixredex.android.photo.lib.PhotoSelectFilePathActivity;

final class ImageSourceItemClickListener implements AdapterView.OnItemClickListener {
    final HealthCircleAddContentActivity activity;

    ImageSourceItemClickListener(HealthCircleAddContentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int index, long id) {
        switch (index) {
            case 0:
                activity.startCamara();
                break;
            case 1:
                activity.makeTempPath();
                Intent intent = new Intent(activity, PhotoSelectFilePathActivity.class);
                // When imagePathList is null, the imageCount extra is left out entirely. With 3
                // images already chosen, the picker is told 6 more are allowed.
                if (activity.imagePathList != null) {
                    // at most 9 images in total
                    intent.putExtra("imageCount", 9 - activity.imagePathList.size());
                }
                activity.startActivityForResult(intent, 5);
                break;
            default:
                break;
        }
    }
}
