package com.zaldavia.yixin.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fields as the callers read and write them.
 */
public class CustomerOrder implements Serializable {

	public String acceptName;
	public int age;
	public ArrayList assignFunds;
	public String assignTime;
	public int auth;
	public byte[] avatar;
	public String buyerConfirmTime;
	public String buyerEvaluation;
	public String buyerIntent;
	public String cancelName;
	public String docAcceptTime;
	public String docConfirmTime;
	public String docRejectTime;
	public int groupId;
	public String groupName;
	public String livePlace;
	public String liveProvinceId;
	public String mobile;
	public String name;
	public String paidTime;
	public String payTime;
	public String price;
	public String rejectName;
	public String rejectReason;
	public String sellerEvaluation;
	public String serviceDesc;
	public String serviceName;
	public String serviceState;
	public int sexId;
	public long uid;
	public String userCancelTime;
	public String kCoinBalance;
	public String kCoinUsed;
	public String kbPrice;
	public String money;
	public String orderId;
	public String userKb;

	public final void setAcceptName(String acceptName) {
		this.acceptName = acceptName;
	}

	public final void setAge(int age) {
		this.age = age;
	}

	public final void setAssignFunds(ArrayList assignFunds) {
		this.assignFunds = assignFunds;
	}

	public final void setAssignTime(String assignTime) {
		this.assignTime = assignTime;
	}

	public final void setAuth(int auth) {
		this.auth = auth;
	}

	public final void setAvatar(byte[] avatar) {
		this.avatar = avatar;
	}

	public final void setBuyerConfirmTime(String buyerConfirmTime) {
		this.buyerConfirmTime = buyerConfirmTime;
	}

	public final void setBuyerEvaluation(String buyerEvaluation) {
		this.buyerEvaluation = buyerEvaluation;
	}

	public final void setBuyerIntent(String buyerIntent) {
		this.buyerIntent = buyerIntent;
	}

	public final void setCancelName(String cancelName) {
		this.cancelName = cancelName;
	}

	public final void setDocAcceptTime(String docAcceptTime) {
		this.docAcceptTime = docAcceptTime;
	}

	public final void setDocConfirmTime(String docConfirmTime) {
		this.docConfirmTime = docConfirmTime;
	}

	public final void setDocRejectTime(String docRejectTime) {
		this.docRejectTime = docRejectTime;
	}

	public final void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public final void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public final void setLivePlace(String livePlace) {
		this.livePlace = livePlace;
	}

	public final void setLiveProvinceId(String liveProvinceId) {
		this.liveProvinceId = liveProvinceId;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setPaidTime(String paidTime) {
		this.paidTime = paidTime;
	}

	public final void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final void setRejectName(String rejectName) {
		this.rejectName = rejectName;
	}

	public final void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	public final void setSellerEvaluation(String sellerEvaluation) {
		this.sellerEvaluation = sellerEvaluation;
	}

	public final void setServiceDesc(String serviceDesc) {
		this.serviceDesc = serviceDesc;
	}

	public final void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public final void setServiceState(String serviceState) {
		this.serviceState = serviceState;
	}

	public final void setSexId(int sexId) {
		this.sexId = sexId;
	}

	public final void setUid(long uid) {
		this.uid = uid;
	}

	public final void setUserCancelTime(String userCancelTime) {
		this.userCancelTime = userCancelTime;
	}

	// Members the callers read and write.
	public String docFinishTime;
	public String doctorName;
	public String egId;
	public String userComment;
	public String userFinishTime;
	public String userMessage;
	public String payAmount;
	public String serviceId;

	public final void setEgId(String egId) {
		this.egId = egId;
	}

	public final void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public final void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public final String getDocFinishTime() {
		return docFinishTime;
	}

	public final String getDoctorName() {
		return doctorName;
	}

	public final String getEgId() {
		return egId;
	}

	public final int getGroupId() {
		return groupId;
	}

	public final String getGroupName() {
		return groupName;
	}

	public final String getPayTime() {
		return payTime;
	}

	public final String getPrice() {
		return price;
	}

	public final String getRejectReason() {
		return rejectReason;
	}

	public final String getServiceDesc() {
		return serviceDesc;
	}

	public final String getServiceName() {
		return serviceName;
	}

	public final String getUserComment() {
		return userComment;
	}

	public final String getUserFinishTime() {
		return userFinishTime;
	}

	public final String getUserMessage() {
		return userMessage;
	}

	public final String getDocAcceptTime() {
		return docAcceptTime;
	}

	public final String getAssignTime() {
		return assignTime;
	}

	public final ArrayList getAssignFunds() {
		return assignFunds;
	}

	public final String getUserCancelTime() {
		return userCancelTime;
	}

	public final String getCancelName() {
		return cancelName;
	}

	public final String getDocRejectTime() {
		return docRejectTime;
	}

	public final String getRejectName() {
		return rejectName;
	}

	public final String getName() {
		return name;
	}
}
