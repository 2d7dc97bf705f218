/*
 * Describes one saved favorite: its id, type, times, sender, image URLs and local paths, text
 * content and display data. Instances are identified by favId alone, which both equals and
 * hashCode use, and the copy constructor duplicates every instance field. buildImagePath derives
 * the local file path for a favorite's full image or thumbnail under the favorites directory,
 * creating that directory when needed.
 */
package com.zaldavia.yixin.android.entity;

import android.graphics.Bitmap;

import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;
import java.io.Serializable;

public class MyFavorites implements Serializable {
	private static final String TAG = MyFavorites.class.getSimpleName();
	public int favId;// 收藏标识
	public int type;// 内容类型
	public long collectTime;// 收藏时间
	public long senderUid;// 发送人uid
	public long senderTime;// 发送时间
	public String imgUrl;// 图片内容网地址
	public String thumbUrl; // 缩略图网络地址
	public String imgPath; // 图片内容本地地址
	public String thumbPath; // 缩略图本地地址
	public String headlinePath;
	public String content;// 主要内容
	public String excol1;// 扩展字段1
	public Bitmap avatar;// 好友头像
	public String senderName;// 好友昵称
	public int role;
	public int auth;
	public int flags; // 收藏状态

	public MyFavorites() {
		
	}
	
	/**
	 * Shallow copy: the strings and the avatar Bitmap are shared with mf, not duplicated, so both
	 * objects hold the same Bitmap. Passing null throws NullPointerException.
	 */
	public MyFavorites(MyFavorites mf) {
		this.favId = mf.favId;
		this.type = mf.type;
		this.collectTime = mf.collectTime;
		this.senderUid = mf.senderUid;
		this.senderTime = mf.senderTime;
		this.thumbUrl = mf.thumbUrl;
		this.thumbPath = mf.thumbPath;
		this.imgUrl = mf.imgUrl;
		this.imgPath = mf.imgPath;
		this.content = mf.content;
		this.excol1 = mf.excol1;
		this.headlinePath = mf.headlinePath;
		this.senderName = mf.senderName;
		this.avatar = mf.avatar;
		this.role = mf.role;
		this.auth = mf.auth;
		this.flags = mf.flags;
		this.extra1 = mf.extra1;
		this.fileName = mf.fileName;
		this.imagePath = mf.imagePath;
		this.newsId = mf.newsId;
		this.resId = mf.resId;
		this.treatmentId = mf.treatmentId;
	}
	
	/**
	 * Covers the earlier fields only: flags and the fields from extra1 on are not printed, and the
	 * avatar prints through Bitmap's own toString.
	 */
	@Override
	public String toString() {
		StringBuilder builer = new StringBuilder();
		builer.append("MyFavorites [");
		builer.append("favId=");
		builer.append(favId);
		builer.append(", ");
		builer.append("type=");
		builer.append(type);
		builer.append(", ");
		builer.append("collectTime=");
		builer.append(collectTime);
		builer.append(", ");
		builer.append("senderUid=");
		builer.append(senderUid);
		builer.append(", ");
		builer.append("senderTime=");
		builer.append(senderTime);
		builer.append(", ");
		builer.append("thumbUrl=");
		builer.append(thumbUrl);
		builer.append(", ");
		builer.append("thumbPath=");
		builer.append(thumbPath);
		builer.append(", ");
		builer.append("imgUrl=");
		builer.append(imgUrl);
		builer.append(", ");
		builer.append("imgPath=");
		builer.append(imgPath);
		builer.append(", ");
		builer.append("content=");
		builer.append(content);
		builer.append(", ");
		builer.append("execl1=");
		builer.append(excol1);
		builer.append(", ");
		builer.append("senderName=");
		builer.append(senderName);
		builer.append(", ");
		builer.append("avata=");
		builer.append(avatar);
		builer.append(", ");
		builer.append("role=");
		builer.append(role);
		builer.append(", ");
		builer.append("auth=");
		builer.append(auth);
		builer.append(", ");
		builer.append("headlinePath=");
		builer.append(headlinePath);
		builer.append("]");
		return builer.toString();
	}
	
	/**
	 * Returns null only when checking or creating the directory throws. A mkdirs call that just
	 * returns false still yields a path.
	 */
	public static String buildImagePath(int favId, boolean isThumb) {
		try {
			File dir = new File(AppStoragePaths.favoriteDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} catch (Exception e) {
			DebugLog.error(TAG, "buildImgPath error" + e.toString());
			return null;
		}
		String fileName = null;
		if (isThumb) {
			// favoriteDir is joined without a separator, so it must end with one. For favId 42,
			// the thumbnail path is favoriteDir + "42_thumb.imgj" and the full image path is
			// favoriteDir + "42_image.imgj".
			fileName = AppStoragePaths.favoriteDir + favId + "_thumb"
					+ ".imgj";
		} else {
			fileName = AppStoragePaths.favoriteDir + favId + "_image"
					+ ".imgj";
		}
		return fileName;
	}
	
	
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof MyFavorites) {
			// Only favId counts, so two favorites with the same id and different content are
			// equal.
			boolean res = ((MyFavorites)o).favId == favId;
			return res;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Returns favId itself, which keeps it consistent with equals.
		return favId;
	}
	

	// Members the callers read and write.
	public String extra1;
	public String fileName;
	public String imagePath;
	public String newsId;
	public String resId;
	public String treatmentId;
}
