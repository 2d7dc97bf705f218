/*
 * Plain holder for one circle comment notification: the topic and discussion ids, the sender, the
 * text, images and a position. Callers set the public fields directly.
 */
package com.zaldavia.yixin.android.entity;

import android.graphics.Bitmap;

/**
 * 圈子评论消息
 */
public final class CircleCommentMessage
{
    public int topicId;
    
    public long senderUid;
    
    public String name;
    
    public String comment;
    
    public Bitmap avatar;
    
    public Bitmap thumbnail;
    
    public String avatarUrl;
    
    public CharSequence displayText;
    
    public long discussId;
    
    public int type;

    public String extraInfo;
    
    public int position;
    
    @Override
    public final String toString()
    {
        // The labels are appended with no separator, so the output reads like
        // "type=1topicId=5senderUid=...". The bitmaps, avatarUrl, displayText, position and
        // addDate are left out, and extraInfo is printed under the label excol1.
        StringBuffer sb = new StringBuffer();
        sb.append("CircleCommentMessage[");
        sb.append("type=").append(type)
          .append("topicId=").append(topicId)
          .append("senderUid=").append(senderUid)
          .append("name=").append(name)
          .append("comment=").append(comment)
          .append("discussId=").append(discussId)
          .append("excol1=").append(extraInfo)
          .append("]");
        return sb.toString();
    }

	// Members the callers read and write.
	public String addDate;
}
