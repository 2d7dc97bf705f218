/*
 * Measures a collapsible text once before its first draw, picks its starting state from the line
 * count, and caches that count in the PostDetail.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import com.zaldavia.yixin.android.entity.PostDetail;

final class CollapsibleTextPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    private final PostDetail postDetail;
    final CollapsibleTextView view;
    
    CollapsibleTextPreDrawListener(final CollapsibleTextView view, final PostDetail postDetail) {
        this.view = view;
        this.postDetail = postDetail;
    }
    
    @Override
    public final boolean onPreDraw() {
        // Runs only while the view isn't yet measured and the post's pageSize is still -1; once
        // both are set, later passes skip the work.
        if (!this.view.expanded && this.postDetail.pageSize == -1) {
            this.postDetail.pageSize = this.view.contentView.getLineCount();
            this.view.expanded = true;
            // Example: 5 lines gives state 0, no toggle, a 9-line limit and an immediate report;
            // 12 lines gives state 2, and the posted updater clips the text to 8 lines and
            // reports.
            if (this.view.contentView.getLineCount() <= 8) {
                this.view.expandState = 0;
                this.view.toggleView.setVisibility(View.GONE);
                this.view.contentView.setMaxLines(9);
                if (this.view.expandListener != null) {
                    this.view.expandListener.onStateChangedAt(this.view.position, this.view.expandState);
                }
            }
            else {
                this.view.expandState = 2;
                this.view.needsNotify = true;
                this.view.post(new CollapsibleTextUpdater(this.view));
            }
            if (this.view.expandListener != null) {
                this.view.expandListener.onStateChanged(this.view.expandState);
            }
        }
        return true;
    }
}
