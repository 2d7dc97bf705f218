/*
 * One check or measurement: its date, item name, value and a raw list of details.
 */
package com.zaldavia.yixin.android.entity;

import java.util.List;

public final class ExamItem {
	public String date; 				// 检查/测量日期
	public String title;				// 检查/测量项
	public String content;				// 检查/测量值
	public List items;	// 检查/测量值的详细
}
