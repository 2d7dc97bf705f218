/*
 * Callback contract whose result methods mostly take a status int and a HashMap. A set of
 * ...Failed methods take only an int, and a few add a scanState or alt int. It does not extend
 * RequestCallback.
 */
package com.zaldavia.yixin.android.dispatch.listener;

import java.util.HashMap;

public interface EventCallback {
	void onExpertGroupInvite(int statusCode, HashMap data);
	void onExpertList(int statusCode, HashMap data);
	void onExpertMemberList(int statusCode, HashMap data);
	void onDoctorDetail(int statusCode, HashMap data);
	void onGroupAction(int statusCode, HashMap data);
	void onGroupDetail(int statusCode, HashMap data);
	void onGroupStatus(int statusCode, HashMap data);
	void onGroupSummary(int statusCode, HashMap data);
	void onOrderList(int statusCode, HashMap data);
	void onOrderAction(int statusCode, HashMap data);
	/**
	 * This method and the other ...Failed methods carry only an int and no data map.
	 */
	void onOrderFailed(int error_type);
	void onUserIndex(int statusCode, HashMap data);
	void onServiceAction(int statusCode, HashMap data);
	void onTagResult(int statusCode, HashMap data);
	/**
	 * Has the same name as ChatRoomCallback.onCountResult but takes a HashMap instead of an int,
	 * so a class implementing both must provide both overloads.
	 */
	void onCountResult(int statusCode, HashMap data);
	void onUserProfile(int statusCode, HashMap data);
	void onOrderPayList(int code, HashMap data);
	void onPayResult(int code, HashMap data);
	void onRefundResult(int code, HashMap data);
	void onCancelResult(int code, HashMap data);
	void onConfirmResult(int code, HashMap data);
	void onTransactionNo(int code, HashMap data);
	void onAcceptResult(int code, HashMap data);
	void onRejectResult(int code, HashMap data);
	void onNearbyList(int code, HashMap data);
	void onNearbyFailed(int error_type);
	void onServiceListResult(int code, HashMap data);
	/**
	 * Passes a scanState int besides code and map, as onOrderListByType does.
	 */
	void onServiceDetail(int code, HashMap data, int scanState);
	void onOrderListByType(int code, HashMap data, int scanState);
	void onOrderDetail(int code, HashMap data);
	void onCancelOrderResult(int statusCode);
	void onDeleteFailed(int statusCode);
	void onSaveFailed(int statusCode);
	void onGroupDoctorList(int code, HashMap data);
	void onGroupDoctorFailed(int statusCode);
	/**
	 * Shares its name with NotifyCallback.onOperationResult, which adds an int operation, so the
	 * two are separate overloads.
	 */
	void onOperationResult(int code, HashMap data);
	void onSubmitFailed(int statusCode);
	void onPaidOrderList(int code, HashMap data);
	void onSingleAlliance(int code, HashMap data);
	void onExpertInfoList(int code, HashMap data);
	void onServiceItemList(int code, HashMap data);
	void onRetryFailed(int statusCode);
	void onOrderInfo(int code, HashMap data);
	void onOrderRecordList(int code, HashMap data);
	void onOrderListFailed(int statusCode);
	void onServiceStats(int code, HashMap data);
	void onServiceStatsAlt(int code, HashMap data);
	void onProfileUpdate(int code, HashMap data);
	void onLoadFailed(int statusCode);
	void onReloadFailed(int statusCode);
	void onSellerInfo(int code, HashMap data);
	void onTagList(int code, HashMap data);
	void onTagFailed(int statusCode);
	void onServiceGroupList(int code, HashMap data);
	void onCommentList(int code, HashMap data);
	void onUserDetail(int code, HashMap data);
	void onUserProfileAlt(int statusCode, HashMap data);
	void onAllianceDoctorList(int code, HashMap data);
	void onMemberFailed(int statusCode);
	/**
	 * Passes an int named alt besides code and map, while onPageStartA, B and C take only code and
	 * map.
	 */
	void onPagedResult(int code, HashMap data, int alt);
	void onPageStartA(int code, HashMap data);
	void onPageStartB(int code, HashMap data);
	void onPageStartC(int code, HashMap data);
}
