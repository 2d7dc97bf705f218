/*
 * Handles a tap on a collapsible text view. Text over 14 lines opens
 * HealthCircleContentInfoActivity with the full text under "content". Shorter text flips
 * expandState between 2 and 1, tells the listener, and posts a CollapsibleTextUpdater to apply the
 * new line limit.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.circle.health.HealthCircleContentInfoActivity;

final class CollapsibleClickListener implements View.OnClickListener
{
    final CollapsibleTextView view;

    CollapsibleClickListener(final CollapsibleTextView view) {
        this.view = view;
	}

	@Override
    public final void onClick(final View view) {
        if (this.view.contentView.getLineCount() > 14) {
            final Intent intent = new Intent(this.view.context, HealthCircleContentInfoActivity.class);
            intent.putExtra("content", this.view.contentView.getText().toString());
            this.view.context.startActivity(intent);
		}
		else {
            if (this.view.expandState == 1) {
                this.view.expandState = 2;
			}
			else {
                this.view.expandState = 1;
			}
            if (this.view.expandListener != null) {
                this.view.expandListener.onStateChanged(this.view.expandState);
			}
            // Set so the posted updater also reports onStateChangedAt with the new state.
            this.view.needsNotify = true;
            this.view.post(new CollapsibleTextUpdater(this.view));
		}
	}
}
