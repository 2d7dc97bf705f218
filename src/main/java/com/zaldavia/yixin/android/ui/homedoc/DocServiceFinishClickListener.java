/*
 * Click callback that passes every click on its view to the service detail screen's myfinish
 * method.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

final class  DocServiceFinishClickListener implements View.OnClickListener {
	DocServiceFinishClickListener(HomedocServiceDetailDocActivity activity){
		this.activity=activity;
	}
	
	public final void onClick(View view)
	{
		activity.myfinish();
	}
	
	final HomedocServiceDetailDocActivity activity;
}
