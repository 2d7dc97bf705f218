package com.zaldavia.yixin.android.entity;

/**
 * Public-field record. type stays 0 and the strings stay null until assigned.
 */
public final class DiseaseRecord {
	
	/**
	 * 记录类型
	 */
	public int type;
	
	/**
	 * 病症  病因名称
	 */
	public String name;
	
	/**
	 * 病症描述
	 */
	public String description;
	
	/**
	 * 病症日期
	 */
	public String date;

}
