package com.zaldavia.yixin.android.entity;

import java.util.List;

/**
 * Post content in circle
 */
public final class CirclePost {
	/** 作者 */
	public String author;
	/** 标题 */
	public String title;
	/** 内容  */
	public String content;
	/** 时间  */
	public String createTime;
	/** 关联图片列表 */
	public List images;

	// Members the callers read and write.
	public List diseases;
	public String id;
	public String sort;
}
