/*
 * Mutable holder for an attachment's name, path, url, checksum, payload bytes, type, status,
 * progress and size, plus a second group of public account and payment fields that callers may
 * assign directly or through setters. It is Serializable, so every field, including both byte
 * arrays, travels with a serialized instance. None of the setters check their input.
 */
package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

public final class AttachmentInfo implements Serializable
{
    private String title;
    
    private byte[] data;

    private String name;

    private String path ;

    private String url ;

    private String md5 ;

    private int type;

    private int status;

    private int progress;

    /**
     * size is a long, so lengths past the int range fit. setSize stores any value, including
     * negatives.
     */
    private long size;

    public final String getTitle()
    {
        return title;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Every string is reset to null and every number to 0. These are already Java's defaults, so a
     * fresh instance reads as empty either way. data is not assigned here and starts null.
     */
    public AttachmentInfo()
    {
        name = null;
        path = null;
        url = null;
        md5 = null;
        type = 0;
        status = 0;
        progress = 0;
        size = 0;
        title = null;
    }

    public final byte[] getData()
    {
        return data;
    }

    public final void setData(byte[] data)
    {
        this.data = data;
    }

    public final long getSize()
    {
        return size;
    }

    public final void setSize(long size)
    {
        this.size = size;
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final String getPath()
    {
        return path;
    }

    public final void setPath(String path)
    {
        this.path = path;
    }

    public final String getUrl()
    {
        return url;
    }

    public final void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * md5 is stored exactly as given; a null or empty value is kept as is.
     */
    public final void setMd5(String md5)
    {
        this.md5 = md5;
    }

    public final int getType()
    {
        return type;
    }

    public final void setType(int type)
    {
        this.type = type;
    }

    /**
     * @param status
     *            the status to set
     */
    public final void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * @param progress
     *            the progress to set
     */
    public final void setProgress(int progress)
    {
        this.progress = progress;
    }

	// Members the callers read and write.
	public int auth;
	/**
	 * These fields are public, so a direct assignment and the matching setter below have the same
	 * effect; neither path checks the value.
	 */
	public byte[] avatar;
	public String id;
	public String mobile;
	public String money;
	public int pav;
	public String payTime;
	public int piv;
	public long uid;

	public final void setAuth(int auth) {
		this.auth = auth;
	}

	public final void setAvatar(byte[] avatar) {
		this.avatar = avatar;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final void setMoney(String money) {
		this.money = money;
	}

	public final void setPav(int pav) {
		this.pav = pav;
	}

	public final void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public final void setPiv(int piv) {
		this.piv = piv;
	}

	public final void setUid(long uid) {
		this.uid = uid;
	}
}
