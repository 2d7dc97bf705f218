/*
 * Closes the given popup when the image view it is attached to is clicked, and does nothing if the
 * window is already hidden. ExpertGroupItemSetting attaches it inside the popup's own layout.
 */
package com.zaldavia.yixin.android.ui.alliance.doc;

import android.view.View;
import android.widget.PopupWindow;

final class PopupBgClickListener implements View.OnClickListener {
	final ExpertGroupItemSetting owner;
	private final PopupWindow window;

	PopupBgClickListener(final ExpertGroupItemSetting expertgroupitemsetting,
			final PopupWindow popupwindow) {
		super();
		owner = expertgroupitemsetting;
		window = popupwindow;
	}

	public final void onClick(final View view) {
		if (window.isShowing()) {
			window.dismiss();
		}
	}

}
