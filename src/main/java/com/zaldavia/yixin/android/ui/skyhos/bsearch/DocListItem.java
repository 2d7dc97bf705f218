package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.graphics.Bitmap;

/**
 * 医生列表的一行：DocListAdapter 按这些方法显示头像、名字、医院、科室、价格、时间和数量。
 */
public interface DocListItem {

	long getDocId();

	Bitmap getPhoto();

	void setPhoto(Bitmap photo);

	String getTitle();

	String getSubtitle();

	String getLabel();

	String getDetail();

	String getPopularityText();

	String getBadgeText();
}
