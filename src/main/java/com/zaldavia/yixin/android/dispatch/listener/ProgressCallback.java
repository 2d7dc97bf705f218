/*
 * Extends RequestCallback and adds onProgress, which passes a dataType, params and an int
 * progress.
 */
package com.zaldavia.yixin.android.dispatch.listener;

import java.util.HashMap;

public interface ProgressCallback extends RequestCallback {

	void onProgress(int dataType, HashMap params, int progress);
}
