/*
 * Opens the preview screen for a tapped image of the post being written. It passes the file's
 * absolute path and its index, and the result comes back under request code 3.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class ImagePreviewItemClickListener implements AdapterView.OnItemClickListener {
    final HealthCircleAddContentActivity activity;

    ImagePreviewItemClickListener(HealthCircleAddContentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int index, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", ((File) activity.imagePathList.get(index)).getAbsolutePath());
        // The index is the grid position, so it points at the right file only while the grid shows
        // imagePathList in the same order.
        bundle.putInt("fileIndex", index);
        Intent intent = new Intent(activity, HealthCircleAddPicViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 3);
    }
}
