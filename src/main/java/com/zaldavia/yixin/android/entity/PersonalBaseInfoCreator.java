/*
 * Rebuilds a PersonalBaseInfo from a Parcel for Android's Parcelable mechanism, and supplies typed
 * arrays of it. The five version numbers read last become a PersonalVersion only when at least one
 * of them differs from -1.
 */
package com.zaldavia.yixin.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PersonalBaseInfoCreator implements Parcelable.Creator{
	@Override
	public final Object createFromParcel(Parcel in) {
		// Fields are read in a fixed order that must match the writing side exactly: uid, mobile,
		// email, role, nickName, remark, gender, authDoctor, then five version ints.
		PersonalBaseInfo info = new PersonalBaseInfo();
		info.uid = in.readLong();
		info.mobile = in.readString();
		info.email = in.readString();
		info.role = in.readInt();
		info.nickName = in.readString();
		info.remark = in.readString();
		info.gender = in.readInt();
		info.authDoctor = in.readInt();
		int clientProfileVersion = in.readInt();
		int serverProfileVersion = in.readInt();
		int clientThumbAvatarVersion = in.readInt();
		int clientAvatarVersion = in.readInt();
		int serverAvatarVersion = in.readInt();
		// 版本号全为-1时不创建版本信息
		if (clientProfileVersion != -1 || serverProfileVersion != -1 || clientThumbAvatarVersion != -1
				|| clientAvatarVersion != -1 || serverAvatarVersion != -1) {
			// One value other than -1 is enough: 3, -1, -1, -1, -1 still produces a
			// PersonalVersion with clientProfileVersion 3 and the other four at -1. Its uid and
			// lastSycTime are not read from the parcel, so they keep their starting values of 0
			// and -1.
			info.versionObj = new PersonalVersion();
			info.versionObj.clientProfileVersion = clientProfileVersion;
			info.versionObj.serverProfileVersion = serverProfileVersion;
			info.versionObj.clientThumbAvatarVersion = clientThumbAvatarVersion;
			info.versionObj.clientAvatarVersion = clientAvatarVersion;
			info.versionObj.serverAvatarVersion = serverAvatarVersion;
		}
		return info;
	}

	@Override
	public final Object[] newArray(int size) {
		// Returns a PersonalBaseInfo array whose slots are all null, as Parcel needs for typed
		// arrays.
		return new PersonalBaseInfo[size];
	}
}
