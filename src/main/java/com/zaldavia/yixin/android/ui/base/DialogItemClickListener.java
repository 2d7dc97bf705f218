package com.zaldavia.yixin.android.ui.base;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

/**
 * Passes a tap on a DialogBuilder item to the item listener with the item's index.
 */
final class DialogItemClickListener implements AdapterView.OnItemClickListener {
	private final DialogInterface.OnClickListener listener;
	private final DialogInterface dialog;

	DialogItemClickListener(DialogInterface.OnClickListener listener, DialogInterface dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (listener != null) {
			listener.onClick(dialog, position);
		}
	}
}
