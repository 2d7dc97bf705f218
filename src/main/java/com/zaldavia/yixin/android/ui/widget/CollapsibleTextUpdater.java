/*
 * Applies a CollapsibleTextView's expandState to its views. State 2 limits the text to 8 lines
 * with the expand label, state 1 removes the limit with the collapse label, and other states leave
 * the views as they are.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.view.View;

final class CollapsibleTextUpdater implements Runnable
{
    final CollapsibleTextView view;
    
    CollapsibleTextUpdater(final CollapsibleTextView view) {
        this.view = view;
    }
    
    @Override
    public final void run() {
        if (this.view.expandState == 2) {
            this.view.contentView.setMaxLines(8);
            this.view.toggleView.setVisibility(View.VISIBLE);
            this.view.toggleView.setText(this.view.expandLabel);
        }
        else if (this.view.expandState == 1) {
            this.view.contentView.setMaxLines(Integer.MAX_VALUE);
            this.view.toggleView.setVisibility(View.VISIBLE);
            this.view.toggleView.setText(this.view.collapseLabel);
        }
        if (this.view.needsNotify) {
            // Cleared first so a pending notice is sent once per post.
            this.view.needsNotify = false;
            this.view.expandListener.onStateChangedAt(this.view.position, this.view.expandState);
        }
    }
}
