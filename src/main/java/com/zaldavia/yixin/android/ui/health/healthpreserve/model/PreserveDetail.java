/*
 * Mutable holder pairing a name with a string value, its unit and a free-text remark; each field
 * starts as null and is set on its own through its setter.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve.model;

public final class PreserveDetail {
	private String name;
	private String value;
	private String unit;
	private String remark;

	public final void setName(String name) {
		this.name = name;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final void setUnit(String unit) {
		this.unit = unit;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

}
