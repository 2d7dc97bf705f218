/*
 * Records one mobile-number match: the mobile, the matched uid and name, two extra strings and a
 * sort key. toString renders it for logging.
 */
package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

public final class MobileMatchHistory implements Serializable {
	
	public String mobile;
	public long uid;
	public String name;
	public String extra1;
	public String extra2;
	
	public MobileMatchHistory() {
		
	}
	
	/**
	 * Each label follows the previous value with no separator, e.g. "mobile=Xuid=7name=Y...".
	 * extra1 and extra2 print under the labels excol1 and excol2, and sortKey is not printed.
	 */
	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("MobileMatchHistory[");
		sb.append("mobile=").append(this.mobile);
		sb.append("uid=").append(this.uid);
		sb.append("name=").append(this.name);
		sb.append("excol1=").append(this.extra1);
		sb.append("excol2=").append(this.extra2);
		sb.append("]");
		
		return sb.toString();
	}

	// Members the callers read and write.
	public String sortKey;
}
