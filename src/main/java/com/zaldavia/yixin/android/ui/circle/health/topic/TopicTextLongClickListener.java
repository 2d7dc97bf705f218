/*
 * Long-press handler for plain text views. It marks the long press on the adapter and shows a menu
 * with a single copy entry, which TextMenuItemListener handles.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CollapsibleTextView;

final class TopicTextLongClickListener implements View.OnLongClickListener{

    final CircleContentAdapter owner;
    private final CollapsibleTextView textView;

    TopicTextLongClickListener(CircleContentAdapter owner, CollapsibleTextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public boolean onLongClick(View view) {
        // This is set first, so the touch filters can consume the release that ends this press.
        owner.longPressed = true;
        ListDialogBuilder dialog = new ListDialogBuilder(owner.activity);
        dialog.setTitle(owner.activity.getString(R.string.hint));

        // The label array's order must match the position switch in TextMenuItemListener.
        dialog.setItems(new String[] {
                AppContext.context.getString(R.string.copy),
        }, new TextMenuItemListener(this, textView));

        dialog.create().show();
        // Returning true stops the press from also counting as a click.
        return true;
    }
}
