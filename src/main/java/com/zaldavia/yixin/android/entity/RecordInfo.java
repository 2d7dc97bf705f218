package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class RecordInfo implements Serializable {

	public String address;
	public int count;
	public int id;
	public String imageUrl;
	public String rank;
	public String score;
	public int serverId;
	public String title;
	public String total;
	public int type;
	public String url;

	public final String getAddress() {
		return address;
	}

	public final int getCount() {
		return count;
	}

	public final int getId() {
		return id;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getRank() {
		return rank;
	}

	public final String getScore() {
		return score;
	}

	public final int getServerId() {
		return serverId;
	}

	public final String getTitle() {
		return title;
	}

	public final String getTotal() {
		return total;
	}

	public final int getType() {
		return type;
	}

	public final String getUrl() {
		return url;
	}

	public final void setServerId(int serverId) {
		this.serverId = serverId;
	}
}
