/*
 * Carries the data for one displayed card: its description, label, size, display ratio, main note,
 * content type, match level, item count and time range. These are followed by public order and
 * service fields such as money amounts, payment type, states and reasons, none of which have
 * accessors.
 */
package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

public final class CardInfo implements Serializable {
    public String description; // 内容类型描述
    public String label; // 卡片标签
    public int width;
    public int height;
    /**
     * Stored on its own; nothing in this class derives it from width and height.
     */
    public float ratio; // 显示的比例
    public String note; // 卡片主要内容
    public int type; // 内容类型
    public int level; // 匹配级别
    public int itemCount; // item个数
    public int startTime;
    public int endTime;

	// Members the callers read and write.
	public int acceptState;
	public int archiveOpenFlag;
	public int auth;
	public int change;
	public String changedDocInfo;
	public float consumedAmount;
	public int deptId;
	public String energyRate;
	public int leftBizDays;
	public String mdid;
	public int meetState;
	public int mianZhenState;
	public float money;
	public float paidMoney;
	public int payType;
	public int permission;
	public int prefixEditState;
	public String reason;
	public int reasonType;
	public int retreatState;
	public int serviceStatus;
	public int serviceType;
}
