/*
 * Pairs a label with how many times it was counted. count starts at -1, which is distinct from any
 * real count of zero or more.
 */
package com.zaldavia.yixin.android.entity;

/**
 * <p>Title: 标签统计结果</p>
 */
public final class LabelCount
{
	/**
	 * 标签名称
	 */
	private String label = null;

	/**
	 * 统计数量
	 */
	private int count = -1;

	public LabelCount()
	{
		label = null;
		count = -1;
	}

	public final String getLabel()
	{
		return label;
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}

	public final int getCount()
	{
		return count;
	}

	public final void setCount(int count)
	{
		this.count = count;
	}

}
