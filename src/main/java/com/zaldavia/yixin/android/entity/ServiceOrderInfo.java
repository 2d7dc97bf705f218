/*
 * Holds a service order's number, remark, card name and state, and turns the state into a display
 * label.
 */
package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

public class ServiceOrderInfo implements Serializable  {
	
	/**
	 * Not final, so reassigning one changes what getStateText matches for every order.
	 */
	public static int STATE_UNPAID = 0;
	public static int STATE_IN_SERVICE = 1;
	public static int STATE_COMPLETED = 2;

	public String orderNo; // 订单号
	public String remark; // 备注
	public int state; // 订单状态 0=未付款,1=服务中，2=已完成
	public String name;//服务卡名称
	private String stateText;
	
	/**
	 * Maps states 0, 1 and 2 to their labels. Any other state leaves stateText unchanged, so the
	 * method returns the last label produced, or null if none was ever set.
	 */
	public final String getStateText() {
		if (this.state == STATE_UNPAID) {
			stateText = "未付款";
		} else if (this.state == STATE_IN_SERVICE) {
			stateText = "服务中";
		} else if (this.state == STATE_COMPLETED) {
			stateText = "已完成";
		}
		return stateText;
	}
}
