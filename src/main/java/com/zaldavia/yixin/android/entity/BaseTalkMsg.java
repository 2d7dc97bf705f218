/*
 * Holds one chat message as public mutable state. The TalkMsgOf* subclasses fill it in through
 * their factories, and callers read and write it directly. Most numeric fields start at -1 until a
 * factory or caller sets them. getKey identifies a message by its serial number. writeToParcel
 * flattens the message into a Parcel so it can pass between Android components, and CREATOR
 * rebuilds it on the receiving side.
 */
package com.zaldavia.yixin.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseTalkMsg implements Parcelable, KeyedItem {
    private static final String TAG = BaseTalkMsg.class.getSimpleName();

    // 底层id
    public long id = -1;
    // 消息序列号
    public String msgSerialNum;
    // 聊天对象Id
    public String talkId;
    // 注册id
    public long regUid = -1;
    // 发送者id
    public long senderUid = -1;
    // 消息类型
    public int type = -1;
    // 消息方向
    public int direction = -1;
    // 消息状态
    public int status = -1;
    // 内容,文本消息内容，或者event消息内容
    public String content;
    // 文件名
    public String fileName;
    // 文件大小
    public long fileSize = -1;
    // 时长,单位:秒
    public long duration = -1;
    // 缩略图路径
    public String thumbnailPath;
    // 文件路径
    public String filePath;
    // 消息数据类型
    public String mime;
    // 消息时间,单位:秒
    public long msgTime = -1;
    // 创建时间,单位:毫秒
    public long createTime = -1;
    // 已读状态
    public int readStatus = -1;
    //是否是群聊
    public boolean isGroup = false;
    //发送标记
    public int sendFlag = 0;
    //是否是转发过来得消息 true:是转发的消息
    public boolean isForwardMsg = false;


    /**
     * Android finds this creator by its field name when unparcelling, and the creator must read
     * values back in exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<BaseTalkMsg> CREATOR = new BaseTalkMsgCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 18 values, with mime placed between senderUid and type rather than in declaration
        // order, so any reader, or any change here, must keep this sequence; isGroup, sendFlag,
        // isForwardMsg, markFlag and needQueue are not part of the parcel.
        dest.writeLong(id);
        dest.writeString(msgSerialNum);
        dest.writeString(talkId);
        dest.writeLong(regUid);
        dest.writeLong(senderUid);
        dest.writeString(mime);
        dest.writeInt(type);
        dest.writeInt(direction);
        dest.writeInt(status);
        dest.writeString(content);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeLong(duration);
        dest.writeString(thumbnailPath);
        dest.writeString(filePath);
        dest.writeLong(msgTime);
        dest.writeLong(createTime);
        dest.writeInt(readStatus);
    }

    @Override
    public final long getSortOrder() {
        return 0;
    }

    @Override
    public final String getKey() {
        // The key is the serial number: the local factories generate it, the remote ones copy it
        // from their arguments, and it is null on a bare new instance.
        return msgSerialNum;
    }

    @Override
    public String toString() {
        // The dump covers the parcelled fields plus isGroup and isForwardMsg, and prints the
        // message body in full.
        StringBuffer sb = new StringBuffer();
        sb.append(TAG);
        sb.append(" [id=");
        sb.append(id);
        sb.append(", msgSerialNum=");
        sb.append(msgSerialNum);
        sb.append(", talkId=");
        sb.append(talkId);
        sb.append(", regUid=");
        sb.append(regUid);
        sb.append(", senderUid=");
        sb.append(senderUid);
        sb.append(", mime=");
        sb.append(mime);
        sb.append(", type=");
        sb.append(type);
        sb.append(", direction=");
        sb.append(direction);
        sb.append(", status=");
        sb.append(status);
        sb.append(", content=");
        sb.append(content);
        sb.append(", fileName=");
        sb.append(fileName);
        sb.append(", fileSize=");
        sb.append(fileSize);
        sb.append(", duration=");
        sb.append(duration);
        sb.append(", thumbnailPath=");
        sb.append(thumbnailPath);
        sb.append(", filePath=");
        sb.append(filePath);
        sb.append(", msgTime=");
        sb.append(msgTime);
        sb.append(", createTime=");
        sb.append(createTime);
        sb.append(", readStatus=");
        sb.append(readStatus);
        sb.append(", isGroup=");
        sb.append(isGroup);
        sb.append(", isForwardMsg=");
        sb.append(isForwardMsg);
        return sb.toString();
    }

	// Members the callers read and write.
	public int markFlag;
	/**
	 * These two, like markFlag, are set only by callers; no method shown here reads them.
	 */
	public boolean needQueue;
}
