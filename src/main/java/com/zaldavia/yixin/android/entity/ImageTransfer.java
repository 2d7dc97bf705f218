package com.zaldavia.yixin.android.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Image Transfer Info.
 */
public class ImageTransfer implements Serializable {
	private long sendTime;

	/** Image Title */
	private String title;
	/** Image Descriptions */
	private String description;	
	/** Image Width */
	private int width;	
	/** Image Height */
	private int height;	
	/** Image quality */
	private int quality;
	/** Total length of image to be Uploaded */
	private int total;
	/** Uploaded length of image	 */
	private int done;	
	/** Url of file	 */
	private String url;	
	/** Uploading status. */
	private int status;
	/** Uploading error message. */
	private String error;
	
	/** Bitmap of this Image Transfer. */
	public Bitmap bitmap;

	public ImageTransfer() {
		this.sendTime = -1;
		this.title = null;
		this.description = null;	
		this.width = -1;	
		this.height = -1;	
		this.quality = -1;
		this.total = -1;
		this.done = -1;	
		this.url = null;	
		this.status = -1;
		this.error = null;
	}
	
	/**
	 * Set error message.
	 * @param error Error message
	 */
	public void setError(String error) {
		this.error = error;
	}
	
	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setDone(int done) {
		this.done = done;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	// Members the callers read and write.
	public long uid;
	public int auth;
	public int dutyId;
	public String hospital;
	public String mobile;
	public String name;
	public int pav;
	public int piv;
	public int recollectionId;
	public int sexId;
	public String summary;
	public byte[] avatar;
	public String totalGroupCount;
	public String totalOrderCount;
	public String totalServiceCount;

	// A group doctor's name, hospital, uid, level, department and title are also read back as title, url,
	// sendTime, width, total and status (DocCreationExpertMemberActivity, DocExpertMemberAdapter,
	// doc/ExpertGroupAdapter, UserLookExpertGroupDeatilsActivity).
	public final long getUid() {
		return uid;
	}

	public final void setAuth(int auth) {
		this.auth = auth;
		this.width = auth;
	}

	public final void setAvatar(byte[] avatar) {
		this.avatar = avatar;
	}

	public final void setDutyId(int dutyId) {
		this.dutyId = dutyId;
		this.status = dutyId;
	}

	public final void setHospital(String hospital) {
		this.hospital = hospital;
		this.url = hospital;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final void setName(String name) {
		this.name = name;
		this.title = name;
	}

	public final void setPav(int pav) {
		this.pav = pav;
	}

	public final void setPiv(int piv) {
		this.piv = piv;
	}

	public final void setRecollectionId(int recollectionId) {
		this.recollectionId = recollectionId;
		this.total = recollectionId;
	}

	public final void setSexId(int sexId) {
		this.sexId = sexId;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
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
		this.sendTime = uid;
	}
}
