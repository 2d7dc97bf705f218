/*
 * Public holder for one surgery record: its id, name, date and description.
 */
package com.zaldavia.yixin.android.entity;

public final class SurgeryHistory {
	
	/**
	 * 手术ID
	 */
	public int surgeryId;
	
	/**
	 * 手术名称
	 */
	public String surgeryName;
	
	/**
	 * 手术日期
	 */
	public String date;
	
	/**
	 * 手术描述
	 */
	public String description;

	@Override
	public final String toString()
	{
	    // The labels run together with no separator, for example
	    // "SurgeryHistory[id=3surgeryName=...]". Null strings print as "null".
	    StringBuffer sb = new StringBuffer();
	    sb.append("SurgeryHistory[");
	    sb.append("id=").append(surgeryId)
	      .append("surgeryName=").append(surgeryName)
	      .append("date=").append(date)
	      .append("description=").append(description)
	      .append("]");
	    return sb.toString();
	}

	// Members the callers read and write.
}
