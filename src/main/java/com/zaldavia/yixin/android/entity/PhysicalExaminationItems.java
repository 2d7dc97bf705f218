/*
 * Serializable record of one examination item result, with an optional image id and path. Its
 * static helper builds the storage path for an item image and creates that path's directory.
 */
package com.zaldavia.yixin.android.entity;

import java.io.File;
import java.io.Serializable;

public final class PhysicalExaminationItems implements Serializable {

	public int examinationId;
	public int itemId;
	public String itemName;
	public String itemResult;
	public String remark;
	public String imageId;
	public String imagePath;

	@Override
	public final String toString() {
		return "PhysicalExaminationItems [examinationId=" + examinationId + ", itemId=" + itemId + ", itemName=" + itemName + ", itemResult=" + itemResult + ", remark=" + remark + ", imageId=" + imageId + ", imagePath=" + imagePath + "]";
	}

	/**
	 * 图片文件的存放路径，目录不存在时先创建
	 */
	public static String getImageFilePath(long accountId, int itemId, int imageTime, String imageId) {
		StringBuffer buffer = new StringBuffer();
		// The directory is checkupDir/accountId/itemId/imageTime/. For example, account 42, item 7
		// and time 3 give checkupDir/42/7/3/.
		buffer.append(AppStoragePaths.checkupDir).append("/").append(accountId).append("/").append(itemId).append("/").append(imageTime).append("/");
		File file = new File(buffer.toString());
		try {
			// Only the directories are created here, before the file name is appended. The image
			// file itself is never created by this method.
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The file name is imageId plus ".imgj", so imageId abc gives checkupDir/42/7/3/abc.imgj
		// in the example above.
		buffer.append(imageId).append(".imgj");

		return buffer.toString();
	}

}
