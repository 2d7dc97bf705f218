/*
 * Opens the full picture of one checkup item. The adapter supplies the activity to start from, and
 * the item supplies the image path sent as filePath.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.entity.PhysicalExaminationItems;
import com.zaldavia.yixin.android.ui.health.archives.LookPhysicalPictureActivity;

final class BodyCheckPictureClickListener implements View.OnClickListener {
    final BodyCheckProjectAdapter adapter;
    private final PhysicalExaminationItems item;
    BodyCheckPictureClickListener(BodyCheckProjectAdapter adapter, PhysicalExaminationItems item) {
        this.adapter=adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        Intent intent=new Intent(adapter.activity,LookPhysicalPictureActivity.class);
        intent.putExtra("filePath", item.imagePath);
        // Started for a result with request code 1, so the reply arrives in the activity's
        // onActivityResult tagged 1.
        adapter.activity.startActivityForResult(intent,1);
    }
}
