package com.zaldavia.yixin.android.entity;

import java.util.List;

/**
 * <p>
 * Title: 明细列表区域
 * </p>
 */
public final class ListSection
{
    /**
     * A titled group. items is a raw List and starts null.
     */
    public String title;

    public List items;

	// Members the callers read and write.
	public String description;
	public List drugs;
}
