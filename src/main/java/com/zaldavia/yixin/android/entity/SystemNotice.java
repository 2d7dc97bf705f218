package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Java serializes the fields inherited from ServiceOrderInfo only if ServiceOrderInfo itself is Serializable.
 */
public final class SystemNotice extends ServiceOrderInfo implements Serializable {
    // id
    public long id;
    // 标题
    public String name2;
    // 内容
    public String content;
    //备注
    public String remark2;
    // 状态
    public int status;
    // 链接
    public String url;
    // 创建时间
    public long time;
    // 类型
    public int type;
    // 发送人姓名
    public String sender;
    // 接收人姓名
    public String receiver;

	// Members the callers read and write.
	public static final int STATE_FINISHED = 1;
	public static final int STATE_GOINGON = 0;
	public static final int TYPE_END = 2;
	public static final int TYPE_NONE = 0;
	public static final int TYPE_START = 1;
	public String endTime;
	public long finishTime;
	public long hospitalId;
	public String hospitalName;
	public String hospitalPhone;
	public String memberId;
	public int orderState;
	public String serviceId;
	public int serviceState;
	public long serviceTime;
	public String sessionId;
	public String startTime;
	public int userType;
}
