/*
 * Public holder for a notification: its id, type and subtype, the sender and receiver, the
 * timestamps and preview text. Callers assign the fields directly.
 */
package com.zaldavia.yixin.android.entity;

public final class NotifyMessage
{
    public long msgId;
    
    public int type;
    
    public int subType;
    
    public String sender;
    
    public long timestamp;
    
    public String preview;

    /** 提示文字 */
    public CharSequence content;
    
    public String extra;
    

	// Members the callers read and write.
	public String addDate;
	public int discussId;
	public long receiverId;
	public String receiverName;
	public long senderId;
	public String senderName;
	public int topicId;
}
