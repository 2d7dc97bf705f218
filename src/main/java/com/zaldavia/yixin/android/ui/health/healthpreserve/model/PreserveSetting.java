/*
 * Mutable setting entry holding a code, a display label and a value as strings; label and value
 * have getters and setters, while the code has only a setter.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve.model;

public final class PreserveSetting {

	private String code;
	private String label;
	private String value;

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

}
