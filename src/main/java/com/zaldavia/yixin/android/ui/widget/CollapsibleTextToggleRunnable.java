/*
 * Flips a CollapsibleTextViewTest between two looks. In state 2 it shows 5 lines with the expand
 * label and down arrow, then sets state 1. In state 1 it shows the full text with the collapse
 * label and up arrow, then sets state 2. Any other state leaves the views untouched.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.zaldavia.yixin.android.R;

final class CollapsibleTextToggleRunnable implements Runnable
{
    final CollapsibleTextViewTest view;
    
    CollapsibleTextToggleRunnable(final CollapsibleTextViewTest view) {
        this.view = view;
    }
    
    @Override
    public final void run() {
        if (this.view.collapseState == 2) {
            this.view.contentView.setMaxLines(5);
            this.view.toggleView.setVisibility(View.VISIBLE);
            this.view.toggleView.setText(this.view.expandLabel);
            final Drawable drawable = this.view.getResources().getDrawable(R.drawable.ic_arrow_down);
            // Bounds are set by hand because setCompoundDrawables draws each drawable at its own
            // bounds, which are otherwise empty.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.view.toggleView.setCompoundDrawables(null, null, drawable, null);
            // The state is switched after the views change, so the next run takes the other
            // branch.
            this.view.collapseState = 1;
        }
        else if (this.view.collapseState == 1) {
            this.view.contentView.setMaxLines(Integer.MAX_VALUE);
            this.view.toggleView.setVisibility(View.VISIBLE);
            this.view.toggleView.setText(this.view.collapseLabel);
            final Drawable drawable2 = this.view.getResources().getDrawable(R.drawable.ic_arrow_up);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            this.view.toggleView.setCompoundDrawables(null, null, drawable2, null);
            this.view.collapseState = 2;
        }
    }
}
