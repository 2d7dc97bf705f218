package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * 键值对
 */
public final class KeyValuePair implements Serializable
{

	private String key = null;

	private String value = null;

	/**
	 * count starts at 0 and can only be written. No getter exists here.
	 */
	private int count = 0;

	public KeyValuePair()
	{

	}

	/**
	 * Stored as given. Negative counts are not rejected.
	 */
	public final void setCount(int paramCount)
	{
		count = paramCount;
	}

	/**
	 * @return the key
	 */
	public final String getKey()
	{
		return key;
	}

	/**
	 * @param key
	 *            the key to set
	 */
	public final void setKey(String key)
	{
		this.key = key;
	}

	/**
	 * @return the value
	 */
	public final String getValue()
	{
		return value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public final void setValue(String value)
	{
		this.value = value;
	}

	// Members the callers read and write.
	public String imageId;

	public final String getImageId() {
		return imageId;
	}
}
