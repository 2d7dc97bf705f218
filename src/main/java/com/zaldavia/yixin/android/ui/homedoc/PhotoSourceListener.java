/*
 * Starts the camera or the album after the user picks a photo source from the list.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;
import android.widget.AdapterView;

/**
 * 拍照或者从已拍照片相册中获取照片的选择之后的项侦听处理，
 * 
 *
 */
final class PhotoSourceListener implements AdapterView.OnItemClickListener {
	final HrepVerifySubmitPicsActivityEx activity;

    PhotoSourceListener(HrepVerifySubmitPicsActivityEx activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Position 0 opens the camera and position 1 the album; any other position does nothing.
        switch (i) {
            case 0:
                activity.startCamara();
                break;
            case 1:
                activity.startAlbum();
                break;
        }
        return;
    }
}
