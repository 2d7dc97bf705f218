/*
 * Carries one treatment message: title, publish date, image URLs and their local paths, plus a
 * static helper that maps a message id to a local file path under the news image directory.
 * buildImagePath makes sure that directory exists before it returns the path.
 */
package com.zaldavia.yixin.android.entity;

import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;
import java.io.Serializable;

/**
 * Treatment Message Info.
 */
public class DimTreatmentMessage implements Serializable{

	 private static final String logTag = DimTreatmentMessage.class.getSimpleName();
		
	public String title;
	public String publishDate;
	public String imageUrl;
	public String thumbnailUrl;
	public String imagePath;
	public String thumbnailPath;
	public String excol0;
	public String excol1;
	public String excol2;
	public String excol3;
	/** 消息ID*/
	public int msgId = -1;
	@Override
	public String toString() {
		// msgId is printed first, and no separators appear between fields. excol0, content,
		// description and summary are omitted.
		return new StringBuffer().append("DimTreatmentMsg[")
				.append("msgId=").append(msgId)
				.append("title=").append(title)
				.append("publishDate=").append(publishDate)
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
	/**
	 * 构造图片的本地存储路径，目录不存在时先创建
	 *
	 * @param index 消息msgId
	 * @param isThumb 是否为缩略图
	 * @return 根据不同的标志返回实际的图片路径
	 */
	public static String buildImagePath(int index, boolean isThumb) {
		// Any exception while checking or creating the directory is only logged. The path below is
		// still built and returned.
		try {
			File dir = new File(AppStoragePaths.newsImageDir);

			// mkdirs also creates missing parent directories, such as the download directory that
			// newsImageDir sits under.
			if (!dir.exists())
				dir.mkdirs();
		} catch (Exception e) {
			DebugLog.error(logTag, "buildImagePath error" + e.toString());
		}
		// The thumbnail and the full image for the same id differ only by prefix. For example,
		// index 7 gives names beginning thumb_7 and image_7 in the same directory.
		if (isThumb)
			return AppStoragePaths.newsImageDir + "thumb_" + String.valueOf(index) + "";
		else
			return AppStoragePaths.newsImageDir + "image_" + String.valueOf(index) + "";
	}

	// Members the callers read and write.
	public String content;
	public String description;
	public String summary;
}
