/*
 * Extends RequestCallback. onStartLifeClock reports only an errorCode, and the other two also pass
 * a HashMap.
 */
package com.zaldavia.yixin.android.dispatch.listener;

import java.util.HashMap;

public interface GroupInfoCallback extends RequestCallback {
	void onStartLifeClock(int errorCode);
	void onGetTestProblem(int errorCode, HashMap resultMap);
	void onGetTreatmentMsg(int errorCode, HashMap resultMap);
}
