package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class OrderInfo implements Serializable {

	public String address2;
	public String amount;
	public String cancelTime;
	public String deliveryDate;
	public String image;
	public String name;
	public String phone;
	public String price;
	public String priceText;
	public String refuseTime;
	public String serviceName;
	public String status;
	public String subject;
	public String tag;
	public String title;
	public String total;
	public String trackingNo;
	public String zipCode;
	public String acceptName;
	public String buyerConfirmTime;
	public String buyerEvaluation;
	public String buyerIntent;
	public String cancelName;
	public String docAcceptTime;
	public String docConfirmTime;
	public String docRejectTime;
	public String egId;
	public String groupName;
	public String payAmount;
	public String payTime;
	public String rejectName;
	public String rejectReason;
	public String sellerEvaluation;
	public String serviceDesc;
	public String serviceId;
	public String userCancelTime;

	public final String getAddress2() {
		return address2;
	}

	public final String getAmount() {
		return amount;
	}

	public final String getCancelTime() {
		return cancelTime;
	}

	public final String getDeliveryDate() {
		return deliveryDate;
	}

	public final String getImage() {
		return image;
	}

	public final String getName() {
		return name;
	}

	public final String getPhone() {
		return phone;
	}

	public final String getPrice() {
		return price;
	}

	public final String getPriceText() {
		return priceText;
	}

	public final String getRefuseTime() {
		return refuseTime;
	}

	public final String getServiceName() {
		return serviceName;
	}

	public final String getStatus() {
		return status;
	}

	public final String getSubject() {
		return subject;
	}

	public final String getTag() {
		return tag;
	}

	public final String getTitle() {
		return title;
	}

	public final String getTotal() {
		return total;
	}

	public final String getTrackingNo() {
		return trackingNo;
	}

	public final String getZipCode() {
		return zipCode;
	}

	public final void setAcceptName(String acceptName) {
		this.acceptName = acceptName;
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

	public final void setEgId(String egId) {
		this.egId = egId;
	}

	public final void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public final void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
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

	public final void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public final void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public final void setUserCancelTime(String userCancelTime) {
		this.userCancelTime = userCancelTime;
	}
}
