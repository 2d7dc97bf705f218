/*
 * Holds one image attached to a circle topic: the server URLs of its thumbnail and full image, the
 * local paths they are saved to, and spare extension columns. Callers read and write the public
 * fields directly. The class is Serializable, so instances can go through Java serialization
 * whole.
 */
package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * 朋友圈图片信息
 */
public final class CircleHealthImages implements Serializable {
	
	/** 朋友圈动态留言主键ID*/
	public int topicId;
	/**  图片唯一ID*/
	public int imageId;
	/** 缩略图URL*/
	public String thumbnailUrl;
	/** 原图URL*/
	public String imageUrl;
	/** 缩略图本地路径*/
	public String thumbnailPath;
	/** 原图片本地路径*/
	public String imagePath;
	/** 扩展备用字段1*/
	public String excol1;
	/** 扩展备用字段2*/
	public String excol2;
	/** 扩展备用字段3*/
	public String excol3;
	public int extraCode;

	/* 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Fields are joined with no separator between them. extraCode, imageKey, index and
		// thumbKey are left out of the text.
		return new StringBuffer().append("CircleHealthImages[")
				.append("topicId=").append(topicId)
				.append("imageId=").append(imageId)
				.append("thumbnailUrl=").append(thumbnailUrl)
				.append("imageUrl=").append(imageUrl)
				.append("thumbnailPath=").append(thumbnailPath)
				.append("imagePath=").append(imagePath)
				.append("excol1=").append(excol1)
				.append("excol2=").append(excol2)
				.append("excol3=").append(excol3)
				.append("]")
				.toString();
	}

	// Members the callers read and write.
	public String imageKey;
	public int index;
	public String thumbKey;
}
