/*
 * Refreshes a ComFragment on every message, ignoring its contents, provided the weakly referenced
 * fragment exists and its window is open.
 */
package com.zaldavia.yixin.android.ui.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class ComFragmentHandler extends Handler{
	final ComFragment fragment;
	private WeakReference fragmentRef;
	
	public ComFragmentHandler(ComFragment fragment, ComFragment fragment2) {
		this.fragment = fragment;
		this.fragmentRef = new WeakReference(fragment2);
	}
	
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (fragmentRef != null && fragmentRef.get() != null && ((ComFragment) fragmentRef.get()).getCurrWinOpenStatus()) {
			// The progress dialog is closed before refresh() runs on the strongly held first
			// constructor argument.
			fragment.closeProgressDialog();
			fragment.refresh();
		}
	}
	
}
