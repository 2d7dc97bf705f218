package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class OrderRecord implements Serializable {

	public String id;
	public String payAmount;
	public String payTime;
	public String price;
	public String serviceName;
}
