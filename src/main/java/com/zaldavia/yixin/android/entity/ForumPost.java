/*
 * Holds a forum post with its author, content, status, replies, parent link and image bytes, plus
 * buyer and seller evaluation fields that callers set directly or through setters. Identity rests
 * only on topicKey: equals and hashCode both use it, so hash sets and maps treat posts that share
 * a key as one entry. sellerInfo nests another ForumPost, so a post can point to a second post
 * object.
 */
package com.zaldavia.yixin.android.entity;

import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.Collection;
import java.util.List;

public final class ForumPost extends BaseEntity {

	private long postId;
	private String title;
	private int replyCount;
	private String author ;

	private String avatar;
	
	/**
	 * Starts null. A post with a null topicKey equals only itself.
	 */
	private String topicKey = null;
	
	private String content ;

	private int status ;
	
	/**
	 * The replies list is stored by reference, with no copy. Changes the caller makes to that list
	 * afterwards show through getReplies.
	 */
	private List replies;
	
	/**
	 * The parent link is set here and not used by equals or hashCode, so linking a post to a
	 * parent does not change its identity.
	 */
	private ForumPost parent;
	
	/**
	 * image and thumbnail start null and hold raw bytes. setImage stores the array it is given, so
	 * later writes to that array change this post's image.
	 */
	private byte[] image = null;
	
	private byte[] thumbnail = null;
	
	public long getPostId() {
		return postId;
	}
	public void setPostId(long postId) {
		this.postId = postId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getReplyCount()
	{
	    return replyCount;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	/**
	 * @return the avatar
	 */
	public final String getAvatar()
	{
		return avatar;
	}
	/**
	 * @param avatar the avatar to set
	 */
	public final void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}
	public String getTopicKey()
	{
	    return topicKey;
	}
	public void setTopicKey(String topicKey)
	{
	    this.topicKey = topicKey;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public List getReplies()
	{
		return replies;
	}
	public void setReplies(List replies)
	{
		this.replies = replies;
	}
	
	public void setParent(ForumPost parent)
	{
	    this.parent = parent;
	}
	
    public byte[] getImage()
    {
        return image;
    }
    public void setImage(byte[] image)
    {
        this.image = image;
    }
    
    public void setThumbnail(byte[] thumbnail)
    {
        this.thumbnail = thumbnail;
    }
	@Override
	public boolean equals(Object o)
	{
		if(o instanceof ForumPost)
		{
			ForumPost p = (ForumPost)o;
			// Compares the two keys by reference and logs the result. This flag plays no part in
			// the value returned below.
			boolean b = (p.topicKey == topicKey);
			DebugLog.debug("TEST", b);
			// Posts with matching topicKey strings are equal whatever their postId or content. A
			// post with a null topicKey equals only itself.
			return p == this || (topicKey != null && topicKey.equals(p.topicKey));
		}else
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		// Matches equals: posts with equal keys get equal hashes. Every null-key post hashes to 0,
		// which is consistent because such a post equals only itself.
		return topicKey == null ? 0 : topicKey.hashCode();
	}

	// Members the callers read and write.
	public Collection evaluationList;
	public byte[] buyerAvatar;
	public String buyerConfirmTime;
	public String buyerEvaluation;
	public String docConfirmTime;
	public List evalList;
	public int evalState;
	public String name;
	public byte[] sellerAvatar;
	public String sellerEvaluation;
	/**
	 * Another ForumPost, so a post can carry a nested seller post; equals does not look at it.
	 */
	public ForumPost sellerInfo;
	public long uid;

	/**
	 * Returns the stored collection itself. evalList is a separate field and is not read here.
	 */
	public final Collection getEvaluationList() {
		return evaluationList;
	}

	public final void setBuyerAvatar(byte[] buyerAvatar) {
		this.buyerAvatar = buyerAvatar;
	}

	public final void setBuyerConfirmTime(String buyerConfirmTime) {
		this.buyerConfirmTime = buyerConfirmTime;
	}

	public final void setBuyerEvaluation(String buyerEvaluation) {
		this.buyerEvaluation = buyerEvaluation;
	}

	public final void setDocConfirmTime(String docConfirmTime) {
		this.docConfirmTime = docConfirmTime;
	}

	public final void setEvalList(List evalList) {
		this.evalList = evalList;
	}

	public final void setEvalState(int evalState) {
		this.evalState = evalState;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setSellerAvatar(byte[] sellerAvatar) {
		this.sellerAvatar = sellerAvatar;
	}

	public final void setSellerEvaluation(String sellerEvaluation) {
		this.sellerEvaluation = sellerEvaluation;
	}

	public final void setSellerInfo(ForumPost sellerInfo) {
		this.sellerInfo = sellerInfo;
	}

	public final void setUid(long uid) {
		this.uid = uid;
	}
}
