/*
 * Rebuilds a BaseTalkMsg from a Parcel by reading its fields one at a time, and supplies typed
 * arrays for the Parcelable framework.
 */
package com.zaldavia.yixin.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseTalkMsgCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source)
    {
    	BaseTalkMsg msg = new BaseTalkMsg();
		// Parcel values carry no names, so these reads must follow exactly the order and types in
		// which the fields were written. Swapping two lines would shift every later field into the
		// wrong slot.
		msg.id = source.readLong(); 
		msg.msgSerialNum = source.readString();
		msg.talkId = source.readString();
		msg.regUid = source.readLong();
		msg.senderUid = source.readLong();
		msg.mime = source.readString();
		msg.type = source.readInt();
		msg.direction = source.readInt();
		msg.status = source.readInt();
		msg.content = source.readString();
		msg.fileName = source.readString();
		msg.fileSize = source.readLong();
		msg.duration = source.readLong();
		msg.thumbnailPath = source.readString(); 
		msg.filePath = source.readString();
		msg.msgTime = source.readLong();
		msg.createTime = source.readLong();
		msg.readStatus = source.readInt(); 
		return msg;
    }
    
    @Override
    public final Object[] newArray(int size)
    {
        return new BaseTalkMsg[size];
    }
}
