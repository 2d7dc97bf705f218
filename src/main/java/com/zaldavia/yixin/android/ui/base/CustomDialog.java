/*
 * Plain Dialog built with Theme_Custom_Dialog; it is the dialog type DialogBuilder.create returns.
 */
package com.zaldavia.yixin.android.ui.base;

import android.app.Dialog;
import android.content.Context;

import com.zaldavia.yixin.android.R;

public final class CustomDialog extends Dialog{

	public CustomDialog(Context context) {
		super(context, R.style.Theme_Custom_Dialog);
	}

}
