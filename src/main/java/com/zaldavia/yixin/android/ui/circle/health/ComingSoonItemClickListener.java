/*
 * Shows a prompt dialog with a fixed message whenever any item of the attached list is tapped,
 * whatever position was chosen.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;

final class ComingSoonItemClickListener implements AdapterView.OnItemClickListener {
    final HealthCircleAddContentActivity activity;

    ComingSoonItemClickListener(HealthCircleAddContentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.prompt);
        builder.setMessage("敬请期待！");
        // The only button is wired to DismissDialogListener, which just closes the dialog, so the
        // tap leads to no other action.
        builder.setNegativeButton(R.string.ok, new DismissDialogListener(this));
        builder.create().show();
    }
}
