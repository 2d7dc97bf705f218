package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class OrderPayInfo implements Serializable {

	public String canKb;
	public String egName;
	public String hasK;
	public String orderId;
	public String price;
	public String serviceContent;
	public String serviceName;
}
