/*
 * Dialog using Theme_Custom_Dialog that is cancelled when the user touches outside its window.
 */
package com.zaldavia.yixin.android.ui.base;

import android.app.Dialog;
import android.content.Context;

import com.zaldavia.yixin.android.R;

public final class CancelableDialog extends Dialog {

	public CancelableDialog(Context context) {
		super(context, R.style.Theme_Custom_Dialog);
		setCanceledOnTouchOutside(true);
	}

}
