/*
 * Runs 200 ms after a shortcut click and calls showOrDimissPopWindow only while mPopContentLay
 * exists and is not GONE, so an already hidden popup is not reopened.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.view.View;

/*package*/ final class PopWindowRunnable implements Runnable {
	private final ShortcutClickListener clickListener;
	
	PopWindowRunnable(ShortcutClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		if(clickListener.activity.mPopContentLay != null && clickListener.activity.mPopContentLay.getVisibility() != View.GONE) {
			clickListener.activity.showOrDimissPopWindow();
		}
	}

}
