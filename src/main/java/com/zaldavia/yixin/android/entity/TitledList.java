package com.zaldavia.yixin.android.entity;

import java.util.List;

/**
 * Raw list: the element type is not fixed here, so readers must cast.
 */
public final class TitledList {
    // 标题
    public String title;
    // 概述
    public String summary;
    // 标题下的项目列表
    public List items;

	// Members the callers read and write.
	public List checkups;
	public String distinction;
	public String represent;
}
