/*
 * Handles the one-entry menu opened by TopicTextLongClickListener. Choosing position 0, the copy
 * entry, copies the stored text view's text through the adapter, reached via the parent listener.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.ui.widget.CollapsibleTextView;

final class TextMenuItemListener implements AdapterView.OnItemClickListener {

    final TopicTextLongClickListener parent;
    private final CollapsibleTextView textView;

    TextMenuItemListener(TopicTextLongClickListener parent, CollapsibleTextView textView) {
        this.parent = parent;
        this.textView = textView;
    }

    @Override
    public void onItemClick(AdapterView a, View v, int position, long id) {
        switch (position) {
            case 0:
                parent.owner.copyText(textView);
                break;
            // That menu's label array holds one string, so any other position is ignored.
            default:
        }
    }
}
