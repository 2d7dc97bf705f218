/*
 * Entity extending DocItem with public text, url, timestamp and goods fields. Its images list
 * starts as an empty ArrayList rather than null.
 */
package com.zaldavia.yixin.android.entity;

import java.util.ArrayList;

public final class MultiImageEntity extends DocItem {

	public String title;
	public String format;
	public String url;
	public String content;
	public long timestamp;
	public ArrayList images = new ArrayList();

	// Members the callers read and write.
	public String goodsAmount;
	public String goodsId;
	public String goodsName;
	public String goodsType;
	public String patientName;
}
