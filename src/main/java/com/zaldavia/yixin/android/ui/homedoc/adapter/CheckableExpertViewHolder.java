/*
 * Holds the child views of one CheckableExpertAdapter row, found once at inflation and reused
 * through the row's tag.
 */
package com.zaldavia.yixin.android.ui.homedoc.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

public final class CheckableExpertViewHolder {
	public CheckBox checkBox;      //复选框
	HeaderPhotoImageView photo;   //头像
	TextView nameText;            //名字字段
	TextView summaryText;          //摘要
	/**
	 * Filled with the office name from DepartmentNames.getOfficeName.
	 */
	TextView locationText;
	/**
	 * Filled with the title name from DepartmentNames.getTitleName.
	 */
	TextView timeText;             //时间
	ImageView arrowIcon;           //箭头图标
	ImageView statusIcon;          //状态图片


	public CheckableExpertViewHolder() {}
}
