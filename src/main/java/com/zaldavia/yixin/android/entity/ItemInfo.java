/*
 * Serializable holder for an int code and two strings, name and extra. The strings start null, and
 * code stays 0 until setCode is called.
 */
package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

public final class ItemInfo implements Serializable {

	private int code;
	private String name = null;
	private String extra = null;

	public final void setCode(int code) {
		this.code = code;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getExtra() {
		return extra;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

}
