package com.zaldavia.yixin.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an ExpertFriendInfo back in the order writeToParcel wrote it.
 */
final class ExpertFriendInfoCreator implements Parcelable.Creator<ExpertFriendInfo> {

	@Override
	public final ExpertFriendInfo createFromParcel(Parcel source) {
		ExpertFriendInfo info = new ExpertFriendInfo();
		info.rowId = source.readString();
		info.uid = source.readLong();
		info.mobile = source.readString();
		info.role = source.readInt();
		info.hospital = source.readString();
		info.pav = source.readInt();
		info.piv = source.readInt();
		info.source = source.readLong();
		info.sourceMsg = source.readString();
		info.livePlace = source.readString();
		info.liveProvinceId = source.readInt();
		info.auth = source.readInt();
		info.recollectionId = source.readInt();
		info.name = source.readString();
		info.time = source.readLong();
		info.type = source.readString();
		info.itemType = source.readInt();
		info.group = source.readString();
		info.groupName = source.readString();
		info.groupStats = source.readString();
		info.dutyId = source.readInt();
		return info;
	}

	@Override
	public final ExpertFriendInfo[] newArray(int size) {
		return new ExpertFriendInfo[size];
	}
}
