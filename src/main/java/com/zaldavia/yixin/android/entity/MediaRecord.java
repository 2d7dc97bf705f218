package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class MediaRecord implements Serializable {

	public byte[] data;
	public String ext;
	public int height;
	public String key;
	public String label;
	public int size;
	public int status;
	public String thumbUrl;
	public String url;
	public int width;
	public int auth;
	public byte[] avatar;
	public int dutyId;
	public String hospital;
	public String mobile;
	public String name;
	public int pav;
	public int piv;
	public int recollectionId;
	public int sexId;
	public String totalGroupCount;
	public String totalOrderCount;
	public String totalServiceCount;
	public long uid;

	public final byte[] getData() {
		return data;
	}

	public final String getExt() {
		return ext;
	}

	public final int getHeight() {
		return height;
	}

	public final String getKey() {
		return key;
	}

	public final String getLabel() {
		return label;
	}

	public final int getSize() {
		return size;
	}

	public final int getStatus() {
		return status;
	}

	public final String getThumbUrl() {
		return thumbUrl;
	}

	public final String getUrl() {
		return url;
	}

	public final int getWidth() {
		return width;
	}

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

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setPav(int pav) {
		this.pav = pav;
	}

	public final void setPiv(int piv) {
		this.piv = piv;
	}

	public final void setRecollectionId(int recollectionId) {
		this.recollectionId = recollectionId;
	}

	public final void setSexId(int sexId) {
		this.sexId = sexId;
	}

	public final void setTotalGroupCount(String totalGroupCount) {
		this.totalGroupCount = totalGroupCount;
	}

	public final void setTotalOrderCount(String totalOrderCount) {
		this.totalOrderCount = totalOrderCount;
	}

	public final void setTotalServiceCount(String totalServiceCount) {
		this.totalServiceCount = totalServiceCount;
	}

	public final void setUid(long uid) {
		this.uid = uid;
	}
}
