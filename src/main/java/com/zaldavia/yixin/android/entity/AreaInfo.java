package com.zaldavia.yixin.android.entity;

/**
 * 地区信息实体类
 */
public final class AreaInfo {
	/** 地区ID */
	public int areaId;
	/** 地区编码 */
	public String areaCode;
	/** 中文地区全拼 */
	public String areaPinyin;
	/** 地区中文名 */
	public String areaName;

	// Members the callers read and write.
}
