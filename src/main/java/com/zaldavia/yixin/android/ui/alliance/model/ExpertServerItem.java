/*
 * Describes one service an expert offers: its ids, name, content, price, state, counts and
 * kbDiscount, all as Strings.
 */
package com.zaldavia.yixin.android.ui.alliance.model;

public final class ExpertServerItem {
	/**服务id*/
	private String serviceId;
	/**服务名称*/
	private String serviceName;
	/**服务者id*/
	private String ownerId;
	/**服务内容*/
	private String serviceContent;
	/**被服务次数*/
	private String serveCount;
	/**服务价格*/
	private String price;
	/**
	 * state, ownerId and serviceContent have setters but no getters, so within this class only
	 * toString reads them back.
	 */
	private String state;
	/**点赞次数*/
	private String praiseCount;
	/**
	 * Kept as a String like price, so a caller working out a discounted price must parse both
	 * first. A null value means it was never set.
	 */
	private String kbDiscount;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}

	public String getServeCount() {
		return serveCount;
	}

	public void setServeCount(String serveCount) {
		this.serveCount = serveCount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getKbDiscount() {
		return kbDiscount;
	}

	public void setKbDiscount(String kbDiscount) {
		this.kbDiscount = kbDiscount;
	}

	@Override
	public String toString() {
		// Log output is labelled UserExpertServerItem with snake_case keys. A field that was never
		// set prints "null", for example state=null.
		return "UserExpertServerItem [service_id=" + serviceId + ", service_name=" + serviceName + ", owner_id="
				+ ownerId + ", service_content=" + serviceContent + ", serve_count=" + serveCount + ", price=" + price
				+ ", state=" + state + ", praise_count=" + praiseCount + ", kb_discount=" + kbDiscount + "]";
	}
}
