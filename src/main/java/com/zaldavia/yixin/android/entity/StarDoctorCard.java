/*
 * Public holder for a display card: its id, title, subtitle, summary, url, icon url and cover
 * image. sortOrder starts at -1 until it is assigned.
 */
package com.zaldavia.yixin.android.entity;

import android.graphics.Bitmap;

/**
 * 卡片信息
 */
public final class StarDoctorCard
{

	/**
	 * 卡片ID
	 */
	public long cardId;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 副标题
	 */
	public String subtitle;

	/**
	 * 概要
	 */
	public String summary;

	public String url;

	/**
	 * 卡片图标
	 */
	public String iconUrl;

	/**
	 * 封面图片
	 */
	public Bitmap cover;

	/**
	 * 排序编号
	 */
	public int sortOrder = -1;

}
