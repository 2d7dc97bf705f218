/*
 * Carries a general-purpose result: a code, title, flag, message, count, remark, extra text, date
 * and index ranges and content, plus public place fields (city, district, place name and province
 * code).
 */
package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

public final class ResultInfo implements Serializable {
	
	public int code; // 结果码
	public String title; // 标题
	public int flag; // 标志，用于表示不同场景
	public String message; // 结果消息
	public int count; // 数量
	public String remark; // 备注
	public String extra; // 其他情况
	public String startDate; // 开始时间
	public String endDate; // 结束时间
	public int startIndex; // 开始索引
	public int endIndex; // 结束索引
	public String content;
	
	/**
	 * Sets code, count and flag to 0 and message, remark, extra and content to empty strings.
	 * title, the dates, the indexes and the place fields keep their defaults.
	 */
	public ResultInfo() {
		this.code = 0;
		this.message = "";
		this.count = 0;
		this.remark = "";
		this.flag = 0;
		this.extra = "";
		this.content = "";
	}
	
	/**
	 * Sets only title and content, so message, remark and extra stay null, unlike with the
	 * no-argument constructor.
	 */
	public ResultInfo(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}
	

	// Members the callers read and write.
	public String cityCode;
	public String districtCode;
	public String placeName;
	public int provinceCode;
}
