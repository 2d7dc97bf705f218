/*
 * Extends RequestCallback and is the largest contract here. Its results pair an int code with a
 * HashMap, a String or a HealthPlan, often with an extra int such as userType or type.
 */
package com.zaldavia.yixin.android.dispatch.listener;

import com.zaldavia.yixin.android.entity.HealthPlan;


import java.util.HashMap;

public interface NotifyCallback extends RequestCallback {
	void onConsultListLoaded(int code, HashMap map, String stateText, int userType);
	void onListSaved(int code, String results, Object obj);
	void onMapResult(int code, HashMap map);
	void onExpertListLoaded(int code, HashMap map, String uid);
	void onServiceListLoaded(int code, HashMap map, long uid);
	void onOperationResult(int code, HashMap map, int operation);
	void onCountLoaded(int code, HashMap map);
	void onUbidLoaded(int code, HashMap map);
	void onServiceDetailLoaded(int code, HashMap map);
	void onServiceStateLoaded(int code, HashMap map);
	void onManageStateLoaded(int code, HashMap map);
	void onOperationDone(int code);
	void onOperationCancelled(int code);
	/**
	 * A HealthPlan object is passed here, and also in onPlanDetailLoaded, where the raw map comes
	 * alongside it.
	 */
	void onPlanSaved(int code, HealthPlan plan);
	/**
	 * Has the same signature as MessageCallback.onTextResult, so one implementation serves both
	 * interfaces.
	 */
	void onTextResult(int code, String string);
	void onExpertsLoaded(int code, HashMap map);
	void onPlanListLoaded(int code, HashMap map, int type, int operationType);
	void onPlanDetailLoaded(int code, HashMap map, HealthPlan plan);
	void onDataTextResult(int code, String string);
	void onOrderListLoaded(int code, HashMap map, int orderStatus, int userType);
	void onCompleted(int code);
	/**
	 * This method and onValueResult have the same shape: a code plus an int value.
	 */
	void onIntValueResult(int code, int value);
	void onMessageLoaded(int code, HashMap map, int type, Object other);
	void onTextDataLoaded(int code, HashMap map, int type);
	void onDocContentLoaded(int code, HashMap map);
	void onNoticesLoaded(int code, HashMap map);
	void onValueResult(int code, int value);
	void onServiceOrderListLoaded(int code, HashMap map, String stateText, int userType);
	void onMdidLoaded(int code, HashMap map);
	void onNotified(int code);
	void onStringResult(int code, String t);
	void onOrderDetailLoaded(int code, HashMap map);
	void onRecordsLoaded(int code, HashMap map, int flag);
	void onNoticeCleared(int code);
	void onAssessmentsLoaded(int code, HashMap map, int type);
	void onBindingsLoaded(int code, HashMap map);
	void onUserListLoaded(int code, HashMap map);
	void onPlanResult(int code, HashMap map);
	/**
	 * Eleven methods, onAck90321 through onAck90331, each take only an int type, and no status
	 * code or data reaches them.
	 */
	void onAck90321(int type);
	void onAck90322(int type);
	void onAck90323(int type);
	void onAck90324(int type);
	void onAck90325(int type);
	void onAck90326(int type);
	void onAck90327(int type);
	void onAck90328(int type);
	void onAck90329(int type);
	void onAck90330(int type);
	void onAck90331(int type);
	void onPrivateNumLoaded(int code, HashMap map);
}
