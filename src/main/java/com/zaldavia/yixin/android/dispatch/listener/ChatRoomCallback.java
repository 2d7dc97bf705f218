/*
 * Extends RequestCallback, so implementers must also handle onRequestDone. Most methods deliver a
 * retStatus with a parsed HashMap, and some add a uid or type int.
 */
package com.zaldavia.yixin.android.dispatch.listener;

import com.zaldavia.yixin.android.network.HttpRequest;

import java.util.HashMap;

public interface ChatRoomCallback extends RequestCallback {
	void onDoctorCountsResult(int retStatus, HashMap data, String uid);
	void onHomeDoctorListResult(int retStatus, String result);
	void onDoctorListResult(int retStatus, HashMap parseResult, String uid2, int type);
	void onStarDoctorListResult(int retStatus, HashMap parseResult);
	void onDoctorSearchResult(int retStatus, HashMap parseResult, int type);
	void onDoctorSearchMoreResult(int retStatus, HashMap parseResult, int type);
	void onDoctorSearchPageResult(int retStatus, HashMap parseResult, int type);
	void onHospitalListResult(int retStatus, HashMap parseResult);
	/**
	 * Takes a plain int count, while EventCallback declares an onCountResult that takes a HashMap,
	 * so a class implementing both needs both overloads.
	 */
	void onCountResult(int retStatus, int count);
	void onDoctorListByHospitalResult(int retStatus, HashMap parseResult);
	void onSubIdResult(int retStatus, HashMap parseResult, int type);
	void onBeginTimeResult(int retStatus, HashMap parseResult);
	void onPriceInfoResult(int retStatus, HashMap parseResult);
	void onTextRecordListResult(int retStatus, HashMap parseResult, int type);
	void onVoiceRecordListResult(int retStatus, HashMap parseResult, int type);
	/**
	 * These three methods, like onCallRequest, receive the raw HttpRequest rather than a parsed
	 * result.
	 */
	void onConsultFlagRequest(HttpRequest httpRequest);
	void onCallFlagRequest(HttpRequest httpRequest);
	void onFlagResult(int retStatus, HashMap parseResult);
	void onCallRequest(HttpRequest httpRequest);
	void onUserSubTypeResult(int retStatus, HashMap parseResult);
}
