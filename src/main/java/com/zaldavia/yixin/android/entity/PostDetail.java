package com.zaldavia.yixin.android.entity;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发表详情
 */
public final class PostDetail implements Serializable
{
    /**
     * 描述
     */
    public String content;
    
    /**
     * 标题
     */
    public String title;
    
    /**
     * 话题ID
     */
    public long topicId;
    
    /**
     * 类型
     */
    public int type;
    
    /**
     * 点赞数量
     */
    public int likeCount = -1;
    
    /**
     * 图片列表
     */
    public ArrayList images;

    /**
     * 封面图
     */
    public Bitmap cover;
    
    /**
     * 显示文本
     */
    public CharSequence displayText;
    
    public int flags;
    
    /**
     * version defaults to "2". likeCount, pageIndex and pageSize start at -1, while commentCount,
     * status and sort start at 0.
     */
    public String version = "2";
    
    /**
     * 评论数量
     */
    public int commentCount;

    /**
     * 状态
     */
    public int status;
    
    /**
     * 点赞评论
     */
    public ArrayList comments;

    /**
     * 页码
     */
    public int pageIndex = -1;
    
    /**
     * 这一页包括的item个数
     */
    public int pageSize = -1;
    
    /**
     * 排序次序
     */
    public int sort;

	// Members the callers read and write.
	public String addDate;
	public String authorName;
	public int authorRole;
	public int authorType;
	public PersonalVersion authorVersion;
	public Bitmap avatar;
	public String avatarThumbUrl;
	public String avatarUrl;
	public String nickName;
	public String publishTime;
	public long tempTopicId;
	public long uid;
	public String uploadState;

	// Bitmaps cannot be serialized; they are written as null and kept in memory.
	private void writeObject(ObjectOutputStream out) throws IOException {
		Bitmap c = cover, a = avatar;
		cover = null;
		avatar = null;
		try {
			out.defaultWriteObject();
		} finally {
			cover = c;
			avatar = a;
		}
	}
}
