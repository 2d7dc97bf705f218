package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class ExpertMember implements Serializable {

	public String displayInfo;

	public int auth;
	public byte[] avatar;
	public int dutyId;
	public String hospital;
	public String money;
	public String name;
	public int recollectionId;
	public int sexId;
	public long uid;

	public final void setAuth(int auth) {
		this.auth = auth;
	}

	public final void setAvatar(byte[] avatar) {
		this.avatar = avatar;
	}

	public final void setDutyId(int dutyId) {
		this.dutyId = dutyId;
	}

	public final void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public final void setMoney(String money) {
		this.money = money;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setRecollectionId(int recollectionId) {
		this.recollectionId = recollectionId;
	}

	public final void setSexId(int sexId) {
		this.sexId = sexId;
	}

	public final void setUid(long uid) {
		this.uid = uid;
	}

	/**
	 * Joins name and hospital into displayInfo, the one line the member list shows.
	 */
	public final void buildDisplayInfo() {
		displayInfo = (name == null ? "" : name) + " " + (hospital == null ? "" : hospital);
	}
}
