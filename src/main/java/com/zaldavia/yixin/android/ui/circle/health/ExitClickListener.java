/*
 * Handles leaving the post-editing screen. With no text and no images it closes at once with
 * result 0; otherwise it asks for confirmation, and ExitDialogListener carries out the discard.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;

final class ExitClickListener implements View.OnClickListener {
    final HealthCircleAddContentActivity activity;

    ExitClickListener(HealthCircleAddContentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Because of the trim, text made only of spaces counts as empty.
        if (activity.contentView.getText().toString().trim().equals("") && activity.imagePathList.size() == 0) {
            activity.setResult(0);
            activity.finish();
        } else {
            // Type 2 and type 3 each pick their own dialog title, and any other type keeps the
            // health-circle title.
            int title = R.string.health_circle_delete_title;
            if(2 == activity.type){
                title = R.string.expert_circle_delete_title;
            } else if (3 == activity.type){
                title = R.string.doctor_circle_delete_title;
            }
            // The positive button is labelled cancel and only closes the dialog; the negative ok
            // button discards the draft.
            new DialogBuilder(activity)
                    .setTitle(title).setMessage(R.string.health_circle_delete_msg)
                    .setPositiveButton(R.string.cancel, null).setNegativeButton(R.string.ok, new ExitDialogListener(this)).create().show();
        }
    }
}
